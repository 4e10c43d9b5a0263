// Stands in for the app's server (not served here): what the H5 container's bridges ask of it.
package backend;

/**
 * 3113 one waybill with its buttons (JsWaybill.refreshWaybillButtons): the waybill's row as the native
 * lists give it (WaybillSids, the seed's mineWaybills), of the session's project. The photos of getPhotos
 * (upload sid 25061) go through /luge/upload.do, which keeps every file and answers their URLs.
 */
public final class WebSids {

    private WebSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("3113", WebSids::singleWaybill);
    }

    /** {taxWaybillId} → the waybill's list row. */
    static Object singleWaybill(Call call) {
        return WaybillSids.row(call, WaybillSids.waybill(call, call.required("taxWaybillId", "运单ID")));
    }
}
