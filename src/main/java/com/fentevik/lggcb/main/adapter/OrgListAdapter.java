/*
 * Binds organisation beans into selectable rows, showing the org id and name. The row background
 * reflects isChecked(): org_bg_sel when checked and org_bg_nor otherwise. Because every field is
 * written on each bind, a recycled row carries no text or selection from a previous item.
 */
package com.fentevik.lggcb.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.main.bean.OrgListResultBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrgListAdapter extends BaseQuickAdapter<OrgListResultBean.OrgBean, BaseViewHolder> {

    public OrgListAdapter(@Nullable List<OrgListResultBean.OrgBean> data) {
        super(R.layout.adapter_org_list_layout, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, OrgListResultBean.OrgBean item) {
        // The container id comes from the com.zenvovex.shoot resource class, not this app's R.
        View layout = helper.getView(com.zenvovex.shoot.R.id.layout);
        TextView tvOrgName = helper.getView(R.id.tv_org_name);
        TextView tvOrgId = helper.getView(R.id.tv_org_id);

        // The else branch resets the background so a recycled holder drops an earlier selection
        // highlight.
        if (item.isChecked()) {
            layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.org_bg_sel));
        } else {
            layout.setBackgroundResource(R.drawable.org_bg_nor);
        }

        // An empty org id or name clears that TextView's text.
        if (!TextUtils.isEmpty(item.getOrgId())) {
            tvOrgId.setText(item.getOrgId());
        } else {
            tvOrgId.setText("");
        }

        // The name follows the same empty-clears rule as the id above.
        if (!TextUtils.isEmpty(item.getOrgName())) {
            tvOrgName.setText(item.getOrgName());
        } else {
            tvOrgName.setText("");
        }
    }
}
