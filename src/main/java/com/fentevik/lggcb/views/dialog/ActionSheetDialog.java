/*
 * Builds all its views in code. builder() creates the root, the item block, the cancel button and
 * the Dialog that holds them. addSheetItem only stores items, and show turns them into views. The
 * cancel and dialog setters depend on fields that builder() creates, so they must come after it.
 * The window is pinned to the bottom left and stretched to full width.
 */
package com.fentevik.lggcb.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: the added items in one rounded block and a separate "取消" button below.
 * Call builder() first, then the setters and addSheetItem, then show. A tap on an item closes the
 * sheet and calls its listener with the item's position (from 0, in the order added).
 */
public class ActionSheetDialog {

    /**
     * Orange is the only colour, and it is also the fallback for an item added with a null colour.
     */
    public enum SheetItemColor {
        Orange("#FF8C00");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Holds what addSheetItem received until show builds its view.
     */
    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private final List<SheetItem> items = new ArrayList<>();
    private Dialog dialog;
    private LinearLayout itemLayout;
    private TextView cancelView;
    /**
     * 0 means unset, and show then colours each item by its SheetItemColor.
     */
    private int itemTxtColorRes;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // The 8dp gap pads the whole sheet and separates the cancel button from the item block.
        int gap = Util.dip2px(context, 8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackground(roundedWhite());
        root.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView = createItemView("取消");
        cancelView.setBackground(roundedWhite());
        cancelView.setTextColor(Color.BLACK);
        // Cancel only closes the sheet; no item listener is called.
        cancelView.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context, 48));
        cancelLp.topMargin = gap;
        root.addView(cancelView, cancelLp);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // With x and y at 0 and LEFT|BOTTOM gravity, the window sits in the bottom-left
            // corner, and MATCH_PARENT stretches it across the screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Colour resource for every item's text, in place of the SheetItemColor.
     */
    public ActionSheetDialog setItemTxtColor(int colorRes) {
        // Stored only and read in show, so it must be set before show to take effect.
        this.itemTxtColorRes = colorRes;
        return this;
    }

    /**
     * Applied to the view at once, so it fails if builder() has not run.
     */
    public ActionSheetDialog setCancelTxtColor(int colorRes) {
        cancelView.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items accumulate across calls. Each item's position in the list is the value its listener
     * later receives.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    /**
     * @param showCancel whether the separate cancel button is shown
     */
    public void show(boolean showCancel) {
        // The block is emptied first, so calling show again rebuilds it instead of appending a
        // second copy.
        itemLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Dividers go only between items: three items give item, divider, item, divider, item.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFE5E5E5);
                itemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // Copied into a final local for the lambda; the third item added reports 2.
            final int which = i;
            final SheetItem item = items.get(i);
            TextView tv = createItemView(item.name);
            if (itemTxtColorRes != 0) {
                tv.setTextColor(ContextCompat.getColor(context, itemTxtColorRes));
            } else {
                // A null colour falls back to Orange, whose "#FF8C00" parseColor turns into an
                // int.
                tv.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.Orange : item.color).getColor()));
            }
            tv.setOnClickListener(v -> {
                // The sheet is closed before the listener runs, so a listener that opens another
                // dialog does so after this one is gone.
                dismiss();
                if (item.listener != null) {
                    item.listener.onClick(which);
                }
            });
            itemLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context, 48)));
        }
        // GONE rather than INVISIBLE, so a hidden cancel button leaves no gap and its top margin
        // goes too.
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // A finishing Activity cannot host a new window, so the views are built but the dialog is
        // not shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before builder() has run or when the sheet is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shared by the items and the cancel button; each caller sets the height through its layout
     * params.
     */
    private TextView createItemView(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    /**
     * Creates a new drawable on each call, so the item block and the cancel button each get their
     * own.
     */
    private GradientDrawable roundedWhite() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(Util.dip2px(context, 10));
        return bg;
    }
}
