/*
 * Lazily created singleton that sends one SingleShareBean through the UMeng share SDK to WeChat or
 * WeChat Moments. shareByJson first checks that WeChat is installed and posts a SingleShareEvent
 * on the default EventBus, failed when WeChat is missing and successful otherwise, before any
 * sharing starts. It then picks link, image or text sharing by the bean's share mode. Each share
 * method builds its media against the top Activity from AppManager, maps the bean's channel code
 * to a SHARE_MEDIA value, and attaches a listener that only logs the SDK callbacks.
 */
package com.fentevik.lggcb.share.single;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbetro.newland.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.AppManager;
import com.fentevik.lggcb.util.IsInstallWeChatOrAliPay;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 分享工具类
 * <p>
 * EventBus: 分享状态，分享来源
 */

public class ShareUtil {


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization runs
     * once, so only one instance exists even with concurrent callers.
     */
    private static final class SingletonHolder{
        private static final ShareUtil INSTANCE = new ShareUtil();
    }

    public static ShareUtil getInstance() {
        return ShareUtil.SingletonHolder.INSTANCE;
    }

    private ShareUtil() {
    }

    /**
     * 按照分享的json数据分享
     *
     * @param shareBean 待分享的json数据
     */
    public void shareByJson(SingleShareBean shareBean) {

        //查看手机是否安装微信
        if (!IsInstallWeChatOrAliPay.isWeixinAvilible(App.getInstance())) {
            Util.toastCenter("请先安装微信客户端！");
            // The failure event is posted before returning so subscribers learn why nothing was
            // shared; shareBean must be non-null because its fields are read.
            postShareEvent(shareBean, false);
            return;
        } else {
            // A success event here means only that WeChat is installed; the SDK's own outcome
            // reaches only the logging listener.
            postShareEvent(shareBean, true);
        }

        // A null mode shares nothing, although the success event has already been posted.
        if (shareBean.getShareMode() != null) {
            switch (shareBean.getShareMode()) {
                // default falls through into the link case, so an unknown mode such as "5" is
                // shared as a link.
                default:
                case SingleShareBean.Const.SHARE_MODE_LINK:
                    shareWeb(shareBean);

                    break; // 跳到链接
                case SingleShareBean.Const.SHARE_MODE_IMAGE: //转换为图片分享
                    shareImg(shareBean);
                    break;
                case SingleShareBean.Const.SHARE_MODE_TEXT:
                    shareTxt(shareBean);
                    break;

            }
        }

    }


