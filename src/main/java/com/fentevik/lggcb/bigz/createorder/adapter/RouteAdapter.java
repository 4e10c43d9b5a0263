/*
 * Binds each route row to its loading address, unloading address and goods text, and makes the
 * row's use button open the waybill-creation web page for that row's transport line id.
 * BzRouteFragment passes its own routeList here and notifies the adapter after changing it.
 */
package com.fentevik.lggcb.bigz.createorder.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.bigz.createorder.bean.RouteBean;
import com.fentevik.lggcb.util.IntentUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.consts.H5Api;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;

import java.util.List;

public class RouteAdapter extends BaseQuickAdapter<RouteBean.LineListBean, CymViewHolder> {

    public RouteAdapter(@Nullable List<RouteBean.LineListBean> data) {
        super(R.layout.klb_item_bz_route_adapter, data);
    }

    @Override
    protected void convert(CymViewHolder helper, final RouteBean.LineListBean item) {
        helper.setText(R.id.tv_begin, item.getLoadingAddressName())
                .setText(R.id.tv_end, item.getUnloadingAddressName())
                .setText(R.id.tv_info, item.getGoodsInfo());

        helper.getView(R.id.btn_use).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // A second tap inside the fast-click window is dropped, but it is still tracked
                // before returning.
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The id is appended to the query string unchanged, so a null id becomes the text
                // "null" in the URL.
                IntentUtil.goWebViewActivity(getContext(), H5Api.BIGZ_ZIYOU_ROUTE_CREATE_WAYBILL+"?transportLineId="+item.getTransportLineId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
