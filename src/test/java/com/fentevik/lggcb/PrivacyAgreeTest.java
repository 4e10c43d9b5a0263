package com.fentevik.lggcb;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fentevik.lggcb.agreement.dialog.AgreementDialog;
import com.fentevik.lggcb.main.CommonConfigUtil;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.jalbetro.newland.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A privacy policy the server names in the common config is shown on the main screen; agreeing is told to the server. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreeTest {

    @Test
    public void agreeingToAnUpdatedPolicyIsRecordedOnTheServer() {
        PushTest.logIn();
        CommonConfigUtil.savaCommonConfig("{\"privacy\":{\"title\":\"隐私政策更新\",\"content\":\"我们更新了隐私政策\"}}");
        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        dialog.findViewById(R.id.tv_sure).performClick();
        TestBackend.until(() -> TestBackend.SERVER.store().userById("10001").containsKey("privacyAgreedAt"));
    }
}
