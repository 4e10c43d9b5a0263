package com.fentevik.lggcb.zhhoutsourcing.interf;

import com.fentevik.lggcb.zhhoutsourcing.bean.EntOutSearchRequestBean;

/**
 * Callback that hands the confirmed filter settings over as one search request bean.
 */
public interface OnFilterConfirmListener {
    void onConfirm(EntOutSearchRequestBean searchRequestBean);
}
