// Stands in for the app's server (not served here): waybill templates and the balance check before a waybill is made.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 24017 a page of the org's waybill templates, 3052 delete a template, 3016 the balance check
 * before a new waybill (reCode "2" when the org's balance is under its minimum). Templates are the
 * seed's waybillTemplates, balances its waybillAccounts, both by the caller's org.
 */
public final class WaybillTemplateSids {

    static final int PAGE_SIZE = 10;

    private WaybillTemplateSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("24017", WaybillTemplateSids::templates);
        sids.register("3052", WaybillTemplateSids::deleteTemplate);
        sids.register("3016", WaybillTemplateSids::checkBalance);
    }

    /** {pageIdx} → {base: the page's templates, pageIdx, nextIdx}. */
    static Object templates(Call call) {
        String orgId = FleetSids.orgId(call);
        List<JSONObject> found = new ArrayList<>();
        synchronized (call.store) {
            for (JSONObject t : FleetSids.list(call, "waybillTemplates")) {
                if (orgId.equals(t.getString("orgId"))) {
                    JSONObject item = new JSONObject(true);
                    item.putAll(t);
                    item.remove("orgId");
                    found.add(item);
                }
            }
        }
        JSONObject page = call.page(found, PAGE_SIZE);
        page.put("base", page.remove("list"));
        return page;
    }

    /** {mWaybillTemplateId, source} → removes the org's template. */
    static Object deleteTemplate(Call call) {
        String orgId = FleetSids.orgId(call);
        String id = call.required("mWaybillTemplateId", "模板ID");
        synchronized (call.store) {
            for (JSONObject t : FleetSids.list(call, "waybillTemplates")) {
                if (id.equals(t.getString("mWaybillTemplateId")) && orgId.equals(t.getString("orgId"))) {
                    call.store.seed().getJSONArray("waybillTemplates").remove(t);
                    return new JSONObject();
                }
            }
        }
        throw Failure.of("模板不存在");
    }

    /** {} → reCode "0" when the org's balance reaches its minimum, else "2" with the shortfall. */
    static Object checkBalance(Call call) {
        String orgId = FleetSids.orgId(call);
        JSONObject account;
        synchronized (call.store) {
            JSONObject accounts = call.store.seed().getJSONObject("waybillAccounts");
            account = accounts == null ? null : accounts.getJSONObject(orgId);
        }
        if (account == null) {
            throw Failure.of("账户不存在");
        }
        BigDecimal balance = new BigDecimal(account.getString("balance"));
        BigDecimal min = new BigDecimal(account.getString("minBalance"));
        if (balance.compareTo(min) < 0) {
            throw new Failure("2", "账户余额" + balance.toPlainString() + "元，低于建单所需的" + min.toPlainString()
                    + "元，请先充值");
        }
        return new JSONObject();
    }
}
