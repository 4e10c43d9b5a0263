// Stands in for the app's server (not served here): one parsed POST to /luge/gateway.do.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The gateway body {aid, sid, token, data (a JSON string, or one the app encrypted), ts, sign, ext},
 * with data parsed, plus the store and this server's base URL. The sign is not checked: the client's hash is not known.
 */
public final class Call {

    private static final Pattern RELATIVE_DAY = Pattern.compile("\\{today-(\\d+)}");

    public final String aid;
    public final String sid;
    /** The body's token, else a token inside data (some requests carry it there), else null. */
    public final String token;
    public final JSONObject body;
    public final JSONObject data;
    public final JSONObject ext;
    public final Store store;
    /** http://host:port as the client reached this server. */
    public final String baseUrl;

    Call(JSONObject body, JSONObject data, Store store, String baseUrl) {
        this.body = body;
        this.data = data;
        this.aid = body.getString("aid");
        this.sid = body.getString("sid");
        JSONObject e;
        try {
            e = body.getJSONObject("ext");
        } catch (RuntimeException notJson) {
            e = null;
        }
        this.ext = e != null ? e : new JSONObject();
        this.store = store;
        this.baseUrl = baseUrl;
        String t = body.getString("token");
        if (t == null || t.isEmpty()) {
            t = data.getString("token");
        }
        this.token = t == null || t.isEmpty() ? null : t;
    }

    /** Parses the gateway body; data may be a JSON string, an object or absent. */
    static Call parse(String bodyText, Store store, String baseUrl) {
        JSONObject body;
        try {
            body = JSON.parseObject(bodyText);
        } catch (Exception e) {
            throw Failure.of("请求格式错误");
        }
        if (body == null) {
            throw Failure.of("请求格式错误");
        }
        Object raw = body.get("data");
        JSONObject data;
        if (raw == null || (raw instanceof String && ((String) raw).trim().isEmpty())) {
            data = new JSONObject();
        } else if (raw instanceof JSONObject) {
            data = (JSONObject) raw;
        } else {
            String text = String.valueOf(raw).trim();
            try {
                data = JSON.parseObject(text.startsWith("{") ? text : opened(text, store));
            } catch (Exception e) {
                throw Failure.of("data 不是 JSON 对象");
            }
        }
        return new Call(body, data == null ? new JSONObject() : data, store, baseUrl);
    }

    /** data the app encrypted with one of its private keys (SignUtil.encryptToRSA), opened with the seed's appKeys. */
    private static String opened(String sealed, Store store) throws Exception {
        for (Object half : store.seed().getJSONObject("appKeys").getJSONArray("publicKeys")) {
            try {
                return SdkSids.decrypt(sealed, KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(java.util.Base64.getDecoder().decode((String) half))));
            } catch (java.security.GeneralSecurityException otherHalf) {
                // sealed with another of the app's keys
            }
        }
        throw Failure.of("data 解密失败");
    }

    /** This call with data.mobileNo set from data.m (the older login names the phone "m"). */
    Call withMobile() {
        JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(data));
        if (copy.get("mobileNo") == null) {
            copy.put("mobileNo", data.get("m"));
        }
        return new Call(body, copy, store, baseUrl);
    }

    /** A data field as text, trimmed; null when absent or blank. */
    public String param(String key) {
        String value = data.getString(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** A data field that must be present; otherwise a failure naming it. */
    public String required(String key, String label) {
        String value = param(key);
        if (value == null) {
            throw Failure.of(label + "不能为空");
        }
        return value;
    }

    /** A numeric data field, or the default when absent or not a number. */
    public int intParam(String key, int defaultValue) {
        try {
            String value = param(key);
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The caller's session, for calls that need a login: reCode "3" when the token is missing,
     * unknown, logged out or expired, "4" when the account is disabled.
     */
    public Store.Session session() {
        if (token == null) {
            throw new Failure("3", "请先登录");
        }
        Store.Session session = store.session(token);
        if (session == null || session.isRevoked()) {
            throw new Failure("3", "登录已失效，请重新登录");
        }
        if (session.isExpired()) {
            throw new Failure("3", "登录已过期");
        }
        JSONObject user = store.userById(session.userId);
        if (user == null || !store.isEnabled(user)) {
            throw new Failure("4", "账号已停用，请联系客服");
        }
        return session;
    }

    /** The logged-in user (see {@link #session()}). */
    public JSONObject user() {
        return store.userById(session().userId);
    }

    /** Replaces {base} in a URL template with this server's base URL. */
    public String url(String template) {
        return template == null ? null : template.replace("{base}", baseUrl);
    }

    /** "{today-N}" in seed text → the day N days before today (yyyy-MM-dd), the rest kept. */
    public static String dated(String text) {
        Matcher m = text == null ? null : RELATIVE_DAY.matcher(text);
        return m == null || !m.find() ? text : m.replaceFirst(LocalDate.now().minusDays(Long.parseLong(m.group(1))).toString());
    }

    /** A deep copy of seed JSON with {base} and {today-N} made real in every string. */
    public Object resolve(Object json) {
        if (json instanceof String) {
            return dated(url((String) json));
        }
        if (json instanceof Map) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) json).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), resolve(entry.getValue()));
            }
            return copy;
        }
        if (json instanceof List) {
            JSONArray copy = new JSONArray();
            for (Object item : (List<?>) json) {
                copy.add(resolve(item));
            }
            return copy;
        }
        return json;
    }

    /**
     * One page of a list, paged by the data's pageIdx (from 1): {pageIdx, nextIdx, list}, where
     * nextIdx is the page to ask for next; a page past the end has an empty list.
     */
    public JSONObject page(List<?> items, int pageSize) {
        int pageIdx = Math.max(1, intParam("pageIdx", 1));
        int from = (pageIdx - 1) * pageSize;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            list.add(items.get(i));
        }
        JSONObject page = new JSONObject(true);
        page.put("pageIdx", String.valueOf(pageIdx));
        page.put("nextIdx", String.valueOf(pageIdx + 1));
        page.put("list", list);
        return page;
    }
}
