/*
 * Bottom input dialog for a cargo weight range, entered as a start and an end value and returned
 * to the listener as two strings. initView prefills the fields from weightBean and keeps the sure
 * button enabled only while at least one field has text. commitInput normalises the input before
 * calling back: a single value becomes both bounds, and a reversed pair is swapped.
 */
package com.fentevik.lggcb.sendgoods.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.base.BaseBottomDialog;
import com.fentevik.lggcb.sendgoods.bean.CargoWeightCountBean;
import com.fentevik.lggcb.util.Util;

/**
 * 货物重量输入弹框
 */
public class SendGoodsWeightDlg extends BaseBottomDialog implements View.OnClickListener {

    private CargoWeightCountBean weightBean;

    public interface IWeightDlgLis {
        void onCommit(String min, String max);
    }

    private EditText startEdit;
    private EditText endEdit;

    private Button confirmButton;

    private IWeightDlgLis listener;


    public SendGoodsWeightDlg(@NonNull Activity activity, CargoWeightCountBean weightBean, IWeightDlgLis listener) {
        super(activity, R.style.theme_input_ialog);
        this.weightBean = weightBean;
        this.listener = listener;
    }

    private void commitInput() {
        String start = startEdit.getText().toString().trim();
        String end = endEdit.getText().toString().trim();
        // When both fields are empty, the dialog stays open with a toast and reports nothing.
        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            Util.toastCenter("至少填写一项");
        } else {
            dismiss();
            int startVal;
            int endVal;

            // One value fills both bounds; for example, start "" and end "8" reports ("8","8").
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                if (!TextUtils.isEmpty(start)) {
                    end = start;
                } else {
                    start = end;
                }
            } else {
                // When both are given, they are parsed as ints and swapped if reversed, so "50"
                // and "20" reports ("20","50"). Swapped values are re-rendered from the ints, so
                // "050" would come back as "50", while an ordered pair passes the trimmed text
                // unchanged.
                startVal = Integer.valueOf(start);
                endVal = Integer.valueOf(end);
                if (endVal < startVal) {
                    start = String.valueOf(endVal);
                    end = String.valueOf(startVal);
                }
            }

            if (listener != null) {
                listener.onCommit(start, end);
            }
        }

    }

    /**
     * Enabled when either trimmed field is non-empty, which is the same case commitInput accepts.
     */
    private void updateConfirmButton() {
        String start = startEdit.getText().toString().trim();
        String end = endEdit.getText().toString().trim();

        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }


    }

    @Override
    protected void initView() {
        findViewById(R.id.sure_btn).setOnClickListener(this);
        startEdit = (EditText) findViewById(R.id.start_et);
        endEdit = (EditText) findViewById(R.id.end_et);

        startEdit.requestFocus();


        confirmButton = (Button) findViewById(R.id.sure_btn);

        // The watchers are attached before the prefill below, so those setText calls already run
        // updateConfirmButton; without a bean no text is set and the button keeps its layout
        // state.
        startEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
        endEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });


        if (null != weightBean) {
            // Equal bounds prefill only the start field, the same shape commitInput turns into a
            // single value, so reopening shows one number instead of two equal ones.
            if (weightBean.getCargoCountMinStr().equals(weightBean.getCargoCountMaxStr())) {
                startEdit.setText(weightBean.getCargoCountMinStr());
                endEdit.setText("");
            } else {
                startEdit.setText(weightBean.getCargoCountMinStr());
                endEdit.setText(weightBean.getCargoCountMaxStr());
            }
        }
    }


    @Override
    protected EditText getWindowTokenEditText() {
        return startEdit;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure_btn) {
            commitInput();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_goods_weight_dlg;
    }
}
