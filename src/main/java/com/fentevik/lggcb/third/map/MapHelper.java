/*
 * Lets the user pick an installed map app from a bottom dialog and starts navigation to the
 * destination held in a JSMapNaviBean. showMapWindow builds the item list from install checks and
 * shows it in a CommonBottomDialog with a click listener. The listener maps each item's position
 * back to an AMapUtil call. The bean supplies GPS coordinates for two of the apps and its Baidu
 * coordinates for the third.
 */
package com.fentevik.lggcb.third.map;

import android.content.Context;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.views.CommonBottomDialog;
import com.zenvovex.jssdk.views.OnDlgItemClickListener;
import com.zenvovex.jssdk.views.bean.ItemData;
import com.fentevik.lggcb.webview.js.bean.JSMapNaviBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图工具
 */
public class MapHelper {
    /**
     * Both fields are set once in the constructor and read later inside the click listener, after
     * the dialog has been shown.
     */
    private Context context;
    private JSMapNaviBean naviBean;

    public MapHelper(Context context, JSMapNaviBean naviBean) {
        this.context = context;
        this.naviBean = naviBean;
    }

    /**
     * 显示地图选择弹窗，无可用地图时提示
     */
    public void showMapWindow() {
        List<ItemData> list = buildMapItems();
        if (list != null && list.size() > 0) {
            CommonBottomDialog mapDialog = new CommonBottomDialog(context, list, createItemClickListener());
            mapDialog.show();
        } else {
            Util.toast(context, context.getString(R.string.no_map_app_tip));
        }
    }

    /**
     * 地图列表回调处理
     */
    private OnDlgItemClickListener createItemClickListener() {
        return new OnDlgItemClickListener() {
            @Override
            public void onItemClick(ItemData data) {
                // naviBean and whichever coordinate object the chosen case reads must be non-null,
                // or a NullPointerException is thrown. The GAODE_POS case passes "0" for both dev
                // and t, and CANCEL_POS launches nothing.
                if (data != null) {
                    switch (data.getPosition()) {
                        case MapItemPosConsts.GAODE_POS:    //高德
                            AMapUtil.goToGaodeRouteActivity(context, naviBean.getGPSLatLong().getLatitude(), naviBean.getGPSLatLong().getLongitude(), "0", "0",naviBean.getGPSLatLong().getAdressName());
                            break;
                        case MapItemPosConsts.BAIDU_POS:    //百度
                            AMapUtil.goToBaiduMap(context, naviBean.getBaiduLatLong().getLatitude(), naviBean.getBaiduLatLong().getLongitude(), naviBean.getBaiduLatLong().getAdressName());
                            break;
                        case MapItemPosConsts.TENTCENT_POS: //腾讯
                            // The start is a fixed label with empty coordinates, and the GPS
                            // values serve as the destination.
                            AMapUtil.goToTenCentRouteActivity(context, "drive", "我的位置","","",
                                    naviBean.getGPSLatLong().getAdressName(), naviBean.getGPSLatLong().getLatitude(), naviBean.getGPSLatLong().getLongitude());
                            break;
                        case MapItemPosConsts.CANCEL_POS:   //取消
                            break;
                    }
                }
            }
        };
    }

    /**
     * 按顺序构建地图列表
     */
    private List<ItemData> buildMapItems() {
        List<ItemData> list = new ArrayList<>();
        if (Util.isAppInstalled(MapPkgConsts.GAODE_PKG_NAME)) {
            list.add(new ItemData(context.getString(R.string.gaode_map), MapItemPosConsts.GAODE_POS));
        }
        if (Util.isAppInstalled(MapPkgConsts.BAIDU_PKG_NAME)) {
            list.add(new ItemData(context.getString(R.string.baidu_map), MapItemPosConsts.BAIDU_POS));
        }
        if (Util.isAppInstalled(MapPkgConsts.TENCENTMAP_PKG_NAME)) {
            list.add(new ItemData(context.getString(R.string.tencent_map), MapItemPosConsts.TENTCENT_POS));
        }
        // Cancel is appended last and only when at least one map is present. Item order therefore
        // follows the checks above, and an empty list tells showMapWindow that no map app exists.
        if (list.size() > 0) {
            list.add(new ItemData(context.getString(R.string.cancel), MapItemPosConsts.CANCEL_POS));
        }
        return list;
    }

    /**
     * Each package name is used both for Util.isAppInstalled checks and as the explicit setPackage
     * target in AMapUtil.
     */
    public interface MapPkgConsts {
        String GAODE_PKG_NAME = "com.autonavi.minimap";
        String BAIDU_PKG_NAME = "com.baidu.BaiduMap";
        String TENCENTMAP_PKG_NAME = "com.tencent.map";
    }

    /**
     * 地图处理条目位置常量类
     */
    public interface MapItemPosConsts {
        /**
         * These values are switch case labels, so they must stay distinct compile-time constants.
         * They identify entries rather than list indexes, which shift when an app is missing.
         */
        int GAODE_POS = 0;
        int BAIDU_POS = 1;
        int TENTCENT_POS = 2;
        int CANCEL_POS = 3;
    }
}
