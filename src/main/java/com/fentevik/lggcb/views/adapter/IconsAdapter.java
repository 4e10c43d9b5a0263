/*
 * Inflates item_icon_list for each slot and loads the address at that position into its iv image
 * with Glide. Glide is scoped to the activity, so loads follow the activity's lifecycle.
 */
package com.fentevik.lggcb.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalbetro.newland.R;

import java.util.List;

/**
 * Row of icons loaded from their addresses; an empty address leaves its slot blank.
 */
public class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.IconHolder> {

    private final FragmentActivity activity;
    private final List<String> datas;

    public IconsAdapter(FragmentActivity activity, List<String> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_list, parent, false);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        String url = datas.get(position);
        // The view is cleared before its drawable is nulled. A recycled holder may still have a
        // load pending for an earlier address, and that load could otherwise finish later and fill
        // this blank slot.
        if (url == null || url.isEmpty()) {
            Glide.with(activity).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        } else {
            Glide.with(activity).load(url).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero slots.
        return datas == null ? 0 : datas.size();
    }

    public static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        IconHolder(View itemView) {
            super(itemView);
            // item_icon_list must contain an iv view, or imageView is null when bound.
            imageView = itemView.findViewById(R.id.iv);
        }
    }
}
