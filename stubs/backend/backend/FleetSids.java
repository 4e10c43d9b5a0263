// Stands in for the app's server (not served here): driver authentication, vehicles, drivers, banks, cities, oil cards.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 5010 member list, 5006 member details, 5007 delete a member, 5004 save / 5005 submit an
 * authentication record, 5014 banks, 3019 cities (two levels), 2000 vehicles, 2001 register a
 * vehicle, 3003 driver search, 16003 oil cards, 16004 bind an oil card. Everything is scoped to
 * the caller's org (the session's, else the user's first).
 */
public final class FleetSids {

    static final int PAGE_SIZE = 10;
    /** A mainland plate: province character, letter, then 5 (or 6, new energy) letters/digits. */
    static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");
    static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private FleetSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("5010", FleetSids::memberList);
        sids.register("5006", FleetSids::memberDetails);
        sids.register("5007", FleetSids::memberDelete);
        sids.register("5004", call -> saveRecord(call, false));
        sids.register("5005", call -> saveRecord(call, true));
        sids.register("5014", FleetSids::banks);
        sids.register("3019", FleetSids::cities);
        sids.register("2000", FleetSids::vehicles);
        sids.register("2001", FleetSids::registVehicle);
        sids.register("3003", FleetSids::driverSearch);
        sids.register("16003", FleetSids::oilCards);
        sids.register("16004", FleetSids::bindOilCard);
    }

    // ---------------------------------------------------------------- authentication members

    /**
     * {pageIdx, state, mobileNo, driverMobileNo, driverName, cartBadgeNo, idCard, createTimeStart,
     * createTimeEnd, auditTimeStart, auditTimeEnd, cartBadgeColor} → a page of the org's members;
     * blank filters match all, text filters match a part, dates (yyyy-MM-dd) bound the day.
     */
    static Object memberList(Call call) {
        String orgId = orgId(call);
        List<JSONObject> found = new ArrayList<>();
        synchronized (call.store) {
            for (JSONObject m : list(call, "authMembers")) {
                if (!orgId.equals(m.getString("orgId"))) {
                    continue;
                }
                JSONObject member = withDates(m);
                if (matches(call, "state", member.getString("state"), true)
                        && matches(call, "mobileNo", member.getString("mobileNo"), false)
                        && matches(call, "driverMobileNo", member.getString("driverMobileNo"), false)
                        && matches(call, "driverName", member.getString("driverName"), false)
                        && matches(call, "cartBadgeNo", member.getString("cartBadgeNo"), false)
                        && matches(call, "idCard", member.getString("idCard"), false)
                        && matches(call, "cartBadgeColor", member.getString("cartBadgeColor"), true)
                        && inRange(member.getString("createTime"), call.param("createTimeStart"), call.param("createTimeEnd"))
                        && inRange(member.getString("auditTime"), call.param("auditTimeStart"), call.param("auditTimeEnd"))) {
                    JSONObject item = new JSONObject(true);
                    for (String key : new String[]{"mbauRecId", "mobileNo", "driverMobileNo", "driverName", "cartBadgeNo"}) {
                        item.put(key, member.getString(key));
                    }
                    item.put("state", member.getIntValue("state"));
                    found.add(item);
                }
            }
        }
        return call.page(found, PAGE_SIZE);
    }

    /** {mbauRecId} → the whole record of one of the org's members. */
    static Object memberDetails(Call call) {
        JSONObject member = member(call, call.required("mbauRecId", "记录ID"));
        JSONObject result = withDates(member);
        result.remove("orgId");
        return result;
    }

    /** {mbauRecId} → removes the member; an audited (passed) record cannot be deleted. */
    static Object memberDelete(Call call) {
        JSONObject member = member(call, call.required("mbauRecId", "记录ID"));
        if ("1".equals(member.getString("state"))) {
            throw Failure.of("审核通过的记录不能删除");
        }
        synchronized (call.store) {
            call.store.seed().getJSONArray("authMembers").remove(member);
        }
        return new JSONObject();
    }

    /**
     * The authentication form's fields, with or without mbauRecId: updates that record or adds a
     * new one. Submitting (5005) needs the driver's name, phone and plate and puts the record to
     * "待审核" (0); saving (5004) keeps it "部分认证" (5) unless it is already further.
     */
    static Object saveRecord(Call call, boolean submit) {
        String orgId = orgId(call);
        String recId = call.param("mbauRecId");
        if (submit) {
            call.required("driverName", "司机姓名");
            call.required("driverMobileNo", "司机手机号");
            call.required("cartBadgeNo", "车牌号");
        }
        String plate = call.param("cartBadgeNo");
        if (plate != null && !PLATE.matcher(plate).matches()) {
            throw Failure.of("车牌号格式不正确");
        }
        synchronized (call.store) {
            JSONObject member = recId == null ? null : member(call, recId);
            if (member == null) {
                member = new JSONObject(true);
                member.put("mbauRecId", "MB" + System.nanoTime());
                member.put("orgId", orgId);
                member.put("mobileNo", call.user().getString("mobileNo"));
                member.put("state", 5);
                member.put("createTime", LocalDate.now().toString());
                member.put("auditTime", "");
                call.store.seed().getJSONArray("authMembers").add(member);
            }
            for (String key : call.data.keySet()) {
                if (!key.endsWith("Zooms") && !"mbauRecId".equals(key) && !"state".equals(key)) {
                    member.put(key, call.data.get(key));
                }
            }
            if (submit) {
                member.put("state", 0);
                member.put("createTime", LocalDate.now().toString());
            }
            JSONObject result = new JSONObject();
            result.put("mbauRecId", member.getString("mbauRecId"));
            return result;
        }
    }

    // ---------------------------------------------------------------- banks and cities

    /** {} → {data:[{bankInitial, bankName, jianCheng, jianPin, pinyin}]}. */
    static Object banks(Call call) {
        call.session();
        JSONObject result = new JSONObject();
        result.put("data", call.resolve(call.store.seed().getJSONArray("banks")));
        return result;
    }

    /** {} → {data:[{cityName, child:[{cityName}]}]}: provinces and their cities. */
    static Object cities(Call call) {
        call.session();
        JSONArray data = new JSONArray();
        for (JSONObject province : list(call, "cities")) {
            JSONObject p = new JSONObject(true);
            p.put("cityName", province.getString("cityName"));
            JSONArray child = new JSONArray();
            JSONArray cities = province.getJSONArray("child");
            for (int i = 0; cities != null && i < cities.size(); i++) {
                JSONObject c = new JSONObject(true);
                c.put("cityName", cities.getJSONObject(i).getString("cityName"));
                child.add(c);
            }
            p.put("child", child);
            data.add(p);
        }
        JSONObject result = new JSONObject();
        result.put("data", data);
        return result;
    }

    // ---------------------------------------------------------------- vehicles and drivers

    /** {searchKey, pageIdx, serviceState} → a page of the org's vehicles (plate, phone or name contains the key). */
    static Object vehicles(Call call) {
        String orgId = orgId(call);
        String key = call.param("searchKey");
        String serviceState = call.param("serviceState");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject v : list(call, "vehicles")) {
            if (orgId.equals(v.getString("orgId")) && containsKey(v, key)
                    && (serviceState == null || serviceState.equals(v.getString("serviceState")))) {
                found.add(vehicleItem(v));
            }
        }
        return call.page(found, PAGE_SIZE);
    }

    /**
     * {mobileNo, cartBadgeNo, driverName} → adds the vehicle to the org; a malformed phone or plate,
     * or a plate the org already has, is refused.
     */
    static Object registVehicle(Call call) {
        String orgId = orgId(call);
        String mobileNo = call.required("mobileNo", "手机号");
        String plate = call.required("cartBadgeNo", "车牌号");
        if (!MOBILE.matcher(mobileNo).matches()) {
            throw Failure.of("手机号码格式不正确");
        }
        if (!PLATE.matcher(plate).matches()) {
            throw Failure.of("车牌号格式不正确");
        }
        synchronized (call.store) {
            for (JSONObject v : list(call, "vehicles")) {
                if (orgId.equals(v.getString("orgId")) && plate.equals(v.getString("cartBadgeNo"))) {
                    throw Failure.of("该车辆已注册");
                }
            }
            JSONObject vehicle = new JSONObject(true);
            vehicle.put("orgId", orgId);
            vehicle.put("cartBadgeNo", plate);
            vehicle.put("mobileNo", mobileNo);
            String name = call.param("driverName");
            vehicle.put("realname", name == null ? "" : name);
            vehicle.put("serviceState", "0");
            vehicle.put("type", "1");
            call.store.seed().getJSONArray("vehicles").add(vehicle);
        }
        return new JSONObject();
    }

    /** {condition} → {driverList:[DriverInfo], driverRegistVerify}: the org's drivers matching the condition. */
    static Object driverSearch(Call call) {
        String orgId = orgId(call);
        String condition = call.param("condition");
        JSONArray drivers = new JSONArray();
        for (JSONObject v : list(call, "vehicles")) {
            if (orgId.equals(v.getString("orgId")) && containsKey(v, condition)) {
                JSONObject d = vehicleItem(v);
                d.put("type", v.getString("type"));
                drivers.add(d);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("driverList", drivers);
        result.put("driverRegistVerify", drivers.isEmpty() ? "0" : "1");
        return result;
    }

    // ---------------------------------------------------------------- oil cards

    /** {} → {cardNum, bindNum, noBindNum, list}: the org's oil cards and their counts. */
    static Object oilCards(Call call) {
        String orgId = orgId(call);
        JSONArray cards = new JSONArray();
        int bound = 0;
        for (JSONObject card : list(call, "oilCards")) {
            if (orgId.equals(card.getString("orgId"))) {
                JSONObject item = (JSONObject) call.resolve(card);
                item.remove("orgId");
                cards.add(item);
                bound += "0".equals(card.getString("isBind")) ? 1 : 0;
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("cardNum", String.valueOf(cards.size()));
        result.put("bindNum", String.valueOf(bound));
        result.put("noBindNum", String.valueOf(cards.size() - bound));
        result.put("list", cards);
        return result;
    }

    /** {oilCardNo, cartBadgeNo, driverName} → binds an unbound card of the org to the plate and driver. */
    static Object bindOilCard(Call call) {
        String orgId = orgId(call);
        String cardNo = call.required("oilCardNo", "油卡卡号");
        String plate = call.required("cartBadgeNo", "车牌号");
        String name = call.required("driverName", "司机姓名");
        if (!PLATE.matcher(plate).matches()) {
            throw Failure.of("车牌号格式不正确");
        }
        synchronized (call.store) {
            for (JSONObject card : list(call, "oilCards")) {
                if (orgId.equals(card.getString("orgId")) && cardNo.equals(card.getString("oilCardNo"))) {
                    if ("0".equals(card.getString("isBind"))) {
                        throw Failure.of("该油卡已绑定");
                    }
                    card.put("isBind", "0");
                    card.put("driverCarNo", plate);
                    card.put("driverName", name);
                    return new JSONObject();
                }
            }
        }
        throw Failure.of("油卡不存在");
    }

    // ---------------------------------------------------------------- helpers

    /** The org of the caller's session, else the user's first org; needs a login. */
    static String orgId(Call call) {
        Store.Session session = call.session();
        if (session.orgId != null) {
            return session.orgId;
        }
        List<JSONObject> orgs = call.store.orgsOf(call.store.userById(session.userId));
        if (orgs.isEmpty()) {
            throw Failure.of("当前用户未加入企业");
        }
        return orgs.get(0).getString("orgId");
    }

    /** The live objects of a top-level seed array (changes to them are kept). */
    static List<JSONObject> list(Call call, String key) {
        List<JSONObject> items = new ArrayList<>();
        synchronized (call.store) {
            JSONArray array = call.store.seed().getJSONArray(key);
            for (int i = 0; array != null && i < array.size(); i++) {
                items.add(array.getJSONObject(i));
            }
        }
        return items;
    }

    private static JSONObject member(Call call, String recId) {
        String orgId = orgId(call);
        for (JSONObject m : list(call, "authMembers")) {
            if (recId.equals(m.getString("mbauRecId")) && orgId.equals(m.getString("orgId"))) {
                return m;
            }
        }
        throw Failure.of("记录不存在");
    }

    /** A copy with the {today-N} dates made real. */
    private static JSONObject withDates(JSONObject member) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(member);
        for (String key : new String[]{"createTime", "auditTime"}) {
            String value = member.getString(key);
            if (value != null) {
                copy.put(key, Call.dated(value));
            }
        }
        return copy;
    }

    private static boolean matches(Call call, String key, String value, boolean exact) {
        String wanted = call.param(key);
        if (wanted == null) {
            return true;
        }
        return value != null && (exact ? value.equals(wanted) : value.contains(wanted));
    }

    /** A yyyy-MM-dd day within [start, end] (either bound may be absent); no day fails a bound. */
    private static boolean inRange(String day, String start, String end) {
        if (start == null && end == null) {
            return true;
        }
        if (day == null || day.isEmpty()) {
            return false;
        }
        String d = day.length() > 10 ? day.substring(0, 10) : day;
        return (start == null || d.compareTo(start) >= 0) && (end == null || d.compareTo(end) <= 0);
    }

    private static boolean containsKey(JSONObject v, String key) {
        return key == null || v.getString("cartBadgeNo").contains(key)
                || v.getString("mobileNo").contains(key) || v.getString("realname").contains(key);
    }

    private static JSONObject vehicleItem(JSONObject v) {
        JSONObject item = new JSONObject(true);
        item.put("cartBadgeNo", v.getString("cartBadgeNo"));
        item.put("mobileNo", v.getString("mobileNo"));
        item.put("realname", v.getString("realname"));
        item.put("serviceState", v.getString("serviceState"));
        return item;
    }
}
