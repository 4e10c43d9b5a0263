// Stands in for the app's server (not served here): outsourced waybills of enterprise, outsourcing and
// big-customer accounts, big-customer routes and the workbench menus.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Over the seed's outsourcedWaybills, each of one org and in one dispatch state (waybillState 0 to
 * dispatch, 1 dispatched, 2 in transit, 3 done): 3080 a state's list and 3081 search/filter (enterprise
 * and outsourcing lists), 3152 and 3153 the same for big-customer outsourced lists (type 1 in transit,
 * 2 done), 17002 remind dispatch of a waybill still to dispatch (remindCount goes up), and 3054/3039
 * (the payment checks, WaybillSids' for other ids) for an outsourced waybill. 3077 the org's routes
 * (bigzRoutes), 25024 the workbench menus for the caller's account classify (workbenchMenus). All need
 * a login and see only the session's org; a waybill's buttons follow its state and the caller's kind.
 * Registered after WaybillSids (BackendServer.MODULES), whose 3054 and 3039 it hands on to.
 */
public final class EnterpriseSids {

    private static final int PAGE_SIZE = 10;

    private EnterpriseSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("3080", EnterpriseSids::stateList);
        sids.register("3081", call -> search(call, false));
        sids.register("3152", EnterpriseSids::bigzWxList);
        sids.register("3153", call -> search(call, true));
        sids.register("17002", EnterpriseSids::remindDispatch);
        sids.register("3077", EnterpriseSids::routes);
        sids.register("25024", EnterpriseSids::workbench);
        // WaybillSids answers these for the native waybills; an outsourced waybill's are answered here.
        handOn(sids, "3054", EnterpriseSids::oilPaid);
        handOn(sids, "3039", EnterpriseSids::paySure);
    }

    private static void handOn(SidRegistry sids, String sid, SidHandler outsourced) {
        SidHandler others = sids.get(sid);
        sids.register(sid, call -> others == null || isOutsourced(call) ? outsourced.handle(call) : others.handle(call));
    }

    private static boolean isOutsourced(Call call) {
        String id = call.param("taxWaybillId");
        for (JSONObject w : list(call, "outsourcedWaybills")) {
            if (w.getString("taxWaybillId").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** {taxWaybillId} → no unpaid oil or gas card prepayments (outsourced waybills carry none). */
    static Object oilPaid(Call call) {
        stored(call, call.required("taxWaybillId", "运单ID"));
        JSONObject result = new JSONObject(true);
        result.put("prepaymentsOilCardNotPaid", "0");
        result.put("prepaymentsGasCardNotPaid", "0");
        return result;
    }

    /** {taxWaybillId} → may be paid (kept in waybillPayChecks); refused once applied for or paid. */
    static Object paySure(Call call) {
        JSONObject w = stored(call, call.required("taxWaybillId", "运单ID"));
        String payState = w.getString("payState");
        if (!"0".equals(payState)) {
            throw Failure.of("2".equals(payState) ? "该运单已支付" : "该运单已申请支付，请勿重复申请");
        }
        JSONObject record = new JSONObject(true);
        record.put("taxWaybillId", w.getString("taxWaybillId"));
        record.put("payState", payState);
        record.put("userId", call.session().userId);
        call.store.addRecord("waybillPayChecks", record);
        return new JSONObject();
    }

    /** {pageIdx, waybillState} → a page of the state's waybills, grouped by the day they were made. */
    static Object stateList(Call call) {
        String state = call.required("waybillState", "运单状态");
        return grouped(call, waybills(call, false, w -> state.equals(w.getString("waybillState"))));
    }

    /** {pageIdx, waybillState: 1 in transit, 2 done} → as 3080 for big-customer outsourced waybills. */
    static Object bigzWxList(Call call) {
        String state = bigzWxState(call.required("waybillState", "运单状态"));
        return grouped(call, waybills(call, true, w -> state.equals(w.getString("waybillState"))));
    }

    /**
     * {pageIdx, type "0", condition} finds the text in the waybill no, plate, driver, phone, destination
     * or supplier; {pageIdx, type "1", hdState, payState, driverPayState, oilCard, timePeriod or
     * startTime/endTime} keeps waybills matching every condition sent. A flat page with the total.
     */
    static Object search(Call call, boolean bigzWx) {
        Predicate<JSONObject> match;
        if ("0".equals(call.param("type"))) {
            String text = call.required("condition", "搜索内容");
            match = w -> {
                for (String key : new String[]{"taxWaybillNo", "cartBadgeNo", "driverName", "mobileNo", "endPlace", "carrierOrgName"}) {
                    String value = w.getString(key);
                    if (value != null && value.contains(text)) {
                        return true;
                    }
                }
                return false;
            };
        } else if ("1".equals(call.param("type"))) {
            LocalDate[] range = period(call, bigzWx);
            match = w -> same(call, "hdState", w) && same(call, "payState", w) && same(call, "driverPayState", w)
                    && (call.param("oilCard") == null || call.param("oilCard").equals("1".equals(w.getString("supplyChainLogo")) ? "1" : "2"))
                    && inRange(w.getString("sendCarTime"), range);
        } else {
            throw Failure.of("查询类型错误");
        }
        Predicate<JSONObject> scope = bigzWx
                ? w -> "2".equals(w.getString("waybillState")) || "3".equals(w.getString("waybillState")) : w -> true;
        List<JSONObject> found = waybills(call, bigzWx, scope.and(match));
        JSONObject page = call.page(found, PAGE_SIZE);
        page.put("total", String.valueOf(found.size()));
        return page;
    }

    /** {taxWaybillId} → the waybill's dispatcher is reminded (remindCount goes up); only before dispatch. */
    static Object remindDispatch(Call call) {
        JSONObject waybill = stored(call, call.required("taxWaybillId", "运单ID"));
        if (!"0".equals(waybill.getString("waybillState"))) {
            throw Failure.of("运单已派车，无需提醒");
        }
        waybill.put("remindCount", waybill.getIntValue("remindCount") + 1);
        return new JSONObject();
    }

    /** {pageIdx} → a page of the org's routes {nextIdx, lineList}. */
    static Object routes(Call call) {
        String orgId = call.session().orgId;
        List<Object> lines = new ArrayList<>();
        for (JSONObject route : list(call, "bigzRoutes")) {
            if (route.getString("orgId").equals(orgId)) {
                JSONObject line = (JSONObject) route.clone();
                line.remove("orgId");
                lines.add(line);
            }
        }
        JSONObject page = call.page(lines, PAGE_SIZE);
        page.put("lineList", page.remove("list"));
        return page;
    }

    /** → {list} the menus whose classify holds the caller's account kind. */
    static Object workbench(Call call) {
        String classify = call.user().getString("classify");
        JSONArray menus = new JSONArray();
        for (JSONObject menu : list(call, "workbenchMenus")) {
            if (menu.getJSONArray("classify").contains(classify)) {
                JSONObject item = (JSONObject) call.resolve(menu);
                item.remove("classify");
                menus.add(item);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("list", menus);
        return result;
    }

    // ---------------------------------------------------------------- helpers

    private static String bigzWxState(String type) {
        if ("1".equals(type)) {
            return "2";
        }
        if ("2".equals(type)) {
            return "3";
        }
        throw Failure.of("运单状态错误");
    }

    /** The org's waybills that match, newest first, with dates made real and their buttons. */
    private static List<JSONObject> waybills(Call call, boolean bigzWx, Predicate<JSONObject> match) {
        String orgId = call.session().orgId;
        boolean qiye = "2".equals(call.user().getString("classify"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject stored : list(call, "outsourcedWaybills")) {
            JSONObject w = (JSONObject) call.resolve(stored);
            if (orgId.equals(w.getString("orgId")) && match.test(w)) {
                w.remove("orgId");
                w.put("buttonList", buttons(w, qiye, bigzWx));
                if (bigzWx) {
                    // the big-customer rows' type: 1 in transit, 2 done
                    w.put("billState", "2".equals(w.getString("waybillState")) ? "1" : "2");
                    w.put("startTime", w.getString("sendCarTime"));
                }
                found.add(w);
            }
        }
        found.sort(Comparator.comparing((JSONObject w) -> w.getString("createdTime")).reversed());
        return found;
    }

    /** Remind dispatch before dispatch (enterprise); apply for payment once moving and unpaid. */
    private static JSONArray buttons(JSONObject w, boolean qiye, boolean bigzWx) {
        JSONArray buttons = new JSONArray();
        String state = w.getString("waybillState");
        if ("0".equals(state) && qiye && !bigzWx) {
            buttons.add(button("02-4", "提醒调度", null));
        }
        if (("2".equals(state) || "3".equals(state)) && "0".equals(w.getString("payState"))) {
            buttons.add(button(bigzWx ? "12-2" : qiye ? "02-2" : "01-2", "申请付款", w.getString("applyPayUrl")));
        }
        return buttons;
    }

    private static JSONObject button(String code, String name, String url) {
        JSONObject button = new JSONObject(true);
        button.put("code", code);
        button.put("name", name);
        button.put("url", url);
        return button;
    }

    /** A page of waybills in groups by day {groupId, title, childCount (of the whole day), childList}. */
    private static JSONObject grouped(Call call, List<JSONObject> waybills) {
        Map<String, Integer> perDay = new LinkedHashMap<>();
        for (JSONObject w : waybills) {
            perDay.merge(day(w.getString("createdTime")), 1, Integer::sum);
        }
        JSONObject page = call.page(waybills, PAGE_SIZE);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (Object item : page.getJSONArray("list")) {
            JSONObject w = (JSONObject) item;
            String day = day(w.getString("createdTime"));
            JSONObject group = groups.computeIfAbsent(day, d -> {
                JSONObject g = new JSONObject(true);
                g.put("groupId", d);
                g.put("title", d);
                g.put("childCount", String.valueOf(perDay.get(d)));
                g.put("childList", new JSONArray());
                return g;
            });
            w.put("groupId", day);
            group.getJSONArray("childList").add(w);
        }
        page.put("list", new ArrayList<>(groups.values()));
        return page;
    }

    /** The stored waybill of the session's org with the id. */
    private static JSONObject stored(Call call, String taxWaybillId) {
        String orgId = call.session().orgId;
        for (JSONObject w : list(call, "outsourcedWaybills")) {
            if (taxWaybillId.equals(w.getString("taxWaybillId")) && orgId.equals(w.getString("orgId"))) {
                return w;
            }
        }
        throw Failure.of("运单不存在");
    }

    private static boolean same(Call call, String key, JSONObject w) {
        String wanted = call.param(key);
        return wanted == null || wanted.equals(w.getString(key));
    }

    /**
     * timePeriod 0 today, 1 yesterday, 2 this week, 3 last week (big-customer filter, as 3076: 0 the
     * last 7 days, 1 30, 2 90); else startTime..endTime (days).
     */
    private static LocalDate[] period(Call call, boolean bigzWx) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        String period = call.param("timePeriod");
        if (period == null) {
            String start = call.param("startTime");
            String end = call.param("endTime");
            return new LocalDate[]{start == null ? null : LocalDate.parse(start), end == null ? null : LocalDate.parse(end)};
        }
        if (bigzWx) {
            int[] days = {7, 30, 90};
            int index = "0".equals(period) ? 0 : "1".equals(period) ? 1 : "2".equals(period) ? 2 : -1;
            if (index < 0) {
                throw Failure.of("时间段错误");
            }
            return new LocalDate[]{today.minusDays(days[index] - 1), today};
        }
        switch (period) {
            case "0":
                return new LocalDate[]{today, today};
            case "1":
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case "2":
                return new LocalDate[]{monday, today};
            case "3":
                return new LocalDate[]{monday.minusWeeks(1), monday.minusDays(1)};
            default:
                throw Failure.of("时间段错误");
        }
    }

    private static boolean inRange(String time, LocalDate[] range) {
        if (range[0] == null && range[1] == null) {
            return true;
        }
        if (time == null || time.isEmpty()) {
            return false;
        }
        LocalDate day = LocalDate.parse(day(time));
        return (range[0] == null || !day.isBefore(range[0])) && (range[1] == null || !day.isAfter(range[1]));
    }

    private static String day(String time) {
        return time == null ? "" : time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static List<JSONObject> list(Call call, String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = call.store.seed().getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                items.add(array.getJSONObject(i));
            }
        }
        return items;
    }
}
