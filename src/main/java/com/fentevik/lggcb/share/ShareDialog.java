/*
 * Shows a bottom dialog of share targets for a ShareBean, shares the chosen one through Umeng's
 * ShareAction, and reports outcomes on the default EventBus as ShareSuccessEventBean. initViews
 * builds the target list and binds it to the grid through ShareGridviewAdapter. A click dismisses
 * the dialog, starts the share via shareToPlatform and at once posts an event with type "0". When
 * Umeng later reports a result, the listener posts a second event with type "1" and a channel
 * mapped from the platform. The shareItems field is shared by the adapter and the click handler,
 * so grid positions index the same list.
 */
package com.fentevik.lggcb.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.base.BaseBottomDialog;
import com.fentevik.lggcb.main.bean.ShareBean;
import com.fentevik.lggcb.share.bean.ShareItemBean;
import com.fentevik.lggcb.util.IsInstallWeChatOrAliPay;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.webview.js.event.ShareSuccessEventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog extends BaseBottomDialog implements View.OnClickListener {
    private ShareBean shareBean;
    private GridView gridView;
    private List<ShareItemBean> shareItems;
    private String source;

    public ShareDialog(@NonNull Activity context, ShareBean shareBean, String source) {
        super(context);
        this.shareBean = shareBean;
        this.source = source;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.share_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }


    @Override
    protected void initViews() {
        gridView = (GridView) findViewById(R.id.grid_view);
        findViewById(R.id.close_btn).setOnClickListener(this);
        // The same list instance backs the adapter and the click listener, so grid position i
        // always maps to shareItems.get(i).
        shareItems = createShareItems();
        ShareGridviewAdapter adapter = new ShareGridviewAdapter(activity, shareItems);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(createItemClickListener());

    }

    private AdapterView.OnItemClickListener createItemClickListener(){
      return new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the share starts, so it is gone whether or not
                // the share proceeds.
                ShareDialog.this.dismiss();
                // The toast only informs the user; execution continues and the share below is
                // still attempted.
                if(!IsInstallWeChatOrAliPay.isWeixinAvilible(App.getInstance())){
                    Util.toastCenter("请先安装微信客户端！");
                }
                // Positions outside the list are ignored, but the tracking call at the end still
                // runs.
                if(position >=0 && position < shareItems.size()){
                    ShareItemBean itemBean = shareItems.get(position);
                    // Each item flag selects the Umeng platform; an item matching none of them
                    // starts no share but still posts the event below.
                    if(itemBean.isWechatShare()){
                        shareToPlatform(SHARE_MEDIA.WEIXIN);
                        if("1".equals(ShareDialog.this.shareBean.getSourcetType())){
                        }
                    }else if(itemBean.isWxCircleShare()){
                        shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        if("1".equals(ShareDialog.this.shareBean.getSourcetType())){
                        }
                    }else if(itemBean.isQQhare()){
                        shareToPlatform(SHARE_MEDIA.QQ);
                    }else if(itemBean.isQZoneShare()){
                        shareToPlatform(SHARE_MEDIA.QZONE);
                    }
                    // Type "0" is posted as soon as the share is started, before Umeng reports any
                    // outcome, using the item's own platform code as the channel.
                    String platformType = itemBean.getPlatform();
                    postShareResult("0", platformType);
                }
                // Click tracking runs after the share handling, for every click including
                // out-of-range positions.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        };
    }


    private UMShareListener createShareListener(){
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogPrintUtil.zhangshi("umshare onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only the two WeChat platforms map to a channel ("0" friends, "1" circle); any
                // other platform posts an empty channel, e.g. a QQ result posts channel "".
                String platform = "";
                switch (share_media) {
                    case WEIXIN:
                        platform = "0";
                        break;
                    case WEIXIN_CIRCLE:
                        platform = "1";
                        break;
                }
                LogPrintUtil.zhangshi("umshare onResult");

                // Type "1" marks a completed share, distinguishing it from the "0" posted on
                // click.
                postShareResult("1", platform);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Errors and cancels are only logged, so no event is posted for them.
                LogPrintUtil.thduan("umshare onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogPrintUtil.thduan("umshare onCancel");

            }
        };
    }


    /**
     * List order fixes grid positions: 0 is WeChat friends and 1 is the WeChat circle.
     */
    private List<ShareItemBean> createShareItems() {
        List<ShareItemBean> items = new ArrayList<>();
        items.add(new ShareItemBean(R.drawable.share_weixin_icon, "微信好友", "0"));
        items.add(new ShareItemBean(R.drawable.share_wx_circle_icon, "微信朋友圈", "1"));
        return items;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close button is registered with this listener, but tracking runs for any view
        // passed in.
        if (v.getId() == R.id.close_btn) {
            ShareDialog.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        UMWeb web = null;

        // WeChat friends always use targetUrl; other platforms use timelineUrl and fall back to
        // targetUrl when it is null or "", e.g. timelineUrl "" on WEIXIN_CIRCLE shares targetUrl.
        if (SHARE_MEDIA.WEIXIN.equals(platform)) {
            web = new UMWeb(shareBean.getTargetUrl());
        } else {
            if(TextUtils.isEmpty(shareBean.getTimelineUrl())){
                web = new UMWeb(shareBean.getTargetUrl());
            }else{
                web = new UMWeb(shareBean.getTimelineUrl());
            }
        }

        // Titles follow the same split, but timelineTitle has no fallback to title.
        if (SHARE_MEDIA.WEIXIN.equals(platform)) {
            web.setTitle(shareBean.getTitle());
        } else {
            web.setTitle(shareBean.getTimelineTitle());
        }
       // The thumbnail comes from titleIcon and is compressed by scaling into PNG.
       UMImage picture=new UMImage(activity, shareBean.getTitleIcon());
        picture.compressStyle = UMImage.CompressStyle.SCALE;
        picture.compressFormat = Bitmap.CompressFormat.PNG;

        web.setThumb(picture);
        web.setDescription(shareBean.getText());

        // The share runs asynchronously; each call attaches a fresh listener, which posts the
        // result event when Umeng reports success.
        ShareAction shareAction = new ShareAction(activity).withMedia(web);
        shareAction.setPlatform(platform);
        shareAction.setCallback(createShareListener()).share();
    }

    private void postShareResult(String isSus, String channel) {
        ShareSuccessEventBean successBean = new ShareSuccessEventBean();
        successBean.setType(isSus);
        successBean.setChannel(channel);
        // When shareBean is null the event is posted without a shareFrom value.
        if(shareBean != null){
            successBean.setShareFrom(shareBean.getSourcetType());
        }
        LogPrintUtil.zhangshi("umshare: 回调");
        EventBus.getDefault().post(successBean);
    }

}
