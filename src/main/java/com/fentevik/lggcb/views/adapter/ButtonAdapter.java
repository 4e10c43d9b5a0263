/*
 * Builds each button view in code instead of inflating a layout, then binds a WaybillButton's name
 * and a click lambda to it on every bind. The listener field is read only when a tap happens, so
 * setmListener may be called before or after the adapter is attached.
 */
package com.fentevik.lggcb.views.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.frgminewaybill.bean.WaybillButton;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

import java.util.List;

/**
 * Row of the action buttons of one waybill (T is the bound waybill bean type). Each button shows
 * its name as an outlined rounded label; a tap hands the button to the listener.
 */
public class ButtonAdapter<T> extends RecyclerView.Adapter<ButtonAdapter.ButtonHolder> {

    /**
     * Receives the bound WaybillButton itself rather than its position.
     */
    public interface IItemCLick {
        void onItemClick(WaybillButton item);
    }

    private final FragmentActivity activity;
    private final List<WaybillButton> datas;
    /**
     * May stay null, in which case taps do nothing.
     */
    private IItemCLick mListener;

    /**
     * The list is kept as given, so the owner must notify the adapter after changing it.
     */
    public ButtonAdapter(FragmentActivity activity, List<WaybillButton> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public void setmListener(IItemCLick mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ButtonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(activity);
        int themeColor = AppUtil.getCompatColor(R.color.theme_color_1f6aff);
        // h is the spacing unit: 12dp of side padding and a 6dp left margin between buttons. v
        // gives 4dp above and below the text.
        int h = Util.dip2px(activity, 6);
        int v = Util.dip2px(activity, 4);
        tv.setPadding(h * 2, v, h * 2, v);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        // A 48dp minimum keeps the label tall enough to tap even with 13sp text.
        tv.setMinHeight(Util.dip2px(activity, 48));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(themeColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(Util.dip2px(activity, 14));
        // The 1dp stroke uses the same theme colour as the text, so border and label match.
        bg.setStroke(Util.dip2px(activity, 1), themeColor);
        tv.setBackground(bg);
        // WRAP_CONTENT in both directions makes each button as wide as its one-line name.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = h;
        tv.setLayoutParams(lp);
        return new ButtonHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonHolder holder, int position) {
        WaybillButton item = datas.get(position);
        holder.textView.setText(item.getName());
        // The listener is set again on every bind, so a recycled view reports its current item
        // rather than the one it showed before.
        holder.textView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty row.
        return datas == null ? 0 : datas.size();
    }

    public static class ButtonHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        /**
         * The item view itself is the label, so the holder takes a TextView.
         */
        ButtonHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
