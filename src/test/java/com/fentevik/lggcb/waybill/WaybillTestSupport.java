package com.fentevik.lggcb.waybill;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.AppThirdSdkHelper;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.webview.SecLevelWebviewActivity;
import com.jalbetro.newland.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Store;

/** Test support for the native waybill screens: a login, routes, a host for the list fragments, rows, toasts. */
final class WaybillTestSupport {

    private WaybillTestSupport() {
    }

    /** Logs user 10001 into org 88001 (read-only waybills). */
    static void login() {
        login("10001", "88001", "13800000001");
    }

    /** Logs user 10002 into org 88002, whose waybills the write tests change. */
    static void loginWriter() {
        login("10002", "88002", "13800000002");
    }

    private static void login(String userId, String orgId, String mobile) {
        TestBackend.freshProcess();
        Store.Session session = TestBackend.SERVER.store().issueToken(userId, orgId);
        LoginResultBean bean = new LoginResultBean();
        bean.setToken(session.token);
        bean.setUserId(userId);
        UserInfoUtil.saveLoginAnswer(bean, mobile);
        // a logged-in user has agreed to the privacy terms: the app has started its SDKs
        AppThirdSdkHelper.initSdk(App.getInstance());
    }

    /** The URL of the web page the app opened next (null when it opened none). */
    static String nextWebPage() {
        Intent intent = TestBackend.nextStarted();
        if (intent == null || !SecLevelWebviewActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
        return intent.getStringExtra("url_key");
    }

    /** A screen holding the fragment, as a tab of the main screen holds it. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        layOut(activity);
        return activity;
    }

    /** Lays the screen out (pagers create their pages then) and runs what that posts. */
    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The shown row of a list at the position, after the main looper has drawn a frame. */
    static View row(RecyclerView list, int position) {
        // the screen is short (470 px) and the plain rows tall: the row is laid out in a tall window
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 40000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                View c = list.getChildAt(i);
                b.append(list.getChildAdapterPosition(c)).append(':').append(c.getTop()).append('/').append(c.getHeight()).append(' ');
            }
            throw new AssertionError("row " + position + " is not shown " + list.getHeight() + " " + b + list.isLayoutSuppressed() + list.isLayoutRequested() + list.isAttachedToWindow() + list.getWindowToken());
        }
        return holder.itemView;
    }

    /** A pull up at the end of the list (the way a user asks for the next page). */
    static void pullUp(SmartRefreshLayout layout, RecyclerView list) {
        if (list.canScrollVertically(1)) {
            list.scrollBy(0, 100000);
            return;
        }
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 350, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** The stand-in's record of the waybill (the server's state of it). */
    static JSONObject waybill(String taxWaybillId) {
        for (Object o : TestBackend.SERVER.store().seed().getJSONArray("mineWaybills")) {
            if (taxWaybillId.equals(((JSONObject) o).getString("taxWaybillId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(taxWaybillId);
    }

    /** The text of the latest toast (the app's toasts carry their own text view). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        View view = withClass(toast.getView(), TextView.class);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The first view under root whose text is the given one. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withClass(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withClass(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
