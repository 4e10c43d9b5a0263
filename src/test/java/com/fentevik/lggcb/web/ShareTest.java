/*
 * Shares from the invite page through the AndroidAppJs bridge, either through the share dialog or
 * as a single share. Each test checks the intent the WeChat SDK starts and the callback the page
 * receives. ShareSupport.weChatReady starts the share SDK and installs a package named
 * com.tencent.mm. The single-share test calls it only after checking the failure without WeChat.
 */
package com.fentevik.lggcb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.share.ShareDialog;
import com.fentevik.lggcb.webview.BaseWebviewActivity;
import com.fentevik.lggcb.webview.js.JsApp;
import com.jalbetro.newland.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A page shares to WeChat through the share dialog or straight away, and is told. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private BaseWebviewActivity page;
    private JsApp app;

    @Before
    public void setUp() {
        H5Session.freshProcess();
        page = H5Session.openPage(H5Session.startMain(), TestBackend.SERVER.baseUrl() + "/h5/invite");
        app = H5Session.bridge(page, "AndroidAppJs");
    }

    @Test
    public void theShareDialogSendsTheLinkToWeChatMomentsAndTellsThePage() {
        ShareSupport.weChatReady();
        String base = TestBackend.SERVER.baseUrl();
        app.goToShare("{\"targetUrl\":\"" + base + "/h5/invite?u=1\",\"title\":\"邀请好友\",\"text\":\"一起用\","
                + "\"titleIcon\":\"" + base + "/icons/share.png\",\"timelineUrl\":\"" + base + "/h5/invite?u=1&t=1\","
                + "\"timelineTitle\":\"邀请好友来拉货\",\"sourcetType\":\"1\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        GridView grid = dialog.findViewById(R.id.grid_view);
        // Clicking grid position 1 sends to moments: the intent carries timelineUrl, timelineTitle
        // and the timeline scene, not targetUrl and title.
        grid.performItemClick(null, 1, 1);

        Intent toWeChat = ShareSupport.toWeChat();
        assertEquals(base + "/h5/invite?u=1&t=1", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("邀请好友来拉货", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The tap is told at once (type 0), WeChat's taking it afterwards (type 1), both for moments (channel 1).
        JSONObject told = ShareSupport.answer(page, "AppJSApi_BackShareSuccess", "\\\"type\\\":\\\"1\\\"");
        assertEquals("1", told.getString("channel"));
        assertEquals("1", told.getString("shareFrom"));
    }

    @Test
    public void aSingleShareGoesStraightToWeChatFriendsOrFailsWithoutWeChat() {
        // The link sits under linkShare. shareFrom "invite" comes back in both answers and is what
        // the first wait matches on.
        String share = "{\"shareApplication\":\"1\",\"shareMode\":\"0\",\"shareFrom\":\"invite\",\"linkShare\":"
                + "{\"targetUrl\":\"" + TestBackend.SERVER.baseUrl() + "/h5/invite?u=2\",\"title\":\"来拉货\",\"text\":\"运单多\"}}";
        app.goToSingleShare(share);
        // Without the WeChat package installed, the share is refused with a toast and the page is
        // told status "0".
        assertEquals("请先安装微信客户端！", ShareSupport.toast());
        assertEquals("0", ShareSupport.answer(page, "AppJSApi_BackSingleShareSuccess", "invite").getString("status"));

        ShareSupport.weChatReady();
        app.goToSingleShare(share);
        Intent toWeChat = ShareSupport.toWeChat();
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/invite?u=2", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // With WeChat present, the link goes to a chat session with the page's targetUrl, and the
        // page is told status "1".
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        JSONObject told = ShareSupport.answer(page, "AppJSApi_BackSingleShareSuccess", "\\\"status\\\":\\\"1\\\"");
        assertEquals("invite", told.getString("shareFrom"));
    }
}
