/*
 * Keeps the city tree as raw JSON in AppPreference under one key and turns it back into
 * ProvinceBean lists. saveCityInfo writes the string, hasCityCache checks for it and getCityInfo
 * parses it, so all three must use the same key. getCityInfoTest builds a fixed tree in memory
 * without touching the cache.
 */
package com.fentevik.lggcb.city;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.fentevik.lggcb.city.bean.AreaBean;
import com.fentevik.lggcb.city.bean.CityBean;
import com.fentevik.lggcb.city.bean.CityDataApiRes;
import com.fentevik.lggcb.city.bean.ProvinceBean;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.util.FastJson;

import java.util.ArrayList;
import java.util.List;

public class CityInfoHelper {

    public static List<ProvinceBean> getCityInfo(){
        // The stored string is a whole gateway response, so it is parsed as an HttpResult wrapping
        // CityDataApiRes and the province list is taken from that result's data.
        String cityJson = AppPreference.getString("city_info_json_key");
        if(!TextUtils.isEmpty(cityJson)){
            HttpResult<CityDataApiRes> res = FastJson.parseTypeObject(cityJson,
                    new TypeReference<HttpResult<CityDataApiRes>>(CityDataApiRes.class){});
            if(null != res && res.getResult() != null){
                return res.getResult().getData();
            }
        }
        // Returns null, not an empty list, when nothing is cached or the parse yields no result,
        // so callers must null-check.
        return null;
    }

    /**
     * Returns a single province holding twelve cities. Every city shares the same two-entry
     * areaList instance, so a change to one city's areas shows up in all of them.
     */
    public static List<ProvinceBean> getCityInfoTest(){
        AreaBean area1 = new AreaBean();
        area1.setCityName("蜀山");
        area1.setCityCode("1001");

        AreaBean area2 = new AreaBean();
        area2.setCityName("高新");
        area2.setCityCode("1002");

        CityBean city1 = new CityBean();
        city1.setCityName("合肥");
        city1.setCityCode("880");

        List<AreaBean> areaList = new ArrayList<>();
        areaList.add(area1);
        areaList.add(area2);
        city1.setChild(areaList);

        CityBean city2 = new CityBean("芜湖", "881", areaList);
        CityBean city3 = new CityBean("蚌埠", "881", areaList);
        CityBean city4 = new CityBean("六按", "881", areaList);
        CityBean city5 = new CityBean("安庆", "881", areaList);
        CityBean city6 = new CityBean("淮南", "881", areaList);
        CityBean city7 = new CityBean("淮北", "881", areaList);
        CityBean city8 = new CityBean("黄山", "881", areaList);
        CityBean city9 = new CityBean("宿州", "881", areaList);
        CityBean city10 = new CityBean("阜阳", "881", areaList);
        CityBean city11 = new CityBean("马鞍山", "881", areaList);
        CityBean city12 = new CityBean("巢湖", "881", areaList);

        List<CityBean> cityList = new ArrayList<>();
        cityList.add(city1);
        cityList.add(city2);
        cityList.add(city3);
        cityList.add(city4);
        cityList.add(city5);
        cityList.add(city6);
        cityList.add(city7);
        cityList.add(city8);
        cityList.add(city9);
        cityList.add(city10);
        cityList.add(city11);
        cityList.add(city12);

        ProvinceBean account = new ProvinceBean();
        account.setCityName("安徽省");
        account.setCityCode("0881");
        account.setChild(cityList);

        List<ProvinceBean> provinceBeanList = new ArrayList<>();
        provinceBeanList.add(account);
        return provinceBeanList;
    }

    public static boolean hasCityCache(){
        // True for any non-empty stored string; it does not check that the string parses.
        return !TextUtils.isEmpty(AppPreference.getString("city_info_json_key"));
    }

    public static void saveCityInfo(String json){
        // Overwrites any earlier cache; the next getCityInfo call reads this value.
        AppPreference.put("city_info_json_key", json);
    }
}
