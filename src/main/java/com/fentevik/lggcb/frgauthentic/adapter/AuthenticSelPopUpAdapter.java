/*
 * Binds each AuthenticSelPopUpBean to a row of item_authentic_pop_up, showing its text and
 * colouring it by the bean's select flag; the adapter holds no selection state of its own.
 */
package com.fentevik.lggcb.frgauthentic.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgauthentic.bean.AuthenticSelPopUpBean;
import com.fentevik.lggcb.util.cymchad.CymViewHolder;

import java.util.List;

public class AuthenticSelPopUpAdapter extends BaseQuickAdapter<AuthenticSelPopUpBean , CymViewHolder> {
    public AuthenticSelPopUpAdapter(@Nullable List<AuthenticSelPopUpBean> data) {
        super(R.layout.item_authentic_pop_up , data);
    }

    @Override
    protected void convert(CymViewHolder helper, AuthenticSelPopUpBean item) {
        final TextView view = helper.getView(R.id.tv);
        view.setText(item.getText());
        // Each branch sets the colour, since a recycled row keeps whatever colour its previous
        // bind gave it.
        if (!item.isSelect()) {
            view.setTextColor(getContext().getResources().getColor(R.color.global_text_black_color));
        } else {
            view.setTextColor(Color.parseColor("#F36500"));
        }
    }
}
