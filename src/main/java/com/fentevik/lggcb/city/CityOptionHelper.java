/*
 * Shows a three-wheel province, city and area picker and reports changes and final choices to an
 * ICitySelListener. The constructor fills the lists from the cached city JSON. showCityOptionsDlg
 * shows the picker at once if that gave provinces, or else requests the data with GetCityData and
 * shows it once the fresh cache parses. buildCityLists turns the province tree into the parallel
 * lists the picker needs, so provinces, cities and areas must stay index-aligned.
 */
package com.fentevik.lggcb.city;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fentevik.lggcb.city.bean.AreaBean;
import com.fentevik.lggcb.city.bean.CityBean;
import com.fentevik.lggcb.city.bean.ProvinceBean;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CityOptionHelper {

    private ICitySelListener listener;

    private Context context;
    private List<ProvinceBean> provinces;
    /**
     * cities.get(i) holds the cities of provinces.get(i), and areas.get(i).get(j) the areas of
     * that province's city j; the picker callbacks index all three with the same option numbers.
     */
    private List<List<CityBean>> cities;
    private List<List<List<AreaBean>>> areas;

    public CityOptionHelper(Context context, ICitySelListener listener){
        this.context = context;
        this.listener = listener;
        loadCityInfo();
    }

    public void showCityOptionsDlg(){
        // A null or empty list means the cache was missing or did not parse when the constructor
        // ran.
        if(provinces == null ||  provinces.size() == 0){
            requestCityData();
        }else{
            showPicker();
        }

    }

    private void showPicker(){
        //选项选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provinces.get(options1).getCityName()
                        + cities.get(options1).get(options2).getCityName()
                        + areas.get(options1).get(options2).get(options3).getCityName();

                Toast.makeText(context, tx, Toast.LENGTH_SHORT).show();

                if(null != listener){
                    listener.onOptionsSelected(provinces.get(options1),
                            cities.get(options1).get(options2),
                            areas.get(options1).get(options2).get(options3));
                }
            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Runs on every wheel change, so a toast appears and the listener hears
                        // onOptionsSelectChanged each time the user scrolls.
                        String tx = provinces.get(options1).getCityName() + ", "
                                + cities.get(options1).get(options2).getCityName() + ", "
                                + areas.get(options1).get(options2).get(options3).getCityName();

                        Toast.makeText(context, tx, Toast.LENGTH_SHORT).show();

                        if(null != listener){
                            listener.onOptionsSelectChanged(provinces.get(options1),
                                    cities.get(options1).get(options2),
                                    areas.get(options1).get(options2).get(options3));
                        }
                    }
                })
                .setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)//设置滚轮文字大小
                .build();

        // setPicker reads the three lists level by level, so they must have the shape
        // buildCityLists gives them.
        pvOptions.setPicker(provinces, cities, areas);//三级选择器
        pvOptions.show();


    }

    private void loadCityInfo(){
        provinces = CityInfoHelper.getCityInfo();
        if(provinces != null && provinces.size() > 0){
            buildCityLists(provinces);
        }
    }

    private void requestCityData(){
        GetCityData getCityData = new GetCityData(new SimpleApiListener() {
            @Override
            public void onSuccess(HttpResult result) {
                // GetCityData saves the response to the cache before posting success, so this read
                // sees the new data; an empty result is treated like a failure.
                provinces = CityInfoHelper.getCityInfo();
                if(provinces != null && provinces.size() > 0){
                    buildCityLists(provinces);
                    showPicker();
                }else {
                    Util.toastCenter("城市数据获取失败，请重试");
                }
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter("城市数据获取失败，请重试");
            }
            @Override
            public void onError(Exception e) {
                Util.toastCenter("城市数据获取失败，请重试");
            }
        });
        // The answer arrives later through the listener, so showCityOptionsDlg returns before the
        // picker appears.
        NoHttpUtil.sendRequest(getCityData);
    }

    /**
     * Example: one province with cities X (areas a, b) and Y (no areas) gives cities [[X, Y]] and
     * areas [[[a, b], [blank AreaBean]]].
     */
    private void buildCityLists(List<ProvinceBean> provinces){

        // The existing outer lists are cleared instead of appended to, so a rebuild never mixes
        // old and new provinces.
        if(cities == null){
            cities = new ArrayList<>();
        }else {
            cities.clear();
        }

        if(areas == null){
            areas = new ArrayList<>();
        }else{
            areas.clear();
        }
        for(int i = 0 ; i < provinces.size() ; ++ i){
            List<CityBean> cityList = new ArrayList<>();
            List<List<AreaBean>> areaList = new ArrayList<>();
            for(int j = 0 ; j < provinces.get(i).getChild().size() ; ++ j){
                //- city
                cityList.add(provinces.get(i).getChild().get(j));
                //- area
                List<AreaBean> areaListEach = new ArrayList<>();
                // A city without areas gets one blank AreaBean, so the third wheel always has an
                // entry and areas.get(i).get(j).get(0) stays in range.
                if(provinces.get(i).getChild().get(j).getChild() == null ||
                        provinces.get(i).getChild().get(j).getChild().size() == 0){
                    areaListEach.add(new AreaBean());
                }else{
                    areaListEach.addAll(provinces.get(i).getChild().get(j).getChild());
                }
                areaList.add(areaListEach);


            }
            cities.add(cityList);
            areas.add(areaList);
        }



    }

    /**
     * onOptionsSelectChanged fires as the wheels move, onOptionsSelected when the picker confirms;
     * both receive the beans at the current indices.
     */
    public static interface ICitySelListener{
        void onOptionsSelectChanged(ProvinceBean provinceBean, CityBean cityBean, AreaBean areaBean);
        void onOptionsSelected(ProvinceBean provinceBean, CityBean cityBean, AreaBean areaBean);
    }
    
}
