// Stands in for the app's server (not served here): SMS-code login, orgs, guest login, logout, user info.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 19050 check phone, 19041 send SMS code, 19051 code login (a number not yet known is registered
 * with the seed's "registration" defaults), 19052 org list, 19053 login config (binds the token to
 * the chosen org), 19065 logout, 2911 guest login (guest menu), 5329405 user info (balances, org,
 * level, the org's roles per the seed's "orgRoles") of the logged-in user. The older two-screen
 * login: 1005 check phone, 1001 send code, 1026 orgs of a phone with its code, 1003 log in to an org.
 */
public final class LoginSids {

    /** The data fields the code login accepts for the SMS code (its request class is missing). */
    static final String[] CODE_FIELDS = {"verifyCode", "smsCode", "code", "validateCode", "password"};

    private LoginSids() {
    }

    public static void register(SidRegistry sids) {
        sids.register("19050", LoginSids::verifyMobile);
        sids.register("19041", LoginSids::sendSmsCode);
        sids.register("19051", LoginSids::codeLogin);
        sids.register("19052", LoginSids::orgList);
        sids.register("19053", LoginSids::loginConfig);
        sids.register("19065", LoginSids::logout);
        sids.register("2911", LoginSids::guestLogin);
        sids.register("5329405", LoginSids::userInfo);
        sids.register("1005", call -> verifyMobile(call.withMobile()));
        sids.register("1001", call -> sendSmsCode(call.withMobile()));
        sids.register("1026", LoginSids::orgsWithCode);
        sids.register("1003", LoginSids::orgLogin);
    }

    /** {mobileNo} → ok for a well-formed number that is new or belongs to an enabled account. */
    static Object verifyMobile(Call call) {
        userOrNew(call, call.param("mobileNo"));
        return new JSONObject();
    }

    /** {mobileNo, length} → issues a code of that many digits (4 to 8, default 4) for the phone. */
    static Object sendSmsCode(Call call) {
        String mobileNo = call.param("mobileNo");
        userOrNew(call, mobileNo);
        int length = Math.max(4, Math.min(8, call.intParam("length", 4)));
        String code = call.store.issueSmsCode(mobileNo, length);
        System.out.println("[backend] SMS code for " + mobileNo + ": " + code);
        return new JSONObject();
    }

    /**
     * {mobileNo, verifyCode|smsCode|code|validateCode|password} → {token, loginState,
     * loginStateDesc, tokenValue{realName, userId}} when the code is the one last sent to that phone
     * (it is then used up; a new number becomes an account then); a failure saying why otherwise.
     */
    static Object codeLogin(Call call) {
        String mobileNo = call.param("mobileNo");
        JSONObject user = userOrNew(call, mobileNo);
        String code = null;
        for (String field : CODE_FIELDS) {
            code = code != null ? code : call.param(field);
        }
        if (code == null) {
            throw Failure.of("验证码不能为空");
        }
        String refused = call.store.useSmsCode(mobileNo, code);
        if (refused != null) {
            throw Failure.of(refused);
        }
        if (user == null) {
            user = register(call, mobileNo);
        }
        List<JSONObject> orgs = call.store.orgsOf(user);
        String orgId = orgs.size() == 1 ? orgs.get(0).getString("orgId") : null;
        Store.Session session = call.store.issueToken(user.getString("userId"), orgId);
        return loginAnswer(session, user);
    }

    /** The login's answer: {token, loginState, loginStateDesc, tokenValue{realName, userId}}. */
    private static JSONObject loginAnswer(Store.Session session, JSONObject user) {
        JSONObject tokenValue = new JSONObject(true);
        tokenValue.put("realName", user.getString("realName"));
        tokenValue.put("userId", user.getString("userId"));
        JSONObject result = new JSONObject(true);
        result.put("token", session.token);
        result.put("loginState", "1");
        result.put("loginStateDesc", "登录成功");
        result.put("tokenValue", tokenValue);
        return result;
    }

