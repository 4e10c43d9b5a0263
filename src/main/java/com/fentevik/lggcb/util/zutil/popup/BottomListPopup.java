/*
 * Bottom-sheet popup that shows a string array as a vertical list. When the user taps a row, it
 * passes that row's string to the listener, calls the listener's onDisminss, and then closes
 * itself. If no listener was supplied, taps do nothing and the popup stays open.
 */
package com.fentevik.lggcb.util.zutil.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbetro.newland.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.Arrays;

//自定义底部弹窗listPopupWinodw
public class BottomListPopup extends BottomPopupView {
    protected VerticalRecyclerView recyclerView;                         //推荐列表控件

    private String[] datas;
    private IItemClick listener;


    public BottomListPopup(@NonNull Context context, String[] datas, IItemClick listener) {
        super(context);
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        //*************初始化控件**************
        recyclerView = (VerticalRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built from the same array, so a row's position can index datas directly;
        // datas must not be null.
        BottomListAdapter adapter = new BottomListAdapter(Arrays.asList(datas));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                if (listener != null) {

                    listener.itemClick(datas[position]);
                    listener.onDisminss();
                    BottomListPopup.this.dismiss();

                }

            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_bottom_pupup_layout;
    }


}
