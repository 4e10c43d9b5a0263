package com.fentevik.lggcb.web;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.AppThirdSdkHelper;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.webview.BaseWebviewActivity;

import org.apache.commons.lang3.StringEscapeUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** For the map, share and bill-file tests: WeChat on the device, the share SDK started, the app's toasts. */
final class ShareSupport {

    private ShareSupport() {
    }

    /** What agreeing to the terms starts (the share SDK with the app's WeChat id among it), and WeChat installed. */
    static void weChatReady() {
        AppThirdSdkHelper.initSdk(App.getInstance());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The screen the WeChat SDK opened in WeChat to hand it a message, once it is opened. */
    static Intent toWeChat() {
        TestBackend.until(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName());
        });
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the app last told the page through the function, once it did and the answer holds the text. */
    static JSONObject answer(BaseWebviewActivity page, String function, String holding) {
        TestBackend.until(() -> {
            String last = H5Session.engine(page).getLastLoadedUrl();
            return last != null && last.startsWith("javascript:" + function + "(") && last.contains(holding);
        });
        String script = H5Session.engine(page).getLastLoadedUrl();
        String inner = script.substring(script.indexOf('(') + 2, script.lastIndexOf(')') - 1);
        return JSON.parseObject(StringEscapeUtils.unescapeEcmaScript(inner));
    }

    /** The text of the latest toast, once one is shown (the app's toasts carry their own text view). */
    static String toast() {
        TestBackend.until(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : firstText(toast.getView()).getText().toString();
    }

    private static TextView firstText(View root) {
        if (root instanceof TextView) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = firstText(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
