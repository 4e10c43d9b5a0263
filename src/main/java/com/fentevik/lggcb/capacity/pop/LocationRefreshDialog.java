/*
 * A centred DialogFragment for refreshing a vehicle's location. It receives an AreaMarkDetailBean
 * through its arguments, and on confirm it reads the chosen location method and the check box
 * state. actionShow creates the dialog and adds it through the activity's fragment manager.
 * onCreateView inflates the layout and wires the views, and onResume sizes the window once the
 * dialog exists.
 */
package com.fentevik.lggcb.capacity.pop;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.capacity.bean.AreaMarkDetailBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.BaseDialogFragment;

/**
 * 车辆信息刷新
 */
public class LocationRefreshDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Argument key shared by actionShow, which writes the bean, and initViews, which reads it
     * back.
     */
    private static final String KEY_REFRESH_INFO = "location_refresh_info";

    private Context context;
    private View rootView;

    private TextView cancelBtn; //取消按钮
    private TextView confirmBtn; //确认按钮
    private CheckBox checkBox;
    private RadioGroup wayGroup;

    private AreaMarkDetailBean bean;

    /**
     * 显示dialog
     */
    public static void actionShow(FragmentActivity activity, AreaMarkDetailBean bean){
        // Skips the whole call when the activity is destroyed. commitAllowingStateLoss lets the
        // add go through even after the activity's state has been saved.
        if (!activity.isDestroyed()) {
            Fragment fragment = new LocationRefreshDialog();
            Bundle bundle = new Bundle();
            // Passing the bean as a Serializable argument lets the fragment recover it if it is
            // recreated.
            bundle.putSerializable(KEY_REFRESH_INFO, bean);
            fragment.setArguments(bundle);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, "LocationRefreshDialog")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        cancelBtn = rootView.findViewById(R.id.cancel_btn);
        confirmBtn = rootView.findViewById(R.id.confirm_btn);
        checkBox = rootView.findViewById(R.id.check_box);
        wayGroup = rootView.findViewById(R.id.rg_location_way);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bean must come from the arguments; if it is missing, the dialog closes right
            // away.
            bean = (AreaMarkDetailBean) bundle.getSerializable(KEY_REFRESH_INFO);
        }
        if (bean == null) {
            dismiss();
        }
    }

    /**
     * 记录所选定位方式及勾选状态
     */
    private void logRefreshState(){
        String payStateTag = "";
        // Takes the tag of the first checked child. Every child of the group is cast to
        // RadioButton, and if none is checked the tag stays "".
        for (int i = 0; i < wayGroup.getChildCount(); i++) {
            RadioButton rbtn = (RadioButton) wayGroup.getChildAt(i);
            if(rbtn.isChecked()){
                payStateTag = (String) rbtn.getTag();
                break;
            }
        }
        // The check box is encoded as "1" when checked and "0" otherwise.
        String state = checkBox.isChecked()?"1":"0";

        // The chosen method and state are only logged here; nothing is sent.
        LogPrintUtil.yangshirong("payStateTag:"+payStateTag);
        LogPrintUtil.yangshirong("state:"+state);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn://取消
                dismiss();
                break;
            case R.id.confirm_btn://确认
                // Confirm does not dismiss the dialog; only cancel or a tap outside closes it.
                logRefreshState();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.custom_dialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs rootView, so it can only run after this inflate.
        rootView = inflater.inflate(R.layout.location_refresh_dlg_layout, container, false);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
        initViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists only once the dialog is showing, so the size is set here rather than
        // in onCreateView.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width comes from Zutil.per2px(0.88), the height wraps the content, and the
            // dialog is centred.
            lp.width = Zutil.per2px(0.88);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

}
