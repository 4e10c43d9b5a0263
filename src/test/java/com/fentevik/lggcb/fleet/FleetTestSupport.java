package com.fentevik.lggcb.fleet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginResultBean;

import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Test support for the fleet screens: a login as the app keeps it, routes, started screens, toasts. */
final class FleetTestSupport {

    private FleetTestSupport() {
    }

    /**
     * Logs the seed's first user (org 88001) in: a token the stand-in issued, kept as a login keeps
     * it. ARouter initialises once per JVM and keeps the first test's application: it is pointed at
     * this test's one, so routed starts land where the test looks.
     */
    static void login() {
        TestBackend.freshProcess();
        Store store = TestBackend.SERVER.store();
        Store.Session session = store.issueToken("10001", "88001");
        LoginResultBean bean = new LoginResultBean();
        bean.setToken(session.token);
        bean.setUserId("10001");
        bean.setRealName("张三");
        UserInfoUtil.saveLoginAnswer(bean, "13800000001");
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
        TextView view = firstText(toast.getView());
        return view == null ? null : view.getText().toString();
    }

    /** The shown row of a list at the position, after the main looper has drawn a frame. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return holder.itemView;
    }

    /** The first shown view under root whose text is the given one. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView firstText(View root) {
        if (root instanceof TextView) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
