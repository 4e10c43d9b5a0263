/*
 * Builds deep-link URIs for three map apps and opens the chosen one with an explicit-package
 * Intent, showing a route or navigation screen for given coordinates. Every method except
 * goToNaviActivity first checks Util.isAppInstalled with a MapPkgConsts package name and shows a
 * toast instead of launching when the app is absent. The overloads differ only in how many string
 * arguments they take. Each value is joined into the query as given unless it is wrapped in
 * Uri.encode. MapHelper picks the method from the dialog item the user taps.
 */
package com.fentevik.lggcb.third.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.fentevik.lggcb.third.map.MapHelper.MapPkgConsts;
import com.fentevik.lggcb.util.Util;

import java.util.List;

/**
 * 地图工具类
 */
public class AMapUtil {

    /**
     * 跳转到百度地图App
     *
     * @param context 调用
     * @param lat     百度地图纬度
     * @param lng     百度地图经度
     * @param poiname poi的名称
     */
    public static void goToBaiduMap(Context context, String lat, String lng, String poiname) {
        // The query's coord_type=bd09ll declares the coordinates as BD-09 latitude/longitude,
        // which is why MapHelper passes the bean's getBaiduLatLong values here rather than the GPS
        // ones.
        if (Util.isAppInstalled(MapPkgConsts.BAIDU_PKG_NAME)) {
            // Only poiname is encoded, so a name containing '|' or '&' stays inside the
            // destination parameter. For example, name A&B at 39.9,116.4 gives
            // destination=name:A%26B|latlng:39.9,116.4.
            String address = String.format("baidumap://map/direction?destination=name:%s"+
                    "|latlng:%s,%s&mode=driving&coord_type=bd09ll", Uri.encode(poiname), lat, lng);
            Intent intent = new Intent();
            intent.setData(Uri.parse(address));
            // setPackage limits resolution to one app, so no chooser appears; the literal equals
            // MapPkgConsts.BAIDU_PKG_NAME.
            intent.setPackage("com.baidu.BaiduMap");
            context.startActivity(intent);
        } else {
            Util.toast(context, "您还未安装百度地图软件，请先安装");
        }
    }

