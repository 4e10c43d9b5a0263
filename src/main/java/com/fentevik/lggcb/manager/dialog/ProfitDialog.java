/*
 * Pops up a profit amount from the stored push value. show displays it only when that value is
 * non-empty, and clears it so it appears once. It then plays a sound and closes itself after four
 * seconds through the same dismiss used by the close icon. dismiss always cancels the timer and
 * stops the sound, but hides the window only when the context is an Activity that is not
 * finishing.
 */
package com.fentevik.lggcb.manager.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.jpush.JpushInfoUtil;
import com.fentevik.lggcb.util.zutil.ZSoundPlayUtils;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.zviews.animtextview.AnimTextView;

public class ProfitDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private LinearLayout tvsLayout;

    public ProfitDialog(@NonNull Context context) {
        super(context, R.style.DialogAcitivityStyle);
        this.context = context;
        initView();
        // Outside touches don't close it; only the close icon or the timer does.
        setCanceledOnTouchOutside(false);
    }

    public ProfitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProfitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private Runnable dismissTask=()->this.dismiss();

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        // A non-Activity context or a finishing Activity skips the window dismiss; the timer and
        // sound cleanup still run.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing() ) {
                super.dismiss();
            }
        }
        moneyView.removeCallbacks(dismissTask);
        ZSoundPlayUtils.stop();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private AnimTextView moneyView;

    @Override
    @SensorsDataInstrumented
    public void show() {
        if (!Zutil.isEmpty(JpushInfoUtil.getProfitMoneyNum())) {
            super.show();
            moneyView.setText(JpushInfoUtil.getProfitMoneyNum());
            // Fixed 4000 ms auto-close; dismiss removes this task when the dialog is closed
            // sooner.
            moneyView.postDelayed(dismissTask,4000);
            JpushInfoUtil.saveProfitMoneyNum("");
            ZSoundPlayUtils.play(1);
        }
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    private void initView() {

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_profit, null);

        LinearLayout mainLayout = v.findViewById(R.id.ll_main);

        moneyView=v.findViewById(R.id.tv_money);
        tvsLayout=v.findViewById(R.id.ll_tvs);


        setContentView(v);

        // Runs after layout so mainLayout has a measured height. The division is integer first, so
        // a 905 px height gives 905/9 = 100, and 100 times 2.5 = 250 px top margin for the text
        // block.
        tvsLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams marginLayoutParams= (ViewGroup.MarginLayoutParams) tvsLayout.getLayoutParams();
                if(marginLayoutParams!=null){
                    marginLayoutParams.setMargins(0, (int) (mainLayout.getHeight()/9*2.5),0,0);
                    tvsLayout.setLayoutParams(marginLayoutParams);
                }
            }
        });


        v.findViewById(R.id.iv_close).setOnClickListener(this);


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
