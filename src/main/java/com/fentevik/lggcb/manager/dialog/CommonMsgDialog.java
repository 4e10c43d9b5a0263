/*
 * Shows a pushed message as a modal card. The constructor parses the stored push message as JSON
 * into a bean, and initView inflates and sizes the card. show fills the texts, clears the stored
 * message, optionally plays a sound and schedules an auto-close. When no message was stored the
 * bean stays null and show displays nothing, though the show is still tracked. dismiss cancels the
 * pending auto-close and stops the sound, so manual and timed closes end the same way.
 */
package com.fentevik.lggcb.manager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.jpush.JpushInfoUtil;
import com.fentevik.lggcb.jpush.bean.ComDlgMsgBean;
import com.fentevik.lggcb.util.FastJson;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.ZSoundPlayUtils;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.zviews.animtextview.AnimTextView;
import com.fentevik.lggcb.webview.js.event.RefreshManagerProfitEvent;

import org.greenrobot.eventbus.EventBus;

public class CommonMsgDialog extends Dialog implements View.OnClickListener {

    private Context context;


    public CommonMsgDialog(@NonNull Context context) {
        super(context, R.style.DialogAcitivityStyle);
        this.context = context;
        initView();
        // A touch outside the card does not close it; the close icon and the timer do.
        setCanceledOnTouchOutside(false);


        String msgStr = JpushInfoUtil.getCommonMsg();
        if(!Zutil.isEmpty(msgStr)){
            msgBean= FastJson.parseObject(msgStr,ComDlgMsgBean.class);
        }



    }

    public CommonMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonMsgDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private Runnable dismissTask=()->dismiss();

    private ComDlgMsgBean msgBean;
    private TextView tipsView,unitView;
    private AnimTextView valueView;

    private void initView() {



        View v = LayoutInflater.from(context).inflate(R.layout.common_msg_dialog, null);
        ViewGroup mainLayout = v.findViewById(R.id.ll_main);

        valueView=v.findViewById(R.id.tv_value);
        tipsView=v.findViewById(R.id.tv_tips);
        unitView=v.findViewById(R.id.tv_unit);

        setContentView(v);

        // Sizing runs in a post, after the view has been attached, and is skipped without layout
        // params. With a 1080 px screen the card is 820 wide (0.76, truncated) and 606 tall
        // (0.74), and the tips get a 96 px top margin and 109 px side margins.
        mainLayout.post(()->{
            ViewGroup.LayoutParams layoutParams=mainLayout.getLayoutParams();
            if(layoutParams!=null){

                layoutParams.width= (int) (App.screenWidth*0.76);
                layoutParams.height= (int) (layoutParams.width*0.74);
                mainLayout.requestLayout();

                ViewGroup.MarginLayoutParams lp= (ViewGroup.MarginLayoutParams) tipsView.getLayoutParams();
                lp.topMargin= (int) (layoutParams.height* 0.16);
                lp.leftMargin= (int) (layoutParams.height* 0.18f);
                lp.rightMargin= (int) (layoutParams.height* 0.18f);
                tipsView.setLayoutParams(lp);

            }
        });



        v.findViewById(R.id.iv_close).setOnClickListener(this);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    @SensorsDataInstrumented
    public void show() {

        if(msgBean!=null) {

            super.show();
            // Subscribers get the raw message before it is cleared. Clearing it afterwards means a
            // later dialog built from storage shows nothing.
            EventBus.getDefault().post(new RefreshManagerProfitEvent(JpushInfoUtil.getCommonMsg()));

            JpushInfoUtil.saveCommonMsg("");
            JpushInfoUtil.clearType6Notif();

            valueView.setPaintStrokeWidth(5);

            if (!Zutil.isEmpty(msgBean.getTips())) {
                String tipsStr=msgBean.getTips();
                // Each literal {n} marker becomes a line break, so "a{n}b" shows on two lines.
                tipsView.setText(  tipsStr.replaceAll("\\{n\\}","\\\n")   );
            }

            if (!Zutil.isEmpty(msgBean.getValue())) {
                valueView.setText(msgBean.getValue());
            }
            if (!Zutil.isEmpty(msgBean.getUnit())) {
                unitView.setText(msgBean.getUnit());
            }

            // The time field is in seconds: "3" closes the card after 3000 ms. An empty,
            // non-numeric or non-positive value leaves it open until closed by hand.
            int closeTime=0;
            if (!Zutil.isEmpty(msgBean.getTime())) {
                try {
                    closeTime=Integer.parseInt(msgBean.getTime());
                } catch (Exception e) {
                    LogPrintUtil.zhangshi("类型转换错误");
                }
            }

            if(closeTime>0)  valueView.postDelayed(dismissTask,closeTime*1000);

            if (msgBean.canSound()) ZSoundPlayUtils.play(1);
        }

        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }






    @Override
    @SensorsDataInstrumented
    public void dismiss() {
       super.dismiss();
       // Removing the callback keeps a pending timed close from calling dismiss a second time.
       valueView.removeCallbacks(dismissTask);
       ZSoundPlayUtils.stop();
       SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
