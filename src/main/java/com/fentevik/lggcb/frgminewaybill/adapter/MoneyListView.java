/*
 * A LinearLayout that inflates a horizontal RecyclerView and shows a row of IconBean icons through
 * IconAdapter. Each constructor runs the same init. Callers then hand over the list and activity
 * with setData, which also decides whether the view is visible.
 */
package com.fentevik.lggcb.frgminewaybill.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgminewaybill.bean.IconBean;
import com.fentevik.lggcb.util.zutil.Zutil;

import java.util.List;

//金额列表
public class MoneyListView extends LinearLayout {

    public MoneyListView(Context context) {
        super(context);
        init(context);
    }

    public MoneyListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoneyListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private FragmentActivity mActivity;

    private RecyclerView rvList;
    private List<IconBean> iconList;
    private IconAdapter adapter;

    /**
     * Inflates view_icon_list with this view as parent, so its contents become children of this
     * layout, and sets the horizontal layout manager once.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_icon_list, this);
        rvList = view.findViewById(R.id.rv_icon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
    }

    /**
     * An empty or null list hides the view with INVISIBLE, keeping its space, and returns before
     * touching the adapter, so any earlier adapter stays attached. A non-empty list gets a new
     * IconAdapter on every call.
     */
    public void setData(List<IconBean> data, FragmentActivity activity) {
        this.iconList = data;
        if (Zutil.isEmpty(iconList)) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        adapter = new IconAdapter(activity, iconList);
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
