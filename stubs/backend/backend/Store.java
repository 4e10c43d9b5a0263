// Stands in for the app's server (not served here): the state of the local stand-in server, seeded
// from seed.json and changed by the calls it answers for as long as the server runs.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Users, orgs, menus, H5 URLs and version info (from the seed), plus the sessions, SMS codes and
 * uploaded files the server issues. Every method locks the store, so tests may call them from their
 * own thread while the server runs.
 */
public final class Store {

    /** Where the seed sits in the source tree, relative to the project directory. */
    static final String SEED_PATH = "stubs/backend/backend/seed.json";

    private final JSONObject seed;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastIssued = new HashMap<>();
    private final Map<String, Long> codeChecked = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastSmsMobile;
    private long tokenTtlMillis = 7L * 24 * 3600 * 1000;
    private long smsCodeTtlMillis = 5L * 60 * 1000;

    public Store(JSONObject seed) {
        this.seed = seed;
    }

    /** Reads the seed from the given file. */
    public static Store fromFile(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new Store(JSON.parseObject(text, Feature.OrderedField));
    }

    /**
     * Reads the default seed: the file named by the system property backend.seed, else
     * stubs/backend/backend/seed.json under the working directory, else the same path found from
     * where the classes were loaded (target/test-classes sits two levels below the project).
     */
    public static Store load() throws IOException {
        String prop = System.getProperty("backend.seed");
        if (prop != null && !prop.isEmpty()) {
            return fromFile(Paths.get(prop));
        }
        Path local = Paths.get(SEED_PATH);
        if (Files.isRegularFile(local)) {
            return fromFile(local);
        }
        try {
            Path classes = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path dir = classes; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve(SEED_PATH);
                if (Files.isRegularFile(candidate)) {
                    return fromFile(candidate);
                }
            }
        } catch (Exception ignored) {
            // fall through to the error below
        }
        throw new IOException("seed not found: set -Dbackend.seed=<path to " + SEED_PATH + ">");
    }

    /** The whole seed tree, for tests that change what no helper below covers. */
    public synchronized JSONObject seed() {
        return seed;
    }

    // ---------------------------------------------------------------- users and orgs

    public synchronized JSONObject userByMobile(String mobileNo) {
        for (JSONObject user : list("users")) {
            if (user.getString("mobileNo").equals(mobileNo)) {
                return user;
            }
        }
        return null;
    }

    public synchronized JSONObject userById(String userId) {
        for (JSONObject user : list("users")) {
            if (user.getString("userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Adds a user with the given orgs (ids already in the store) and role ids ("101,102"). */
    public synchronized JSONObject addUser(String mobileNo, String realName, String roleIds, String... orgIds) {
        JSONObject user = new JSONObject(true);
        int next = 10001;
        for (JSONObject u : list("users")) {
            next = Math.max(next, Integer.parseInt(u.getString("userId")) + 1);
        }
        user.put("userId", String.valueOf(next));
        user.put("mobileNo", mobileNo);
        user.put("realName", realName);
        user.put("status", "1");
        user.put("orgIds", new JSONArray(new ArrayList<>(Arrays.asList(orgIds))));
        user.put("roleIds", roleIds);
        seed.getJSONArray("users").add(user);
        return user;
    }

    /** A disabled account answers reCode "4" on calls that need a login and cannot log in. */
    public synchronized void setUserEnabled(String mobileNo, boolean enabled) {
        JSONObject user = userByMobile(mobileNo);
        if (user == null) {
            throw new IllegalArgumentException("no user " + mobileNo);
        }
        user.put("status", enabled ? "1" : "0");
    }

    public synchronized boolean isEnabled(JSONObject user) {
        return "1".equals(user.getString("status"));
    }

    public synchronized JSONObject org(String orgId) {
        for (JSONObject org : list("orgs")) {
            if (org.getString("orgId").equals(orgId)) {
                return org;
            }
        }
        return null;
    }

    public synchronized List<JSONObject> orgsOf(JSONObject user) {
        List<JSONObject> orgs = new ArrayList<>();
        JSONArray ids = user.getJSONArray("orgIds");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject org = org(String.valueOf(id));
                if (org != null) {
                    orgs.add(org);
                }
            }
        }
        return orgs;
    }

    /**
     * The user's role ids ("101,102") in that org, from the seed's "orgRoles" {userId: {orgId: roles}};
     * null when none are kept there (the user's own roleIds hold in every org).
     */
    public synchronized String orgRoles(String userId, String orgId) {
        JSONObject all = seed.getJSONObject("orgRoles");
        JSONObject ofUser = all == null ? null : all.getJSONObject(userId);
        return ofUser == null ? null : ofUser.getString(orgId);
    }

    // ---------------------------------------------------------------- menus, H5 URLs, version

    /** The menu items (seed form) any of whose roles is in roleIds, in seed order. */
    public synchronized List<JSONObject> menusForRoles(Set<String> roleIds) {
        List<JSONObject> menus = new ArrayList<>();
        for (JSONObject menu : list("menus")) {
            JSONArray roles = menu.getJSONArray("roles");
            if (roles == null) {
                continue;
            }
            for (Object role : roles) {
                if (roleIds.contains(String.valueOf(role))) {
                    menus.add(menu);
                    break;
                }
            }
        }
        return menus;
    }

    /** The menu items a guest sees, in seed order. */
    public synchronized List<JSONObject> guestMenus() {
        List<JSONObject> menus = new ArrayList<>();
        for (JSONObject menu : list("menus")) {
            if (menu.getBooleanValue("guest")) {
                menus.add(menu);
            }
        }
        return menus;
    }

    public synchronized String guestMenuCode() {
        return seed.getString("guestMenuCode");
    }

    public synchronized JSONObject menuStyle() {
        return seed.getJSONObject("menuStyle");
    }

    public synchronized String h5Url(String key) {
        return seed.getJSONObject("h5Urls").getString(key);
    }

    public synchronized void setH5Url(String key, String url) {
        seed.getJSONObject("h5Urls").put(key, url);
    }

    /** The latest version record: curVersion, upgradeFlag, upgradeDesc, upgradeUrl, timeout. */
    public synchronized JSONObject version() {
        return seed.getJSONObject("version");
    }

    /**
     * Sets the latest version. upgradeFlag ("0" none, "1" forced, "2" optional) is what clients
     * older than curVersion are told; clients at curVersion or newer are told "0".
     */
    public synchronized void setVersion(String curVersion, String upgradeFlag, String upgradeDesc, String upgradeUrl, String timeout) {
        JSONObject v = version();
        v.put("curVersion", curVersion);
        v.put("upgradeFlag", upgradeFlag);
        v.put("upgradeDesc", upgradeDesc);
        v.put("upgradeUrl", upgradeUrl);
        v.put("timeout", timeout);
    }

    // ---------------------------------------------------------------- sessions

    /** A login token the server issued. */
    public static final class Session {
        public final String token;
        public final String userId;
        public volatile String orgId;
        volatile long expiresAt;
        volatile boolean revoked;

        Session(String token, String userId, String orgId, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.orgId = orgId;
            this.expiresAt = expiresAt;
        }

        public boolean isRevoked() {
            return revoked;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    public synchronized Session issueToken(String userId, String orgId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session(token, userId, orgId, System.currentTimeMillis() + tokenTtlMillis);
        sessions.put(token, session);
        return session;
    }

    /** The session of an issued token, expired or revoked ones included; null for unknown tokens. */
    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void revoke(String token) {
        Session session = sessions.get(token);
        if (session != null) {
            session.revoked = true;
        }
    }

    public synchronized void revokeUser(String userId) {
        for (Session session : sessions.values()) {
            if (session.userId.equals(userId)) {
                session.revoked = true;
            }
        }
    }

    /** Makes a token expired now, so calls that need a login answer reCode "3" for it. */
    public synchronized void expireToken(String token) {
        Session session = sessions.get(token);
        if (session == null) {
            throw new IllegalArgumentException("token not issued here: " + token);
        }
        session.expiresAt = System.currentTimeMillis();
    }

    /** Lifetime of tokens issued from now on. */
    public synchronized void setTokenTtlMillis(long millis) {
        tokenTtlMillis = millis;
    }

    // ---------------------------------------------------------------- SMS codes

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** Issues a new numeric code of the given length for the phone; it replaces any earlier one. */
    public synchronized String issueSmsCode(String mobileNo, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(mobileNo, new SmsCode(code.toString(), System.currentTimeMillis() + smsCodeTtlMillis));
        lastIssued.put(mobileNo, code.toString());
        lastSmsMobile = mobileNo;
        return code.toString();
    }

    /** The outcome of checking a code: null when it matches (the code is used up), else why not. */
    public synchronized String useSmsCode(String mobileNo, String code) {
        SmsCode issued = smsCodes.get(mobileNo);
        if (issued == null) {
            return "请先获取验证码";
        }
        if (System.currentTimeMillis() >= issued.expiresAt) {
            smsCodes.remove(mobileNo);
            return "验证码已过期，请重新获取";
        }
        if (!issued.code.equals(code)) {
            return "验证码错误";
        }
        smsCodes.remove(mobileNo);
        return null;
    }

    /** The last code issued for the phone (even if used or expired since), or null. */
    public synchronized String lastSmsCode(String mobileNo) {
        return lastIssued.get(mobileNo);
    }

    /**
     * Marks the phone as having just shown a valid code (the older login checks the code when it lists
     * the orgs, then logs in to the chosen org without it).
     */
    public synchronized void markCodeChecked(String mobileNo) {
        codeChecked.put(mobileNo, System.currentTimeMillis() + smsCodeTtlMillis);
    }

    /** True (once) when the phone showed a valid code within the code lifetime. */
    public synchronized boolean useCodeChecked(String mobileNo) {
        Long until = codeChecked.remove(mobileNo);
        return until != null && System.currentTimeMillis() < until;
    }

    /** The last code issued to any phone, or null. */
    public synchronized String lastSmsCode() {
        return lastSmsMobile == null ? null : lastSmsCode(lastSmsMobile);
    }

    public synchronized void setSmsCodeTtlMillis(long millis) {
        smsCodeTtlMillis = millis;
    }

    // ---------------------------------------------------------------- uploads

    /** One uploaded file, kept in memory for the server's life. */
    public static final class Upload {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Keeps the file and answers its id. */
    public synchronized String saveUpload(String name, String contentType, byte[] bytes) {
        String id = UUID.randomUUID().toString().replace("-", "");
        uploads.put(id, new Upload(name, contentType, bytes));
        return id;
    }

    public synchronized Upload upload(String id) {
        return uploads.get(id);
    }

    // ---------------------------------------------------------------- SDK records and device ids

    private final Map<String, List<JSONObject>> records = new HashMap<>();
    private final Map<String, String> deviceIds = new HashMap<>();

    /**
     * Keeps what the app sent, by kind: "calls" (every gateway call: sid, ext.lgDeviceId),
     * "behaviorEvents" (sid 25006), "trackEvents" (tracked clicks and pages), "crashReports",
     * "deviceIdRequests".
     */
    public synchronized void addRecord(String kind, JSONObject record) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
    }

    /** The records of a kind, oldest first. */
    public synchronized List<JSONObject> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, new ArrayList<>()));
    }

    /** The device id of a device (its identifiers joined), issued on the first ask and kept. */
    public synchronized String deviceId(String deviceKey) {
        return deviceIds.computeIfAbsent(deviceKey, k -> "LG" + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    /** Keys and id lifetime of the device-id service. */
    public synchronized JSONObject deviceIdService() {
        return seed.getJSONObject("deviceIdService");
    }

    // ---------------------------------------------------------------- helpers

    /** Splits "101,102" into its ids. */
    public static Set<String> splitIds(String ids) {
        Set<String> set = new LinkedHashSet<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    set.add(id.trim());
                }
            }
        }
        return set;
    }

    private List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = seed.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                items.add(array.getJSONObject(i));
            }
        }
        return items;
    }
}
