/*
 * Renders welfare-activity banner rows. Each image's size depends on the screen width and on how
 * many items the list holds. The image loads from bannerUrl when one is present. A click that
 * passes the double-click guard sends an analytics request with code "23" and opens the item's
 * link in a web view.
 */
package com.fentevik.lggcb.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.main.bean.MineMenuBean;
import com.fentevik.lggcb.main.request.BuriedPointRequest;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineActivityAdapter extends BaseQuickAdapter<MineMenuBean.ActivityBean, CymViewHolder> {

    public MineActivityAdapter(@Nullable List<MineMenuBean.ActivityBean> data) {
        super(R.layout.mine_activity_item, data);
    }

    @Override
    protected void convert(CymViewHolder helper, MineMenuBean.ActivityBean item) {
        // Shows the right_view divider on every item except the last, whose layout position equals
        // size minus 1.
        if (!Zutil.isEmpty(getData())) {
            helper.setVisible(R.id.right_view, getData().size() - 1 != helper.getLayoutPosition());
        }
        ImageView imageView = helper.getView(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A lone banner spans the screen minus 24dp and gets height width*0.336; with several
        // banners each is three fifths of the screen with height width*0.56. For example, a 1080px
        // screen gives 1080/5*3 = 648 wide and (int)(648*0.56) = 362 high, using integer division.
        layoutParams.width = getData().size() == 1 ? App.screenWidth - Util.dp2px(getContext(),24) : App.screenWidth / 5 * 3;
        layoutParams.height = getData().size() == 1 ? (int) (layoutParams.width * 0.336) : (int) (layoutParams.width * 0.56);
        imageView.setLayoutParams(layoutParams);
        if (!Zutil.isEmpty(item.getBannerUrl())) {
            GlideUtil.load(getContext(), imageView,item.getBannerUrl());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid repeat click skips both the analytics request and the navigation.
                if (!Util.isFastDoubleClick()) {
                    // 福利活动广告位点击埋点
                    BuriedPointRequest buriedPointRequest = new BuriedPointRequest(null,"23");
                    NoHttpUtil.sendRequest(buriedPointRequest);

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("linkAddress",item.getLinkAddress());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    IntentUtil.goWebViewActivity(getContext(), item.getLinkAddress());
                }
                // Runs outside the guard, so the auto-track helper is notified of every click,
                // including rejected double clicks.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
