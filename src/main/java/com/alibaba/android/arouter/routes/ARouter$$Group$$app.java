/*
 * Adds every route of the "app" group to the map the router passes in. Each entry is keyed by its
 * mixed-case path and points to an activity class, its lower-cased path, the group name and, for
 * some routes, a map from extra names to integer type codes. The method only adds entries and
 * never reads or removes any. Every key is distinct, so no put overwrites another route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fentevik.lggcb.frgauthentic.activity.ResultAuthenticActivity;
import com.fentevik.lggcb.frgauthentic.activity.SearchAuthenticActivity;
import com.fentevik.lggcb.frgminewaybill.activity.OcrImageUploadActivityNew;
import com.fentevik.lggcb.frgminewaybill.activity.OcrResultActivity;
import com.fentevik.lggcb.frgminewaybill.activity.WaybillFilterActivity;
import com.fentevik.lggcb.frgminewaybill.activity.WaybillResultActivity;
import com.fentevik.lggcb.frgminewaybill.activity.WaybillViewContractActivity;
import com.fentevik.lggcb.frgvehicle.view.AddVehicleActivity;
import com.fentevik.lggcb.frgvehicle.view.RegistVehicleResultActivity;
import com.fentevik.lggcb.frgwaybill.view.UploadVoucherActivity;
import com.fentevik.lggcb.frgwaybill.view.WaybillScreenActivity;
import com.fentevik.lggcb.frgwaybill.view.WaybillScreenResultActivity;
import com.fentevik.lggcb.login.activity.LoginActivity;
import com.fentevik.lggcb.login.activity.LoginVerifyCodeActivity;
import com.fentevik.lggcb.main.activity.GoForOcrActivity;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.minefragment.activity.OilManagerActivity;
import com.fentevik.lggcb.ui.SettingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state, so loadInto can run more than once and each run writes the same entries.
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override // com.alibaba.android.arouter.facade.template.IRouteGroup
    public void loadInto(Map<String, RouteMeta> map) {
        // The key keeps the path's original case and the stored path is lower-cased, so
        // "/app/AddVehicleActivity" maps to "/app/addvehicleactivity". All routes share the same
        // trailing -1 and Integer.MIN_VALUE.
        map.put("/app/AddVehicleActivity", RouteMeta.build(RouteType.ACTIVITY, AddVehicleActivity.class, "/app/addvehicleactivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/GoForOcrActivity", RouteMeta.build(RouteType.ACTIVITY, GoForOcrActivity.class, "/app/goforocractivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, Integer.MIN_VALUE));
        // An anonymous HashMap subclass fills its entries in an instance initializer. Each entry
        // pairs an extra's name with its type code, and a route passes null when it declares no
        // extras.
        map.put("/app/LoginVerifyCodeActivity", RouteMeta.build(RouteType.ACTIVITY, LoginVerifyCodeActivity.class, "/app/loginverifycodeactivity", "app", new HashMap<String, Integer>() {
            {
                put("data", 10);
                put("mobile_no", 8);
                put("count", 4);
            }
        }, -1, Integer.MIN_VALUE));
        // A null parameter map means no extras are declared for this route.
        map.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/OcrImageUploadActivityNew", RouteMeta.build(RouteType.ACTIVITY, OcrImageUploadActivityNew.class, "/app/ocrimageuploadactivitynew", "app", new HashMap<String, Integer>() {
            {
                put("from", 8);
            }
        }, -1, Integer.MIN_VALUE));
        map.put("/app/OcrResultActivity", RouteMeta.build(RouteType.ACTIVITY, OcrResultActivity.class, "/app/ocrresultactivity", "app", new HashMap<String, Integer>() {
            {
                put("result", 9);
                // "isComeUserCenter" gets code 0, unlike "result" on the line above, so the two
                // extras are declared with different types.
                put("isComeUserCenter", 0);
            }
        }, -1, Integer.MIN_VALUE));
        map.put("/app/OilManagerActivity", RouteMeta.build(RouteType.ACTIVITY, OilManagerActivity.class, "/app/oilmanageractivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/RegistVehicleResultActivity", RouteMeta.build(RouteType.ACTIVITY, RegistVehicleResultActivity.class, "/app/registvehicleresultactivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/ResultAuthenticActivity", RouteMeta.build(RouteType.ACTIVITY, ResultAuthenticActivity.class, "/app/resultauthenticactivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/SearchAuthenticActivity", RouteMeta.build(RouteType.ACTIVITY, SearchAuthenticActivity.class, "/app/searchauthenticactivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/settingactivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/UploadVoucherActivity", RouteMeta.build(RouteType.ACTIVITY, UploadVoucherActivity.class, "/app/uploadvoucheractivity", "app", new HashMap<String, Integer>() {
            {
                // The one boxed Integer is reused for every extra that shares code 8. To change
                // one extra's type, give it its own value rather than changing num.
                Integer num = 8;
                put("hdState", num);
                put("xid", num);
                put("taxWaybillId", num);
                // This extra alone gets code 0, so changing num leaves it as it is.
                put("ysz_not_show_dlg", 0);
                put("state", num);
                put("mobileNo", num);
                put("title", num);
                put("isLook", num);
            }
        }, -1, Integer.MIN_VALUE));
        map.put("/app/WaybillFilterActivity", RouteMeta.build(RouteType.ACTIVITY, WaybillFilterActivity.class, "/app/waybillfilteractivity", "app", new HashMap<String, Integer>() {
            {
                // A single extra, "requestBean", is declared for this filter screen.
                put("requestBean", 9);
            }
        }, -1, Integer.MIN_VALUE));
        map.put("/app/WaybillResultActivity", RouteMeta.build(RouteType.ACTIVITY, WaybillResultActivity.class, "/app/waybillresultactivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/WaybillScreenActivity", RouteMeta.build(RouteType.ACTIVITY, WaybillScreenActivity.class, "/app/waybillscreenactivity", "app", null, -1, Integer.MIN_VALUE));
        map.put("/app/WaybillScreenResultActivity", RouteMeta.build(RouteType.ACTIVITY, WaybillScreenResultActivity.class, "/app/waybillscreenresultactivity", "app", new HashMap<String, Integer>() {
            {
                // "searchData" uses code 10, the same code as "data" on the login verify-code
                // route.
                put("searchData", 10);
            }
        }, -1, Integer.MIN_VALUE));
        // A single extra, "waybillId", is declared for the contract screen.
        map.put("/app/WaybillViewContractActivity", RouteMeta.build(RouteType.ACTIVITY, WaybillViewContractActivity.class, "/app/waybillviewcontractactivity", "app", new HashMap<String, Integer>() {
            {
                put("waybillId", 8);
            }
        }, -1, Integer.MIN_VALUE));
    }
}
