/*
 * A DialogFragment base that tracks whether it is showing and which activity hosts it, applies
 * size, dim and gravity hooks to its window on start, and reports lifecycle events to the
 * analytics auto-track helper. showDialog stores the host in a static field, returns if already
 * showing, removes any earlier add of this fragment and calls show, which adds it with a commit
 * that tolerates state loss. dismiss, dismissAllowingStateLoss and onDestroyView each clear the
 * flag and the static host. Because the host is static, it is shared by every subclass instance,
 * and any one of them closing clears it for all.
 */
package com.fentevik.lggcb.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;

/**
 * 通过继承BaseDialogFragment 可实现多页面情况下，DialogFragment切换时状态保存问题，
 * 工作原理说明：
 * 1.创建Dialog时保存Dialog展示时的宿主Activity引用
 * 2.弹框关闭或视图销毁时，清除宿主Activity引用
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * 宿主activity引用
     */
    protected static FragmentActivity hostActivity;

    /**
     * 当前弹框展示标志，方便依据状态做一些操作
     */
    private boolean shownFlag = false;

    /**
     * 高度
     *
     * @return
     */
    public int initHeight() {
        // Subclasses override initHeight, initWidth, initBackgroundAlpha and gravity. onStart
        // copies their values into the window attributes, so a change takes effect on the next
        // start.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 宽度
     *
     * @return
     */
    public int initWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 背景暗度
     *
     * @return
     */
    public float initBackgroundAlpha() {
        return 0.6f;
    }

    public int gravity() {
        return Gravity.CENTER;
    }

    /**
     * 判断当前弹框是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
        // This is true right after show is called, before the transaction has run and the dialog
        // exists, because shownFlag is set synchronously. Otherwise it falls back to the live
        // dialog's state.
        return shownFlag || (getDialog() != null && getDialog().isShowing());
    }

    /**
     * 解决切换页面时弹框不消失问题
     */
    @Override
    public void dismiss() {
        // Goes through dismissAllowingStateLoss so that closing after the activity saved its state
        // does not throw. Any other exception is printed and swallowed.
        try {
            shownFlag = false;
            hostActivity = null;
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        shownFlag = false;
        hostActivity = null;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Resetting here also covers closes that bypass dismiss, such as back press or activity
        // teardown, so isShowing becomes false again.
        super.onDestroyView();
        shownFlag = false;
        hostActivity = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            //背景暗度，0.0~1.0
            params.dimAmount = initBackgroundAlpha();
            //弹框宽度
            params.width = initWidth();
            //弹框高度
            params.height = initHeight();
            // Gravity is set on the window before setAttributes writes the rest of params. With
            // the default hooks, the result is full width, wrap height, centered, with 0.6 dim.
            window.setGravity(gravity());
            window.setAttributes(params);

        }
    }

    /**
     * 重构show方法，创建避免崩溃，执行事务更加安全
     *
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Set first so that a second showDialog call made before the transaction runs sees
        // isShowing true and is ignored.
        shownFlag = true;
        //通过反射设置DialogFragment的mDismissed和mShownByMe变量值
        try {
            Class<?> fragmentClazz = Class.forName("androidx.fragment.app.DialogFragment");
            Object o = fragmentClazz.getConstructor().newInstance();
            Field mDismiss = fragmentClazz.getDeclaredField("mDismissed");
            mDismiss.setAccessible(true);
            mDismiss.set(o, false);
            Field mShownByMe = fragmentClazz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(o, false);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // The fragment is added directly and committed allowing state loss, so showing after the
        // activity saved state does not throw the way a plain commit would.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 封装展示弹框，依据具体情况去决定是否显示弹框
     */
    public void showDialog(FragmentActivity activity) {
        // A null activity is ignored. The host is stored before the showing check, so even a call
        // that is then skipped replaces the static reference.
        if (activity == null) return;
        try {

            hostActivity = activity;

            if (isShowing()) return;

            // This instance is removed first so that the following add does not find it already
            // attached. The tag is the activity's class name relative to its package.
            if (hostActivity != null && hostActivity.getSupportFragmentManager() != null) {
                FragmentManager manager = hostActivity.getSupportFragmentManager();
                //拿到manager后，先移除旧的，再去显示dialogFragment
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
                //显示弹框，用宿主activity类名做tag
                show(manager, hostActivity.getLocalClassName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This and the following overrides call super first and then report the event to the analytics
     * auto-track helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }
}
