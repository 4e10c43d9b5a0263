// Stands in for the app's server (not served here): the native waybill lists, their search and filter,
// reminders, payment checks, the SMS agreement, receipts, contracts and the start of a trip.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Over the seed's mineWaybills, each of one org; billState "0" to load, "1" in transit, "2" done;
 * a waybill with a rejectTitle is an abnormal one (its payment was rejected). Lists page by pageIdx
 * ({@link #PAGE_SIZE} waybills a page, newest createdTime first); grouped lists put a page's
 * waybills under their day {title, groupId, childCount (all matches of that day), childList}.
 * <ul>
 * <li>3073 to load, 3074 in transit (+payState; page 1 carries the abnormal ones as errorList),
 * 3038 done, 3037 {errorCount}; each filtered by driverName, mobileNo, cartBadgeNo, taxWaybillNo
 * (a part), hybState (3073) and beginTime/endTime (yyyy-MM-dd, on createdTime);</li>
 * <li>3075 search {condition, searchType ("0" or none: number, driver, phone or plate; "1" number,
 * "2" driver, "3" phone, "4" plate)} and 3076 filter {hdState, timePeriod ("0" 7, "1" 30, "2" 90
 * days) or startTime/endTime, oilCard ("1" with an oil-card prepayment, "2" without), payState}
 * → {list, errorList (page 1), pageIdx, nextIdx, total} over all states;</li>
 * <li>3000 the older flat list {list of {..., state}};</li>
 * <li>3031 push a reminder (three a waybill, then reCode "2"), 3036 record a call to the driver,
 * 3114 the SMS agreement (the waybill's smsXyFlag becomes "1");</li>
 * <li>3054 unpaid oil/gas prepayments and a tip with buttons, 3039 may this waybill be paid
 * (refused once applied or paid);</li>
 * <li>3005 a waybill's receipts by xid, 3041 submit receipts (the trip ends: billState "2",
 * hdState "1"), 3042 replace receipts (hdState "1");</li>
 * <li>3034 the contracts {contractList}, 3032 start the car (to load → in transit).</li>
 * </ul>
 * Everything is scoped to the caller's org; what is pushed, called, paid or sent is kept in
 * {@link Store#records(String)} (waybillPushes, waybillCalls, waybillPayChecks, waybillSms).
 */
public final class WaybillSids {

    static final int PAGE_SIZE = 5;
    static final int PUSH_LIMIT = 3;
    static final String KEY = "mineWaybills";
    /** Fields a list row does not carry. */
    private static final String[] INTERNAL = {"orgId", "receipts", "contracts", "payment", "pushCount"};

    private WaybillSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("3073", call -> grouped(call, "0", false));
        sids.register("3074", call -> grouped(call, "1", true));
        sids.register("3038", call -> grouped(call, "2", false));
        sids.register("3037", WaybillSids::errorCount);
        sids.register("3075", WaybillSids::search);
        sids.register("3076", WaybillSids::filter);
        sids.register("3000", WaybillSids::olderList);
        sids.register("3031", WaybillSids::push);
        sids.register("3036", WaybillSids::phoneTrack);
        sids.register("3114", WaybillSids::smsAgreement);
        sids.register("3054", WaybillSids::oilPaid);
        sids.register("3039", WaybillSids::paySure);
        sids.register("3005", WaybillSids::receipts);
        sids.register("3041", call -> saveReceipts(call, true));
        sids.register("3042", call -> saveReceipts(call, false));
        sids.register("3034", WaybillSids::contracts);
        sids.register("3032", WaybillSids::startCar);
    }

    // ---------------------------------------------------------------- lists

    /** A state's waybills matching the form, grouped by day; errorList (in transit) on page 1. */
    static Object grouped(Call call, String billState, boolean withErrors) {
        Predicate<JSONObject> form = formFilter(call);
        List<JSONObject> all = mine(call, w -> billState.equals(w.getString("billState")) && form.test(w)
                && (!withErrors || exact(call, "payState", w)));
        List<JSONObject> normal = new ArrayList<>();
        JSONArray errors = new JSONArray();
        for (JSONObject w : all) {
            if (withErrors && abnormal(w)) {
                errors.add(row(call, w));
            } else {
                normal.add(w);
            }
        }
        JSONObject page = call.page(normal, PAGE_SIZE);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (Object o : page.getJSONArray("list")) {
            JSONObject w = (JSONObject) o;
            String day = day(w.getString("createdTime"));
            JSONObject group = groups.get(day);
            if (group == null) {
                group = new JSONObject(true);
                group.put("title", day);
                group.put("groupId", day);
                group.put("childCount", String.valueOf(normal.stream()
                        .filter(x -> day.equals(day(x.getString("createdTime")))).count()));
                group.put("childList", new JSONArray());
                groups.put(day, group);
            }
            group.getJSONArray("childList").add(row(call, w));
        }
        page.put("list", new JSONArray(new ArrayList<>(groups.values())));
        if (withErrors && call.intParam("pageIdx", 1) <= 1) {
            page.put("errorList", errors);
        }
        return page;
    }

    /** {} → {errorCount}: the org's abnormal waybills in transit. */
    static Object errorCount(Call call) {
        JSONObject result = new JSONObject();
        result.put("errorCount", String.valueOf(mine(call, w -> "1".equals(w.getString("billState")) && abnormal(w)).size()));
        return result;
    }

    /** {condition, searchType, pageIdx} → the org's waybills whose chosen fields contain the condition. */
    static Object search(Call call) {
        String condition = call.required("condition", "搜索内容");
        String type = call.param("searchType");
        String[] fields;
        if ("1".equals(type)) {
            fields = new String[]{"taxWaybillNo"};
        } else if ("2".equals(type)) {
            fields = new String[]{"driverName"};
        } else if ("3".equals(type)) {
            fields = new String[]{"mobileNo"};
        } else if ("4".equals(type)) {
            fields = new String[]{"cartBadgeNo"};
        } else {
            fields = new String[]{"taxWaybillNo", "driverName", "mobileNo", "cartBadgeNo"};
        }
        return flatResult(call, mine(call, w -> {
            for (String field : fields) {
                String value = w.getString(field);
                if (value != null && value.contains(condition)) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** {hdState, timePeriod | startTime, endTime, oilCard, payState, pageIdx} → the matching waybills. */
    static Object filter(Call call) {
        String period = call.param("timePeriod");
        String start = call.param("startTime");
        if (period != null) {
            int days = "0".equals(period) ? 7 : "1".equals(period) ? 30 : 90;
            start = LocalDate.now().minusDays(days).toString();
        }
        String from = start;
        String to = period != null ? null : call.param("endTime");
        String oilCard = call.param("oilCard");
        return flatResult(call, mine(call, w -> exact(call, "hdState", w) && exact(call, "payState", w)
                && inRange(day(w.getString("createdTime")), from, to)
                && (oilCard == null || oilCard.equals(amount(w.getString("prepaymentsOilcard")) > 0 ? "1" : "2"))));
    }

    /** {list, errorList (page 1), pageIdx, nextIdx, total}: rows carry billState as their kind. */
    private static JSONObject flatResult(Call call, List<JSONObject> found) {
        List<JSONObject> normal = new ArrayList<>();
        JSONArray errors = new JSONArray();
        for (JSONObject w : found) {
            if ("1".equals(w.getString("billState")) && abnormal(w)) {
                errors.add(row(call, w));
            } else {
                normal.add(row(call, w));
            }
        }
        JSONObject page = call.page(normal, PAGE_SIZE);
        if (call.intParam("pageIdx", 1) <= 1) {
            page.put("errorList", errors);
        }
        page.put("total", String.valueOf(found.size()));
        return page;
    }

    /** 3000: the older flat list over all states, filtered like 3073; each row names its state. */
    static Object olderList(Call call) {
        Predicate<JSONObject> form = formFilter(call);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : mine(call, form)) {
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"taxWaybillId", "taxWaybillNo", "xid", "driverName", "mobileNo",
                    "cartBadgeNo", "startPlace", "endPlace", "goodsName", "goodsAmount", "hdState"}) {
                item.put(key, w.getString(key));
            }
            item.put("startTime", date(w.getString("startTime")));
            item.put("createdTime", date(w.getString("createdTime")));
            item.put("state", w.getString("billState"));
            item.put("ckdState", "0");
            rows.add(item);
        }
        return call.page(rows, PAGE_SIZE);
    }

    // ---------------------------------------------------------------- reminders, payment, agreement

    /** {taxWaybillId, mobileNo} → a reminder pushed to the driver; the fourth is refused with reCode "2". */
    static Object push(Call call) {
        JSONObject w = waybill(call, call.required("taxWaybillId", "运单ID"));
        synchronized (call.store) {
            int count = w.getIntValue("pushCount");
            if (count >= PUSH_LIMIT) {
                throw new Failure("2", "当前订单的短信发送次数已达上限，请拨打电话与司机联系接单");
            }
            w.put("pushCount", count + 1);
        }
        call.store.addRecord("waybillPushes", record(call, w, "mobileNo", call.param("mobileNo")));
        return new JSONObject();
    }

    /** {mobileNo, cartBadgeNo} → the call to a driver is recorded. */
    static Object phoneTrack(Call call) {
        call.session();
        JSONObject r = new JSONObject(true);
        r.put("mobileNo", call.param("mobileNo"));
        r.put("cartBadgeNo", call.param("cartBadgeNo"));
        call.store.addRecord("waybillCalls", r);
        return new JSONObject();
    }

    /** {taxWaybillId} → the agreement is sent to the driver's phone (a waybill without one is refused). */
    static Object smsAgreement(Call call) {
        JSONObject w = waybill(call, call.required("taxWaybillId", "运单ID"));
        String mobile = w.getString("mobileNo");
        if (mobile == null || mobile.isEmpty()) {
            throw Failure.of("该运单没有司机手机号");
        }
        synchronized (call.store) {
            w.put("smsXyFlag", "1");
        }
        call.store.addRecord("waybillSms", record(call, w, "mobileNo", mobile));
        return new JSONObject();
    }

    /** {taxWaybillId} → {prepaymentsOilCardNotPaid, prepaymentsGasCardNotPaid, dzTips, buttonList}. */
    static Object oilPaid(Call call) {
        JSONObject w = waybill(call, call.required("taxWaybillId", "运单ID"));
        JSONObject payment = w.getJSONObject("payment");
        JSONObject result = new JSONObject(true);
        result.put("prepaymentsOilCardNotPaid", "0");
        result.put("prepaymentsGasCardNotPaid", "0");
        if (payment != null) {
            result.putAll((JSONObject) call.resolve(payment));
        }
        return result;
    }

    /** {taxWaybillId} → may be paid; refused when payment was already applied for or made. */
    static Object paySure(Call call) {
        JSONObject w = waybill(call, call.required("taxWaybillId", "运单ID"));
        String payState = w.getString("payState");
        if ("1".equals(payState)) {
            throw Failure.of("该运单已申请支付，请勿重复申请");
        }
        if ("2".equals(payState)) {
            throw Failure.of("该运单已支付");
        }
        call.store.addRecord("waybillPayChecks", record(call, w, "payState", payState));
        return new JSONObject();
    }

    // ---------------------------------------------------------------- receipts, contracts, start

    /** {imageType, xid} → {hd:[{origPath}], ckd:[], hdNote, ckdNote}. */
    static Object receipts(Call call) {
        JSONObject w = byXid(call, call.required("xid", "运单xid"));
        JSONArray hd = new JSONArray();
        JSONArray urls = w.getJSONArray("receipts");
        for (int i = 0; urls != null && i < urls.size(); i++) {
            JSONObject path = new JSONObject();
            path.put("origPath", call.url(urls.getString(i)));
            hd.add(path);
        }
        JSONObject result = new JSONObject(true);
        result.put("hd", hd);
        result.put("ckd", new JSONArray());
        result.put("hdNote", "");
        result.put("ckdNote", "");
        return result;
    }

    /**
     * {taxWaybillId, xid, receiptUrls[, mobileNo]} → the receipts replace the waybill's. Submitting
     * (3041) ends the trip of a waybill in transit: it is done.
     */
    static Object saveReceipts(Call call, boolean submit) {
        JSONObject w = byXid(call, call.required("xid", "运单xid"));
        String id = call.required("taxWaybillId", "运单ID");
        if (!id.equals(w.getString("taxWaybillId"))) {
            throw Failure.of("运单不存在");
        }
        JSONArray urls = call.data.getJSONArray("receiptUrls");
        if (urls == null || urls.isEmpty()) {
            throw Failure.of("请上传回单图片");
        }
        synchronized (call.store) {
            if (submit && !"1".equals(w.getString("billState"))) {
                throw Failure.of("运单不在运输中，不能终结");
            }
            w.put("receipts", new JSONArray(new ArrayList<>(urls)));
            w.put("hdState", "1");
            if (submit) {
                w.put("billState", "2");
                w.remove("rejectTitle");
            }
        }
        return new JSONObject();
    }

    /** {taxWaybillId} → {contractList:[{contractTitle, contractUrl}]}. */
    static Object contracts(Call call) {
        JSONObject w = waybill(call, call.required("taxWaybillId", "运单ID"));
        JSONArray contracts = w.getJSONArray("contracts");
        JSONObject result = new JSONObject();
        result.put("contractList", contracts == null ? new JSONArray() : call.resolve(contracts));
        return result;
    }

    /** {taxWaybillId} → a waybill to load is on its way: in transit from now; {prePaid}. */
    static Object startCar(Call call) {
        JSONObject w = waybill(call, call.required("taxWaybillId", "运单ID"));
        synchronized (call.store) {
            if (!"0".equals(w.getString("billState"))) {
                throw Failure.of("运单已发车");
            }
            w.put("billState", "1");
            w.put("startTime", LocalDate.now().toString());
        }
        JSONObject result = new JSONObject();
        result.put("prePaid", amount(w.getString("prepayments")) > 0 ? "1" : "0");
        return result;
    }

    // ---------------------------------------------------------------- helpers

    /** The org's live waybills that pass the test, newest createdTime first. */
    private static List<JSONObject> mine(Call call, Predicate<JSONObject> test) {
        String orgId = FleetSids.orgId(call);
        List<JSONObject> found = new ArrayList<>();
        synchronized (call.store) {
            for (JSONObject w : FleetSids.list(call, KEY)) {
                if (orgId.equals(w.getString("orgId")) && test.test(w)) {
                    found.add(w);
                }
            }
        }
        found.sort(Comparator.comparing((JSONObject w) -> date(w.getString("createdTime"))).reversed());
        return found;
    }

    static JSONObject waybill(Call call, String taxWaybillId) {
        List<JSONObject> found = mine(call, w -> taxWaybillId.equals(w.getString("taxWaybillId")));
        if (found.isEmpty()) {
            throw Failure.of("运单不存在");
        }
        return found.get(0);
    }

    private static JSONObject byXid(Call call, String xid) {
        List<JSONObject> found = mine(call, w -> xid.equals(w.getString("xid")));
        if (found.isEmpty()) {
            throw Failure.of("运单不存在");
        }
        return found.get(0);
    }

    /** The list form's fields as a test: parts of names and numbers, hybState, a createdTime range. */
    private static Predicate<JSONObject> formFilter(Call call) {
        return w -> part(call, "driverName", w) && part(call, "mobileNo", w) && part(call, "cartBadgeNo", w)
                && part(call, "taxWaybillNo", w) && exact(call, "hybState", w)
                && inRange(day(w.getString("createdTime")), call.param("beginTime"), call.param("endTime"));
    }

    private static boolean part(Call call, String key, JSONObject w) {
        String wanted = call.param(key);
        return wanted == null || (w.getString(key) != null && w.getString(key).contains(wanted));
    }

    private static boolean exact(Call call, String key, JSONObject w) {
        String wanted = call.param(key);
        return wanted == null || wanted.equals(w.getString(key));
    }

    private static boolean abnormal(JSONObject w) {
        String title = w.getString("rejectTitle");
        return title != null && !title.isEmpty();
    }

    private static boolean inRange(String day, String start, String end) {
        return (start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0);
    }

    private static double amount(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A list row: the record without its internal fields, {base} and {today-N} made real. */
    static JSONObject row(Call call, JSONObject w) {
        JSONObject row = (JSONObject) call.resolve(w);
        for (String key : INTERNAL) {
            row.remove(key);
        }
        row.putIfAbsent("createdTime", "");
        row.putIfAbsent("startTime", "");
        return row;
    }

    private static JSONObject record(Call call, JSONObject w, String key, String value) {
        JSONObject r = new JSONObject(true);
        r.put("taxWaybillId", w.getString("taxWaybillId"));
        r.put(key, value);
        r.put("userId", call.session().userId);
        return r;
    }

    /** "{today-N} HH:mm" → the real date and time; other text unchanged. */
    static String date(String value) {
        return value == null ? "" : Call.dated(value);
    }

    private static String day(String value) {
        String d = date(value);
        return d.length() > 10 ? d.substring(0, 10) : d;
    }
}
