/*
 * Shows waybill photos in a RecyclerView. Each real YundanPhotoItem gets a thumbnail and a delete
 * badge, and an AddYundanPhotoItem entry is drawn as an add button. Taps on a thumbnail, a badge
 * or the add entry go to the OnDelClickListener given at construction, and the adapter never
 * changes its own list on a click. When isLook is "1", delete badges are hidden and setAddImgPhoto
 * leaves out the add entry, so setIsLook has to be called before setAddImgPhoto for that to take
 * effect. picItems must be filled by setAddImgPhoto or setData before the adapter is shown,
 * because getItemCount reads it directly.
 */
package com.fentevik.lggcb.frgwaybill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.frgwaybill.bean.AddYundanPhotoItem;
import com.fentevik.lggcb.frgwaybill.bean.YundanPhotoItem;
import com.fentevik.lggcb.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class NormalSelPicAdapter extends RecyclerView.Adapter<NormalSelPicAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds real photos and possibly the add placeholder; it stays null until setAddImgPhoto or
     * setData creates it.
     */
    private List<YundanPhotoItem> picItems;
    private OnDelClickListener delClickListener;//删除事件监听
    /**
     * "1" puts the adapter in view-only mode; null, empty or any other value leaves it editable.
     */
    private String isLook;

    public interface OnDelClickListener {
        /**
         * item is the element at position in picItems when the badge is tapped; since the list is
         * not changed here, any removal has to come back through setData.
         */
        void onDel(YundanPhotoItem item, int position);

        void onPhotoClick(int position);

        void onAddClick();
    }

    public NormalSelPicAdapter(Context context, OnDelClickListener delClickListener) {
        this.context = context;
        this.delClickListener = delClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Requires picItems to have been created by setAddImgPhoto or setData first.
        return picItems.size();
    }

    /**
     * Builds a new list of real photos, skipping the add placeholder, and returns an empty list
     * when picItems was never set; for example [photoA, add, photoB] gives [photoA, photoB].
     */
    public List<YundanPhotoItem> getSelectedPics() {
        List<YundanPhotoItem> pics = new ArrayList<>();
        if (null != picItems) {
            for (YundanPhotoItem tmp : picItems) {
                if (!(tmp instanceof AddYundanPhotoItem)) {
                    pics.add(tmp);
                }
            }
        }
        return pics;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so the default single view type is kept and placeholders are
        // told apart in onBindViewHolder instead.
        return super.getItemViewType(position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setAddImgPhoto() {
        picItems = new ArrayList<>();
        // "1".endsWith(isLook) is true for "1" and for "", and the empty case is already excluded,
        // so only isLook "1" skips the placeholder; null or "0" both add it.
        if (TextUtils.isEmpty(isLook) || !"1".endsWith(isLook)) {
            picItems.add(new AddYundanPhotoItem());
        }
    }

    public void setData(List<YundanPhotoItem> pics) {
        // Reuses the existing list object when there is one, so its contents are replaced rather
        // than appended; pics must not be null because addAll reads it.
        if (null == picItems) {
            picItems = new ArrayList<>();
        } else {
            picItems.clear();
        }
        // Any add placeholder must be in pics itself, since the clear above removed the old one.
        picItems.addAll(pics);
        notifyDataSetChanged();
    }


    public void setIsLook(String isLook) {
        this.isLook = isLook;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        YundanPhotoItem item = picItems.get(position);
        // The placeholder shows the add icon, hides the badge and sends taps to onAddClick.
        if (item instanceof AddYundanPhotoItem) {
            holder.delView.setVisibility(View.GONE);
            holder.picView.setImageResource(R.mipmap.icon_add_photo_nor);
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (delClickListener != null) {
                        delClickListener.onAddClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            // Real photos are loaded from their file path through GlideUtil.
            GlideUtil.loadPicDefSquare(context, holder.picView, picItems.get(position).getFilePath());
            holder.delView.setVisibility(View.VISIBLE);
            // Visibility is set on every bind because a recycled holder may still have the badge
            // hidden from a placeholder row; view-only mode ("1") hides it.
            if (!TextUtils.isEmpty(isLook) && "1".endsWith(isLook)) {
                holder.delView.setVisibility(View.GONE);
            } else {
                holder.delView.setVisibility(View.VISIBLE);
            }
            holder.delView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (delClickListener != null) {
                        // position is the value captured when this row was bound.
                        delClickListener.onDel(picItems.get(position), position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (delClickListener != null) {
                        delClickListener.onPhotoClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // attachToRoot false lets RecyclerView add the row itself while the parent's layout params
        // are still applied.
        itemView = inflater.inflate(R.layout.post_normal_pic_item, parent, false);
        return new ViewHolder(itemView);
    }

    private void doNothing(){}

    /**
     * Caches one row's thumbnail and delete views so each bind skips the view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        View delView;

        public ViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.pic);
            delView = itemView.findViewById(R.id.del);
        }
    }
}
