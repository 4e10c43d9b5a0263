// Stands in for the app's server (not served here): the calls made at app start.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Set;

/**
 * 5329403 H5 URL table, 5221005 version check, 1004 new token, 19083 menu list (the entry list the
 * login layer turns into tabs), 25051 the main screen's activity pop-ups.
 */
public final class StartSids {

    private StartSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("5329403", StartSids::h5Urls);
        sids.register("5221005", StartSids::version);
        sids.register("1004", StartSids::newToken);
        sids.register("19083", StartSids::menuList);
        sids.register("25051", StartSids::activityAds);
    }

    /** {list} of the activity pop-ups (popImg, linkAddress, susImg) the seed has for the logged-in user. */
    static Object activityAds(Call call) {
        String userId = call.session().userId;
        JSONObject result = new JSONObject();
        synchronized (call.store) {
            JSONArray ads = call.store.seed().getJSONObject("activityAds").getJSONArray(userId);
            result.put("list", call.resolve(ads == null ? new JSONArray() : ads));
        }
        return result;
    }

    /** {keyList:[…]} → {list:[{key, value}]} for the keys the store knows, in the order asked. */
    static Object h5Urls(Call call) {
        JSONArray keys = call.data.getJSONArray("keyList");
        JSONArray list = new JSONArray();
        if (keys == null) {
            keys = new JSONArray();
            keys.addAll(call.store.seed().getJSONObject("h5Urls").keySet());
        }
        for (Object key : keys) {
            String url = call.store.h5Url(String.valueOf(key));
            if (url != null) {
                JSONObject item = new JSONObject(true);
                item.put("key", String.valueOf(key));
                item.put("value", call.url(url));
                list.add(item);
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    /**
     * The store's latest version. A client whose ext.version is already at curVersion or newer is
     * told upgradeFlag "0"; an older or unnamed one gets the stored flag.
     */
    static Object version(Call call) {
        JSONObject result = (JSONObject) call.resolve(call.store.version());
        String clientVersion = call.ext.getString("version");
        if (clientVersion != null && compareVersions(clientVersion, result.getString("curVersion")) >= 0) {
            result.put("upgradeFlag", "0");
        }
        return result;
    }

    /** Compares dotted versions numerically: "1.10.0" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = (b == null ? "" : b).split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * Swaps an issued token, expired or not, for a fresh one (the old one stops working). A token
     * never issued or logged out answers "4", so the client logs in again instead of retrying.
     */
    static Object newToken(Call call) {
        Store.Session old = call.store.session(call.token);
        if (old == null || old.isRevoked()) {
            throw new Failure("4", "登录已失效，请重新登录");
        }
        JSONObject user = call.store.userById(old.userId);
        if (user == null || !call.store.isEnabled(user)) {
            throw new Failure("4", "账号已停用，请联系客服");
        }
        Store.Session fresh = call.store.issueToken(old.userId, old.orgId);
        call.store.revoke(old.token);
        JSONObject result = new JSONObject(true);
        result.put("token", fresh.token);
        result.put("mobileNo", user.getString("mobileNo"));
        return result;
    }

    /**
     * {roleIdList:"101,102", token?} → {eleList:[{eleCode, eleName, eleUrl, eleLogoUrl, eleDesc}]},
     * the entries of those roles. Without roleIdList the logged-in user's roles are used. A token
     * that is sent must be valid.
     */
    static Object menuList(Call call) {
        String roleIds = call.param("roleIdList");
        if (call.token != null || roleIds == null) {
            JSONObject user = call.user();
            if (roleIds == null) {
                roleIds = user.getString("roleIds");
            }
        }
        Set<String> roles = Store.splitIds(roleIds);
        JSONArray eleList = new JSONArray();
        for (JSONObject menu : call.store.menusForRoles(roles)) {
            JSONObject bean = menuBean(call, menu);
            JSONObject style = new JSONObject(true);
            style.put("selectedImage", bean.getString("selectedImageUrl"));
            style.put("selectedTxtColor", bean.getString("selectTxtColor"));
            style.put("unSelectImage", bean.getString("unSelectImageUrl"));
            style.put("unSelectedTxtColor", bean.getString("unselectTxtColor"));
            JSONObject ele = new JSONObject(true);
            ele.put("eleCode", bean.getString("menuCode"));
            ele.put("eleName", bean.getString("menuName"));
            ele.put("eleUrl", bean.getString("linkAddress"));
            ele.put("eleLogoUrl", bean.getString("selectedImageUrl"));
            ele.put("eleDesc", style.toJSONString());
            eleList.add(ele);
        }
        JSONObject result = new JSONObject();
        result.put("eleList", eleList);
        return result;
    }

    /** A seed menu item in the tab bean's shape: code, name, link, colours and icon URLs. */
    static JSONObject menuBean(Call call, JSONObject menu) {
        JSONObject style = call.store.menuStyle();
        String code = menu.getString("menuCode");
        JSONObject bean = new JSONObject(true);
        bean.put("menuCode", code);
        bean.put("menuName", menu.getString("menuName"));
        bean.put("linkAddress", call.url(menu.getString("linkAddress")));
        for (String key : new String[]{"selectTxtColor", "unselectTxtColor", "selectedImageUrl", "unSelectImageUrl"}) {
            String value = menu.containsKey(key) ? menu.getString(key) : style.getString(key);
            bean.put(key, call.url(value).replace("{code}", code.toLowerCase()));
        }
        return bean;
    }

    /** The menu items in the tab bean's shape. */
    static JSONArray menuBeans(Call call, List<JSONObject> menus) {
        JSONArray list = new JSONArray();
        for (JSONObject menu : menus) {
            list.add(menuBean(call, menu));
        }
        return list;
    }
}
