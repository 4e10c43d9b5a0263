/*
 * Bottom dialog for editing a free-text note. It opens with the previous note filled in when that
 * note is non-empty, and on confirm it dismisses itself and passes the trimmed text to
 * INoteDlgLis.
 */
package com.fentevik.lggcb.sendgoods.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseBottomDialog;

/**
 * 发货：备注窗口
 */
public class SendGoodsNoteDlg extends BaseBottomDialog implements View.OnClickListener{

    private INoteDlgLis listener ;
    private String note ;

    /**
     * 内容
     */
    private EditText contentEdit ;

    /**
     * 确定按钮
     */
    private Button sureButton ;




    public SendGoodsNoteDlg(@NonNull Activity activity, String text , INoteDlgLis lis ) {
        super(activity, R.style.theme_input_ialog);
        listener = lis ;
        note = text ;

    }

    /**
     * 提交备注内容
     */
    private void commit() {
        // Unlike the goods-name dialog, no minimum is enforced: whitespace-only input is trimmed
        // to an empty string and still delivered.
        String text = contentEdit.getText().toString().trim();
        dismiss();

        if(null != listener){
            listener.onCommit(text);
        }
    }


    @Override
    protected void initViews() {
        findViewById(R.id.sure_btn).setOnClickListener(this);
        contentEdit = findViewById(R.id.content_et);
        sureButton = findViewById(R.id.sure_btn);

        contentEdit.requestFocus();

        // TextUtils.isEmpty covers both null and empty text, so in either case the field keeps
        // what the layout defines.
        if (!TextUtils.isEmpty(note)) {
            contentEdit.setText(note);
        }


    }

    @Override
    protected EditText getWindowTokenEditText() {
        return contentEdit;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sure_btn){
            commit() ;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_goods_note_dlg;
    }

    /**
     * Receives the trimmed note on each confirm, including an empty one.
     */
    public interface  INoteDlgLis{
        void onCommit(String note);
    }
}
