/*
 * Defers a subclass's lazyLoad until the view has been created and the fragment is marked visible
 * to the user, whichever happens later, and also sets up an ImmersionBar. onViewCreated marks the
 * load as pending and the view as prepared, and setUserVisibleHint records visibility; both then
 * call lazyLoadIfReady, which runs lazyLoad once and clears the pending flag. Subclasses that turn
 * lazy loading off get lazyLoad at once in onViewCreated. The bar is destroyed in onDestroy.
 */
package com.fentevik.lggcb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Fragment的基类<p>
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Armed only in onViewCreated and cleared when lazyLoad runs, so lazyLoad does not repeat
     * until a new view is created.
     */
    protected boolean lazyLoadPending;
    /**
     * Once set it stays true, so later visible hints keep re-running initImmersionBar.
     */
    protected boolean viewPrepared;
    /**
     * Mirrors the last visible hint, read back from getUserVisibleHint after super stores it.
     */
    protected boolean userVisible;

    protected ImmersionBar immersionBar;

    protected View rootView;


    /**
     * 子类使用<p>
     * 获取分配的rootView
     *
     * @return 分配的rootView
     */
    protected abstract int getLayoutId();

    /**
     * 用于初始化界面
     */
    protected void initListeners(){};

    protected void initData(){};


    /**
     * 获取一个用于显示界面的根节点<p>
     *
     * @param inflater 用于加载布局
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isLazyLoadEnabled()) {
            lazyLoadPending = true;
            viewPrepared = true;
            lazyLoadIfReady();
        } else {
            // The non-lazy path does not wait for visibility and sets the bar up right away.
            lazyLoad();
            if (isImmersionEnabled()) {
                initImmersionBar();
            }
        }
        // These run on every onViewCreated in either path, after lazyLoad when lazyLoad is due at
        // once.
        initData();
        initListeners();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }


    /**
     * 依附的Activity
     */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }


    /**
     * 根据当前ID获取一个view的引用
     *
     * @param id R标识
     * @param <T> view 的引用
     * @return view 的引用
     */
    protected <T extends View> T findView(@IdRes int id) {
        // Searches the host activity's whole window, not rootView, and needs onAttach to have set
        // activity.
        return activity.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no visible view ever triggered initImmersionBar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    protected boolean isImmersionEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        // Each call makes a new bar and overwrites the field, so only the latest one is destroyed
        // in onDestroy.
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    protected void lazyLoad() {

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    protected void onVisible() {
        lazyLoadIfReady();
    }


    protected void onInvisible() {
    }

    private void lazyLoadIfReady() {
        // Example: hint true arrives first, so nothing loads because nothing is pending yet; then
        // onViewCreated arms the flag and this call runs lazyLoad. A later hint of false and then
        // true finds the flag cleared and does not load again.
        if (userVisible && lazyLoadPending) {
            lazyLoadPending = false;
            lazyLoad();
        }
        // The bar check ignores lazyLoadPending, so it runs on every visible call once the view
        // exists.
        if (userVisible && viewPrepared && isImmersionEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
