/*
 * Exercises login against the Store of TestBackend, whose users, SMS codes and sessions the tests
 * read and change directly. Most cases open MainActivity signed out, follow the LoginActivity
 * intent it starts, tick the agreement and fill the number and code fields. They then poll with
 * TestBackend.until for the next started activity or the latest toast, because server answers
 * arrive off the main thread. Other cases write a session through signIn and then start
 * StartActivity, so the app's first calls meet an expired, revoked or disabled account. Store
 * changes made by a test are undone in finally blocks.
 */
package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevik.lggcb.login.activity.LoginActivity;
import com.fentevik.lggcb.login.activity.LoginVerifyCodeActivity;
import com.fentevik.lggcb.login.activity.OldLoginActivity;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.HotStartEventBean;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.main.config.MenuConfigUtil;
import com.fentevik.lggcb.main.dialog.OrgListDialog;
import com.fentevik.lggcb.ui.SettingActivity;
import com.fentevik.lggcb.views.CommonDialog;
import com.jalbetro.newland.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * Login and the logged-in state, on the backend stand-in: SMS-code login from the login screen the
 * logged-out main screen opens, the project choice, wrong codes, guest entry, token refresh, forced
 * logout and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One Store shared by every test in the JVM. Tests that change a user or a service undo it in
     * finally, so later tests see the same accounts.
     */
    private static final Store STORE = TestBackend.SERVER.store();

    @Before
    public void setUp() {
        // Each test begins from the same stored version answer and a saved agreement, so start-up
        // takes the same path every time.
        STORE.setVersion("1.0.0", "0", "", "", "0");
        MineMenuConsts.saveAgreement();
        // The session store keeps a copy in memory; each test starts signed out.
        UserInfoUtil.saveLoginAuthRes(null);
        // Process state is reset after the session is cleared, so the fresh start sees no login.
        TestBackend.freshProcess();
    }

    // ------------------------------------------------------------------ logins

    @Test
    public void newNumberGetsACodeAndLogsInToItsTabs() {
        String phone = "13900000011";
        // The number has no account yet, so this login also creates one, as the userByMobile check
        // after the login shows.
        assertNull(STORE.userByMobile(phone));
        LoginActivity login = openLoginFromMain();
        agree(login);
        type(login, phone);
        login.findViewById(R.id.get_code_btn).performClick();
        // The sent toast appears only after the server has answered, hence the poll.
        TestBackend.until(() -> "验证码已发送，请注意查收".equals(lastToast()));
        // The 60 s countdown holds the button.
        assertFalse(login.findViewById(R.id.get_code_btn).isEnabled());
        assertTrue(((TextView) login.findViewById(R.id.get_code_btn)).getText().toString().startsWith("已发送"));

        // The Store records each code it sends, so the real code is typed here.
        enterCode(login, STORE.lastSmsCode(phone));
        login.findViewById(R.id.login_btn).performClick();
        MainActivity main = awaitMain();

        assertTrue(UserInfoUtil.isLogin());
        assertEquals(phone, UserInfoUtil.getLoginName());
        assertEquals(STORE.userByMobile(phone).getString("userId"), UserInfoUtil.getUserId());
        // A plain new account gets four tabs. Compare the two-project user below, whose third tab
        // differs.
        assertEquals(List.of("首页", "运单", "运力", "我的"), tabTexts(main));
        // The login screen finishes itself once the main screen has started.
        assertTrue(login.isFinishing());
    }

    @Test
    public void userWithTwoProjectsPicksOneAndGetsThatProjectsTabs() {
        String phone = "13800000002";
        LoginActivity login = loginUpToCode(phone);
        login.findViewById(R.id.login_btn).performClick();
        // With two projects, the login stops at OrgListDialog instead of starting the main screen.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof OrgListDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        RecyclerView list = dialog.findViewById(R.id.rv_list);
        // Nothing lays out the dialog's window here, so each poll measures it at 1080x1920 until
        // the list has bound both project rows.
        TestBackend.until(() -> {
            layOut(dialog.getWindow().getDecorView());
            return list.getChildCount() == 2;
        });
        // Confirming with nothing picked keeps the dialog open.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择项目！", lastToast());
        assertTrue(dialog.isShowing());

        // Rows are the list's laid-out children, so index 1 is the second project.
        list.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        MainActivity main = awaitMain();

        assertEquals("102", UserInfoUtil.getRoleIds());
        assertEquals(List.of("首页", "运单", "结算单", "我的"), tabTexts(main));
        // The server session records the chosen org. That shows the choice was sent with the login
        // and not only kept on the device.
        assertEquals("88002", STORE.session(UserInfoUtil.getToken()).orgId);
    }

    @Test
    public void wrongCodeOrEmptyFieldIsRefusedWithItsMessage() {
        String phone = "13800000001";
        LoginActivity login = openLoginFromMain();
        agree(login);
        // A four-digit code enables the button; the empty number is refused first.
        enterCode(login, "1234");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("手机号码不能为空哦~", lastToast());

        type(login, phone);
        login.findViewById(R.id.get_code_btn).performClick();
        TestBackend.until(() -> STORE.lastSmsCode(phone) != null && "验证码已发送，请注意查收".equals(lastToast()));
        String code = STORE.lastSmsCode(phone);
        // Adding one modulo 10000 and padding to four digits always gives a wrong code of the same
        // length. For example, 0420 becomes 0421 and 9999 becomes 0000.
        enterCode(login, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        // The first tap on the login button was less than 500 ms ago. Without this wait the second
        // tap would be dropped and no wrong-code answer would come.
        clearDoubleClickGuard();
        login.findViewById(R.id.login_btn).performClick();
        TestBackend.until(() -> "验证码错误".equals(lastToast()));

        // A refused code leaves the user signed out, starts no screen and hides the progress bar
        // again.
        assertFalse(UserInfoUtil.isLogin());
        assertNull(nextStarted());
        assertEquals(View.GONE, login.findViewById(R.id.welcome_image_show_pb).getVisibility());
    }

    @Test
    public void guestEntryOpensTheGuestTabsWhoseLoginTabAsksToLogIn() {
        LoginActivity login = openLoginFromMain();
        // The guest entry is visible because this login screen was opened by the signed-out main
        // screen.
        View guest = login.findViewById(R.id.tv_no_account);
        assertEquals(View.VISIBLE, guest.getVisibility());
        agree(login);
        guest.performClick();
        MainActivity main = awaitMain();

        assertFalse(UserInfoUtil.isLogin());
        assertEquals(List.of("首页", "我的"), tabTexts(main));
        assertFalse(main.isFinishing());

        // Tab 1 of the guest bar is the one that needs a login.
        View ykTab = tabHost(main).getTabWidget().getChildTabViewAt(1);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. The dialog appears from the down alone, and the bar stays on
        // tab 0.
        ykTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommonDialog);
        assertEquals(0, tabHost(main).getCurrentTab());
        // Its one button: the hidden cancel takes its word along, and a finger on the word "确定" confirms.
        ShadowLooper.idleMainLooper();
        assertFalse(ask.findViewById(R.id.cancel_text).isShown());
        TextView confirm = ask.findViewById(R.id.confirm_text);
        assertEquals("确定", confirm.getText().toString());
        // The confirm word's centre is found from its position in the window, and the touch goes
        // through the dialog's decor view, so it reaches whatever view actually lies there after
        // layout.
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        float x = at[0] + confirm.getWidth() / 2f, y = at[1] + confirm.getHeight() / 2f;
        View window = ask.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the dismiss and the start that the confirm posted.
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheCallGoesThrough() {
        String old = signIn("13800000001");
        // The server now treats the token as expired, so the first call after start has to refresh
        // it.
        STORE.expireToken(old);

        Robolectric.buildActivity(StartActivity.class).setup();
        // Waiting for the next started screen also covers the refresh and the menu call made
        // before it.
        TestBackend.until(() -> nextStarted() != null);

        String fresh = UserInfoUtil.getToken();
        assertFalse(fresh.isEmpty());
        assertFalse(fresh.equals(old));
        // The old session is revoked and the new one is live, so the refresh replaced the token
        // instead of extending it.
        assertTrue(STORE.session(old).isRevoked());
        assertFalse(STORE.session(fresh).isExpired());
        // The menu call went through with the new token.
        assertEquals(4, MenuConfigUtil.getMenuList().size());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void disabledAccountIsLoggedOutOnItsNextCall() {
        String phone = "13800000001";
        signIn(phone);
        // Disabling the account in the Store makes its next call answer as a disabled account. The
        // finally block enables it again for other tests.
        STORE.setUserEnabled(phone, false);
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            // The sign-out and the started login screen are polled separately, because each
            // follows the failed call on its own.
            TestBackend.until(() -> !UserInfoUtil.isLogin());
            TestBackend.until(() -> nextStarted() != null);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals("账号已停用，请联系客服", lastToast());
        } finally {
            STORE.setUserEnabled(phone, true);
        }
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndOpensLogin() {
        String token = signIn("13800000001");
        // SettingActivity is reached through its ARouter path, so it is built from the intent that
        // navigation started.
        Intent settings = routeIntent("/app/SettingActivity");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        activity.findViewById(R.id.btn_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonDialog);
        confirm.findViewById(R.id.confirm_view).performClick();

        // The device is signed out at once, while the server's revocation arrives asynchronously
        // and is polled last.
        assertFalse(UserInfoUtil.isLogin());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout opens the login screen with canShowYk set to true.
        assertTrue(next.getBooleanExtra("canShowYk", false));
        TestBackend.until(() -> STORE.session(token).isRevoked());
    }

    @Test
    public void backInTheForegroundTheMainScreenRefreshesTheLogin() {
        String phone = "13800000001";
        signIn(phone);
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        com.alibaba.fastjson.JSONObject user = STORE.userByMobile(phone);
        String name = user.getString("realName");
        // Changing the stored user's name shows whether the app fetched the user again after
        // coming back.
        user.put("realName", "张三丰");
        try {
            // Pausing and stopping, then restarting and resuming, stands for going to the
            // background and back. The wait ends once the new name is in the saved login.
            main.pause().stop();
            main.restart().resume();
            TestBackend.until(() -> "张三丰".equals(UserInfoUtil.getLoginAuthRes().getRealName()));
            assertEquals(phone, UserInfoUtil.getLoginName());
            assertTrue(UserInfoUtil.isLogin());
        } finally {
            user.put("realName", name);
            // Clears a sticky HotStartEventBean from the default EventBus so it does not reach
            // subscribers in later tests.
            EventBus.getDefault().removeStickyEvent(HotStartEventBean.class);
        }
    }

    @Test
    public void olderTwoScreenLoginChecksTheCodeThenLogsInToTheProject() {
        String phone = "13800000001";
        // Nothing in the app opens this screen (its route leads to LoginActivity); its own starter needs
        // an activity to start from.
        OldLoginActivity.startActivity(Robolectric.buildActivity(Activity.class).create().get());
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OldLoginActivity old = Robolectric.buildActivity(OldLoginActivity.class, start).setup().get();
        ((android.widget.CheckBox) old.findViewById(org.xutils3.R.id.checkbox)).setChecked(true);
        type(old, phone);
        old.findViewById(R.id.login_btn).performClick();
        // Tapping login on the old screen asks for a code and then starts the verify screen.
        TestBackend.until(() -> nextStarted() != null);
        Intent codeScreen = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginVerifyCodeActivity.class.getName(), codeScreen.getComponent().getClassName());

        LoginVerifyCodeActivity verify = Robolectric.buildActivity(LoginVerifyCodeActivity.class, codeScreen).setup().get();
        assertEquals(phone, ((TextView) verify.findViewById(R.id.phone_tv)).getText().toString());
        // The code view holds its EditText among other children, and the loop keeps the last
        // EditText it finds.
        android.view.ViewGroup codeView = verify.findViewById(R.id.input_verify_code_view);
        EditText input = null;
        for (int i = 0; i < codeView.getChildCount(); i++) {
            if (codeView.getChildAt(i) instanceof EditText) {
                input = (EditText) codeView.getChildAt(i);
            }
        }
        // Nothing is tapped after this. Filling in the whole code is enough for the verify screen
        // to log in.
        input.setText(STORE.lastSmsCode(phone));
        TestBackend.until(() -> nextStarted() != null);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(UserInfoUtil.isLogin());
        assertEquals(phone, UserInfoUtil.getLoginName());
        // This path logs in to org 88001, while the two-project test chose 88002.
        assertEquals("88001", STORE.session(UserInfoUtil.getToken()).orgId);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void nothingIsSentBeforeTheAgreementIsTicked() {
        // An unused number, so any code sent or account created would show up in the Store.
        String phone = "13900000012";
        String refused = "请先同意并勾选“用户服务协议”和“隐私政策”";
        LoginActivity login = openLoginFromMain();
        type(login, phone);
        login.findViewById(R.id.get_code_btn).performClick();
        assertEquals(refused, lastToast());
        enterCode(login, "1234");
        // Reset so that each assert sees the toast from its own tap, not an earlier one with the
        // same text.
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(refused, lastToast());
        ShadowToast.reset();
        login.findViewById(R.id.tv_no_account).performClick();
        assertEquals(refused, lastToast());

        // No SMS code, no new account, no started screen and no login: each of the three actions
        // was stopped on the device.
        assertNull(STORE.lastSmsCode(phone));
        assertNull(STORE.userByMobile(phone));
        assertNull(nextStarted());
        assertFalse(UserInfoUtil.isLogin());
    }

    @Test
    public void aTokenTheServerWillNotRenewEndsTheSession() {
        String token = signIn("13800000001");
        // Logged out on another device: the token answers "3" and cannot be renewed.
        STORE.revoke(token);
        Robolectric.buildActivity(StartActivity.class).setup();
        TestBackend.until(() -> nextStarted() != null);

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserInfoUtil.isLogin());
        assertEquals("登录已失效，请重新登录", lastToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The logged-out main screen sends the user to the login screen (with the guest entry). */
    private LoginActivity openLoginFromMain() {
        // Signed out, the main screen finishes and starts the login screen. The login screen is
        // built from that very intent, so its extras are kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Runs a login as far as having a valid code in the field, and leaves the login tap to the
     * caller.
     */
    private LoginActivity loginUpToCode(String phone) {
        LoginActivity login = openLoginFromMain();
        agree(login);
        type(login, phone);
        login.findViewById(R.id.get_code_btn).performClick();
        TestBackend.until(() -> "验证码已发送，请注意查收".equals(lastToast()));
        enterCode(login, STORE.lastSmsCode(phone));
        return login;
    }

    /**
     * Clicking the privacy line ticks the agreement. Without it, nothing is sent, as
     * nothingIsSentBeforeTheAgreementIsTicked checks.
     */
    private static void agree(LoginActivity login) {
        login.findViewById(R.id.tv_privacy_info).performClick();
    }

    /**
     * Takes an Activity because OldLoginActivity uses the same uer_name field id.
     */
    private static void type(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.uer_name)).setText(phone);
    }

    private static void enterCode(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.validate_code_et)).setText(code);
    }

    /** What a login keeps: a token the server issued, with the user's id, number and roles. */
    private static String signIn(String phone) {
        com.alibaba.fastjson.JSONObject user = STORE.userByMobile(phone);
        // The session is issued in the Store for the user's first org, so the server and the
        // device agree on the token without going through the login screens.
        String token = STORE.issueToken(user.getString("userId"), user.getJSONArray("orgIds").getString(0)).token;
        LoginResultBean bean = new LoginResultBean();
        bean.setToken(token);
        bean.setUserId(user.getString("userId"));
        bean.setMobileNo(phone);
        bean.setRoleIds(user.getString("roleIds"));
        bean.setSysRoleTypes(user.getString("sysRoleTypes"));
        UserInfoUtil.saveLoginAuthRes(bean);
        return token;
    }

    /**
     * The main screen the login opened, created with its tab bar (the tabs' own pages, the web container,
     * are not shown here).
     */
    private static MainActivity awaitMain() {
        TestBackend.until(() -> nextStarted() != null);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Only create is run, so the tab bar exists but the activity is never started or resumed.
        return Robolectric.buildActivity(MainActivity.class, intent).create().get();
    }

    private static Intent routeIntent(String path) {
        // Navigating with the application as context starts the activity through it, so the intent
        // is read from the application's shadow. If nothing was started, the assert fails.
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static Intent nextStarted() {
        // Peek leaves the intent in the queue, so polling does not use it up and a later
        // getNextStartedActivity still returns it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static TabHost tabHost(Activity activity) {
        return activity.findViewById(android.R.id.tabhost);
    }

    private static List<String> tabTexts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        TabHost host = tabHost(main);
        for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
            texts.add(((TextView) host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.main_tab_txt)).getText().toString());
        }
        return texts;
    }

    /**
     * The app's toasts use a custom view with toast_text. A toast without that view or text reads
     * as null, so until keeps polling.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.toast_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Measures exactly at 1080x1920 and lays the view out at that size, so the children of a
     * RecyclerView get bound.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Login taps closer than 500 ms count as one; the wait lets the real clock pass it. */
    private static void clearDoubleClickGuard() {
        // 550 ms leaves a 50 ms margin past the 500 ms window.
        long after = System.currentTimeMillis() + 550;
        TestBackend.until(() -> System.currentTimeMillis() > after);
    }
}
