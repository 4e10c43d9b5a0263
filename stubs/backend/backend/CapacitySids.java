// Stands in for the app's server (not served here): the capacity maps (local and on the way) and the bill files.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Local capacity: 1705062 province and city bubbles (vehicles of capacityVehicles counted by the
 * areas of capacityAreas), 1705063 the vehicles within {@link #MARK_RADIUS_KM} of the {lng, lat}
 * sent, nearest first, 1705079 one vehicle's details {cartBadgeNo, mobileNo}. On the way: 1705066
 * the session org's waybills of onWayWaybills (with boFlag "1" also those of its lower orgs in
 * capacityOrgLinks), 1705067 those orgs with their counts, 1705068 one waybill's details, 1705064
 * a share link of one waybill (kept in the records as onWayShares). 3021 a bill file
 * {type, carrierOrgId, orgId, screenTime}: the bill lines of billLines in that period (a month
 * yyyy-MM or a day) as a CSV file, or a failure when there are none.
 */
public final class CapacitySids {

    static final double MARK_RADIUS_KM = 50.0;

    private CapacitySids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("1705062", CapacitySids::bubbles);
        sids.register("1705063", CapacitySids::areaMarks);
        sids.register("1705079", CapacitySids::markDetail);
        sids.register("1705066", CapacitySids::onWayCars);
        sids.register("1705067", CapacitySids::onWayOrgs);
        sids.register("1705068", CapacitySids::onWayCarDetail);
        sids.register("1705064", CapacitySids::onWayCarShare);
        sids.register("3021", CapacitySids::billFile);
    }

    // ---------------------------------------------------------------- local capacity

    /** {} → {provinceList:[{provinceCode, provinceName, provinceCount, lat, lng, cityList:[{cityCode, cityName, cityCount, lat, lng}]}]}. */
    static Object bubbles(Call call) {
        call.session();
        List<JSONObject> vehicles = FleetSids.list(call, "capacityVehicles");
        JSONArray provinces = new JSONArray();
        for (JSONObject area : FleetSids.list(call, "capacityAreas")) {
            JSONArray cities = new JSONArray();
            int provinceCount = 0;
            JSONArray areaCities = area.getJSONArray("cities");
            for (int i = 0; areaCities != null && i < areaCities.size(); i++) {
                JSONObject city = areaCities.getJSONObject(i);
                int count = 0;
                for (JSONObject v : vehicles) {
                    if (city.getString("cityCode").equals(v.getString("cityCode"))) {
                        count++;
                    }
                }
                provinceCount += count;
                JSONObject c = new JSONObject(true);
                c.put("cityCode", city.getString("cityCode"));
                c.put("cityName", city.getString("cityName"));
                c.put("cityCount", count == 0 ? "" : String.valueOf(count));
                c.put("lat", city.getString("lat"));
                c.put("lng", city.getString("lng"));
                cities.add(c);
            }
            JSONObject p = new JSONObject(true);
            p.put("provinceCode", area.getString("provinceCode"));
            p.put("provinceName", area.getString("provinceName"));
            p.put("provinceCount", provinceCount == 0 ? "" : String.valueOf(provinceCount));
            p.put("lat", area.getString("lat"));
            p.put("lng", area.getString("lng"));
            p.put("cityList", cities);
            provinces.add(p);
        }
        JSONObject result = new JSONObject(true);
        result.put("provinceList", provinces);
        return result;
    }

    /**
     * {lng, lat} → {locationLng, locationLat (the nearest city's centre), capacityList:[{capacityType,
     * cartBadgeNo, mobileNo, lng, lat, cartLengthType}]}: the vehicles within the radius, nearest first.
     */
    static Object areaMarks(Call call) {
        call.session();
        double lng = number(call.required("lng", "经度"), "经度");
        double lat = number(call.required("lat", "纬度"), "纬度");
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject v : FleetSids.list(call, "capacityVehicles")) {
            if (distanceKm(lat, lng, v.getDoubleValue("lat"), v.getDoubleValue("lng")) <= MARK_RADIUS_KM) {
                near.add(v);
            }
        }
        near.sort(Comparator.comparingDouble(v -> distanceKm(lat, lng, v.getDoubleValue("lat"), v.getDoubleValue("lng"))));
        JSONArray marks = new JSONArray();
        for (JSONObject v : near) {
            JSONObject m = new JSONObject(true);
            for (String key : new String[]{"capacityType", "cartBadgeNo", "mobileNo", "lng", "lat", "cartLengthType"}) {
                m.put(key, v.getString(key));
            }
            marks.add(m);
        }
        JSONObject result = new JSONObject(true);
        JSONObject city = nearestCity(call, lat, lng);
        if (city != null) {
            result.put("locationLng", city.getString("lng"));
            result.put("locationLat", city.getString("lat"));
        }
        result.put("capacityList", marks);
        return result;
    }

    /** {cartBadgeNo, mobileNo} → the vehicle's driver, position and link. */
    static Object markDetail(Call call) {
        call.session();
        String plate = call.required("cartBadgeNo", "车牌号");
        String mobileNo = call.param("mobileNo");
        for (JSONObject v : FleetSids.list(call, "capacityVehicles")) {
            if (plate.equals(v.getString("cartBadgeNo")) && (mobileNo == null || mobileNo.equals(v.getString("mobileNo")))) {
                JSONObject d = new JSONObject(true);
                for (String key : new String[]{"mobileNo", "driverName", "headImg", "cartBadgeNo", "cartInfoMsg", "capacityName",
                        "capacityType", "locationTime", "address", "linkDetailShow", "linkDetailUrl"}) {
                    d.put(key, call.resolve(v.getString(key)));
                }
                return d;
            }
        }
        throw Failure.of("未找到该车辆");
    }

    // ---------------------------------------------------------------- on the way

    /** {boFlag} → {resultList:[{taxWaybillId, description, cartBadgeNo, state, lng, lat}]}. */
    static Object onWayCars(Call call) {
        List<String> orgIds = onWayOrgIds(call, "1".equals(call.param("boFlag")));
        JSONArray list = new JSONArray();
        for (JSONObject w : FleetSids.list(call, "onWayWaybills")) {
            if (orgIds.contains(w.getString("orgId"))) {
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"taxWaybillId", "description", "cartBadgeNo", "state", "lng", "lat"}) {
                    item.put(key, w.getString(key));
                }
                list.add(item);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("resultList", list);
        return result;
    }

    /** {boFlag} → {resultList:[{orgId, orgName, onRouteCount, warnCount, redirectUrl, redirectDetailUrl, redirectWarnUrl}]}. */
    static Object onWayOrgs(Call call) {
        List<JSONObject> waybills = FleetSids.list(call, "onWayWaybills");
        JSONArray list = new JSONArray();
        for (String orgId : onWayOrgIds(call, "1".equals(call.param("boFlag")))) {
            int route = 0;
            int warn = 0;
            for (JSONObject w : waybills) {
                if (orgId.equals(w.getString("orgId"))) {
                    route++;
                    if (!"1".equals(w.getString("state"))) {
                        warn++;
                    }
                }
            }
            JSONObject org = new JSONObject(true);
            org.put("orgId", orgId);
            org.put("orgName", orgName(call, orgId));
            org.put("onRouteCount", String.valueOf(route));
            org.put("warnCount", String.valueOf(warn));
            org.put("redirectUrl", call.baseUrl + "/h5/onway/route?orgId=" + orgId);
            org.put("redirectDetailUrl", call.baseUrl + "/h5/onway/detail?orgId=" + orgId);
            org.put("redirectWarnUrl", call.baseUrl + "/h5/onway/warn?orgId=" + orgId);
            list.add(org);
        }
        JSONObject result = new JSONObject(true);
        result.put("resultList", list);
        return result;
    }

    /** {taxWaybillId} → the waybill's route, driver, position and speed. */
    static Object onWayCarDetail(Call call) {
        JSONObject waybill = onWayWaybill(call);
        JSONObject detail = (JSONObject) call.resolve(waybill);
        for (String key : new String[]{"orgId", "lng", "lat", "state", "description", "taxWaybillId"}) {
            detail.remove(key);
        }
        return detail;
    }

    /** {taxWaybillId} → {linkUrl, logoUrl, linkTitle, linkDesc, managerName, managerHeadImg}; the share is recorded. */
    static Object onWayCarShare(Call call) {
        JSONObject waybill = onWayWaybill(call);
        JSONObject user = call.user();
        String id = waybill.getString("taxWaybillId");
        JSONObject share = new JSONObject(true);
        share.put("linkUrl", call.baseUrl + "/h5/onway/share?taxWaybillId=" + id);
        share.put("logoUrl", call.baseUrl + "/icons/logo_on.png");
        share.put("linkTitle", waybill.getString("cartBadgeNo") + " 在途位置");
        share.put("linkDesc", waybill.getString("startRoute") + " → " + waybill.getString("endRoute"));
        share.put("managerName", user.getString("realName"));
        share.put("managerHeadImg", call.resolve(user.getString("headImg")));
        JSONObject record = new JSONObject(true);
        record.put("taxWaybillId", id);
        record.put("userId", user.getString("userId"));
        call.store.addRecord("onWayShares", record);
        return share;
    }

    /** The session's org, then (boFlag "1") its lower orgs. */
    private static List<String> onWayOrgIds(Call call, boolean lower) {
        String orgId = FleetSids.orgId(call);
        List<String> ids = new ArrayList<>();
        ids.add(orgId);
        if (lower) {
            for (JSONObject link : FleetSids.list(call, "capacityOrgLinks")) {
                if (orgId.equals(link.getString("parentOrgId"))) {
                    ids.add(link.getString("orgId"));
                }
            }
        }
        return ids;
    }

    private static String orgName(Call call, String orgId) {
        JSONObject org = call.store.org(orgId);
        if (org != null) {
            return org.getString("orgName");
        }
        for (JSONObject link : FleetSids.list(call, "capacityOrgLinks")) {
            if (orgId.equals(link.getString("orgId"))) {
                return link.getString("orgName");
            }
        }
        return orgId;
    }

    /** The waybill named by taxWaybillId among those of the session org and its lower orgs. */
    private static JSONObject onWayWaybill(Call call) {
        String id = call.required("taxWaybillId", "运单ID");
        List<String> orgIds = onWayOrgIds(call, true);
        for (JSONObject w : FleetSids.list(call, "onWayWaybills")) {
            if (id.equals(w.getString("taxWaybillId")) && orgIds.contains(w.getString("orgId"))) {
                return w;
            }
        }
        throw Failure.of("运单不存在");
    }

    // ---------------------------------------------------------------- bill files

    /**
     * {type, carrierOrgId, orgId, screenTime} → the CSV file of the bill lines of that org (else the
     * session's), carrier and type in the period; its name goes in Content-Disposition, URL-encoded.
     */
    static Object billFile(Call call) {
        String sessionOrg = FleetSids.orgId(call);
        String period = call.required("screenTime", "账单周期");
        String orgId = call.param("orgId") != null ? call.param("orgId") : sessionOrg;
        String carrier = call.param("carrierOrgId");
        String type = call.param("type");
        StringBuilder csv = new StringBuilder("\uFEFF日期,运单号,车牌号,线路,金额(元)\n");
        BigDecimal total = BigDecimal.ZERO;
        int lines = 0;
        for (JSONObject line : FleetSids.list(call, "billLines")) {
            if (orgId.equals(line.getString("orgId")) && line.getString("date").startsWith(period)
                    && (carrier == null || carrier.equals(line.getString("carrierOrgId")))
                    && (type == null || type.equals(line.getString("type")))) {
                csv.append(line.getString("date")).append(',').append(line.getString("taxWaybillId")).append(',')
                        .append(line.getString("cartBadgeNo")).append(',').append(line.getString("route")).append(',')
                        .append(line.getString("amount")).append('\n');
                total = total.add(new BigDecimal(line.getString("amount")));
                lines++;
            }
        }
        if (lines == 0) {
            throw Failure.of("该时间段暂无账单");
        }
        csv.append("合计,,,,").append(total.toPlainString()).append('\n');
        String owner = call.param("carrierOrgName") != null ? call.param("carrierOrgName") : orgName(call, orgId);
        return new FileAnswer("账单_" + owner + "_" + period + ".csv", "text/csv; charset=utf-8",
                csv.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A gateway answer that is a file, not JSON: BackendServer sends its bytes with its name. */
    public static final class FileAnswer {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        FileAnswer(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** attachment; filename="…" with the name URL-encoded (UTF-8). */
        public String contentDisposition() {
            try {
                return "attachment; filename=\"" + URLEncoder.encode(name, "UTF-8").replace("+", "%20") + "\"";
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject nearestCity(Call call, double lat, double lng) {
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JSONObject area : FleetSids.list(call, "capacityAreas")) {
            JSONArray cities = area.getJSONArray("cities");
            for (int i = 0; cities != null && i < cities.size(); i++) {
                JSONObject city = cities.getJSONObject(i);
                double d = distanceKm(lat, lng, city.getDoubleValue("lat"), city.getDoubleValue("lng"));
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
        }
        return nearest;
    }

    private static double number(String text, String label) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw Failure.of(label + "格式不正确");
        }
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
