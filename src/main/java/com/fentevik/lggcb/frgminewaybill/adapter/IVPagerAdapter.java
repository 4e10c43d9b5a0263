/*
 * Feeds an indicator-backed view pager. Each page is a BaseWaybillFragment taken by index from the
 * given list, and each tab is a view showing a title, an optional drop icon and an optional badge.
 * Titles, badges and icon flags are read by the same position as the fragment list. upDate and
 * upIconDate swap in new badge or flag lists and refresh only the tab strip. Rebuilding the pages
 * themselves goes through notifyDataSetChanged, which, with getItemPosition returning
 * POSITION_NONE, makes the pager recreate every page.
 */
package com.fentevik.lggcb.frgminewaybill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.jalbetro.newland.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.fentevik.lggcb.frgminewaybill.fragment.BaseWaybillFragment;
import com.fentevik.lggcb.util.Util;

import java.util.List;

public class IVPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;
    private List<BaseWaybillFragment> fragments;
    private LayoutInflater inflater;
    private Context context;
    private List<String> badges;
    private List<String> iconFlags;


    /**
     * Lists are kept by reference. badges and iconFlags must have at least as many entries as
     * fragments, or getViewForTab throws IndexOutOfBoundsException.
     */
    public IVPagerAdapter(Context context, FragmentManager fragmentManager, List<BaseWaybillFragment> fragments, String[] titles, List<String> badges, List<String> iconFlags) {
        super(fragmentManager);
        this.context = context;
        this.titles = titles;
        this.fragments = fragments;
        this.badges = badges;
        this.iconFlags = iconFlags;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The page count follows only the fragment list, not titles.
        return fragments.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // Tab views are reused. A fresh view is inflated and its children are cached in a
        // ViewHolder tag, while a recycled view reads its holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_tab_item, container, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv);
            holder.badge = (TextView) convertView.findViewById(R.id.tv_bub);
            holder.dropIcon = (ImageView) convertView.findViewById(R.id.drop_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Titles wrap by modulo, so with 3 titles page 4 shows titles[1]; an empty titles array
        // throws ArithmeticException here.
        holder.title.setText(titles[position % titles.length]);
        // Only a flag of exactly "1" shows the drop icon. Any other value hides it with INVISIBLE,
        // which keeps its space in the tab.
        if (!TextUtils.isEmpty(iconFlags.get(position)) && "1".equals(iconFlags.get(position))) {
            holder.getImgDropView().setVisibility(View.VISIBLE);
        } else {
            holder.getImgDropView().setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(badges.get(position))) {
            ViewGroup.LayoutParams params = holder.badge.getLayoutParams();
            // The badge circle grows with text length: "5" gives a 12sp square, "12" gives 16sp,
            // and "99+" or longer gives 20sp, each converted to pixels.
            if (badges.get(position).length() == 1) {
                params.width = Util.sp2px(context, 12);
                params.height = Util.sp2px(context, 12);
            } else if (badges.get(position).length() == 2) {
                params.width = Util.sp2px(context, 16);
                params.height = Util.sp2px(context, 16);
            } else {
                params.width = Util.sp2px(context, 20);
                params.height = Util.sp2px(context, 20);
            }
            holder.badge.setLayoutParams(params);
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(badges.get(position));
        } else {
            // An empty or null badge uses GONE, so the badge takes no space.
            holder.badge.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 如果更新fragment当前所有的fragment将不对显示
     * 请注意，只有当你有增删页面的时候 才去更新，否则用下面的方法更新数据
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 只更新数据
     */
    public void upDate(List<String> badges) {
        // Replaces the badge list and redraws only the tab indicators; the pages are left as they
        // are.
        this.badges = badges;
        getIndicatorAdapter().notifyDataSetChanged();
    }

    public void upIconDate(List<String> drops) {
        // Same as upDate, but for the drop-icon flags.
        this.iconFlags = drops;
        getIndicatorAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE reports every page as moved, so a ViewPager destroys and re-adds all of
        // them on a data-set change.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Caches the three tab child views so reused tabs skip findViewById.
     */
    public class ViewHolder {
        TextView title;
        TextView badge;
        ImageView dropIcon;

        public ImageView getImgDropView() {
            return dropIcon;
        }
    }
}
