/*
 * A floating image view inflated from float_adv_view, with a close button and a clickable picture.
 * setData stores a GuideInfo and loads its suspended image. setVisible then shows the view only
 * when that image exists and the user has not closed it. Tapping the picture records a point via
 * BuriedPointRequest and opens the info's link in a web view.
 */
package com.fentevik.lggcb.main.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.main.bean.GuideInfo;
import com.fentevik.lggcb.main.request.BuriedPointRequest;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;

public class FloatAcView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Set once the close button is tapped and never reset here, so later setVisible(true) calls
     * leave the view hidden.
     */
    private boolean isClose;
    private ImageView iv;
    private GuideInfo guideInfo;

    public FloatAcView(Context context) {
        super(context);
        init(context);
    }

    public FloatAcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.float_adv_view, this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Rapid repeat taps are dropped, but the click is still passed to the tracker before
        // returning.
        if (Util.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (v.getId() == R.id.iv_close) {
            isClose = true;
            setVisible(false);
        } else if (v.getId() == R.id.iv) {
            // Without a link the tap does nothing, and no request is sent.
            if (guideInfo != null && !Zutil.isEmpty(guideInfo.getLinkAddress())) {
                NoHttpUtil.sendRequest(new BuriedPointRequest(null, "22"));
                IntentUtil.goWebViewActivity(mContext, guideInfo.getLinkAddress());
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * guideInfo is stored even when it or its image is null or empty, so setVisible can later
     * refuse to show it; the image is loaded only when one is present.
     */
    public void setData(GuideInfo guideInfo) {
        this.guideInfo = guideInfo;
        if (guideInfo == null || Zutil.isEmpty(guideInfo.getSusImg())) return;
        GlideUtil.load(mContext,iv, guideInfo.getSusImg(), 0);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            if (guideInfo == null || Zutil.isEmpty(guideInfo.getSusImg()))return;
            if (!isClose)this.setVisibility(VISIBLE);
        }else this.setVisibility(GONE);
    }
}
