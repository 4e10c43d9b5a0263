/*
 * Feeds a ListView with saved route rows. Each row's text is built from the city and area codes at
 * both ends, and its selected state comes from the route's own flag. The list reference is kept as
 * given, so changes to the beans show after notifyDataSetChanged.
 */
package com.fentevik.lggcb.city.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.city.bean.UsualCityRouteBean;

import java.util.List;

public class UsualCityAdapter extends BaseAdapter {
    private List<UsualCityRouteBean> mItemDataList;
    private Context mContext;
    private LayoutInflater inflater;


    public UsualCityAdapter(Context context, List<UsualCityRouteBean> list) {
        this.mContext = context;
        this.mItemDataList = list;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    /**
     * Returns the route bean itself, since routes carry their own selection flag and need no
     * wrapper.
     */
    @Override
    public UsualCityRouteBean getItem(int position) {
        return mItemDataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses convertView and its tagged holder when available, and sets both text and selected
     * state on every call so a recycled row shows no leftover values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        UsualCityViewHolder usualCityViewHolder = null;
        if (convertView == null) {
            usualCityViewHolder = new UsualCityViewHolder();
            convertView = inflater.inflate(R.layout.usual_city_list_item, null);
            usualCityViewHolder.textView = convertView.findViewById(R.id.name);
            convertView.setTag(usualCityViewHolder);
        } else {
            usualCityViewHolder = (UsualCityViewHolder) convertView.getTag();
        }
        UsualCityRouteBean data = mItemDataList.get(position);
        // Uses codes rather than names. With begin city code "A", begin area "B", end city "C" and
        // end area "D" the text is "A B - C D"; any of these four beans being null throws here.
        String placeText = data.getBeginCity().getCityCode()+" "+data.getBeginArea().getCityCode()+" - "
                +data.getEndCity().getCityCode()+" "+data.getEndArea().getCityCode();
        usualCityViewHolder.textView.setText(placeText);
        usualCityViewHolder.textView.setSelected(data.isSelected());
        return convertView;
    }


    static class UsualCityViewHolder {
        TextView textView;
    }
}
