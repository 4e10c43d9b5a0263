/*
 * Drives the privacy-policy consent flow through the real start and main screens against the
 * shared test backend, first removing user 10001's recorded agreement from the backend's seed
 * data. startToMain builds the start screen, waits for the activity it starts and builds that
 * intent as the main screen. asked filters every dialog shown so far down to agreement dialogs, so
 * its count adds up across both starts in one test.
 */
package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.agreement.dialog.AgreementDialog;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The common config the start fetches names a privacy policy the user has not agreed to: the main screen asks,
 * agreeing is told to the server, and the next start's config no longer names it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreeTest {

    @Before
    public void setUp() {
        TestBackend.freshProcess();
        MineMenuConsts.saveAgreement();
    }

    /** The program's start, on to the main screen it opens. */
    private static void startToMain() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The start screen hands off asynchronously, so this polls with a peek that leaves the
        // intent in place; the next line then takes it off the queue.
        TestBackend.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent main = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    private static List<Dialog> asked() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AgreementDialog)
                .collect(Collectors.toList());
    }

    @Test
    public void aUserWhoHasNotAgreedToThePolicyInForceIsAskedOnTheMainScreenUntilAgreeing() {
        // The seed object is held, not copied here: removing the key below is what the backend
        // sees, and the same object is polled later for the recorded answer.
        JSONObject agreed = TestBackend.SERVER.store().seed().getJSONObject("privacyAgreed");
        agreed.remove("10001");
        PushTest.logIn();
        startToMain();

        // Exactly one agreement dialog has been shown at this point.
        assertEquals(1, asked().size());
        Dialog dialog = asked().get(0);
        TextView title = dialog.findViewById(com.fentevik.baseapp.R.id.tv_title);
        assertEquals("隐私政策更新提示", title.getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        // Tapping agree is only done once the backend has stored "2" for user 10001.
        TestBackend.until(() -> "2".equals(agreed.getString("10001")));

        startToMain();
        // Still one: shown dialogs add up within the test, so a second ask on this start would
        // make the count 2.
        assertEquals(1, asked().size());
    }
}
