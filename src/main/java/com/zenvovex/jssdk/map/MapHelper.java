/*
 * Lets the user pick an installed map app for the destination in a Jk1009Bean, then launches route
 * planning there. showMapWindow builds the menu from whichever of the Gaode, Baidu and Tencent
 * packages are installed, and adds a cancel entry only when at least one was found. It then opens
 * a CommonBottomDialog, or shows the no_map_app_tip toast when none are installed. Each item
 * carries a MapItemPosConsts value, and the click listener switches on it to call the matching
 * AMapUtil method with the bean's coordinates.
 */
package com.zenvovex.jssdk.map;

import android.content.Context;

import com.zenvovex.jssdk.R;
import com.zenvovex.jssdk.bean.Jk1009Bean;
import com.zenvovex.jssdk.util.Util;
import com.zenvovex.jssdk.views.CommonBottomDialog;
import com.zenvovex.jssdk.views.OnDlgItemClickListener;
import com.zenvovex.jssdk.views.bean.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图操作
 */
public class MapHelper {

    private Context context;
    private Jk1009Bean bean;

    /**
     * 地图软件包名
     */
    public interface MapPkgConsts{
        String GAODE_PKG_NAME = "com.autonavi.minimap";
        String BAIDU_PKG_NAME = "com.baidu.BaiduMap";
        String TENCENTMAP_PKG_NAME = "com.tencent.map";//腾讯地图
    }

    /**
     * items位置
     */
    public interface MapItemPosConsts{
        /**
         * These are item tags, not list indexes: with only Baidu and Tencent installed, the list
         * holds them at indexes 0 and 1, but the positions given to their ItemData stay 1 and 2.
         */
        int GAODE_POS = 0;
        int BAIDU_POS = 1;
        int TENTCENT_POS = 2;
        int CANCEL_POS = 3;
    }

    public MapHelper(Context context, Jk1009Bean bean){
        this.context = context;
        this.bean = bean;
    }

    public void showMapWindow( ) {
        List<ItemData> datas = buildMapAppList();
        if(datas != null && datas.size()>0){
            CommonBottomDialog bottomDialog = new CommonBottomDialog(context, datas, createItemClickListener());
            bottomDialog.show();
        }else{
            Util.toast(context, context.getString(R.string.no_map_app_tip));
        }
    }

    private OnDlgItemClickListener createItemClickListener(){
        return new OnDlgItemClickListener() {
            @Override
            public void onItemClick(ItemData data) {
                if (data == null) return;

                // Gaode and Tencent get the GPS point and Baidu gets the Baidu point; CANCEL_POS
                // has no branch, so choosing it launches nothing here.
                switch(data.getPosition()){

                    case MapItemPosConsts.TENTCENT_POS:
                        AMapUtil.goToTenCentRouteActivity(context, "drive", "我的位置",""
                                , "", bean.getGPSLatLong().getAdressName()
                                , bean.getGPSLatLong().getLatitude(), bean.getGPSLatLong().getLongitude());
                        break;
                    case MapItemPosConsts.BAIDU_POS:
                        AMapUtil.goToBaiduMap(context, bean.getBaiduLatLong().getLatitude(), bean.getBaiduLatLong().getLongitude()
                                , bean.getBaiduLatLong().getAdressName());
                        break;
                    case MapItemPosConsts.GAODE_POS:
                        // These six arguments reach the name-based overload, with dev "0", t "0"
                        // and the address name as the destination name.
                        AMapUtil.goToGaodeRouteActivity(context,
                                bean.getGPSLatLong().getLatitude(), bean.getGPSLatLong().getLongitude()
                                , "0", "0", bean.getGPSLatLong().getAdressName());
                        break;
                }
            }
        };
    }

    private List<ItemData> buildMapAppList(){
        List<ItemData> datas = new ArrayList<ItemData>();
        //com.autonavi.minimap 高德
        if(Util.isAppInstalled(context, MapPkgConsts.GAODE_PKG_NAME)){
            ItemData data = new ItemData(context.getString(R.string.gaode_map), MapItemPosConsts.GAODE_POS);
            datas.add(data);
        }

        //com.baidu.BaiduMap 百度
        if(Util.isAppInstalled(context, MapPkgConsts.BAIDU_PKG_NAME)){
            ItemData data = new ItemData(context.getString(R.string.baidu_map), MapItemPosConsts.BAIDU_POS);
            datas.add(data);
        }

        //com.tencent.map 腾讯
        if(Util.isAppInstalled(context, MapPkgConsts.TENCENTMAP_PKG_NAME)){
            ItemData data = new ItemData(context.getString(R.string.tencent_map), MapItemPosConsts.TENTCENT_POS);
            datas.add(data);
        }

        // Cancel is added only when some app was found, so with no map apps the list stays empty
        // and showMapWindow shows the toast instead of an empty dialog.
        if(datas.size() >0){
            ItemData data = new ItemData(context.getString(R.string.cancel), MapItemPosConsts.CANCEL_POS);
            datas.add(data);
        }
        return datas;
    }
}
