/*
 * Binds a list of IconBean items to item_icon_list rows. It loads each item's icon URL into the
 * row's ImageView through GlideUtil, using the activity given at construction.
 */
package com.fentevik.lggcb.frgminewaybill.adapter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgminewaybill.bean.IconBean;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IconAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    private FragmentActivity activity;

    public IconAdapter(FragmentActivity activity, List<IconBean> data) {
        super(R.layout.item_icon_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, IconBean item) {
        ImageView imageView = helper.getView(R.id.iv);
        // Rows are recycled, so a null item or empty URL clears the drawable; otherwise the icon
        // from a previous item would stay visible.
        if (item != null && !Zutil.isEmpty(item.getIconUrl())) {
            GlideUtil.load(activity, imageView, item.getIconUrl());
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
