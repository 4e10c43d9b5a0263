/*
 * Full-screen dialog that lists drivers through a DriverListAdaper. Its views are created in
 * onCreate, which Dialog runs on the first show. Each later show refreshes the adapter, and
 * dismiss scrolls the list back to the top for the next opening. Row taps are passed on as
 * positions to the context, which the main constructor casts to OnDriverListItemClick.
 */
package com.fentevik.lggcb.frgvehicle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgvehicle.adapter.DriverListAdaper;
import com.fentevik.lggcb.frgvehicle.bean.DriverInfo;

import java.util.List;

/**
 * 司机列表dialog
 */
public class DriverListDialog extends Dialog {
    private Context context;
    private List <DriverInfo> driverList;
    private RecyclerView recyclerView;
    private DriverListAdaper adapter;
    private OnDriverListItemClick itemClickListener;

    public DriverListDialog(@NonNull Context context,List <DriverInfo> driverList) {
        super(context, R.style.Dialog_Driver_List);
        this.context=context;
        // The context must implement OnDriverListItemClick; if it does not, this cast throws
        // ClassCastException during construction.
        itemClickListener= (OnDriverListItemClick) context;
        this.driverList=driverList;
    }

    /**
     * This constructor and the one below leave driverList and itemClickListener unset, so row taps
     * are then ignored by the null check in initViews.
     */
    public DriverListDialog(@NonNull Context context,int themeResId){
        super(context,themeResId);
    }

    protected DriverListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener){
        super(context,cancelable,cancelListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // recyclerView is assigned in initViews during onCreate, so this line needs the dialog to
        // have been shown at least once.
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_driver_list);
        Window window = getWindow();
        //去掉Dialog顶部间隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Setting both width and height to MATCH_PARENT stretches the window across the whole
        // screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false); //点击外部不取消
        // The back key still cancels the dialog, while outside taps do not, as set on the line
        // above.
        setCancelable(true);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // On first use super.show runs onCreate, so the adapter exists by this line; the refresh
        // then redraws the rows from the current data each time the dialog opens.
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter=new DriverListAdaper(driverList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(itemClickListener!=null){
                    // The receiver gets only the position, so it has to look the driver up in the
                    // same list the dialog was built with.
                    itemClickListener.onItemClick(position);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden dismiss, so closing with this icon also resets
                // the scroll position.
                dismiss();
            }
        });
    }

    /**
     * Implemented by the hosting context, which receives the adapter position of the tapped row.
     */
    public interface OnDriverListItemClick{
        void onItemClick(int position);
    }
}
