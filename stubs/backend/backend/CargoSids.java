// Stands in for the app's server (not served here): the cargo config, the city tree and publishing cargo.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;

/**
 * The three calls of the publish-cargo screen carry no sid (their request classes put none): they
 * are told apart by their fields. A body with the cargo's fields publishes it; one with only a
 * token (and ext/ts) asks for the city tree {data:[province{…, child:[city{…, child:[area]}]}]};
 * an empty one asks for the cargo config (car types, lengths, units, load and payment modes, cargo
 * names).
 */
public final class CargoSids {

    /** The fields that mark a body as a cargo to publish. */
    static final String[] CARGO_FIELDS = {"cargoName", "startCityCode", "endCityCode"};

    private CargoSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register(SidRegistry.NO_SID, CargoSids::withoutSid);
    }

    static Object withoutSid(Call call) {
        for (String field : CARGO_FIELDS) {
            if (call.body.containsKey(field)) {
                return publish(call);
            }
        }
        if (call.body.containsKey("token")) {
            return cityTree(call);
        }
        return config(call);
    }

    /** The cargo config the publish screen and the car-type picker read. */
    static Object config(Call call) {
        return call.resolve(call.store.seed().getJSONObject("cargoConfig"));
    }

    /** {data:[provinces with their cities and areas]}. */
    static Object cityTree(Call call) {
        JSONObject result = new JSONObject();
        result.put("data", call.resolve(call.store.seed().getJSONArray("cities")));
        return result;
    }

    /**
     * Keeps the cargo when it names a cargo, both cities, the car, the unit and a usage type the
     * config knows; refuses it saying what is missing otherwise.
     */
    static Object publish(Call call) {
        JSONObject body = call.body;
        String[][] required = {{"cargoName", "货物名称"}, {"startProCode", "装货地"}, {"startCityCode", "装货地"},
                {"endProCode", "卸货地"}, {"endCityCode", "卸货地"}, {"usageType", "用车类型"},
                {"carLength", "车长"}, {"carType", "车型"}, {"cargoUnit", "重量体积单位"}};
        for (String[] field : required) {
            String value = body.getString(field[0]);
            if (value == null || value.trim().isEmpty()) {
                throw Failure.of(field[1] + "不能为空");
            }
        }
        boolean knownUsage = false;
        for (Object usage : call.store.seed().getJSONObject("cargoConfig").getJSONArray("usageType")) {
            knownUsage |= body.getString("usageType").equals(((JSONObject) usage).getString("usageName"));
        }
        if (!knownUsage) {
            throw Failure.of("用车类型不正确");
        }
        JSONObject cargo = new JSONObject(true);
        cargo.putAll(body);
        cargo.remove("ext");
        cargo.remove("ts");
        cargo.remove("token");
        if (call.token != null && call.store.session(call.token) != null) {
            cargo.put("userId", call.store.session(call.token).userId);
        }
        synchronized (call.store) {
            JSONArray cargos = call.store.seed().getJSONArray("cargos");
            cargo.put("cargoId", "CG" + (cargos.size() + 1));
            cargo.put("publishTime", LocalDateTime.now().withNano(0).toString());
            cargos.add(cargo);
        }
        return new JSONObject();
    }
}
