package com.fentevik.lggcb.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginResultBean;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.jalbetro.newland.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Store;

/** Test support for the mine tab's screens: a login as the app keeps it, routes, started screens, toasts. */
final class MineTestSupport {

    static final Store STORE = TestBackend.SERVER.store();

    private MineTestSupport() {
    }

    /** A new process with consent given, no update on offer and the seed's first user (org 88001) logged in. */
    static String login() {
        TestBackend.freshProcess();
        MineMenuConsts.saveAgreement();
        STORE.setVersion("1.0.0", "0", "", "", "0");
        Store.Session session = STORE.issueToken("10001", "88001");
        LoginResultBean bean = new LoginResultBean();
        bean.setToken(session.token);
        bean.setUserId("10001");
        bean.setRoleIds("101");
        bean.setSysRoleTypes("3");
        UserInfoUtil.saveLoginAnswer(bean, "13800000001");
        return session.token;
    }

    /** Waits for the app to start a screen and answers its intent. */
    static Intent awaitStarted() {
        TestBackend.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return TestBackend.nextStarted();
    }

    /** Lets the next tap or page open pass the app's half-second repeat guards. */
    static void clearTapGuards() {
        TestBackend.forgetLastOpen();
        TestBackend.forgetLastTap();
    }

    /** The URL of a web page the intent opens. */
    static String pageUrl(Intent intent) {
        return intent == null ? null : intent.getStringExtra("url_key");
    }

    /** The text of the latest toast (the app's toasts carry their own text view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(R.id.toast_text);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The shown row of a list at the position, after the main looper has drawn a frame. */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return holder.itemView;
    }
}
