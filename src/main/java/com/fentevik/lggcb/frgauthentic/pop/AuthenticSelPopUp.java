/*
 * Shows a screen-wide, dimmed popup that lists selectable options below an anchor view and reports
 * which row was picked. The constructor inflates the list, wires its adapter and builds the popup,
 * so show() can be called straight after. Each show() positions the popup, calls onShow(), then
 * marks the entry matching the given text as selected. A row tap reports its position through
 * onDismiss, and any other dismissal reports POP_NOT_ITEM_CLICK instead. The itemClicked flag
 * keeps both of those from firing for the same closing.
 */
package com.fentevik.lggcb.frgauthentic.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbetro.newland.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fentevik.lggcb.frgauthentic.adapter.AuthenticSelPopUpAdapter;
import com.fentevik.lggcb.frgauthentic.bean.AuthenticSelPopUpBean;
import com.fentevik.lggcb.third.easypopup.EasyPopup;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.PopupWindowUtil;

import java.util.List;

/**
 * 认证选项弹窗
 */
public class AuthenticSelPopUp {
    /**
     * Callback pair: onShow fires after the popup appears, and onDismiss fires once per closing
     * with the tapped row or -1.
     */
    public static interface IItemClickListener {
        //选中事件监听
        void onDismiss(int position);

        void onShow();
    }

    /**
     * Position passed to onDismiss when the popup closes without a row tap; -1 cannot be an
     * adapter position.
     */
    public static int POP_NOT_ITEM_CLICK = -1;

    private Context context;
    private EasyPopup popup;
    private View contentView;
    private RecyclerView recyclerView;
    private IItemClickListener listener;
    private AuthenticSelPopUpAdapter adapter;
    /**
     * Set by a row tap and cleared by the dismiss listener, so it only spans a single dismissal.
     */
    private boolean itemClicked;

    // 传参对象
    private List<AuthenticSelPopUpBean> items;

    public AuthenticSelPopUp(Context context, IItemClickListener listener, List<AuthenticSelPopUpBean> list) {
        this.context = context;
        this.listener = listener;
        this.items = list;
        initView();
    }

    public void show(View view, String defaultTxt) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Passes the anchor's bottom edge in window coordinates; an anchor whose top is at 300
        // with a measured height of 48 gives 348.
        popup.setDimHeightDiff(location[1] + view.getMeasuredHeight());
        int[] calculatePos = PopupWindowUtil.calculatePopWindowPos(view, contentView);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, calculatePos[0], calculatePos[1]);
        if (null != listener) listener.onShow();
        // Every item whose text equals defaultTxt is marked and all others are cleared; a null or
        // unmatched defaultTxt leaves nothing selected.
        for (AuthenticSelPopUpBean b : items) {
            if (b.getText().equals(defaultTxt)) {
                b.setSelect(true);
            }else {
                b.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.authentic_pop_up, null);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AuthenticSelPopUpAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing here also runs the dismiss listener from initPopup, which skips
                // POP_NOT_ITEM_CLICK for this dismissal so callers receive only this position.
                itemClicked = true;
                if(popup != null) popup.dismiss();
                if (null != listener) listener.onDismiss(position);
            }
        });
        initPopup();
    }

    private void initPopup() {
        // Zero specs are UNSPECIFIED, so the content reports its natural size; that measured
        // height becomes the popup height, while the width is the full screen.
        contentView.measure(0, 0);
        LogPrintUtil.thduan("width、height: " + contentView.getMeasuredWidth() + ", " + contentView.getMeasuredHeight());
        popup = new EasyPopup(context).setContentView(contentView, ScreenUtils.getScreenWidth(context), contentView.getMeasuredHeight())
                .setFocusable(true)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true) //设置弹窗弹出时背景是否变暗
                .setDimValue(0.2F) //设置背景变暗的相对透明度
                .createPopup();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (itemClicked) {
                    // Reset here so the next outside or back dismissal reports -1 again.
                    itemClicked = false;
                    return;
                }
                if (null != listener)
                    listener.onDismiss(POP_NOT_ITEM_CLICK);
            }
        });

    }

}
