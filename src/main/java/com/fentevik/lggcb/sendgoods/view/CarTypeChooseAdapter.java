/*
 * Feeds a list of selectable config items to a grid, one text cell per item, with each cell's
 * selected state mirroring the item's own selected flag. Callers change selection by updating the
 * items and then calling notifyDataSetChanged, or swap the whole list through setItems.
 */
package com.fentevik.lggcb.sendgoods.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.main.bean.AbsSysConfViewData;

import java.util.List;

/**
 * 车型适配器
 * **/
public class CarTypeChooseAdapter<T extends AbsSysConfViewData> extends BaseAdapter {
    private Context mContext;
    private List<T> mItems;
    private LayoutInflater inflater;

    public CarTypeChooseAdapter(Context mContext, List<T> mList) {
        this.mContext = mContext;
        this.mItems = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // mItems must be non-null before the adapter is attached, since this size call is its
        // first use.
        return mItems.size();
    }

    /**
     * Returns the live list, so callers that change item flags through it must then call
     * notifyDataSetChanged.
     */
    public List<T> getItems(){
        return mItems;
    }

    @Override
    public T getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // Recycles rows through the ViewHolder kept in the tag, inflating only when no row is
        // handed back.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = inflater.inflate(R.layout.car_type_item,
                    null);
            holder.nameView = contentView.findViewById(R.id.name);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        T item = mItems.get(position);
        holder.nameView.setText(item.getViewText());
        // Drives the TextView's selected state, which the row's layout can style.
        holder.nameView.setSelected(item.isSelected());

        return contentView;
    }

    public void setItems(List<T> mList) {
        this.mItems = mList;
        notifyDataSetChanged();
    }



    static class ViewHolder {
        TextView nameView;
    }
}
