/*
 * Provides the base for this app's fragments: it keeps the host activity, reads a menu code and a
 * floating-view config from the arguments, inflates the layout once and reuses that view on later
 * view lifecycles. The order is onAttach (stores mContext), then onCreate (reads arguments), then
 * onCreateView (inflates, binds ButterKnife, calls the subclass's initialViews, then adds the
 * floating view). Each lifecycle callback is logged, and resume, hidden and visible-hint changes
 * are also passed to the analytics helper. setUserVisibleHint is turned into the onVisible and
 * onInvisible hooks that subclasses may override.
 */
package com.fentevik.lggcb.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.main.config.SusBean;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.util.zutil.Zutil;
import com.fentevik.lggcb.views.SusDragview;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Set in onAttach and used by initFloatButton to build the floating view and convert dp; it is
     * null until onAttach has run.
     */
    public FragmentActivity mContext;
    /**
     * Stays empty unless the arguments carry a non-empty "menuCode"; it is passed on to the
     * floating view.
     */
    protected String menuCode = "";
    protected SusBean sus;

    /**
     * Replaced on each onCreateView and released in onDestroyView, so it always refers to the
     * current binding.
     */
    private Unbinder unbinder;

    /**
     * 获得全局的，防止使用getActivity()为空
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onAttach");
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        mContext = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreate runs before onCreateView, so menuCode and sus are already set when
            // initFloatButton checks them.
            initBundle(bundle);
        }
    }

    protected void initBundle(Bundle bundle) {
        // Without a menuCode, "sus" is not read at all, so the floating view is never added.
        if (!Zutil.isEmpty(bundle.getString("menuCode"))) {
            //如果有menucode,则读取悬浮窗配置
            menuCode = bundle.getString("menuCode");
            // getSerializable returns null when "sus" is missing, and initFloatButton then returns
            // early.
            sus = (SusBean) bundle.getSerializable("sus");
        }
    }

    /**
     * 加载要显示的布局
     *
     * @return
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {

        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onCreateView");

        // A reused rootView is not inflated or initialised again, only bound. initialViews and
        // initFloatButton therefore run only once per fragment instance.
        if (this.rootView == null) {
            // 防止rootView被new多次
            this.rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initialViews(rootView,inflater);
            // Runs after initialViews, so the floating view is added after any views the subclass
            // creates.
            initFloatButton();

        } else {
            unbinder = ButterKnife.bind(this, rootView);
            // The kept rootView may still sit in its old container, and adding a view that already
            // has a parent makes ViewGroup.addView throw IllegalStateException.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                // 防止该视图已经有了父布局了
                parent.removeView(rootView);
            }
        }

        return this.rootView;

    }

    private void initFloatButton() {
        // The floating view is added as a child, so a root that is not a ViewGroup cannot host it.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        // Needs both a config and a non-empty image; either one missing means no floating view.
        if (sus == null || Zutil.isEmpty(sus.getSusImg())) {
            return;
        }

        ViewGroup vg = (ViewGroup) rootView;
        LogPrintUtil.zhangshi("fragment:rootview: class:" + rootView.getClass().getSimpleName());

        // The callback removes the given view from this root only while it still has a parent, and
        // a failure is only logged.
        SusDragview susDragview = new SusDragview(mContext, sus, v -> {
            if (v.getParent() != null) {
                try {
                    vg.removeView(v);
                } catch (Exception e) {
                    LogPrintUtil.zhangshi("移除悬浮框 错误");
                }
            }
        });

        susDragview.setMenuCode(menuCode);
        int bWidth = Util.dp2px(mContext, 75);

        // With a density of 2, 75dp is 150px and 8dp is 16px, so on a 1080px-wide screen x = 1080
        // - 166 = 914.
        susDragview.setX(App.screenWidth - (bWidth + Util.dp2px(mContext, 8)));
        susDragview.setY(App.screenHeight - (bWidth + Util.dp2px(mContext, 185)));

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(bWidth, bWidth);
        // Using index getChildCount() appends the view last, so it is drawn above its siblings.
        vg.addView(susDragview, vg.getChildCount(), lp);
    }

    /**
     * 初始化各种视图
     *
     * @param rootView
     */
    public abstract void initialViews(View rootView, LayoutInflater inflater);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onActivityCreated");

    }

    @Override
    public void onStop() {
        super.onStop();

        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onDestroyView");
        // The view object itself is kept in rootView, so the next onCreateView takes the reuse
        // branch and binds again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onPause");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onResume");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onViewCreated");
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onHiddenChanged" + ":" + Boolean.toString(hidden));
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 对用户是否可见了
     *
     * @param isVisibleToUser
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hooks react here; the base versions just log.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    /**
     * 对用户可见时会呼叫此函数
     */
    protected void onVisible() {
        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onVisible");
    }


    /**
     * 对用户不可见时会呼叫此函数
     */
    protected void onInvisible() {
        LogPrintUtil.baseFragment(this.getClass().getSimpleName() + "：onInvisible");
    }
}
