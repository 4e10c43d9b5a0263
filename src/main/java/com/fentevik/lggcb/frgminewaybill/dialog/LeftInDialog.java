/*
 * Shows a progress dialog with a rotating image, a GIF point and a status line chosen by a numeric
 * type; touching outside does not close it. setType stores the text and the type, and show writes
 * that text and starts the rotation, so setType comes first. dismiss stops the rotation and passes
 * the stored type to an OnAnimDlgDismiss listener. Show and dismiss are also reported to the
 * analytics helper.
 */
package com.fentevik.lggcb.frgminewaybill.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

import pl.droidsonroids.gif.GifImageView;

public class LeftInDialog extends Dialog {

    private ImageView rotateView;
    private Animation slideOutAnim;
    private Animation slideOutFillAnim;
    private Animation rotateAnim;
    private String statusText;
    private Context context;
    private LinearLayout animView;
    private GifImageView gifPoint;
    private TextView firstText;
    private int dialogType;
    private boolean pending;
    private LeftInDialog.OnAnimDlgDismiss listener;

    /**
     * 构造
     */
    public LeftInDialog(@NonNull Context context) {
        // Only this constructor loads the animations and inflates the views, and show()
        // dereferences firstText, rotateView and rotateAnim, so a dialog that will be shown has to
        // be built through it.
        super(context, R.style.DialogAcitivityStyle);
        this.context = context;
        slideOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.out_to_left);
        slideOutAnim.setFillAfter(true);
        slideOutFillAnim = AnimationUtils.loadAnimation(this.context, R.anim.out_to_left);
        slideOutFillAnim.setFillAfter(true);
        rotateAnim = AnimationUtils.loadAnimation(this.context, R.anim.waybill_authentic_doing_anim);
        // Replaces the interpolator from the animation resource so the rotation runs at constant
        // speed.
        rotateAnim.setInterpolator(new LinearInterpolator());
        initView();
        this.setCanceledOnTouchOutside(false);
    }

    public LeftInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LeftInDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 延时消失
     */
    private void postDismiss() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; dismiss follows 1000 ms later and notifies the listener again even if the
        // dialog already closed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },1000);
    }

    /**
     * 初始化view
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_left_in, null);
        this.setContentView(view);

        animView = view.findViewById(R.id.ll_anim_view);
        rotateView = view.findViewById(R.id.iv_rotate);

        gifPoint = view.findViewById(R.id.gif_point);
        // Width and height are set to 30 raw pixels, not dp, so the GIF's size on screen varies
        // with density.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(gifPoint.getLayoutParams());
        layoutParams.width = (int) 30;
        layoutParams.height = (int) 30;
        gifPoint.setLayoutParams(layoutParams);

        firstText = view.findViewById(R.id.tv_first);
    }

    /**
     * 显示动画点
     */
    private void showGif() {
        if (null != gifPoint) {
            gifPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏动画点
     */
    private void hideGif() {
        if (null != gifPoint) {
            gifPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        // The listener gets the type from setType, or 0 if setType was never called, and is
        // notified on every call, not only when the dialog was showing.
        super.dismiss();
        if (null != rotateView) {
            rotateView.clearAnimation();
        }
        if (null != listener) {
            listener.onDismiss(dialogType);
        }
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(LeftInDialog.OnAnimDlgDismiss listener) {
        this.listener = listener;
    }

    /**
     * Acts only while the dialog is showing, so repeated calls reach the listener once through
     * this path.
     */
    public void setTxtSecond(String str, boolean isSuc, boolean delay) {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 按类型设置提示文字
     */
    public LeftInDialog setType(int type) {
        this.dialogType = type;
        // Types 1, 2 and 4 share one text; any other value keeps the previous statusText, which
        // starts as null, while dialogType still takes the new value.
        switch (type) {
            case 1:
                statusText = "正在与公安部备案信息比对中";
                break;
            case 2:
                statusText = "正在与公安部备案信息比对中";
                break;
            case 3:
                statusText = "正在与系统信息比对中";
                break;
            case 4:
                statusText = "正在与公安部备案信息比对中";
                break;
            case 5:
                statusText = "正在上传道路运输证";
                break;
            case 6:
                statusText = "正在上传从业资格证";
                break;
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        super.show();
        showGif();
        firstText.setText(statusText);
        rotateView.setImageResource(R.mipmap.authentic_ing);
        rotateView.startAnimation(rotateAnim);
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    public interface OnAnimDlgDismiss {
        void onDismiss(int type);
    }
}
