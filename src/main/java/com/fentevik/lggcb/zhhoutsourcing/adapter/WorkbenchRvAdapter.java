/*
 * Shows workbench menu entries, each with a name, an icon loaded through Glide and an optional "+"
 * badge. refresh replaces the whole backing list and redraws every row. A tap on a row passes that
 * row's bean to the listener set with setOnItemClickListener.
 */
package com.fentevik.lggcb.zhhoutsourcing.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fentevik.lggcb.util.GlideUtil;
import com.fentevik.lggcb.zhhoutsourcing.bean.WorkbenckMenuBean;

import java.util.ArrayList;

public class WorkbenchRvAdapter extends RecyclerView.Adapter<WorkbenchRvAdapter.MenuViewHolder> {

    /**
     * The adapter's own list; refresh copies element references into it, so the caller's list can
     * be changed later without affecting it.
     */
    private ArrayList<WorkbenckMenuBean> menuList = new ArrayList<>();
    @Nullable
    private OnItemClickListener itemClickListener = null;

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Clears first, so passing null leaves the menu empty; notifyDataSetChanged then rebinds every
     * row.
     */
    public void refresh(@Nullable ArrayList<WorkbenckMenuBean> menus) {
        menuList.clear();
        if (menus != null) {
            menuList.addAll(menus);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        WorkbenckMenuBean menu = menuList.get(position);
        holder.nameView.setText(menu.getMenuName());
        GlideUtil.load(holder.itemView.getContext(), holder.iconView, menu.getMenuIcon());
        // A null or empty pop text hides the badge; "3" shows "+3".
        String popupText = menu.getMenuPop();
        if (TextUtils.isEmpty(popupText)) {
            holder.popView.setVisibility(View.GONE);
        } else {
            holder.popView.setVisibility(View.VISIBLE);
            holder.popView.setText("+" + popupText);
        }
        holder.itemLayout.setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still receives clicks.
            // Tracking runs even when there is no listener.
            OnItemClickListener listener = itemClickListener;
            if (listener != null)
                listener.onItemClick(menu);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sourcing_recycler_item_workbench, parent, false);
        return new MenuViewHolder(view);
    }

    /**
     * Looks up the four views once, when the holder is created, so binding does no view lookups.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout itemLayout;
        private ImageView iconView;
        private TextView nameView;
        private TextView popView;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.cl_item);
            this.iconView = itemView.findViewById(R.id.iv_image);
            this.nameView = itemView.findViewById(R.id.tv_text);
            this.popView = itemView.findViewById(R.id.tv_popup);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(WorkbenckMenuBean menu);
    }
}
