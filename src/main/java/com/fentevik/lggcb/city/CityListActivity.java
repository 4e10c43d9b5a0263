/*
 * Screen for picking a province, city and area from a CityPickerView, returning the choice to the
 * caller as a CombCityBean. startActivity opens it for a result with a title. The commit button
 * packs the picker's three selections into the result intent under CITY_BEAN_INTENT_KEY. The back
 * button finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.fentevik.lggcb.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.city.bean.AreaBean;
import com.fentevik.lggcb.city.bean.CityBean;
import com.fentevik.lggcb.city.bean.ProvinceBean;
import com.fentevik.lggcb.city.view.CityPickerView;
import com.fentevik.lggcb.sendgoods.bean.CombCityBean;

import org.xutils.view.annotation.Event;

public class CityListActivity extends BaseActivity implements View.OnClickListener{

    private static final String TITLE_INTENT_KEY = "title";
    /**
     * Public so the caller can read the CombCityBean from the data intent in onActivityResult with
     * this key.
     */
    public static final String CITY_BEAN_INTENT_KEY = "city_bean_key";

    TextView titleView;

    CityPickerView cityPickerView;

    /**
     * The chosen city comes back to act's onActivityResult with this requestCode.
     */
    public static void startActivity(Activity act,String title,int requestCode){
        Intent intent = new Intent(act,CityListActivity.class);
        intent.putExtra(TITLE_INTENT_KEY, title);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.city_list_activity);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups depend on super.onCreate having set the layout; initContentView is what
        // sets it, and it is not called directly here.
        titleView = (TextView) findViewById(R.id.title_tv);
        cityPickerView = (CityPickerView) findViewById(R.id.city_pick_view);

        // A missing title extra gives null, which setText shows as empty text.
        titleView.setText(getIntent().getStringExtra(TITLE_INTENT_KEY));

        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.commit_btn:
                confirmSelection();
                break;
        }
        // Tracking runs after the click is handled, including after finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Event(type = View.OnClickListener.class,value = R.id.back_img)
    private void onBackClick(View v){
        finish();
    }

    @Event(type = View.OnClickListener.class,value = R.id.commit_btn)
    private void onSureBtnClick(View v){
        confirmSelection();
    }

    /**
     * Takes whatever the picker currently has selected; CombCityBean must be Serializable or
     * Parcelable for this putExtra to accept it.
     */
    private void confirmSelection(){
        ProvinceBean provinceBean = cityPickerView.getSelProvinceBean();
        CityBean cityBean = cityPickerView.getSelCityBean();
        AreaBean areaBean = cityPickerView.getSelAreaBean();
        CombCityBean combCityBean = new CombCityBean(provinceBean,cityBean,areaBean);

        Intent intent = new Intent();
        intent.putExtra(CITY_BEAN_INTENT_KEY, combCityBean);
        // setResult has to come before finish for the result to reach the caller.
        setResult(RESULT_OK,intent);
        finish();
    }

}
