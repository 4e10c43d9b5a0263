/*
 * Feeds the province ListView with one row per province, each showing the province name and taking
 * its selected state from the wrapper's flag. It keeps the list reference it is given, so
 * CityPickerView changes flags on that same list and then calls notifyDataSetChanged. It has no
 * setItems because the province list never changes after init.
 */
package com.fentevik.lggcb.city.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.city.bean.ProvinceBean;
import com.fentevik.lggcb.city.bean.ProvinceListItemData;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private List<ProvinceListItemData> mItemDataList;
    private Context mContext;
    private LayoutInflater inflater;


    public ProvinceAdapter(Context context, List<ProvinceListItemData> list) {
        this.mContext = context;
        this.mItemDataList = list;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    /**
     * Returns the ProvinceBean inside the wrapper, not the wrapper itself.
     */
    @Override
    public ProvinceBean getItem(int position) {
        return mItemDataList.get(position).getProvinceBean();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses convertView and its tagged holder when available. Text and selected state are written
     * on every call, because a recycled row would otherwise show a previous province's name or
     * highlight.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ProvinceViewHolder provinceViewHolder = null;
        if (convertView == null) {
            provinceViewHolder = new ProvinceViewHolder();
            convertView = inflater.inflate(R.layout.province_list_item, null);
            provinceViewHolder.textView = convertView.findViewById(R.id.name);
            convertView.setTag(provinceViewHolder);
        } else {
            provinceViewHolder = (ProvinceViewHolder) convertView.getTag();
        }
        ProvinceListItemData data = mItemDataList.get(position);
        provinceViewHolder.textView.setText(data.getProvinceBean().getCityName());
        provinceViewHolder.textView.setSelected(data.isSelected());
        return convertView;
    }


    static class ProvinceViewHolder {
        TextView textView;
    }
}
