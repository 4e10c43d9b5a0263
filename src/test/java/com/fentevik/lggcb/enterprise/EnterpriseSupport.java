package com.fentevik.lggcb.enterprise;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.login.presenter.UserInfoUtil;
import com.fentevik.lggcb.main.bean.LoginResultBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Store;

/**
 * Test support for the enterprise, outsourcing and big-customer screens: a login of an account kind, a hosted
 * fragment, rows, started screens.
 */
final class EnterpriseSupport {

    private EnterpriseSupport() {
    }

    /** Logs the seed's user 10002 in to the org as an account of the classify ("1" outsourcing, "2" enterprise) and category. */
    static void login(String orgId, String classify, String category) {
        TestBackend.freshProcess();
        Store.Session session = TestBackend.SERVER.store().issueToken("10002", orgId);
        TestBackend.SERVER.store().userById("10002").put("classify", classify);
        LoginResultBean bean = new LoginResultBean();
        bean.setToken(session.token);
        bean.setUserId("10002");
        bean.setClassify(classify);
        bean.setCategory(category);
        UserInfoUtil.saveLoginAnswer(bean, "13800000002");
    }

    /** Hosts the fragment in a plain FragmentActivity, as a tab host would add it. */
    static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** The texts of the shown rows of a list, each row's texts joined by "|". */
    static List<String> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            rows.add(text.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first view under root whose text contains the given one, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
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

    /** The page at the position of a fragment's ViewPager (FragmentPagerAdapter names its pages so). */
    static <T extends Fragment> T page(Fragment host, int pagerId, int position) {
        @SuppressWarnings("unchecked")
        T page = (T) host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return page;
    }

    /** Taps the tab at the position of a tab row (ScrollIndicatorView). */
    static void tapTab(View indicator, int position) {
        ((ViewGroup) ((ViewGroup) indicator).getChildAt(0)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Creates, starts and resumes the activity the app asked to start, which must be of the type. */
    static <T extends android.app.Activity> T startNext(Class<T> type) {
        Intent intent = TestBackend.nextStarted();
        try {
            Class<? extends T> started = Class.forName(intent.getComponent().getClassName()).asSubclass(type);
            return Robolectric.buildActivity(started, intent).setup().get();
        } catch (RuntimeException | ClassNotFoundException e) {
            throw new AssertionError("expected a start of " + type.getName() + " but got " + intent, e);
        }
    }

    /** The view of the id among root's own children (not inside a page of its ViewPager). */
    static View own(View root, int id) {
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == id) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no own view " + id);
    }

    /** Lets the next tap through the app's guard against double taps. */
    static void nextTap() {
        TestBackend.forgetLastTap();
    }

    /** The next activity the app asked to start, left for nextStarted (null when none). */
    static Intent peekStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        texts(toast.getView(), out);
        return out.length() == 0 ? "" : out.substring(0, out.length() - 1);
    }
}
