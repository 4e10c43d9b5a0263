/*
 * Binds menu beans into recycler_item_my_menu rows, each with a name, an icon loaded from
 * getMenuIcon(), and an optional corner badge image. Taps on cl_item go to the child-click
 * listener.
 */
package com.fentevik.lggcb.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.main.bean.MineMenuBean;
import com.fentevik.lggcb.util.GlideUtil;

import java.util.List;

public class MineMenuListAdapter extends BaseQuickAdapter<MineMenuBean.MenuBean, BaseViewHolder> {

    public MineMenuListAdapter(@Nullable List<MineMenuBean.MenuBean> data) {
        super(R.layout.recycler_item_my_menu, data);
        addChildClickViewIds(R.id.cl_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineMenuBean.MenuBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        ImageView subImageView = helper.getView(R.id.sub_img);
        helper.setText(R.id.tv_text, item.getMenuName());
        GlideUtil.load(imageView.getContext(), imageView,item.getMenuIcon());
        // Visibility is set in both branches so a recycled holder never keeps a badge from its
        // previous item.
        if (!TextUtils.isEmpty(item.getSubscriptUrl())){
            subImageView.setVisibility(View.VISIBLE);
            GlideUtil.load(imageView.getContext(), subImageView,item.getSubscriptUrl());
        }else {
            subImageView.setVisibility(View.GONE);
        }
    }
}