    /**
     * 跳转到高德地图Activity
     *
     * @param context    调用
     * @param dlat       终点纬度
     * @param dlon       终点经度
     * @param dev        是否偏移
     * @param t          算路方式
     * @param targetname 目标点名称
     */
    public static void goToGaodeRouteActivity(Context context, String dlat, String dlon, String dev, String t, String targetname) {
        if (Util.isAppInstalled(MapPkgConsts.GAODE_PKG_NAME)) {
            StringBuffer buffer = new StringBuffer("amapuri://route/plan/")
                    .append("?sourceApplication=")
                    .append("示例物流助手")
                    .append("&dlat=").append(dlat)
                    .append("&dlon=").append(dlon)
                    .append("&dname=").append(Uri.encode(targetname))
                    .append("&dev=").append(dev)
                    .append("&t=").append(t);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(buffer.toString()));
            intent.setPackage(MapPkgConsts.GAODE_PKG_NAME);
            // Even when the package is installed, the intent is resolved first. If no activity
            // accepts the route URI, a toast is shown instead of calling startActivity, which
            // would throw ActivityNotFoundException.
            List<ResolveInfo> list = context.getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (list.isEmpty()) {
                Util.toast(context, "您还未安装高德地图软件，请先安装");
            } else {
                context.startActivity(intent);
            }
        } else {
            Util.toast(context, "您还未安装高德地图软件，请先安装");
        }
    }


    /**
     * 开启导航
     * @param context   调用者
     * @param sourceApp 调用方应用名称
     * @param poiname   目的地名称，为空时不传
     * @param lat       目的地纬度
     * @param lon       目的地经度
     * @param dev       是否偏移
     * @param style     导航方式
     */
    public static void goToNaviActivity(Context context,String sourceApp, String poiname,String lat, String lon, String dev,String style ) {
        // The package must be installed before this is called, because startActivity throws
        // ActivityNotFoundException when nothing resolves and no check is made here.
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=");
        stringBuffer.append(sourceApp);
        // The poiname parameter is left out entirely when it is null or empty, and when present it
        // is appended unencoded, so it must already be URI-safe.
        if(!TextUtils.isEmpty(poiname)){
            stringBuffer.append("&poiname=");
            stringBuffer.append(poiname);
        }
        stringBuffer.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev).append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }


    /**
     * 跳转到腾讯地图Activity
     * @param context   调用
     * @param trafficSolution   路线类型
     * @param startName 起点名称
     * @param slat  起点lat
     * @param slon  起点lng
     * @param endName   终点名称
     * @param dlat  终点lat
     * @param dlon  终点lng
     */
    public static void goToTenCentRouteActivity(Context context, String trafficSolution, String startName, String slat, String slon, String endName, String dlat, String dlon) {
        if (Util.isAppInstalled(MapPkgConsts.TENCENTMAP_PKG_NAME)) {
            // With trafficSolution "drive", endName X, dlat 39.9 and dlon 116.4, the query reads
            // type=drive&from=...&to=X&tocoord=39.9,116.4&coord_type=1&policy=0; only the end name
            // is encoded.
            StringBuffer parmas = new StringBuffer("qqmap://map/routeplan?")
                    .append("type=").append(trafficSolution)
                    .append("&from=").append(startName)
                    .append("&to=").append(Uri.encode(endName))
                    .append("&tocoord=").append(dlat).append(","+dlon)
                    .append("&coord_type=1")
                    .append("&policy=0");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parmas.toString()));
            intent.setPackage(MapPkgConsts.TENCENTMAP_PKG_NAME);
            context.startActivity(intent);
        } else {
            Util.toast(context, "您还未安装腾讯地图软件，请先安装");
        }
    }

    /**
     * 跳转到百度地图
     * @param context 调用者
     * @param srcLat  起点纬度
     * @param srcLon  起点经度
     * @param dstLat  终点纬度
     * @param dstLon  终点经度
     */
    public static void goToBaiduMap(Context context, String srcLat, String srcLon, String dstLat, String dstLon) {
        if (Util.isAppInstalled(MapPkgConsts.BAIDU_PKG_NAME)) {
            // This route runs between two points with no place name and no coord_type, unlike the
            // three-string overload: origin=srcLat,srcLon&destination=dstLat,dstLon&mode=driving.
            StringBuffer param = new StringBuffer()
                    .append("baidumap://map/direction?")
                    .append("origin=").append(srcLat).append(",").append(srcLon)
                    .append("&")
                    .append("destination=").append(dstLat).append(",").append(dstLon)
                    .append("&mode=driving");

            Intent intent = new Intent();
            intent.setData(Uri.parse(param.toString()));
            intent.setPackage("com.baidu.BaiduMap");
            context.startActivity(intent);
        } else {
            Util.toast(context, "您还未安装百度地图软件，请先安装");
        }
    }

    /**
     * 跳转到高德地图
     * @param context   调用者
     * @param srcLat    起点纬度
     * @param srcLon    起点经度
     * @param dstLat    终点纬度
     * @param dstLon    终点经度
     * @param dev       是否偏移
     * @param t         算路方式
     */
    public static void goToGaodeRouteActivity(Context context, String srcLat, String srcLon, String dstLat, String dstLon, String dev, String t) {
        if (Util.isAppInstalled(MapPkgConsts.GAODE_PKG_NAME)) {
            // The flow matches the six-string overload but adds slat/slon start coordinates and
            // has no dname. It also skips the queryIntentActivities check and relies on the
            // install check alone.
            StringBuffer url = new StringBuffer("amapuri://route/plan/")
                    .append("?sourceApplication=")
                    .append("示例物流助手")
                    .append("&slat=").append(srcLat)
                    .append("&slon=").append(srcLon)
                    .append("&dlat=").append(dstLat)
                    .append("&dlon=").append(dstLon)
                    .append("&dev=").append(dev)
                    .append("&t=").append(t);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url.toString()));
            intent.setPackage(MapPkgConsts.GAODE_PKG_NAME);
            context.startActivity(intent);
        } else {
            Util.toast(context, "您还未安装高德地图软件，请先安装");
        }
    }
}
