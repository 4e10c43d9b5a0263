/*
 * Static launchers that hand a destination to an installed map app by building a URI in that app's
 * scheme and starting an intent restricted to the app's package. Values are appended as given;
 * only the place names in the single-destination Baidu method and the six-argument Gaode method go
 * through Uri.encode. When the target app is missing, every method except goToNaviActivity shows a
 * toast instead; goToNaviActivity starts its intent without any check. MapHelper supplies the
 * package names and calls three of these methods.
 */
package com.zenvovex.jssdk.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvovex.jssdk.util.Util;

public class AMapUtil {

    /**
     * 跳转百度地图
     * @param lat
     * @param lon
     * @param placeName
     */
    public static void goToBaiduMap(Context context, String lat,
                                   String lon, String placeName) {
        if(Util.isAppInstalled(context, MapHelper.MapPkgConsts.BAIDU_PKG_NAME)){
            /* 百度地图导航
             * 使用方式：baidumap://map/direction?destination=latlng:纬度,经度&mode=transit
             * coord_type=wgs84 代表GPS坐标
             * coord_type=gcj02 代表经过国测局加密的坐标
             * coord_type=bd09ll 代表百度经纬度坐标
             * coord_type=bd09mc 代表百度墨卡托坐标*/
            String uri = String.format("baidumap://map/direction?destination=" +
                            "name:%s|latlng:%s," +
                            "%s&mode=driving&coord_type=bd09ll",
                    Uri.encode(placeName), lat, lon);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.setPackage(MapHelper.MapPkgConsts.BAIDU_PKG_NAME);
            context.startActivity(intent);
        }else{
            Util.toast(context, "您还未安装百度地图软件，请先安装");
        }
    }

    /**
     * 跳转高德地图
     * @param destLat 目标地点的纬度
     * @param destLon
     * @param dev 是否偏移
     * @param destName 目标位置的名称
     */
    public static void goToGaodeRouteActivity(Context context, String destLat,
                                              String destLon, String dev, String tType, String destName) {
        if(Util.isAppInstalled(context, MapHelper.MapPkgConsts.GAODE_PKG_NAME)){
            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?sourceApplication=")
                    .append("示例应用").append("&dlat=")
                    .append(destLat).append("&dlon=")
                    .append(destLon).append("&dname=")
                    .append(Uri.encode(destName)).append("&dev=")
                    .append(dev).append("&t=").append(tType);

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData( Uri.parse(stringBuffer.toString()));
            intent.setPackage(MapHelper.MapPkgConsts.GAODE_PKG_NAME);
            // Besides the package check, this confirms that some activity in that package accepts
            // this exact amapuri URI; if none does, the same not-installed toast is shown.
            if(context.getPackageManager().
                    queryIntentActivities(intent, 0).isEmpty()) {
                Util.toast(context, "您还未安装高德地图软件，请先安装");
            }else{
                context.startActivity(intent);
            }
        }else{
            Util.toast(context, "您还未安装高德地图软件，请先安装");
        }
    }

    /**
     * 跳转高德模式(非路线规划)
     * @param sourceApplication 第三方调用应用名称
     * @param poiname 地点名称，为空时不传
     * @param lat 终点纬度
     * @param lon 终点经度
     * @param dev 是否偏移
     * @param style 导航方式
     * 举例 androidamap://navi?sourceApplication= 应用名&poiname=我的目的地&lat=36.2&lon=116.1&dev=1&style=2
     */
    public static void goToNaviActivity( Context context,String sourceApplication,
                                         String poiname, String lat, String lon,
                                         String dev, String style){
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append(sourceApplication);
        // The poiname pair is left out when empty, so an empty name gives
        // ?sourceApplication=S&lat=..&lon=..&dev=..&style=.. with no poiname key at all.
        if (!TextUtils.isEmpty(poiname)){
            stringBuffer.append("&poiname=").append(poiname);
        }
        stringBuffer.append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(dev)
                .append("&style=").append(style);

        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.setPackage(MapHelper.MapPkgConsts.GAODE_PKG_NAME);
        // Nothing here checks that the app is installed, so when no activity matches,
        // startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }

    /**
     * 调用腾讯地图客户端进行路径规划
     * @param type 路线规划类型
     * @param from 起点名称
     * @param mapto 未使用
     * @param mapto1 未使用
     * @param toName 终点名称
     * @param toLat 终点的纬度
     * @param toLon 终点的经度
     */
    public static void goToTenCentRouteActivity(Context context,String type, String from,
                                                   String mapto, String mapto1, String toName, String toLat, String toLon) {
        if(Util.isAppInstalled(context, MapHelper.MapPkgConsts.TENCENTMAP_PKG_NAME)){
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=")
                    .append(type).append("&from=")
                    .append(from).append("&to=")
                    .append(toName).append("&tocoord=")
                    .append(toLat).append(",")
                    .append(toLon).append("&coord_type=")
                    .append("1").append("&policy=")
                    .append("0");
            Intent intent = new Intent("android.intent.action.VIEW",
                    android.net.Uri.parse(stringBuffer.toString()));
            intent.setPackage(MapHelper.MapPkgConsts.TENCENTMAP_PKG_NAME);
            context.startActivity(intent);
        }else{
            Util.toast(context, "您还未安装腾讯地图软件，请先安装");
        }
    }

    /**
     * 跳转百度地图
     * @param originLat 起点纬度
     * @param originLng 起点经度
     * @param destnLat 目的地纬度
     * @param destnLng 目的地经度
     */
    public static void goToBaiduMap(Context context, String originLat, String originLng,
                                   String destnLat, String destnLng) {
        if (Util.isAppInstalled(context, MapHelper.MapPkgConsts.BAIDU_PKG_NAME)) {
            StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?")
                    .append("origin=").append(originLat).append(",").append(originLng)
                    .append("&").append("destination=")
                    .append(destnLat).append(",").append(destnLng).append("&mode=driving");
            Intent intent = new Intent();
            intent.setData(android.net.Uri.parse(stringBuffer.toString()));
            intent.setPackage(MapHelper.MapPkgConsts.BAIDU_PKG_NAME);
            context.startActivity(intent);
        } else {
            Util.toast(context, "您还未安装百度地图软件，请先安装");
        }
    }

    /**
     * 高德路线规划
     * @param srcLat 起点纬度
     * @param srcLon 起点经度
     * @param destinLat 终点纬度
     * @param destinLon 终点经度
     * @param dev 是否偏移
     * @param tType 出行方式
     */
    public static void goToGaodeRouteActivity(Context context, String srcLat, String srcLon, String destinLat,
                                              String destinLon, String dev, String tType) {
        if(Util.isAppInstalled(context, MapHelper.MapPkgConsts.GAODE_PKG_NAME)){
            // This seven-argument overload sends start and end coordinates with no destination
            // name, and it skips the queryIntentActivities check that the six-argument one makes.
            // For example, it produces ...&slat=30.5&slon=114.3&dlat=31.2&dlon=121.4&dev=0&t=0.
            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?sourceApplication=")
                    .append("示例应用").append("&slat=")
                    .append(srcLat).append("&slon=")
                    .append(srcLon).append("&dlat=")
                    .append(destinLat).append("&dlon=")
                    .append(destinLon).append("&dev=")
                    .append(dev).append("&t=").append(tType);

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(android.net.Uri.parse(stringBuffer.toString()));
            intent.setPackage(MapHelper.MapPkgConsts.GAODE_PKG_NAME);
            context.startActivity(intent);
        }else{
            Util.toast(context, "您还未安装高德地图软件，请先安装");
        }
    }
}
