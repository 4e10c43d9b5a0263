/*
 * Tests push handling end to end. extras builds the JSON the push carries, and deliverAndOpen has
 * the push service post a notification and fires its content intent as a tap. Each test then
 * checks which activity starts next, and what is kept in AppPreference or JpushInfoUtil: a dialog,
 * a sticky event or a URL. logIn stores a session the backend issued; PrivacyAgreeTest calls it
 * too. The two vendor-channel tests skip the notification and build OpenClickActivity directly
 * from an intent whose data is JSON.
 */
package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.jpush.JpushInfoUtil;
import com.fentevik.lggcb.jpush.OpenClickActivity;
import com.fentevik.lggcb.jpush.event.MainTabManagerDeskEvent;
import com.fentevik.lggcb.login.activity.LoginActivity;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.main.bean.NotifyChangeTabEvent;
import com.fentevik.lggcb.manager.dialog.CommonMsgDialog;
import com.fentevik.lggcb.ui.PrivacySettingActivity;
import com.fentevik.lggcb.util.AppPreference;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.jalbetro.newland.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

/** Push messages: the service shows a notification, opening it reaches the page the message names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // a new app process: no screens of earlier tests, nobody logged in
        TestBackend.freshProcess();
        // Each test starts logged out; the ones that need a user call logIn themselves.
        UserInfoUtil.onLoginOut();
    }

    @After
    public void tearDown() {
        // The default EventBus is one instance for the whole run, so a sticky event posted in one
        // test would still be there for the next without this.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** What a code login keeps for user 10001, with a token the backend issued. */
    static void logIn() {
        // The token comes from the backend's store for user 10001 in org 88001, so later calls the
        // app makes with it are accepted there.
        Store.Session session = TestBackend.SERVER.store().issueToken("10001", "88001");
        LoginResultBean bean = new LoginResultBean();
        bean.setToken(session.token);
        bean.setUserId("10001");
        bean.setRoleIds("101");
        UserInfoUtil.saveLoginAnswer(bean, "13800000001");
    }

    /**
     * Builds an insertion-ordered JSON object with type first. pushContent is stored as its string
     * form, JSON nested as text. The rest are read as key/value pairs, and an odd last element is
     * dropped. For example, extras("1", null, "money", "88.60") gives
     * {"type":"1","money":"88.60"}.
     */
    private static String extras(String type, Object pushContent, String... more) {
        JSONObject extras = new JSONObject(true);
        extras.put("type", type);
        if (pushContent != null) {
            extras.put("pushContent", pushContent.toString());
        }
        for (int i = 0; i + 1 < more.length; i += 2) {
            extras.put(more[i], more[i + 1]);
        }
        return extras.toJSONString();
    }

    /** The service shows the push; the user taps it. */
    private void deliverAndOpen(int id, String extras) throws Exception {
        JPushInterface.deliverNotification(app, id, "运单消息", "您有新的消息", extras);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(id);
        assertNotNull("the push shows a notification", notification);
        // Sending the notification's PendingIntent stands in for the user's tap; idling the main
        // looper then lets the started activity be recorded.
        notification.contentIntent.send();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pagePushShowsANotificationAndOpeningItReachesThePage() throws Exception {
        logIn();
        JSONObject content = new JSONObject();
        content.put("url20201220", TestBackend.SERVER.baseUrl() + "/h5/waybill/detail?id=7");
        // Type "4" with a page URL under the url20201220 key is the page push.
        deliverAndOpen(11, extras("4", content));

        // The app shell is not running: the page waits in the store and the app starts.
        Intent start = nextStarted();
        // No main screen exists yet, so the tap goes through StartActivity while the URL waits in
        // the url_key preference.
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/waybill/detail?id=7", AppPreference.getString("url_key"));

        // Once the main screen is up it opens the page and forgets it.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent page = null;
        // The main screen may start other activities first, so every started intent is drained and
        // the web page one is kept.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(SecLevelWebviewActivity.class.getName())) {
                page = next;
            }
        }
        assertNotNull("the pushed page opens", page);
        assertTrue(page.getStringExtra("url_key").contains("/h5/waybill/detail?id=7"));
        // The kept URL is cleared once the main screen has opened it.
        assertEquals("", AppPreference.getString("url_key"));
    }

    @Test
    public void openingAPushWhileLoggedOutShowsTheLoginScreen() throws Exception {
        UserInfoUtil.onLoginOut();
        deliverAndOpen(12, extras("4", "{\"url20201220\":\"http://localhost/x\"}"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the tap goes to login with canShowYk set, and the page URL is not kept.
        assertTrue(login.getBooleanExtra("canShowYk", false));
        assertEquals("", AppPreference.getString("url_key"));
    }

    @Test
    public void tabPushOpensTheMainScreenOnThatTab() throws Exception {
        logIn();
        deliverAndOpen(13, extras("4", "{\"businessTab\":\"ZH_003\"}"));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The businessTab value of the push content arrives as a NotifyChangeTabEvent in the
        // changeTab extra.
        NotifyChangeTabEvent tab = (NotifyChangeTabEvent) main.getSerializableExtra("changeTab");
        assertEquals("ZH_003", tab.getMenuCode());
    }

    @Test
    public void commonMessagePushShowsItsDialogWithItsSoundOverTheTopScreenOnce() throws Exception {
        logIn();
        // A screen other than the main one is on top, so the dialog has to appear over whatever
        // screen is current.
        Robolectric.buildActivity(PrivacySettingActivity.class).setup();
        JSONObject message = new JSONObject();
        message.put("tips", "本月运费已到账");
        message.put("value", "320.50");
        message.put("unit", "元");
        message.put("sound", "1");
        // Type "6" carries the message object with its tips, value, unit and sound flag.
        deliverAndOpen(14, extras("6", message));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonMsgDialog);
        assertTrue(dialog.isShowing());
        assertEquals("本月运费已到账", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        // Shown once: the message is used up.
        assertEquals("", JpushInfoUtil.getCommonMsg());
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Closing it stops its sound.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void vendorChannelProfitClickKeepsTheAmountAndAsksForTheManagerTab() {
        logIn();
        JSONObject data = new JSONObject();
        data.put("msg_id", "123");
        data.put("rom_type", 2);
        // Unlike the notification tests, n_extras is nested as an object here, next to msg_id and
        // rom_type.
        data.put("n_extras", JSONObject.parseObject(extras("1", null, "money", "88.60")));
        // The vendor channel hands over the click as JSON in the intent's data URI.
        Intent click = new Intent(app, OpenClickActivity.class).setData(Uri.parse(data.toJSONString()));
        OpenClickActivity activity = Robolectric.buildActivity(OpenClickActivity.class, click).setup().get();

        // OpenClickActivity finishes itself once the click is handled.
        assertTrue(activity.isFinishing());
        assertEquals("88.60", JpushInfoUtil.getProfitMoneyNum());
        // Posted sticky, the event is still there for a main screen created after the click;
        // tearDown removes it.
        MainTabManagerDeskEvent desk = EventBus.getDefault().getStickyEvent(MainTabManagerDeskEvent.class);
        assertNotNull("kept for the main screen that starts next", desk);
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void vendorChannelClickWhileLoggedOutOnlyShowsLogin() {
        UserInfoUtil.onLoginOut();
        // Only n_extras is given, without msg_id or rom_type.
        Intent click = new Intent(app, OpenClickActivity.class)
                .setData(Uri.parse("{\"n_extras\":" + extras("1", null, "money", "5") + "}"));
        Robolectric.buildActivity(OpenClickActivity.class, click).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The amount "5" from this click is not stored while logged out.
        assertFalse("5".equals(JpushInfoUtil.getProfitMoneyNum()));
    }
}
