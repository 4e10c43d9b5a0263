// Stands in for the app's server (not served here): behaviour events, the common config and the privacy
// agreement, and the services the app's SDKs post to (tracked clicks and pages, crash reports, device ids).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Sids 25006 behaviour event (clicks and push messages that ask for tracking), 1018 common config,
 * 25052 privacy agreement; POST paths /luge/track.do (tracking files), /luge/crash.do (crash files),
 * /luge/deviceid.do (device id). What arrives is kept in the store's records.
 */
public final class SdkSids {

    static final String TRACK_PATH = "/luge/track.do";
    static final String CRASH_PATH = "/luge/crash.do";
    static final String DEVICE_ID_PATH = "/luge/deviceid.do";

    private SdkSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("25006", SdkSids::behaviorEvent);
        sids.register("1018", SdkSids::commonConfig);
        sids.register("25052", SdkSids::privacyAgree);
    }

    /**
     * {type, behaviorType, msgType?, businessType?, mqRoutingKey?} → kept as a "behaviorEvents"
     * record with the user (when a token is sent it must be valid) and the ext's lgDeviceId.
     */
    static Object behaviorEvent(Call call) {
        String type = call.required("type", "埋点类型");
        JSONObject record = new JSONObject(true);
        record.put("type", type);
        for (String key : new String[]{"behaviorType", "msgType", "businessType", "mqRoutingKey"}) {
            record.put(key, call.param(key));
        }
        record.put("userId", call.token == null ? "" : call.session().userId);
        record.put("lgDeviceId", call.ext.getString("lgDeviceId"));
        record.put("time", System.currentTimeMillis());
        call.store.addRecord("behaviorEvents", record);
        return null;
    }

    /**
     * The logged-in user's common config: the seed's defaults with the user's own values over them,
     * the user's id and number in the server's own form (Base64; the app hands them on unread), and
     * the privacy policy in force while the user has not agreed to its version.
     */
    static Object commonConfig(Call call) {
        JSONObject user = call.user();
        String userId = user.getString("userId");
        JSONObject result = new JSONObject(true);
        synchronized (call.store) {
            JSONObject config = call.store.seed().getJSONObject("commonConfig");
            result.putAll(config.getJSONObject("defaults"));
            JSONObject own = config.getJSONObject("users").getJSONObject(userId);
            if (own != null) {
                result.putAll(own);
            }
            JSONObject policy = call.store.seed().getJSONObject("privacyPolicy");
            String agreed = call.store.seed().getJSONObject("privacyAgreed").getString(userId);
            if (!policy.getString("version").equals(agreed)) {
                JSONObject privacy = new JSONObject(true);
                privacy.put("title", policy.getString("title"));
                privacy.put("content", policy.getString("content"));
                result.put("privacy", privacy);
            }
        }
        Base64.Encoder base64 = Base64.getEncoder();
        result.put("encryUserId", base64.encodeToString(userId.getBytes(StandardCharsets.UTF_8)));
        result.put("encryPhone", base64.encodeToString(user.getString("mobileNo").getBytes(StandardCharsets.UTF_8)));
        return result;
    }

    /** The logged-in user agrees to the privacy policy in force: its version is kept for the user. */
    static Object privacyAgree(Call call) {
        String userId = call.user().getString("userId");
        synchronized (call.store) {
            JSONObject seed = call.store.seed();
            seed.getJSONObject("privacyAgreed").put(userId, seed.getJSONObject("privacyPolicy").getString("version"));
        }
        return null;
    }

    // ---------------------------------------------------------------- SDK posts

    static boolean handles(String path) {
        return path.endsWith(TRACK_PATH) || path.endsWith(CRASH_PATH) || path.endsWith(DEVICE_ID_PATH);
    }

    /** Answers one SDK post: {reCode, reInfo, result}. */
    static JSONObject post(String path, String contentType, byte[] body, Store store) {
        try {
            Object result = null;
            if (path.endsWith(TRACK_PATH)) {
                track(Multipart.parse(contentType, body), store);
            } else if (path.endsWith(CRASH_PATH)) {
                crash(Multipart.parse(contentType, body), store);
            } else {
                result = deviceId(new String(body, StandardCharsets.UTF_8), store);
            }
            return BackendServer.reply("0", "成功", result);
        } catch (Failure f) {
            return BackendServer.reply(f.reCode, f.getMessage(), null);
        }
    }

    /**
     * Fields appId, ts, gwToken, ext (JSON), data, sign and a file holding a JSON array of events;
     * each event is kept as a "trackEvents" record with ext.deviceUdid added.
     */
    private static void track(List<Multipart.Part> parts, Store store) {
        JSONObject fields = fields(parts);
        JSONObject ext = JSON.parseObject(fields.getString("ext") == null ? "{}" : fields.getString("ext"));
        int files = 0;
        for (Multipart.Part part : parts) {
            if (part.filename == null) {
                continue;
            }
            files++;
            JSONArray events;
            try {
                events = JSON.parseArray(part.text());
            } catch (Exception e) {
                throw Failure.of("埋点文件不是 JSON 数组");
            }
            for (int i = 0; events != null && i < events.size(); i++) {
                JSONObject event = events.getJSONObject(i);
                event.put("deviceUdid", ext.getString("deviceUdid"));
                event.put("appId", fields.getString("appId"));
                store.addRecord("trackEvents", event);
            }
        }
        if (files == 0) {
            throw Failure.of("没有上传文件");
        }
    }

    /**
     * Fields aid, sid, ts, ext (JSON), otherPra (JSON: appName, userInfo, deviceInfo) and the file
     * fileData, one {"logInfoList": report} a line; each report is kept as a "crashReports" record
     * with the app name, user and device id.
     */
    private static void crash(List<Multipart.Part> parts, Store store) {
        JSONObject fields = fields(parts);
        JSONObject other = JSON.parseObject(fields.getString("otherPra") == null ? "{}" : fields.getString("otherPra"));
        JSONObject ext = JSON.parseObject(fields.getString("ext") == null ? "{}" : fields.getString("ext"));
        int reports = 0;
        for (String line : Multipart.fileLines(parts)) {
            JSONObject report = JSON.parseObject(line).getJSONObject("logInfoList");
            JSONObject record = new JSONObject(true);
            record.put("appName", other.getString("appName"));
            record.put("userInfo", other.getJSONObject("userInfo"));
            record.put("deviceUDID", ext.getString("deviceUDID"));
            record.put("report", report);
            store.addRecord("crashReports", record);
            reports++;
        }
        if (reports == 0) {
            throw Failure.of("没有崩溃记录");
        }
    }

    /**
     * Body {aid, sid, token, ts, sign, data, ext}: data is the device's identifiers (apptype,
     * zxid, umid, oaid, utdid, venderid, …) as JSON, RSA-encrypted block by block and Base64'd.
     * The same identifiers always get the same lgDeviceId; the answer carries its expiry and a
     * SHA256withRSA sign over lgDeviceId + expireAtTimestamp + timestamp.
     */
    private static JSONObject deviceId(String bodyText, Store store) {
        JSONObject body;
        try {
            body = JSON.parseObject(bodyText);
        } catch (Exception e) {
            throw Failure.of("请求格式错误");
        }
        JSONObject service = store.deviceIdService();
        JSONObject device;
        try {
            device = JSON.parseObject(decrypt(body.getString("data"), privateKey(service.getString("decryptKey"))));
        } catch (Exception e) {
            throw Failure.of("data 解密失败");
        }
        String key = device.getString("apptype") + "|" + device.getString("venderid") + "|" + device.getString("zxid")
                + "|" + device.getString("umid") + "|" + device.getString("oaid");
        String lgDeviceId = store.deviceId(key);
        long now = System.currentTimeMillis();
        String expireAt = String.valueOf(now + service.getLongValue("ttlMillis"));
        String timestamp = String.valueOf(now);
        device.put("lgDeviceId", lgDeviceId);
        store.addRecord("deviceIdRequests", device);
        JSONObject result = new JSONObject(true);
        result.put("lgDeviceId", lgDeviceId);
        result.put("expireAtTimestamp", expireAt);
        result.put("timestamp", timestamp);
        try {
            result.put("sign", sign(service.getString("signKey"), lgDeviceId + expireAt + timestamp));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static JSONObject fields(List<Multipart.Part> parts) {
        if (parts == null) {
            throw Failure.of("请使用 multipart/form-data 上传");
        }
        return Multipart.fields(parts);
    }

    private static PrivateKey privateKey(String base64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
    }

    /** data, RSA-encrypted block by block and Base64'd, opened with the other half of the key that sealed it. */
    static String decrypt(String data, Key key) throws Exception {
        int block = ((RSAKey) key).getModulus().bitLength() / 8;
        byte[] cipherText = Base64.getMimeDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < cipherText.length; offset += block) {
            out.write(cipher.doFinal(cipherText, offset, Math.min(block, cipherText.length - offset)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String sign(String key, String text) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey(key));
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
