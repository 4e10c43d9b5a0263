/*
 * Three-column region picker: a province list, a city list and an area list, kept in step by click
 * handlers. On construction it loads the region tree from CityDataParser and wraps every node in a
 * list item with a selection flag. It nests the items so that index [p][c][a] reaches one area.
 * Clicking a province shows its cities and the first city's areas, and clicking a city shows that
 * city's areas; both clicks reset the levels below to their first entry. The three position fields
 * record the current pick, and the selection getters read beans back through them.
 */
package com.fentevik.lggcb.city.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.city.CityDataParser;
import com.fentevik.lggcb.city.bean.AreaBean;
import com.fentevik.lggcb.city.bean.AreaListItemData;
import com.fentevik.lggcb.city.bean.BaseCityBean;
import com.fentevik.lggcb.city.bean.CityBean;
import com.fentevik.lggcb.city.bean.CityListItemData;
import com.fentevik.lggcb.city.bean.ProvinceBean;
import com.fentevik.lggcb.city.bean.ProvinceListItemData;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView extends LinearLayout {
    private Context mContext;

    private ListView provinceListView;
    private ListView cityListView;
    private ListView areaListView;
    private ListView usualCityListView;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    private UsualCityAdapter usualCityAdapter;
    // 省列表
    private List<ProvinceListItemData> provinceListItems;
    // 市级列表
    private List<List<CityListItemData>> cityListItems;
    // 区县级别列表
    private List<List<List<AreaListItemData>>> areaListItems;
    //选中省的位置
    private int selProvincePos = 0;
    //选中城市的位置下标
    private int selCityPos = 0;
    //选中区县的位置下标
    private int selAreaPos = 0;
    //选中省实体
    private ProvinceBean selProvinceBean;
    //选中城市实体
    private CityBean selCityBean;
    //选中区县实体
    private AreaBean selAreaBean;

    /**
     * Parsed tree as returned by CityDataParser. Index i here, in provinceListItems, in
     * cityListItems and in areaListItems all refer to the same province, which the click handlers
     * rely on when they index by selProvincePos.
     */
    private List<ProvinceBean> provinceItems;

    public CityPickerView(Context context) {
        super(context);
        init();
    }

    public CityPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CityPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates fresh outer lists before parsing, so with no parser data the picker still has empty,
     * non-null lists for init to test.
     */
    private void initData() {
        provinceListItems = new ArrayList<>();
        cityListItems = new ArrayList<>();
        areaListItems = new ArrayList<>();
        parseData();
    }

    /**
     * description ：解析城市数据 并初始化默认选中项
     */
    private void parseData() {
        // A null result returns at once and leaves the lists created by initData empty.
        provinceItems = CityDataParser.getInstance().getCityData();
        if (provinceItems == null) {
            return;
        }
        // For each province this builds one list of city items and one list of area lists in the
        // same city order, so cityListItems[p][c] and areaListItems[p][c] describe the same city.
        for (int i = 0; i < provinceItems.size(); i++) {
            List<CityListItemData> cityItems = new ArrayList<>();
            List<List<AreaListItemData>> caItems = new ArrayList<>();
            for (int j = 0; j < provinceItems.get(i).getChild().size(); j++) {
                // Only the first city of each province starts selected, which matches selCityPos
                // starting at 0.
                if (j == 0) {
                    cityItems.add(new CityListItemData((CityBean) provinceItems.get(i).getChild().get(j), true));
                } else {
                    cityItems.add(new CityListItemData((CityBean) provinceItems.get(i).getChild().get(j), false));
                }
                // This local list collects one city's areas and hides the areaListItems field only
                // inside the city loop body.
                List<AreaListItemData> areaListItems = new ArrayList<>();
                //若当前市级下的区县级列表不为空
                if (((CityBean) provinceItems.get(i).getChild().get(j)).getChild() != null
                        && ((CityBean) provinceItems.get(i).getChild().get(j)).getChild().size() > 0) {
                    for (int k = 0; k < ((CityBean) provinceItems.get(i).getChild().get(j)).getChild().size(); k++) {
                        // Only the first area of each city starts selected, matching selAreaPos
                        // starting at 0.
                        if (k == 0) {
                            areaListItems.add(new AreaListItemData((AreaBean) ((CityBean) provinceItems.get(i).getChild().get(j)).getChild().get(k), true));
                        } else {
                            areaListItems.add(new AreaListItemData((AreaBean) ((CityBean) provinceItems.get(i).getChild().get(j)).getChild().get(k), false));
                        }
                    }
                } else {
                    // A city with no areas gets one AreaBean built from its own fields and marked
                    // selected, so every city built here has an area at index 0. For example, a
                    // city with id X and parent P yields an area with cityId X and parentId P, so
                    // its parentId is the province id, not the city id.
                    BaseCityBean obj = (CityBean) provinceItems.get(i).getChild().get(j);
                    AreaBean tempObj = new AreaBean(obj.getCityId(), obj.getParentId(), obj.getCityName(), obj.getCityCode(), obj.getCityPinyin(), obj.getFullName(), obj.getCityLevel());
                    areaListItems.add(new AreaListItemData(tempObj, true));
                }
                caItems.add(areaListItems);
            }
            // Only the first province starts selected, matching selProvincePos starting at 0.
            if (i == 0) {
                provinceListItems.add(new ProvinceListItemData(provinceItems.get(i), true));
            } else {
                provinceListItems.add(new ProvinceListItemData(provinceItems.get(i), false));
            }
            cityListItems.add(cityItems);
            // The local area list is out of scope here, so this adds to the field and puts the
            // province's lists at the same index as its city list.
            areaListItems.add(caItems);
        }
    }

    /**
     * Reads through the three stored positions. For example, with province 2, city 1 and area 0 it
     * returns the bean at areaListItems[2][1][0]. With no parsed data the outer list is empty and
     * get throws IndexOutOfBoundsException.
     */
    public AreaBean getSelAreaBean() {
        return areaListItems.get(selProvincePos).get(selCityPos).get(selAreaPos).getAreaBean();
    }

    /**
     * Uses the province and city positions only; the city position returns to 0 after each
     * province click.
     */
    public CityBean getSelCityBean() {
        return cityListItems.get(selProvincePos).get(selCityPos).getCityBean();
    }

    public ProvinceBean getSelProvinceBean() {
        return provinceListItems.get(selProvincePos).getProvinceBean();
    }

    /**
     * When data is loaded, expects at least one province with at least one city. With no data the
     * city and area adapters start empty. Otherwise the adapters start on index 0 of each
     * level, matching the flags set in parseData.
     */
    public void init() {
        mContext = getContext();
        initData();
        // Inflating with this as root attaches the layout as children of this LinearLayout, which
        // lets the findViewById calls that follow find the three lists.
        LayoutInflater.from(mContext).inflate(R.layout.city_picker_view, this);
        provinceListView = findViewById(R.id.province_list_view);
        cityListView = findViewById(R.id.city_list_view);
        areaListView = findViewById(R.id.area_list_view);

        provinceAdapter = new ProvinceAdapter(mContext, provinceListItems);
        // The starting lists are the same objects held in cityListItems and areaListItems, so
        // later flag changes made through the adapters also reach the nested lists.
        cityAdapter = new CityAdapter(mContext, cityListItems.isEmpty() ? new ArrayList<CityListItemData>() : cityListItems.get(0));
        areaAdapter = new AreaAdapter(mContext, areaListItems.isEmpty() ? new ArrayList<AreaListItemData>() : areaListItems.get(0).get(0));

        provinceListView.setAdapter(provinceAdapter);
        cityListView.setAdapter(cityAdapter);
        areaListView.setAdapter(areaAdapter);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // After this loop exactly one province flag is true, the clicked one.
                selProvincePos = position;
                for (int i = 0; i < provinceListItems.size(); i++) {
                    if (i == position) {
                        provinceListItems.get(i).setSelected(true);
                    } else {
                        provinceListItems.get(i).setSelected(false);
                    }
                }
                provinceAdapter.notifyDataSetChanged();
                provinceListView.setSelection(position);
                // Switching province reselects its first city and drops any earlier city pick in
                // that province. selCityPos is reset only inside the loop, so an empty city list
                // leaves it unchanged.
                List<CityListItemData> clist = cityListItems.get(position);
                for (int i = 0; i < clist.size(); i++) {
                    if (i == 0) {
                        selCityPos = 0;
                        clist.get(i).setSelected(true);
                    } else {
                        clist.get(i).setSelected(false);
                    }
                }
                cityAdapter.setItems(clist);

                // Needs the province to have at least one city. That city's area list always has
                // an entry, because parseData adds one for cities without areas, and index 0 is
                // selected again.
                List<AreaListItemData> aList = areaListItems.get(position).get(0);
                for (int i = 0; i < aList.size(); i++) {
                    if (i == 0) {
                        selAreaPos = 0;
                        aList.get(i).setSelected(true);
                    } else {
                        aList.get(i).setSelected(false);
                    }
                }
                areaAdapter.setItems(aList);
                // Passes the click on to the analytics helper after the lists are updated.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selCityPos = position;
                // The adapter's list is the same object as cityListItems[selProvincePos], because
                // init and the province handler pass the nested lists in directly. Setting flags
                // here therefore updates the stored tree as well.
                List<CityListItemData> listItemData = cityAdapter.getListItems();
                for (int i = 0; i < listItemData.size(); i++) {
                    if (i == position) {
                        listItemData.get(i).setSelected(true);
                    } else {
                        listItemData.get(i).setSelected(false);
                    }
                }
                cityAdapter.notifyDataSetChanged();
                cityListView.setSelection(position);
                // Combines the province position from the last province click, or 0 before any
                // click, with the clicked city's index to pick the area list.
                List<List<AreaListItemData>> aList = areaListItems.get(selProvincePos);
                List<AreaListItemData> adList = aList.get(position);
                for (int i = 0; i < adList.size(); i++) {
                    if (i == 0) {
                        selAreaPos = 0;
                        adList.get(i).setSelected(true);
                    } else {
                        adList.get(i).setSelected(false);
                    }
                }
                areaAdapter.setItems(adList);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selAreaPos = position;
                // The adapter's list is the nested list for the current province and city, so the
                // flags written here stay in areaListItems; getSelAreaBean reads selAreaPos.
                List<AreaListItemData> listItemData = areaAdapter.getListItems();
                for (int i = 0; i < listItemData.size(); i++) {
                    if (i == position) {
                        listItemData.get(i).setSelected(true);
                    } else {
                        listItemData.get(i).setSelected(false);
                    }
                }
                areaAdapter.notifyDataSetChanged();
                areaListView.setSelection(position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
