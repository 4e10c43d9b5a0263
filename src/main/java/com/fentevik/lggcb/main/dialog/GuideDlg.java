/*
 * Shows a queue of guide popups one at a time from a shared list of GuideInfo. The constructor
 * takes the list's first entry, loads its pop image with Glide, and calls show once the image is
 * ready, so the dialog appears only after a successful load. dismiss removes the current entry
 * from the same list and constructs a new GuideDlg on what remains, which repeats the cycle.
 * Entries with a suspended image are also posted on EventBus as FloatAcEventBean. show and dismiss
 * do nothing but tracking when the context is not a live Activity.
 */
package com.fentevik.lggcb.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.main.bean.FloatAcEventBean;
import com.fentevik.lggcb.main.bean.GuideInfo;
import com.fentevik.lggcb.main.request.BuriedPointRequest;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuideDlg extends Dialog implements View.OnClickListener {

    private final View contentView;
    private Context context;
    private ImageView imageView;
    private static final float WIDTH_RATIO = 0.85f;
    /**
     * Image height divided by width. It is replaced by the loaded image's real ratio before show,
     * and onCreate reads it when sizing imageView.
     */
    private float heightRatio = 1.5f;
    private List<GuideInfo> guideInfos;
    private GuideInfo guideInfo;

    public GuideDlg(@NonNull Context context,List<GuideInfo> guideInfos) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.guideInfos = guideInfos;
        contentView = LayoutInflater.from(context).inflate(R.layout.guide_dlg_layout, null);
        imageView = contentView.findViewById(R.id.img);
        (contentView.findViewById(R.id.close_btn)).setOnClickListener(this);
        (contentView.findViewById(R.id.img)).setOnClickListener(this);
        (contentView.findViewById(com.umeng.R.id.root)).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Loading starts here, so constructing the dialog is enough to make it appear once the
        // image arrives.
        loadPopImage();

    }

    private boolean isActivityValid() {
        return context instanceof Activity && !((Activity) context).isDestroyed()
                && !((Activity) context).isFinishing();
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        if (!isActivityValid()) {
            SensorsDataAutoTrackHelper.trackDialogDismiss(this);
            return;
        }

        if (!Zutil.isEmpty(guideInfo.getSusImg())) EventBus.getDefault().post(new FloatAcEventBean(guideInfo));

        // guideInfos is shared with the next dialog. Removing the current entry first is what
        // moves the queue forward, and it ends the queue once the list is empty.
        guideInfos.remove(guideInfo);
        // The new dialog is not shown directly; its own loadPopImage shows it after its image
        // loads.
        if(!Zutil.isEmpty(guideInfos))new GuideDlg(context,guideInfos);

        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.img:
                if (guideInfo != null && !TextUtils.isEmpty(guideInfo.getLinkAddress())) {
                    IntentUtil.goWebViewActivity(context, guideInfo.getLinkAddress());
                }
                // The link opens before dismiss, and dismiss runs whether or not there was a link.
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Ad_Dlg_Anim_Style);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = App.screenWidth;
            params.height = App.screenHeight;
            getWindow().setAttributes(params);
        }

        // onCreate runs on the first show, after onResourceReady has set heightRatio. With a 1080
        // px screen and a 600x900 image, the width is 1080*0.85 = 918 and the height is 918*1.5 =
        // 1377.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) (App.screenWidth * WIDTH_RATIO);
        layoutParams.height = (int) (layoutParams.width * heightRatio);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        if (!isActivityValid()) {
            SensorsDataAutoTrackHelper.trackDialogShow(this);
            return;
        }

        super.show();

        // The buried-point request is sent only after a real show, not when the Activity check
        // returns early.
        NoHttpUtil.sendRequest(new BuriedPointRequest(null,"21"));
        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }

    private void loadPopImage() {

        if(!Zutil.isEmpty(guideInfos))guideInfo = guideInfos.get(0);

        // With a single entry and no pop image, nothing loads and the dialog never shows. With
        // more entries, loading goes ahead, and if it fails, onLoadFailed dismisses the dialog to
        // move to the next entry.
        if (Zutil.isEmpty(guideInfo.getPopImg()) && guideInfos.size() == 1) return;

        Glide.with(App.getInstance()).load(guideInfo.getPopImg())
                .apply(GlideUtil.createOptions())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogPrintUtil.httpLog("引导图片下载失败： " + e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogPrintUtil.httpLog("引导图片下载成功, listener");
                        return false;
                    }
                })
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (imageView != null) {
                            try {
                                // If this computation throws, the catch keeps the previous ratio,
                                // which is 1.5 unless it was set earlier.
                                heightRatio = resource.getIntrinsicHeight() * 1.f / resource.getIntrinsicWidth();
                            } catch (Exception e) {
                            }
                            LogPrintUtil.httpLog("引导图片下载成功, SimpleTarget onResourceReady");
                            imageView.setImageDrawable(resource);

                            // Animated images are started explicitly so they play in the dialog.
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable) resource).start();
                            }

                            show();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // An entry whose image cannot load is passed over, so the next entries still
                        // show.
                        dismiss();
                    }
                });
    }
}
