package com.fentevik.lggcb.city.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.city.bean.AreaBean;
import com.fentevik.lggcb.city.bean.AreaListItemData;

import java.util.List;

/**
 * Backs the area ListView. It keeps the caller's list by reference, so CityPickerView flips
 * selection flags in that list and then calls notifyDataSetChanged.
 */
public class AreaAdapter extends BaseAdapter {
    private List<AreaListItemData> mItemDataList;
    private Context mContext;
    private LayoutInflater inflater;


    public AreaAdapter(Context context, List<AreaListItemData> list) {
        this.mContext = context;
        this.mItemDataList = list;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    @Override
    public AreaBean getItem(int position) {
        return mItemDataList.get(position).getAreaBean();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever setItems swaps the list.
        return i;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show after a notify.
     */
    public List<AreaListItemData> getListItems() {
        return mItemDataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AreaViewHolder areaViewHolder = null;
        // A recycled row keeps its holder in the tag.
        if (convertView == null) {
            areaViewHolder = new AreaViewHolder();
            convertView = inflater.inflate(R.layout.area_list_item, null);
            areaViewHolder.textView = convertView.findViewById(R.id.name);
            convertView.setTag(areaViewHolder);
        } else {
            areaViewHolder = (AreaViewHolder) convertView.getTag();
        }
        AreaListItemData data = mItemDataList.get(position);
        // A reused row still shows its previous item, so both the text and the selected state are
        // set on every bind.
        areaViewHolder.textView.setText(data.getAreaBean().getCityName());
        areaViewHolder.textView.setSelected(data.isSelected());
        return convertView;
    }

    public void setItems(List<AreaListItemData> list) {
        this.mItemDataList = list;
        notifyDataSetChanged();
    }


    static class AreaViewHolder {
        TextView textView;
    }
}