    /**
     * 纯图片分享
     */
    public void shareImg(@NonNull SingleShareBean shareBean) {


        UMShareListener listener = createShareListener(shareBean);

        Activity activity = AppManager.getAppManager().getTopActivity();

        // Returns early, with no toast and no further event, when imageShare is empty or cannot be
        // turned into an image.
        UMImage image = createImage(shareBean.getImageShare());
        if (image == null) {
            return;

        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressFormat = Bitmap.CompressFormat.PNG;

        // The thumbnail is built again from the same source as a second UMImage, not reused from
        // the main image.
        UMImage thumb = createImage(shareBean.getImageShare());
        if (thumb != null) {
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            thumb.compressFormat = Bitmap.CompressFormat.PNG;
            image.setThumb(thumb);

        }
        new ShareAction(activity)
                .setPlatform(getSharePlatform(shareBean))
                .withMedias(image)
                .setCallback(listener).share();
    }

    /**
     * 纯文本分享
     */
    public void shareTxt(@NonNull SingleShareBean shareBean) {

        UMShareListener listener = createShareListener(shareBean);

        Activity activity = AppManager.getAppManager().getTopActivity();


        // textShare is passed as it is, with no check for null or empty.
        new ShareAction(activity)
                .setPlatform(getSharePlatform(shareBean))
                .withText(shareBean.getTextShare())
                .setCallback(listener).share();
    }

    /**
     * 链接分享
     */
    public void shareWeb(@NonNull SingleShareBean shareBean) {
        UMShareListener listener = createShareListener(shareBean);

        Activity activity = AppManager.getAppManager().getTopActivity();

        SingleShareBean.LinkShare linkShare = shareBean.getLinkShare();
        // Without link data nothing is shared and no further event follows.
        if (linkShare == null) {
            return;
        }
        UMWeb web = new UMWeb(linkShare.getTargetUrl());
        web.setTitle(linkShare.getTitle());//标题
        LogPrintUtil.yangshirong("getTitle:" + linkShare.getTitle() + "getTargetUrl:" + linkShare.getTargetUrl());
        // A non-empty titleIcon is given to UMImage as a string source; otherwise the app logo
        // resource becomes the thumbnail.
        if (!TextUtils.isEmpty(linkShare.getTitleIcon())) {
            UMImage image = new UMImage(activity, linkShare.getTitleIcon());
            image.compressStyle = UMImage.CompressStyle.SCALE;//按大小压缩
            image.compressFormat = Bitmap.CompressFormat.PNG;
            web.setThumb(image);  //缩略图
        } else {
            web.setThumb(createDefaultThumb(activity));  //缩略图

        }

        web.setDescription(linkShare.getText());//描述


        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(getSharePlatform(shareBean))
                .setCallback(listener).share();
    }

    /**
     * 获取分享平台类型
     */
    private SHARE_MEDIA getSharePlatform(@NonNull SingleShareBean shareBean) {
        String share = shareBean.getShareApplication();
        // shareApplication must be non-null, since switching on a null String throws
        // NullPointerException; any other unknown code, for example "3", falls to default and
        // shares to WeChat friends.
        switch (share) {
            case SingleShareBean.Const.APP_TYPE_WX: //微信
                return SHARE_MEDIA.WEIXIN;
            case SingleShareBean.Const.APP_TYPE_WX_CICLE: //微信朋友圈
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }

    /**
     * Copies the bean's channel, origin and extra into a new event whose status starts as success;
     * only the failure path overwrites it before posting.
     */
    private void postShareEvent(SingleShareBean shareBean, boolean isSuccess){
        SingleShareEvent event = new SingleShareEvent();
        event.setShareApplication(shareBean.getShareApplication());
        event.setShareFrom(shareBean.getShareFrom());
        event.setExtra(shareBean.getExtra());
        if(!isSuccess){
            event.setErrorStatus();
        }
        EventBus.getDefault().post(event);
    }

    /**
     * 默认缩略图（应用图标）
     */
    private UMImage createDefaultThumb(Activity activity) {
        //缩略图
        return new UMImage(activity, R.mipmap.ic_logo);
    }

    @Nullable
    private UMImage createImage(@Nullable String source) {

        // Null or empty source gives null, which the callers treat as no image.
        if (source == null || source.isEmpty()) {
            return null;
        }
        UMImage umImage = null;
        Activity activity = AppManager.getAppManager().getTopActivity();
        // Sources starting with "http" are loaded as URLs; anything else must contain "base64,"
        // and only the text after it is decoded, e.g. "data:image/png;base64,XYZ" splits into two
        // parts and "XYZ" is decoded.
        if (!TextUtils.isEmpty(source) && source.startsWith("http")) { //网络图片
            umImage = new UMImage(activity, source);
        } else if (!TextUtils.isEmpty(source)) {
            String[] split = source.split("base64,");
            // Without the "base64," marker split yields one element and null is returned;
            // malformed encoded text makes Base64.decode throw IllegalArgumentException, which is
            // not caught here.
            if (split.length >= 2) {
                byte[] bytes = Base64.decode(split[1], Base64.DEFAULT);
                umImage = new UMImage(activity, bytes);
            }
        }
        return umImage;
    }

    /**
     * The listener only logs the SDK callbacks; cancel and error post no SingleShareEvent, so
     * subscribers hear only the event posted by shareByJson.
     */
    private UMShareListener createShareListener(SingleShareBean shareBean) {
        return new UMShareListener() {

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogPrintUtil.thduan("umshare onCancel");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogPrintUtil.zhangshi("umshare onResult");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogPrintUtil.thduan("umshare onError");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogPrintUtil.zhangshi("umshare onStart: " + share_media);
            }
        };
    }

}
