/*
 * Process-wide holder for the parsed province tree: parseCityData reads the cached city JSON on a
 * background task and stores the result, which getCityData and hasCityData expose. GetCityData
 * triggers the parse after caching a fresh response; until that task finishes, hasCityData reports
 * false or the previous result.
 */
package com.fentevik.lggcb.city;

import com.fentevik.lggcb.city.bean.AreaListItemData;
import com.fentevik.lggcb.city.bean.CityListItemData;
import com.fentevik.lggcb.city.bean.ProvinceBean;
import com.fentevik.lggcb.city.bean.ProvinceListItemData;
import com.fentevik.lggcb.util.GoodsAsynTask;
import com.fentevik.lggcb.util.LogPrintUtil;

import java.util.List;

public class CityDataParser {

    public static final CityDataParser getInstance() {
        return InstanceHolder.instance;
    }

    private CityDataParser() {
    }

    /**
     * The instance is created when InstanceHolder is first loaded, which happens on the first
     * getInstance call, and class initialisation runs that creation once.
     */
    private static class InstanceHolder {
        private static final CityDataParser instance = new CityDataParser();
    }

    public List<ProvinceBean> getCityData(){
        return cityData;
    }

    public boolean hasCityData(){
        // False both when cityData is null (never parsed, or no cache) and when the list is empty.
        return cityData != null && cityData.size() > 0;
    }


    private List<ProvinceBean> cityData;
    private List<ProvinceListItemData> provinceList;
    private List<List<CityListItemData>> cityList;
    private List<List<List<AreaListItemData>>> areaList;

    public void parseCityData(){
        GoodsAsynTask<Object> task = new GoodsAsynTask<Object>();
        task.submit(new GoodsAsynTask.INoUiTaskListener() {
            @Override
            public void onTask() {
                try {
                    LogPrintUtil.thduan("城市数据解析开始");
                    // getCityInfo returns null when nothing is cached, so the size call below then
                    // throws; the catch logs it and cityData stays null.
                    cityData = CityInfoHelper.getCityInfo();
                    LogPrintUtil.thduan("城市数据解析完毕，省数量：" + cityData.size());
                }catch (Exception e){
                    LogPrintUtil.thduan("城市数据解析异常：" + e.getMessage());
                }
            }
        });

    }
}
