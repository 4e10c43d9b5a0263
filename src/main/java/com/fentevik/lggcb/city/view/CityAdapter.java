/*
 * Feeds a ListView with city rows, each showing the city name and taking its selected state from
 * the wrapper's flag. The list reference passed in is kept as is, so CityPickerView can change
 * flags on the same objects it holds in its nested lists. It then redraws through
 * notifyDataSetChanged or setItems.
 */
package com.fentevik.lggcb.city.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.city.bean.CityBean;
import com.fentevik.lggcb.city.bean.CityListItemData;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private List<CityListItemData> mItemDataList;
    private Context mContext;
    private LayoutInflater inflater;


    public CityAdapter(Context context, List<CityListItemData> list) {
        this.mContext = context;
        this.mItemDataList = list;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    /**
     * Returns the bean inside the wrapper rather than the wrapper, so callers of getItem never see
     * the flag.
     */
    @Override
    public CityBean getItem(int position) {
        return mItemDataList.get(position).getCityBean();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the live backing list; the city click handler changes flags on it directly, and
     * those changes reach CityPickerView's cityListItems.
     */
    public List<CityListItemData> getListItems() {
        return mItemDataList;
    }

    /**
     * Reuses convertView and its tagged holder when available. Both the text and the selected
     * state are set on every call, because a recycled row would otherwise keep a previous city's
     * name or highlight.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CityViewHolder cityViewHolder = null;
        if (convertView == null) {
            cityViewHolder = new CityViewHolder();
            convertView = inflater.inflate(R.layout.city_list_item, null);
            cityViewHolder.textView = convertView.findViewById(R.id.name);
            convertView.setTag(cityViewHolder);
        } else {
            cityViewHolder = (CityViewHolder) convertView.getTag();
        }
        CityListItemData data = mItemDataList.get(position);
        cityViewHolder.textView.setText(data.getCityBean().getCityName());
        cityViewHolder.textView.setSelected(data.isSelected());
        return convertView;
    }

    /**
     * Used when the province changes: it points the adapter at that province's city list and
     * triggers a redraw.
     */
    public void setItems(List<CityListItemData> list) {
        this.mItemDataList = list;
        notifyDataSetChanged();
    }


    static class CityViewHolder {
        TextView textView;
    }
}
