/*
 * Lets the user pick a province and then one of its cities from a two-level picker. The city list
 * comes from the JSON cached through CityHelper when present; otherwise it comes from the server,
 * and that result is cached before use. The picker is built lazily on the first show() and reused
 * afterwards. A selection reports both names and both wheel positions.
 */
package com.fentevik.lggcb.frgauthentic.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fentevik.lggcb.frgauthentic.bean.CityListBean;
import com.fentevik.lggcb.frgauthentic.help.CityHelper;
import com.fentevik.lggcb.frgauthentic.request.GetCityListRequest;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.LogPrintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份+城市选择
 */
public class CityPickerDlg {

    private Context context;
    private OnPickViewSelect listener;
    private OptionsPickerView picker;
    private List<CityListBean.DataBean> provinces = new ArrayList<>();
    /**
     * One city list per province at the same index, the parallel shape the two-level setPicker
     * reads.
     */
    private ArrayList<ArrayList<CityListBean.DataBean.ChildBean>> cities = new ArrayList<>();

    public interface OnPickViewSelect {
        void onSelect(String province, String city, int provincePosition, int cityPosition);
    }

    public CityPickerDlg(Context context, OnPickViewSelect listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        // A null picker means the data has not been turned into a picker yet, whether this is the
        // first call or an earlier request failed.
        if (picker == null) {
            loadCities();
        } else {
            picker.show();
        }
    }

    /**
     * The parameter hides the cities field, which is why the field is reached as
     * CityPickerDlg.this.cities.
     */
    private void buildPicker(CityListBean cities) {
        picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (null != listener) {
                    listener.onSelect(
                            provinces.get(options1).getCityName(),
                            CityPickerDlg.this.cities.get(options1).get(options2).getCityName(),
                            options1,
                            options2);
                }
            }
        })
                .setTitleText("城市选择")
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();

        provinces.addAll(cities.getData());

        for (int i = 0; i < provinces.size(); i++) {//遍历省份
            ArrayList<CityListBean.DataBean.ChildBean> cityList = (ArrayList<CityListBean.DataBean.ChildBean>) provinces.get(i).getChild();//该省的城市列表（第二级）
            CityPickerDlg.this.cities.add(cityList);
        }
        picker.setPicker(provinces, CityPickerDlg.this.cities);//二级选择器
        // After the data is set, the wheels start on the first province and its first city.
        picker.setSelectOptions(0, 0);
        // picker is assigned by now, so this show() displays it instead of loading again.
        show();
    }

    private void loadCities() {
        String cityInfo = CityHelper.getCityInfo();
        // An empty or missing cache triggers the request; otherwise the cached JSON is parsed into
        // the same bean type the server returns.
        if (TextUtils.isEmpty(cityInfo)) {
            NoHttpUtil.sendRequest(new GetCityListRequest(context, new SimpleApiListener() {
                @Override
                public void onError(Exception e) {
                    // Failures are only logged; picker stays null, so the next show() tries again.
                    LogPrintUtil.zhangshi("onError");
                }

                @Override
                public void onFailed(HttpResult result) {
                    LogPrintUtil.zhangshi(result.getReInfo());
                }

                @Override
                public void onSuccess(HttpResult result) {
                    // Caching the serialized result first lets later pickers skip the request.
                    CityHelper.saveCityInfos(JSON.toJSONString(result.getResult()));
                    LogPrintUtil.zhangshi(result.getResult().toString());
                    buildPicker((CityListBean) result.getResult());
                }
            }));
        } else {
            if (picker == null) {
                buildPicker(JSON.parseObject(cityInfo, CityListBean.class));
            }
        }
    }
}
