/*
 * Abstract base for fragments on the waybill grouping page: subclasses must implement abRefresh,
 * and usually override getLayoutId, which returns 0 here, and the empty initialViews.
 */
package com.fentevik.lggcb.frgminewaybill.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.fentevik.lggcb.base.BaseFragment;

/**
 * 所以"运单分组页"下的Fragment都需要继承这个基类。
 */
public abstract class BaseWaybillFragment extends BaseFragment {

    public abstract void abRefresh();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initialViews(View view, LayoutInflater inflater) {

    }
}