    /** {userId} → {orgInfoList:[{orgId, orgName, belongActSys}]}, the orgs the user belongs to. */
    static Object orgList(Call call) {
        String userId = call.required("userId", "用户ID");
        JSONObject user = call.store.userById(userId);
        if (user == null) {
            throw Failure.of("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject org : call.store.orgsOf(user)) {
            list.add(call.resolve(org));
        }
        JSONObject result = new JSONObject();
        result.put("orgInfoList", list);
        return result;
    }

    /**
     * {userId, orgId} with the token → binds the session to that org (one of the user's) and answers
     * the login's shape {token, loginState, loginStateDesc, tokenValue}.
     */
    static Object loginConfig(Call call) {
        Store.Session session = call.session();
        JSONObject user = call.store.userById(session.userId);
        String userId = call.param("userId");
        if (userId != null && !userId.equals(session.userId)) {
            throw Failure.of("用户与登录信息不符");
        }
        String orgId = call.required("orgId", "项目");
        boolean member = false;
        for (JSONObject org : call.store.orgsOf(user)) {
            member |= org.getString("orgId").equals(orgId);
        }
        if (!member) {
            throw Failure.of("您不属于该项目");
        }
        session.orgId = orgId;
        return loginAnswer(session, user);
    }

    /**
     * {m, verifyCode, source} → {list:[{orgId, orgName, belongActSys}]} when the code is the one last
     * sent to that phone (used up; a new number becomes an account); the phone may then log in to one
     * of these orgs (1003).
     */
    static Object orgsWithCode(Call call) {
        String mobileNo = call.param("m");
        JSONObject user = userOrNew(call, mobileNo);
        String code = call.param("verifyCode");
        if (code == null) {
            throw Failure.of("验证码不能为空");
        }
        String refused = call.store.useSmsCode(mobileNo, code);
        if (refused != null) {
            throw Failure.of(refused);
        }
        if (user == null) {
            user = register(call, mobileNo);
        }
        call.store.markCodeChecked(mobileNo);
        JSONArray list = new JSONArray();
        for (JSONObject org : call.store.orgsOf(user)) {
            list.add(call.resolve(org));
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    /**
     * {m, orgId, personOrEnt} → the user's record (as 5329405) with a new token for that org, when the
     * phone showed its code (1026) just before and belongs to the org.
     */
    static Object orgLogin(Call call) {
        String mobileNo = call.param("m");
        JSONObject user = userOrNew(call, mobileNo);
        if (user == null || !call.store.useCodeChecked(mobileNo)) {
            throw Failure.of("请先获取验证码");
        }
        String orgId = call.required("orgId", "项目");
        boolean member = false;
        for (JSONObject org : call.store.orgsOf(user)) {
            member |= org.getString("orgId").equals(orgId);
        }
        if (!member) {
            throw Failure.of("您不属于该项目");
        }
        Store.Session session = call.store.issueToken(user.getString("userId"), orgId);
        JSONObject withToken = new JSONObject(new java.util.LinkedHashMap<>(call.body));
        withToken.put("token", session.token);
        return userInfo(new Call(withToken, call.data, call.store, call.baseUrl));
    }

    /**
     * Ends the session of the token sent; with no token, every session of data.userId. The ended
     * tokens answer "3" from then on, and 1004 will not renew them.
     */
    static Object logout(Call call) {
        if (call.token != null) {
            if (call.store.session(call.token) == null) {
                throw new Failure("3", "登录已失效，请重新登录");
            }
            call.store.revoke(call.token);
        } else {
            String userId = call.required("userId", "用户ID");
            if (call.store.userById(userId) == null) {
                throw Failure.of("用户不存在");
            }
            call.store.revokeUser(userId);
        }
        return new JSONObject();
    }

    /** No account needed: {menuCode, list:[tab beans]}, the guest's tabs. */
    static Object guestLogin(Call call) {
        JSONObject result = new JSONObject(true);
        result.put("menuCode", call.store.guestMenuCode());
        result.put("list", StartSids.menuBeans(call, call.store.guestMenus()));
        return result;
    }

    /**
     * The logged-in user's record (names, phone, roles, balances, level, links) with the session's
     * org (or the user's first org) and the token; needs a login.
     */
    static Object userInfo(Call call) {
        Store.Session session = call.session();
        JSONObject user = call.store.userById(session.userId);
        JSONObject result = (JSONObject) call.resolve(user);
        result.remove("orgIds");
        result.remove("status");
        JSONObject org = session.orgId != null ? call.store.org(session.orgId) : null;
        if (org == null) {
            List<JSONObject> orgs = call.store.orgsOf(user);
            org = orgs.isEmpty() ? null : orgs.get(0);
        }
        if (org != null) {
            result.put("orgId", org.getString("orgId"));
            result.put("orgName", org.getString("orgName"));
            String orgRoles = call.store.orgRoles(session.userId, org.getString("orgId"));
            if (orgRoles != null) {
                result.put("roleIds", orgRoles);
            }
        }
        String mobileNo = user.getString("mobileNo");
        result.put("encryptMobileNo", mobileNo.substring(0, 3) + "****" + mobileNo.substring(7));
        result.put("token", session.token);
        return result;
    }

    /**
     * The enabled account of a well-formed phone number, null for a number not yet registered, or the
     * failure that says why not.
     */
    private static JSONObject userOrNew(Call call, String mobileNo) {
        if (mobileNo == null || !mobileNo.matches("1\\d{10}")) {
            throw Failure.of("请输入正确的手机号");
        }
        JSONObject user = call.store.userByMobile(mobileNo);
        if (user != null && !call.store.isEnabled(user)) {
            throw Failure.of("账号已停用，请联系客服");
        }
        return user;
    }

    /** A new account for the number, with the seed's registration defaults (orgs, roles, type). */
    private static JSONObject register(Call call, String mobileNo) {
        JSONObject defaults = call.store.seed().getJSONObject("registration");
        JSONArray orgIds = defaults.getJSONArray("orgIds");
        JSONObject user = call.store.addUser(mobileNo, "用户" + mobileNo.substring(7), defaults.getString("roleIds"),
                orgIds.toArray(new String[0]));
        for (String key : defaults.keySet()) {
            if (!user.containsKey(key)) {
                user.put(key, defaults.get(key));
            }
        }
        System.out.println("[backend] registered " + mobileNo + " as user " + user.getString("userId"));
        return user;
    }
}
