/*
 * Hosts the waybill-creation screen. The static launcher starts it with optional extras, and the
 * base class drives initContentView, initView and initData. The screen closes from its title, from
 * its back button, or when a child screen reports back with the shared result code.
 */
package com.fentevik.lggcb.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;

public class NewWaybillActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used as both request and result code: onActivityResult closes this screen only when a child
     * started with 1 also returns 1.
     */
    public static final int RESTCODE = 1;

    public static void startActivity(Context mContext,Bundle bundle){
        Intent intent=new Intent(mContext,NewWaybillActivity.class);
        // A null bundle starts the screen with no extras.
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_waybill);
    }

    @Override
    protected void initView() {
        ((TextView)findViewById(R.id.title_tv)).setText("建单");
      ((TextView)findViewById(R.id.title_tv)).setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View view) {
              finish();
              new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {

                  }
              },200);
              // Click tracking still runs after finish(), since finish only schedules the close
              // and this handler completes first.
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
          }
      });
        ((ImageButton)findViewById(R.id.back_img)).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==RESTCODE&&resultCode==RESTCODE){
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
       if (view.getId()==R.id.back_img) finish();
       SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
