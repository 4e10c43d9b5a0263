// Stands in for the app's server (not served here): certificate recognition (OCR) and the drivers' certificate records.
// Recognition is a service that can't be had: this stand-in reads no pixels (the app sends a compressed copy
// under a new name). It answers what the driver's record (by org and phone) holds of that certificate.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * 5016 ID card front, 5021 ID card back, 5017 driving licence, 5018 vehicle licence: {driverName,
 * mobileNo, photoUrl (, idCard, cartBadgeNo)} → {state, msg, name, idCard / cartBadgeNo} from the
 * record's certificates: state "0" recognised, "1" the record holds no such certificate, "2" it names
 * another driver or vehicle; an ID card whose validity has ended is refused with reCode "2". 5019 the driver's record {driverName, mobileNo,
 * cartBadgeNo} (the seed's ocrDrivers, by org and phone; none yet gives an empty one). 5005 with a
 * "from" commits a recognition into that record (5005 without one is the authentication submit of
 * {@link FleetSids}). Photos go up through /luge/upload.do (sid 5008).
 */
public final class OcrSids {

    private OcrSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("5016", call -> recognise(call, "idCard", "身份证"));
        sids.register("5021", call -> recognise(call, "idCardReverse", "身份证反面"));
        sids.register("5017", call -> recognise(call, "driveCard", "驾驶证"));
        sids.register("5018", call -> recognise(call, "drivingCard", "行驶证"));
        sids.register("5019", OcrSids::driverRecord);
        sids.register("5005", call -> call.data.containsKey("from") ? commit(call) : FleetSids.saveRecord(call, true));
    }

    static Object recognise(Call call, String kind, String label) {
        String orgId = FleetSids.orgId(call);
        call.required("photoUrl", "图片地址");
        JSONObject driver = record(call, orgId, call.required("mobileNo", "司机手机号"));
        JSONObject certificates = driver == null ? null : driver.getJSONObject("certificates");
        JSONObject seen = certificates == null ? null : certificates.getJSONObject(kind);
        JSONObject answer = new JSONObject(true);
        if (seen == null) {
            answer.put("state", "1");
            answer.put("msg", "未识别到" + label + "，请上传清晰的" + label + "照片");
            return answer;
        }
        String validTo = seen.getString("validTo");
        if (validTo != null && LocalDate.parse(validTo).isBefore(LocalDate.now())) {
            throw new Failure("2", label + "已过有效期（" + validTo + "），请上传有效证件");
        }
        answer.put("name", seen.getString("name"));
        answer.put("idCard", seen.getString("idCard"));
        answer.put("cartBadgeNo", seen.getString("cartBadgeNo"));
        String driverName = call.param("driverName");
        String plate = call.param("cartBadgeNo");
        if ("drivingCard".equals(kind) ? plate != null && !plate.equals(seen.getString("cartBadgeNo"))
                : driverName != null && seen.getString("name") != null && !driverName.equals(seen.getString("name"))) {
            answer.put("state", "2");
            answer.put("msg", label + "信息与" + ("drivingCard".equals(kind) ? "车辆" : "司机") + "不一致");
        } else {
            answer.put("state", "0");
            answer.put("msg", label + "识别成功");
        }
        return answer;
    }

    /** {driverName, mobileNo, cartBadgeNo} → the org's record of that phone, its URLs resolved. */
    static Object driverRecord(Call call) {
        String orgId = FleetSids.orgId(call);
        String driverName = call.required("driverName", "司机姓名");
        JSONObject record = record(call, orgId, call.required("mobileNo", "司机手机号"));
        if (record == null) {
            JSONObject empty = new JSONObject(true);
            empty.put("recState", "1");
            return empty;
        }
        if (!driverName.equals(record.getString("driverName"))) {
            throw Failure.of("该手机号已登记为其他司机");
        }
        JSONObject answer = (JSONObject) call.resolve(record);
        answer.remove("orgId");
        answer.remove("certificates");
        return answer;
    }

    /**
     * The recognition's photos and states go into the driver's record (a new one for a new phone);
     * state "3" when the ID card, driving and vehicle licences are recognised and the required
     * transport photos are there, else "1" with what is missing.
     */
    static Object commit(Call call) {
        String orgId = FleetSids.orgId(call);
        String driverName = call.required("driverName", "司机姓名");
        String mobileNo = call.required("mobileNo", "司机手机号");
        JSONObject record;
        synchronized (call.store) {
            record = record(call, orgId, mobileNo);
            if (record == null) {
                record = new JSONObject(true);
                record.put("orgId", orgId);
                record.put("mobileNo", mobileNo);
                record.put("mbauRecId", "OCR" + System.nanoTime());
                if (call.store.seed().getJSONArray("ocrDrivers") == null) {
                    call.store.seed().put("ocrDrivers", new com.alibaba.fastjson.JSONArray());
                }
                call.store.seed().getJSONArray("ocrDrivers").add(record);
            }
            record.put("driverName", driverName);
            record.put("cartBadgeNo", call.param("cartBadgeNo"));
            record.put("cartBadgeColor", call.param("cartBadgeColor"));
            record.put("rtcPhoto", call.param("rtcPhoto"));
            record.put("tqcPhoto", call.param("tqcPhoto"));
            record.put("idCard", card(call.param("idCardFrontPhoto"), call.param("idState"), driverName, call.param("idCard")));
            record.put("idCardReverse", card(call.param("idCardReversePhoto"), call.param("idReverseState"), driverName, call.param("idCard")));
            record.put("driveCard", card(call.param("driverLicencePhoto"), call.param("driverState"), driverName, call.param("driverNo")));
            record.put("drivingCard", card(call.param("drivingPermitPhoto"), call.param("drivingState"), driverName, null));
            String missing = null;
            if (!"0".equals(call.param("idState")) || !"0".equals(call.param("driverState"))
                    || !"0".equals(call.param("drivingState"))) {
                missing = "身份证、驾驶证、行驶证未全部识别通过";
            } else if ("1".equals(record.getString("rtcPhotoCfg")) && call.param("rtcPhoto") == null) {
                missing = "请上传道路运输证";
            } else if ("1".equals(record.getString("tqcPhotoCfg")) && call.param("tqcPhoto") == null) {
                missing = "请上传从业资格证";
            }
            record.put("recState", missing == null ? "3" : "1");
            record.put("failMsg", missing);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("mbauRecId", record.getString("mbauRecId"));
        answer.put("state", record.getString("recState"));
        answer.put("msg", missing(record));
        return answer;
    }

    private static String missing(JSONObject record) {
        return record.getString("failMsg") == null ? "证件识别完成" : "证件待完善：" + record.getString("failMsg");
    }

    private static JSONObject card(String photoUrl, String state, String name, String idCard) {
        if (photoUrl == null) {
            return null;
        }
        JSONObject card = new JSONObject(true);
        card.put("photoUrl", photoUrl);
        card.put("state", state);
        card.put("name", name);
        card.put("idCard", idCard);
        return card;
    }

    private static JSONObject record(Call call, String orgId, String mobileNo) {
        for (JSONObject driver : FleetSids.list(call, "ocrDrivers")) {
            if (orgId.equals(driver.getString("orgId")) && mobileNo.equals(driver.getString("mobileNo"))) {
                return driver;
            }
        }
        return null;
    }
}
