/*
 * Lets a user pick a vehicle usage, car lengths and car types from three grids filled with system
 * config data. Usage is single choice; lengths and types each allow up to three picks, plus a
 * no-limit entry that excludes all others and comes back when the last pick is cleared. Each
 * choice is held twice: as the selected flag on the item, which the shared adapter renders, and in
 * a field list the getters return. initData must run before the grids are wired, since init hands
 * its adapters to them.
 */
package com.fentevik.lggcb.sendgoods.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.main.SysConfigInfoUtil;
import com.fentevik.lggcb.main.bean.SysConfCarLenType;
import com.fentevik.lggcb.main.bean.SysConfCarType;
import com.fentevik.lggcb.main.bean.SysConfUsageCarType;
import com.fentevik.lggcb.util.Util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CarTypeChooseView extends LinearLayout {
    private LayoutInflater inflater;
    private Context mContext;
    private GridView carUseageGv;
    private GridView carLenGv;
    private GridView carTypeGv;
    private SysConfUsageCarType selUsageCarType;
    /**
     * Copy-on-write, so the click handlers can remove entries while iterating the same list,
     * because the iterator walks a snapshot. Stays null until config data or a first click creates
     * it.
     */
    private CopyOnWriteArrayList<SysConfCarLenType> selCarLenTypes;
    private CopyOnWriteArrayList<SysConfCarType> selCarTypes;
    private CarTypeChooseAdapter<SysConfUsageCarType> carUsageAdapter;
    private CarTypeChooseAdapter<SysConfCarLenType> carLenAdapter;
    private CarTypeChooseAdapter<SysConfCarType> carTypeAdapter;

    public CarTypeChooseView(Context context) {
        super(context);
        init();
    }

    public CarTypeChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarTypeChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Multi-select rule for the car-length grid. Example: with A and B picked, tapping C adds it
     * (three picks); tapping D then only shows the limit toast; tapping A again removes it;
     * removing the last remaining pick selects the no-limit item again.
     */
    private AdapterView.OnItemClickListener getCarLenTypeItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null when config had no car lengths, so the first click creates the list.
                if(selCarLenTypes == null){
                    selCarLenTypes = new CopyOnWriteArrayList<>();
                }
                List<SysConfCarLenType> carLenTypes = carLenAdapter.getItems();
                SysConfCarLenType curCarLenType = carLenAdapter.getItems().get(position);
                /**
                 * 产品逻辑
                 * 点击不限，其他状态则恢复为未选择
                 * 其他状态点击不限，则选择不限，并且其他的取消选择
                 * 重复点击，若为重复点击最后一个，则依然保持为选中状态不变
                 * */
                if(curCarLenType.isCarLenNoLimitType()){ //不限车型
                    // addIfAbsent keeps a repeated no-limit tap from storing it twice.
                    selCarLenTypes.addIfAbsent(curCarLenType);
                    curCarLenType.setSelected(true);
                    //恢复其他的选择状态
                    for(SysConfCarLenType item : carLenTypes){
                        // Clears every other length in the grid, including ones not in the
                        // selected list, so no-limit ends up the only pick.
                        if(!item.isCarLenNoLimitType()){
                            item.setSelected(false);
                            selCarLenTypes.remove(item);
                        }
                    }

                }else{ //普通车型，或者重复点击
                    // A tap on an already chosen length deselects it.
                    if(curCarLenType.isSelected()){//是否已被选择，被选择则是重复点击
                        //取消选中
                        selCarLenTypes.remove(curCarLenType);
                        curCarLenType.setSelected(false);

                        //重复点的第一个时，继续选择不限的
                        if(selCarLenTypes.size() == 0){
                            // Falls back to the first no-limit item in the grid; if none exists
                            // the selection stays empty.
                            for(SysConfCarLenType item : carLenTypes){
                                if(item.isCarLenNoLimitType()){
                                    selCarLenTypes.add(item);
                                    item.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }else{
                        //只能选择三种车型
                        if(selCarLenTypes.size() >= 3){
                            // Rejects a fourth pick and leaves the selection unchanged.
                            Util.toastCenter(mContext.getString(R.string.send_goods_type_max_items_tip));
                        }else{
                            selCarLenTypes.add(curCarLenType);
                            curCarLenType.setSelected(true);
                            //取消掉不限
                            for(SysConfCarLenType limitCarLen : selCarLenTypes){
                                // Adding a concrete length cancels no-limit; removing inside this
                                // loop works because the copy-on-write iterator walks a snapshot.
                                if(limitCarLen.isCarLenNoLimitType()){
                                    selCarLenTypes.remove(limitCarLen);
                                    limitCarLen.setSelected(false);
                                }
                            }
                        }
                    }
                }


                // The adapter draws from item flags, so it is refreshed after every branch.
                carLenAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        };
    }

    /**
     * Same rule as the car-length grid, applied to car types with their own no-limit check; here
     * the no-limit removal stops at the first match.
     */
    private AdapterView.OnItemClickListener getCarTypeItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(selCarTypes == null){
                    selCarTypes = new CopyOnWriteArrayList<>();
                }
                List<SysConfCarType> carTypes = carTypeAdapter.getItems();
                SysConfCarType curCarType = carTypeAdapter.getItems().get(position);
                /**
                 * 产品逻辑
                 * 点击不限，其他状态则恢复为未选择
                 * 其他状态点击不限，则选择不限，并且其他的取消选择
                 * 重复点击，若为重复点击最后一个，则依然保持为选中状态不变
                 * */
                if(curCarType.isCarNoLimitType()){ //不限车型
                    selCarTypes.addIfAbsent(curCarType);
                    curCarType.setSelected(true);
                    //恢复其他的选择状态
                    for(SysConfCarType item : carTypes){
                        if(!item.isCarNoLimitType()){
                            selCarTypes.remove(item);
                            item.setSelected(false);
                        }
                    }
                }else{
                    if(curCarType.isSelected()){//是否已被选择，被选择则是重复点击
                        //取消选中
                        selCarTypes.remove(curCarType);
                        curCarType.setSelected(false);

                        //重复点的第一个时，继续选择不限的
                        if(selCarTypes.size() == 0){
                            for(SysConfCarType item : carTypes){
                                if(item.isCarNoLimitType()){
                                    selCarTypes.add(item);
                                    item.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }else{
                        //只能选择三种车型
                        if(selCarTypes.size() < 3){
                            // Below three picks the new type is added; at three the else branch
                            // only shows the limit toast.
                            selCarTypes.add(curCarType);
                            curCarType.setSelected(true);
                            //取消掉不限
                            for(SysConfCarType limitCarLen : selCarTypes){
                                if(limitCarLen.isCarNoLimitType()){
                                    selCarTypes.remove(limitCarLen);
                                    limitCarLen.setSelected(false);
                                    break;
                                }
                            }
                        }else{
                            Util.toastCenter(mContext.getString(R.string.send_goods_type_max_items_tip));
                        }

                    }
                }
                carTypeAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        };
    }

    /**
     * Order matters: initData builds the adapters before inflation, and the grids receive them
     * right after findViewById.
     */
    private void init() {
        mContext = getContext();
        inflater = LayoutInflater.from(mContext);
        initData();
        inflater.inflate(R.layout.car_type_choose_view, this);

        carUseageGv = findViewById(R.id.car_usage_gv);
        carLenGv = findViewById(R.id.car_len_gv);
        carTypeGv = findViewById(R.id.car_type_gv);
        // An empty ColorDrawable replaces the default press highlight, so only the item's selected
        // state shows.
        carUseageGv.setSelector(new ColorDrawable());
        carLenGv.setSelector(new ColorDrawable());
        carTypeGv.setSelector(new ColorDrawable());

        carUseageGv.setAdapter(carUsageAdapter);
        carLenGv.setAdapter(carLenAdapter);
        carTypeGv.setAdapter(carTypeAdapter);

        carUseageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: the tapped item becomes selUsageCarType and every other usage
                // item is deselected.
                selUsageCarType = carUsageAdapter.getItem(position);
                List<SysConfUsageCarType> items = carUsageAdapter.getItems();
                for(int index = 0;index < items.size();index ++){
                    if(index == position){
                        items.get(index).setSelected(true);
                    }else{
                        items.get(index).setSelected(false);
                    }
                }
                carUsageAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        carLenGv.setOnItemClickListener(getCarLenTypeItemClickListener());

        carTypeGv.setOnItemClickListener(getCarTypeItemClickListener());
    }

    /**
     * Reads the three config lists and preselects the first entry of each non-empty list, both in
     * the field and on the item flag. A null or empty list leaves its selection null and its
     * adapter gets the list as it came.
     */
    private void initData() {
        //获取使用车型数据
        List<SysConfUsageCarType> usageCarTypes = SysConfigInfoUtil.getUsageCarType();
        if(usageCarTypes != null && usageCarTypes.size() > 0){
            selUsageCarType = usageCarTypes.get(0);
            selUsageCarType.setSelected(true);
        }
        carUsageAdapter = new CarTypeChooseAdapter<>(mContext, usageCarTypes);

        //获取车长数据
        List<SysConfCarLenType> carLens = SysConfigInfoUtil.getCarLen();
        if(carLens != null && carLens.size() > 0){
            // The selection starts with only the first length, whatever kind of entry it is.
            selCarLenTypes = new CopyOnWriteArrayList<>();
            selCarLenTypes.add(carLens.get(0));//取第一个
            carLens.get(0).setSelected(true);
        }
        carLenAdapter = new CarTypeChooseAdapter<>(mContext, carLens);

        //获取车型
        List<SysConfCarType> carTypes = SysConfigInfoUtil.getCarType();
        if(carTypes != null && carTypes.size() > 0){
            selCarTypes = new CopyOnWriteArrayList<>();
            selCarTypes.add(carTypes.get(0));
            carTypes.get(0).setSelected(true);
        }
        carTypeAdapter = new CarTypeChooseAdapter<>(mContext, carTypes);
    }

    /**
     * Returns the live list the click handlers edit, or null when nothing was ever selected.
     */
    public List<SysConfCarLenType> getSelCarLenTypes() {
        return selCarLenTypes;
    }

    public List<SysConfCarType> getSelCarTypes() {
        return selCarTypes;
    }

    public SysConfUsageCarType getSelUsageCar() {
        // Null only when config had no usage types.
        return selUsageCarType;
    }
}
