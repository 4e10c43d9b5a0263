/*
 * Binds the "mine" page menu. Layouts are chosen per item by MenuMultitypeDelegate. Only the first
 * data row, counted after any headers, shows the header image and content background. Type 0 rows
 * show an icon, a name and an optional gift animation, type 2 shows the app version, and type 1
 * binds nothing of its own.
 */
package com.fentevik.lggcb.main.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.main.bean.MineMenuBean;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * @Description: 我的页面适配器
 */
public class MineMenuAdapter extends BaseDelegateMultiAdapter<MineMenuBean.MenuBean, CymViewHolder> {

    public MineMenuAdapter(@Nullable List<MineMenuBean.MenuBean> data) {
        super(data);
        setMultiTypeDelegate(new MenuMultitypeDelegate());
        // Taps on tv_right reach the adapter's child-click listener rather than the item-click
        // listener.
        addChildClickViewIds(R.id.tv_right);
    }

    @Override
    protected void convert(CymViewHolder helper, MineMenuBean.MenuBean item) {
        // Subtracting the header count targets the first data item: with one header, the item at
        // layout position 1 gets 0 and shows the head image.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
            helper.setVisible(R.id.iv_head, true);
            helper.setVisible(R.id.content_bg, true);
        } else {
            helper.setVisible(R.id.iv_head, false);
            helper.setVisible(R.id.content_bg, false);
        }
        switch (helper.getItemViewType()) {
            case 0:
                // A non-zero local resource takes precedence; otherwise the icon URL is loaded,
                // with mine_ocr_iocn passed as the extra drawable argument.
                if (item.getMenuRes() != 0) {
                    helper.setImageResource(R.id.iv_left, item.getMenuRes());
                } else {
                    GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_left), item.getMenuIcon(), R.drawable.mine_ocr_iocn);
                }
                helper.setText(R.id.tv_menu_name, item.getMenuName());
                // Calling equals on the literal keeps a null activity state on the hidden branch.
                if ("1".equals(item.getActivityState())) {
                    // 有活动显示礼物盒
                    helper.setVisible(R.id.gift, true);
                    GifImageView imageView = helper.getView(R.id.gift);
                    imageView.setImageResource(R.drawable.gift);
                } else {
                    helper.setVisible(R.id.gift, false);
                }
                break;
            case 1:
                break;
            case 2:
                helper.setText(R.id.tv_menu_name, "当前版本：" + App.getInstance().getAppVersion());
                break;
        }
    }
}
