// Stands in for the app's server (not served here): the uploads of the H5 page tracking files (sid
// 1253001 on /luge/upload.do), of the ID-card shoot library and of the white-screen check.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * POST /luge/shoot.do (a shot or album photo, answered as the shoot library reads it) and
 * /luge/whitecheck.do (white-screen events); the tracking files of sid 1253001 arrive through
 * /luge/upload.do, which hands them here. H5 error logs (sid 894004) go to the crash service of
 * {@link SdkSids}. What arrives is kept in the store's records: h5TrackEvents, shootUploads,
 * whiteScreens.
 */
public final class H5LogSids {

    static final String SHOOT_PATH = "/luge/shoot.do";
    static final String WHITE_PATH = "/luge/whitecheck.do";
    static final String TRACKING_SID = "1253001";

    private H5LogSids() {
    }

    static boolean handles(String path) {
        return path.endsWith(SHOOT_PATH) || path.endsWith(WHITE_PATH);
    }

    /** Answers one post: {reCode, reInfo, result}. */
    static JSONObject post(String path, String contentType, byte[] body, Store store, String baseUrl) {
        try {
            List<Multipart.Part> parts = Multipart.parse(contentType, body);
            if (parts == null) {
                throw Failure.of("请使用 multipart/form-data 上传");
            }
            return BackendServer.reply("0", "成功",
                    path.endsWith(SHOOT_PATH) ? shoot(parts, store, baseUrl) : white(parts, store));
        } catch (Failure f) {
            return BackendServer.reply(f.reCode, f.getMessage(), null);
        }
    }

    /**
     * Fields aid, sid, token (a valid login), sceneId, fromType, ext, sign, ts and the photo
     * (field image_files); answers {imgUrls: [{imgUrl}]} and keeps a "shootUploads" record.
     */
    private static JSONObject shoot(List<Multipart.Part> parts, Store store, String baseUrl) {
        JSONObject fields = Multipart.fields(parts);
        Store.Session session = new Call(fields, new JSONObject(), store, baseUrl).session();
        JSONArray imgUrls = new JSONArray();
        for (Multipart.Part part : parts) {
            if (part.filename == null) {
                continue;
            }
            String name = part.filename.isEmpty() ? "photo.jpg" : part.filename.replaceAll(".*[/\\\\]", "");
            String id = store.saveUpload(name, "image/jpeg", part.bytes);
            String url;
            try {
                url = baseUrl + "/luge/file/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            JSONObject img = new JSONObject(true);
            img.put("imgUrl", url);
            imgUrls.add(img);
            JSONObject record = new JSONObject(true);
            record.put("userId", session.userId);
            record.put("sceneId", fields.getString("sceneId"));
            record.put("fromType", fields.getString("fromType"));
            record.put("url", url);
            store.addRecord("shootUploads", record);
        }
        if (imgUrls.isEmpty()) {
            throw Failure.of("没有上传文件");
        }
        JSONObject result = new JSONObject(true);
        result.put("imgUrls", imgUrls);
        return result;
    }

    /**
     * Fields aid, sid, ts, sign (SHA-1 hex of aid + sid + ts), ext (JSON with deviceUdid) and a
     * file of white-screen events, one JSON a line; each is kept as a "whiteScreens" record.
     */
    private static Object white(List<Multipart.Part> parts, Store store) {
        JSONObject fields = Multipart.fields(parts);
        if (!sha1(fields.getString("aid") + fields.getString("sid") + fields.getString("ts")).equalsIgnoreCase(
                String.valueOf(fields.getString("sign")))) {
            throw Failure.of("签名错误");
        }
        JSONObject ext = JSON.parseObject(fields.getString("ext") == null ? "{}" : fields.getString("ext"));
        if (lines(parts, "whiteScreens", "deviceUdid", ext.getString("deviceUdid"), store) == 0) {
            throw Failure.of("没有白屏记录");
        }
        return null;
    }

    /** Sid 1253001 through /luge/upload.do: each line of the files is one page's timing, kept as "h5TrackEvents". */
    static void uploaded(Call call, List<Multipart.Part> parts) {
        if (TRACKING_SID.equals(call.sid)) {
            lines(parts, "h5TrackEvents", "userId", call.session().userId, call.store);
        }
    }

    private static int lines(List<Multipart.Part> parts, String kind, String key, String value, Store store) {
        int kept = 0;
        for (String line : Multipart.fileLines(parts)) {
            JSONObject record;
            try {
                record = JSON.parseObject(line);
            } catch (Exception e) {
                throw Failure.of("记录不是 JSON: " + line);
            }
            record.put(key, value);
            store.addRecord(kind, record);
            kept++;
        }
        return kept;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
