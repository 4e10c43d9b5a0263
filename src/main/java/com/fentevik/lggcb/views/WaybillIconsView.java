/*
 * A horizontal row of icons built from a list of strings that is rendered by IconsAdapter. The
 * whole view collapses when the list is empty.
 */
package com.fentevik.lggcb.views;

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
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.adapter.IconsAdapter;

import java.util.List;

public class WaybillIconsView extends LinearLayout {
    private FragmentActivity mActivity;
    private RecyclerView rvList;
    private List<String> datas;
    private IconsAdapter adapter;

    public WaybillIconsView(Context context) {
        super(context);
        init(context);
    }

    public WaybillIconsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaybillIconsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the icons layout into this view and makes the list scroll horizontally.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_waybill_icons, this);

        rvList = view.findViewById(R.id.rv_btn);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
    }

    /**
     * The caller keeps ownership of the list, which goes to the adapter unchanged.
     */
    public void setData(List<String> datas, FragmentActivity mActivity) {
        this.datas = datas;
        this.mActivity = mActivity;
        // A null or empty list hides the view with GONE and returns before any adapter is built,
        // so the previous adapter stays attached but out of sight.
        if (Zutil.isEmpty(datas)) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        // A new adapter is created on every call instead of the old one being refreshed.
        adapter = new IconsAdapter(mActivity, datas);
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
