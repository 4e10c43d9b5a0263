/*
 * Binder for the guide page. The constructor stores the activity, root view, face parameters and
 * page listener, then looks up the page's views and routes their clicks to this object's onClick.
 * It then fills in the agreement section and the self-operated tip. Those setters, the auth-check
 * tip and onClick are implemented natively.
 */
package com.pingan.pabrlib.binder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pabrlib.R;
import com.pingan.pabrlib.interf.OnGuidePageListener;
import com.pingan.pabrlib.model.FaceParam;

public class GuideBinder extends CompositeBinder implements View.OnClickListener {

    private Activity activity;
    private View rootView;
    private FaceParam faceParam;
    private OnGuidePageListener listener;
    private TextView tvTip;
    private TextView tvOperatedTip;
    private TextView tvSeeAgreement;
    private TextView tvStart;
    private ImageView ivBack;
    private LinearLayout llAgreement;
    private Button btnCheckAuth;

    public GuideBinder(Activity activity, View rootView, FaceParam faceParam, OnGuidePageListener listener) {
        this.activity = activity;
        this.rootView = rootView;
        this.faceParam = faceParam;
        this.listener = listener;
        /* init */
        initView();
    }

    /**
     * Must run after rootView is assigned, because every lookup goes through it. findViewById
     * returns null for an id missing from the layout, and attaching a listener to such a view
     * would throw.
     */
    private void initView() {
        llAgreement = rootView.findViewById(R.id.ll_agreement);
        tvTip = rootView.findViewById(R.id.tv_check_tip);
        tvOperatedTip = rootView.findViewById(R.id.tv_operated_tip);
        btnCheckAuth = rootView.findViewById(R.id.btn_check_auth);
        tvSeeAgreement = rootView.findViewById(R.id.tv_auth_agreement);
        tvStart = rootView.findViewById(R.id.btn_start_face);
        ivBack = rootView.findViewById(R.id.iv_back);

        /*listener*/
        ivBack.setOnClickListener(this);
        rootView.findViewById(R.id.tv_auth_agreement).setOnClickListener(this);
        tvSeeAgreement.setOnClickListener(this);
        // Several views share this binder as their listener, so one onClick receives clicks from
        // all of them, along with the view that was clicked.
        tvStart.setOnClickListener(this);

        /* set*/

        setAgreement();

        setSelfOperatedTip();
    }


    /**
     * 显示授权检查提示
     */
    private native void showCheckAuthTip();

    /**
     * 设置协议
     */
    private native void setAgreement();

    /**
     * 设置协议内容颜色
     */
    private native void setAgreementTvColor();

    /**
     * 设置自助操作提示
     */
    private native void setSelfOperatedTip();

    @Override
    public native void onClick(View v);
}
