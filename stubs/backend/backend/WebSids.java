// Stands in for the app's server (not served here): what the H5 container's bridges ask of it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 3113 one waybill with its buttons (JsWaybill.refreshWaybillButtons), from the seed's singleWaybills;
 * needs a login and sees only waybills of the session's project. The photos of getPhotos (upload sid
 * 25061) go through /luge/upload.do, which keeps every file and answers their URLs.
 */
public final class WebSids {

    private WebSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("3113", WebSids::singleWaybill);
    }

    /** {taxWaybillId} → the waybill record (businessType tells a self-run from an outsourced one). */
    static Object singleWaybill(Call call) {
        Store.Session session = call.session();
        String id = call.required("taxWaybillId", "运单ID");
        JSONArray waybills = call.store.seed().getJSONArray("singleWaybills");
        if (waybills != null) {
            for (int i = 0; i < waybills.size(); i++) {
                JSONObject waybill = waybills.getJSONObject(i);
                if (id.equals(waybill.getString("taxWaybillId"))
                        && (session.orgId == null || session.orgId.equals(waybill.getString("orgId")))) {
                    JSONObject result = (JSONObject) waybill.clone();
                    result.remove("orgId");
                    return result;
                }
            }
        }
        throw Failure.of("运单不存在");
    }
}
