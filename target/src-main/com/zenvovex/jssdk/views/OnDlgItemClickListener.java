package com.zenvovex.jssdk.views;

import com.zenvovex.jssdk.views.bean.ItemData;

/**
 * Called with the same ItemData instance that was passed to the dialog.
 */
public interface OnDlgItemClickListener {
    void onItemClick(ItemData item);
}
