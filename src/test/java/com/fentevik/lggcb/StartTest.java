/*
 * Drives StartActivity under Robolectric through its three start paths. Without stored consent it
 * shows AgreementDialog: confirming stores consent and leads to a start of MainActivity, while
 * cancelling finishes the activity. With consent already saved, no consent dialog appears. The
 * tests that expect a start poll TestBackend.until, which runs the main looper until a start has
 * been requested, because the version check answers on a worker thread.
 */
package com.fentevik.lggcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowDialog;

/** The first start: the consent dialog, the version check against the backend, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Puts the backend's version record back to the same values TestBackend.freshProcess uses,
        // so each test's version check sees the same reply.
        TestBackend.SERVER.store().setVersion("1.0.0", "0", "", "", "0");
    }

    private Intent nextStarted() {
        // peekNextStartedActivity leaves the intent queued, so the polled condition and the
        // assertion after it both see the same start.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void firstStartAsksForConsentThenChecksTheVersionAndOpensMain() {
        assertFalse(MineMenuConsts.isAgreement());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(MineMenuConsts.isAgreement());
        // Asserting straight after the click could find no start yet, since the start follows the
        // backend's version reply.
        TestBackend.until(() -> nextStarted() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(start.isFinishing());
        assertFalse(MineMenuConsts.isAgreement());
    }

    @Test
    public void laterStartsSkipTheConsent() {
        MineMenuConsts.saveAgreement();
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Another kind of dialog, such as an update prompt, is allowed here; only the consent
        // dialog must be absent.
        assertTrue(dialog == null || !(dialog instanceof AgreementDialog));
        TestBackend.until(() -> nextStarted() != null);
        assertNotNull(nextStarted());
    }
}
