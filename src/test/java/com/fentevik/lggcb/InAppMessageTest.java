/*
 * Builds a JPush custom message of type "5" whose pushContent holds a title and a URL-encoded page
 * link. The message goes through JPushHelper.onReceiveCustomMsg while PrivacySettingActivity is on
 * screen, and then the main looper runs so the banner gets attached. The banner is taken as the
 * last child of the activity's decor view. One test taps it and checks that it hides, that
 * StartActivity starts and that the title is stored under factory_key. The other lets six seconds
 * pass so the banner closes, then swipes up on a second one and checks that nothing starts.
 */
package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.internalmessage.InternalMessageUtils;
import com.fentevik.lggcb.jpush.JPushHelper;
import com.fentevik.lggcb.ui.PrivacySettingActivity;
import com.fentevik.lggcb.util.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * In-app messages: a call message that arrives while the app is in front shows as a banner over the
 * top screen (BaseActivity), closes by itself, and a tap opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppMessageTest {

    @Before
    public void setUp() {
        // Resets the app's process state before each test, so a banner or a started activity from
        // one test does not carry into the next.
        TestBackend.freshProcess();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in first, puts the screen on top, and only then delivers the message, so the banner has
     * a resumed activity to show over.
     */
    private PrivacySettingActivity screenWithCallMessage(String title) throws Exception {
        PushTest.logIn();
        PrivacySettingActivity screen = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        callMessage(title);
        return screen;
    }

    private void callMessage(String title) throws Exception {
        JSONObject content = new JSONObject();
        content.put("title", title);
        // The page link goes under encodeUrl20201220, URL-encoded as UTF-8, and points at a goods
        // page on the TestBackend server.
        content.put("encodeUrl20201220", URLEncoder.encode(TestBackend.SERVER.baseUrl() + "/h5/goods?id=9", "UTF-8"));
        JSONObject extras = new JSONObject();
        extras.put("type", "5");
        extras.put("pushContent", content.toJSONString());
        JPushHelper.onReceiveCustomMsg(app, extras.toJSONString(), "货源消息");
        // Runs pending main-thread work so the banner is attached before the caller looks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static View banner(PrivacySettingActivity screen) {
        FrameLayout decor = (FrameLayout) screen.getWindow().getDecorView();
        // The banner is added on top of the decor view's existing content, so it is the last
        // child.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void aCallMessageShowsABannerAndATapOpensItsPage() throws Exception {
        PrivacySettingActivity screen = screenWithCallMessage("新货源：上海-杭州");
        View banner = banner(screen);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("新货源：上海-杭州",
                ((TextView) banner.findViewById(com.fentevik.baseapp.R.id.tv_title)).getText().toString());

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a tap, not a swipe.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 30, 0));

        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(InternalMessageUtils.getInstance().isShowing());
        // No main screen yet: the message waits for it and the app starts.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The message is kept in preferences under factory_key with its title, so it can still be
        // opened once StartActivity leads to a main screen.
        assertTrue(AppPreference.getString("factory_key").contains("新货源：上海-杭州"));
    }

    @Test
    public void theBannerClosesByItselfAndAnUpwardSwipeOpensNothing() throws Exception {
        PrivacySettingActivity screen = screenWithCallMessage("新货源：北京-天津");
        View banner = banner(screen);
        // idleFor moves the main looper's clock ahead six seconds and runs everything that falls
        // due in that time, including the banner's own close.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(InternalMessageUtils.getInstance().isShowing());

        // A new message after the first one has closed shows a banner again on the same screen.
        callMessage("新货源：广州-深圳");
        View again = banner(screen);
        assertEquals(View.VISIBLE, again.getVisibility());
        long now = SystemClock.uptimeMillis();
        // The finger goes from y 300 down to y 10 on release, an upward move of 290 px. That
        // closes the banner without opening its page, so no activity is started.
        again.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 300, 0));
        again.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 10, 0));
        assertEquals(View.GONE, again.getVisibility());
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }
}
