package com.fentevik.lggcb.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.share.bean.ShareItemBean;

import java.util.List;

/**
 * Reads the list it was given on every call, so counts and items track that list's current
 * contents.
 */
public class ShareGridviewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ShareItemBean> items;

    public ShareGridviewAdapter(Context context, List<ShareItemBean> items){
        this.mContext = context;
        this.items = items;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Reuses recycled rows through the ViewHolder tag. Both fields are rebound on every call,
        // because a recycled row still shows an earlier item.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.share_item_layout, null);
            holder.icon = (ImageView) convertView
                    .findViewById(butterknife.R.id.icon);
            holder.name = (TextView) convertView
                    .findViewById(R.id.name);

            convertView.setTag(holder);
        } else {
            holder =  (ViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(items.get(i).getIconResId());
        holder.name.setText(items.get(i).getName());

        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
