// Stand-in for the Umeng share SDK's ShareAction (library not served): WeChat shares go to the WeChat SDK (com.tencent.mm.opensdk) under the app id given to PlatformConfig.setWeixin; other platforms have no SDK here and report an error.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: a link, a picture or a text, sent to one platform.
 */
public class ShareAction {

    /** The most image data WeChat takes in one message. */
    private static final int WX_IMAGE_LIMIT = 25 * 1024 * 1024;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * WeChat takes one picture per message, so the first is shared.
     */
    public ShareAction withMedias(UMImage... images) {
        this.image = images != null && images.length > 0 ? images[0] : null;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Reports onStart, then builds the message off the main thread (pictures may be fetched) and
     * hands it to WeChat. onResult follows when WeChat took it, onError otherwise; both on the
     * main thread.
     */
    public void share() {
        final SHARE_MEDIA target = platform;
        if (listener != null) {
            listener.onStart(target);
        }
        if (target != SHARE_MEDIA.WEIXIN && target != SHARE_MEDIA.WEIXIN_CIRCLE) {
            report(target, new UnsupportedOperationException("no share SDK for " + target));
            return;
        }
        final String appId = PlatformConfig.weixinAppId;
        if (appId == null || appId.isEmpty()) {
            report(target, new IllegalStateException("PlatformConfig.setWeixin was not called"));
            return;
        }
        new Thread(() -> {
            try {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "share" + System.currentTimeMillis();
                req.message = buildMessage();
                req.scene = target == SHARE_MEDIA.WEIXIN_CIRCLE
                        ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
                api.registerApp(appId);
                report(target, api.sendReq(req) ? null : new IllegalStateException("WeChat did not take the share"));
            } catch (Exception e) {
                report(target, e);
            }
        }, "ShareAction").start();
    }

    private WXMediaMessage buildMessage() throws Exception {
        WXMediaMessage msg = new WXMediaMessage();
        if (web != null) {
            msg.mediaObject = new WXWebpageObject(web.getUrl());
            msg.title = web.getTitle();
            msg.description = web.getDescription();
            if (web.getThumb() != null) {
                msg.thumbData = web.getThumb().toBytes(WXMediaMessage.THUMB_LENGTH_LIMIT, true);
            }
        } else if (image != null) {
            msg.mediaObject = new WXImageObject(image.toBytes(WX_IMAGE_LIMIT, false));
            UMImage thumb = image.getThumb() != null ? image.getThumb() : image;
            msg.thumbData = thumb.toBytes(WXMediaMessage.THUMB_LENGTH_LIMIT, true);
        } else if (text != null) {
            msg.mediaObject = new WXTextObject(text);
            msg.description = text;
        } else {
            throw new IllegalStateException("nothing to share");
        }
        return msg;
    }

    /**
     * @param error null for success
     */
    private void report(final SHARE_MEDIA target, final Throwable error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.onResult(target);
            } else {
                listener.onError(target, error);
            }
        });
    }
}
