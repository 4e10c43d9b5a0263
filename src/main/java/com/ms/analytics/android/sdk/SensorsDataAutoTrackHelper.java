/*
 * Static hooks that receive UI events and hand qualifying ones to AopUtil: view, radio group and
 * tab clicks, list clicks, dialogs, popup windows, fragment lifecycle changes, and activities
 * entering and leaving. Fragments are typed as Object and inspected by reflection, so platform,
 * support-library and AndroidX fragments are all accepted without a compile-time dependency. The
 * three fragment hooks share one rule: they record a page view through trackFragmentAppViewScreen2
 * only when the fragment, and its parent fragment if it has one, is not hidden, is user-visible
 * and, where the hook does not already imply it, is resumed. Click hooks drop repeats through
 * isDuplicateClick.
 */
package com.ms.analytics.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * SDK 自动追踪帮助类.
 */
public class SensorsDataAutoTrackHelper {

    private final static String TAG = "SensorsDataAutoTrackHelper";

    /**
     * 记录对象最近一次点击的时间，key 为对象的 hashCode
     */
    private static HashMap<Integer, Long> lastClickTimes = new HashMap<>();

    /**
     * Recursively sets the fragment-name tag on every descendant of parent. ListView, GridView,
     * Spinner and RadioGroup children are tagged themselves but are not descended into. An empty
     * name or a null parent does nothing.
     */
    private static void tagChildViews(String fragmentName, ViewGroup parent) {
        try {
            if (TextUtils.isEmpty(fragmentName) || parent == null) {
                return;
            }
            int childrenCount = parent.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                View child = parent.getChildAt(i);
                child.getClass().getSimpleName();
                child.setTag(R.id.ms_analytics_tag_view_fragment_name, fragmentName);
                if (child instanceof ViewGroup && !(child instanceof ListView) && !(child instanceof GridView) && !(child instanceof Spinner) && !(child instanceof RadioGroup)) {
                    tagChildViews(fragmentName, (ViewGroup) child);
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }

    /**
     * Calls the public isHidden method by reflection; any failure yields false, so an unknown
     * object counts as not hidden and passes the hidden checks.
     */
    private static boolean isFragmentHidden(Object fragment) {

        try {
            Method method = fragment.getClass().getMethod("isHidden");
            if (method != null) {
                return (boolean) method.invoke(fragment);
            }
        } catch (Exception e) {
            // ignored
        }
        // Reached only when reflection fails, because getMethod throws instead of returning null.
        SALog.d(TAG, "fragmentIsHidden(Object fragment)");

        return false;
    }

    /**
     * On reflection failure this returns false, so unlike isFragmentHidden, a failure blocks
     * tracking in every caller that requires a resumed fragment.
     */
    private static boolean isFragmentResumed(Object fragment) {
        try {
            Method method = fragment.getClass().getMethod("isResumed");
            if (method != null) {
                return (boolean) method.invoke(fragment);
            }
        } catch (Exception e) {
            // ignored
        }
        SALog.d(TAG, "fragmentIsResumed(Object fragment)");

        return false;
    }

    /**
     * lastClickTimes maps an object's hashCode to the elapsedRealtime of its last accepted click,
     * so objects with equal hash codes share one entry. A click within 500 ms of that time is a
     * repeat, and repeats do not refresh the stored time. Example: clicks at 10000, 10300 and
     * 10600 ms give false, true and false, because 10300 is 300 ms after 10000 and 10600 is 600 ms
     * after it.
     */
    private static boolean isDuplicateClick(Object object) {
        long nowTime = SystemClock.elapsedRealtime();

        Object oTime = lastClickTimes.get(object.hashCode());
        if (oTime != null && (nowTime - (Long) oTime) < 500) {
            return true;
        }
        lastClickTimes.put(object.hashCode(), nowTime);

        return false;
    }

    /**
     * Tests o against the AndroidX, support-library and platform Fragment classes in that order. A
     * class that cannot be loaded stays null and is skipped. A null o, or no loadable class at
     * all, gives false.
     */
    @SuppressWarnings("RedundantIfStatement")
    private static boolean isFragment(Object o) {

        if (null == o) {
            return false;
        }

        Class<?> framgentClass = null;
        Class<?> androidXFragmentClass = null;
        Class<?> androidSupportFragmentClass = null;

        try {
            framgentClass = Class.forName("android.app.Fragment");
        } catch (Exception e) {
            //ignored
        }

        try {
            androidXFragmentClass = Class.forName("androidx.fragment.app.Fragment");
        } catch (Exception e) {
            //ignored
        }

        try {
            androidSupportFragmentClass = Class.forName("android.support.v4.app.Fragment");
        } catch (Exception e) {
            //ignored
        }

        if (framgentClass == null && androidXFragmentClass == null && androidSupportFragmentClass == null) {
            return false;
        }

        try {
            if (androidXFragmentClass != null && androidXFragmentClass.isInstance(o)) {
                return true;
            } else if (androidSupportFragmentClass != null && androidSupportFragmentClass.isInstance(o)) {
                return true;
            } else if (framgentClass == null) {
                // Neither library class matched, and the platform class could not be loaded, so
                // nothing is left to test.
                return false;
            } else if (framgentClass.isInstance(o)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Records a fragment page view through AopUtil.buildTrackInEvent and skips Glide's
     * request-manager fragment. Callers pass only objects accepted by isFragment, so fragment is
     * non-null when the trailing log line reads its class.
     */
    private static void trackFragmentAppViewScreen2(Object fragment) {
        try {
            if ("com.bumptech.glide.manager.SupportRequestManagerFragment".equals(fragment.getClass().getCanonicalName())) {
                return;
            }

            JSONObject properties = new JSONObject();
            AopUtil.buildTrackInEvent(fragment);
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        SALog.d(TAG, "trackFragmentAppViewScreen(Object fragment)" + fragment.getClass().getSimpleName());
    }

    /**
     * Returns at once for objects that are not fragments; a null view throws and is caught below.
     */
    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        try {
            if (!isFragment(fragment)) {
                return;
            }

            String fragmentName = fragment.getClass().getSimpleName();

            // A non-empty tag already on the view wins over this fragment's name, and the
            // descendants then receive that existing tag. A tag that is not a String makes the
            // cast throw, and the outer catch absorbs it.
            Object tagFragmentName = view.getTag(R.id.ms_analytics_tag_view_fragment_name);
            if (TextUtils.isEmpty((String) tagFragmentName)) {
                view.setTag(R.id.ms_analytics_tag_view_fragment_name, fragmentName);
            }

            if (view instanceof ViewGroup) {
                tagChildViews((String) view.getTag(R.id.ms_analytics_tag_view_fragment_name), (ViewGroup) view);
            }

            // 清空宿主 Activity 根视图上的 Fragment 名称标记
            Activity activity = AopUtil.getActivityFromContext(view.getContext(), view);
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    // The host activity's root view gets an empty name, so the decor view itself
                    // is not attributed to any fragment.
                    window.getDecorView().getRootView().setTag(R.id.ms_analytics_tag_view_fragment_name, "");
                }
            }

        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }

    /**
     * 事件埋点方法
     *
     * @param functionName 功能名称
     * @param propertyName properties属性（JSON 字符串）
     */
    public static void track(String functionName, String propertyName) {
        // An empty functionName returns at once. A non-empty propertyName is parsed as a JSON
        // object, and a parse error is caught inside this method.
        try {
            // 参数校验
            if (TextUtils.isEmpty(functionName)) {
                return;
            }

            // String转JSON
            if (!TextUtils.isEmpty(propertyName)) {
                try {
                    JSONObject properties = new JSONObject(propertyName);
                } catch (Exception e) {
                    SALog.printStackTrace(e);
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }

    /**
     * click
     */
    public static void trackDialog(DialogInterface dialog, int whichButton) {
        try {
            Dialog dialogInstance = null;
            // Only Dialog instances are handled; other DialogInterface implementations return
            // without effect.
            if (dialog instanceof Dialog) {
                dialogInstance = (Dialog) dialog;
            }

            if (dialogInstance == null) {
                return;
            }

            // Repeats are filtered per dialog instance, not per button, so presses on two buttons
            // within 500 ms count once.
            if (isDuplicateClick(dialogInstance)) {
                return;
            }

            Activity activity = AopUtil.getActivityFromContext(dialogInstance.getContext(), null);
            if (activity == null) {
                // When the dialog's context does not lead to an activity, the dialog's owner
                // activity is used instead.
                activity = dialogInstance.getOwnerActivity();
            }
            JSONObject properties = new JSONObject();
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        SALog.d(TAG, "trackDialog(DialogInterface dialogInterface, int whichButton)");
    }

    public static void trackDialogDismiss(Object dialog) {
        try {
            // Dialogs whose class simple name contains CommonPorgressDlg are ignored; a null or
            // non-Dialog argument throws and is caught silently.
            if (dialog.getClass().getSimpleName().contains("CommonPorgressDlg")) {
                return;
            }

            String activityName = dialog.getClass().getSimpleName();
            SALog.d(TAG, activityName + "trackDialogDismiss(Object o) ");
            AopUtil.trackDialogDismiss((Dialog) dialog);
        } catch (Exception e) {
            // ignored
        }
    }

    public static void trackDialogShow(Object dialog) {
        try {
            String activityName = dialog.getClass().getSimpleName();
            // Unlike trackDialogDismiss, the debug line comes before the CommonPorgressDlg filter,
            // so ignored dialogs still reach SALog.d.
            SALog.d(TAG, activityName + "trackDialogShow(");

            if (dialog.getClass().getSimpleName().contains("CommonPorgressDlg")) {
                return;
            }

            AopUtil.buildTrackInEvent((Dialog) dialog);
        } catch (Exception e) {
            // ignored
        }
    }

    /////////////////////// onChildClick ////////////////////////////////////////

    public static void trackExpandableListViewOnChildClick(ExpandableListView list, View view,
                                                           int groupPosition, int childPosition) {
        if (list == null || view == null) {
            return;
        }

        try {
            Context context = list.getContext();
            if (context == null) {
                return;
            }

            Activity activity = AopUtil.getActivityFromContext(context, list);
            // Per-view properties may be stored as a JSONObject in the view's properties tag; when
            // there are none, an empty object is used.
            JSONObject properties = (JSONObject) view.getTag(R.id.ms_analytics_tag_view_properties);
            if (null == properties) {
                properties = new JSONObject();
            }

        } catch (Exception e) {
          SALog.printStackTrace(e);
        }

        SALog.d(TAG, "trackExpandableListViewOnChildClick(ExpandableListView expandableListView, View view,\n" +
                "                                                           int groupPosition, int childPosition)");
    }

    /////////////////////// onGroupClick ////////////////////////////////////////

    public static void trackExpandableListViewOnGroupClick(ExpandableListView list, View view,
                                                           int groupPosition) {
        if (list == null || view == null) {
            return;
        }

        try {
            Context context = list.getContext();
            if (context == null) {
                return;
            }

            Activity activity = null;
            // An activity is found here only when the context is itself an Activity, unlike the
            // child-click hook, which resolves it through AopUtil.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }

        } catch (Exception e) {
           SALog.printStackTrace(e);
        }

        SALog.d(TAG, "trackExpandableListViewOnGroupClick(ExpandableListView expandableListView, View view,\n" +
                "                                                           int groupPosition)");

    }


    /////////////////////// onResume ////////////////////////////////////////

    public static void trackFragmentResume(Object fragment) {
        // Runs when a fragment resumes, so only the hidden state and the user-visible hint are
        // checked; a nested fragment also needs its parent to pass both.
        if (!isFragment(fragment)) {
            return;
        }

        try {
            // If getParentFragment cannot be called, tracking is skipped altogether, because the
            // whole decision sits inside this try.
            Method method = fragment.getClass().getMethod("getParentFragment");
            if (method != null) {
                Object parentFragment = method.invoke(fragment);

                if (parentFragment == null) {
                    if (!isFragmentHidden(fragment) && isFragmentUserVisible(fragment)) {
                        trackFragmentAppViewScreen2(fragment);
                    }
                } else {
                    if (!isFragmentHidden(fragment) && isFragmentUserVisible(fragment)
                            && !isFragmentHidden(parentFragment) && isFragmentUserVisible(parentFragment)) {
                        trackFragmentAppViewScreen2(fragment);
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
        SALog.d(TAG, "trackFragmentResume(Object object)");

    }

    /////////////////////// setUserVisibleHint ////////////////////////////////////////

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (!isFragment(fragment)) {
            return;
        }

        Object parentFragment = null;

        try {
            Method method = fragment.getClass().getMethod("getParentFragment");
            if (method != null) {
                // If getParentFragment cannot be called, parentFragment stays null and the
                // fragment is treated as top level.
                parentFragment = method.invoke(fragment);
            }
        } catch (Exception e) {
            // ignored
        }


        // The fragment's new visibility comes from isVisibleToUser rather than from its own hint,
        // while the parent's hint is still read by reflection.
        if (parentFragment == null) {
            if (isVisibleToUser && isFragmentResumed(fragment) && !isFragmentHidden(fragment)) {
                trackFragmentAppViewScreen2(fragment);
            }
        } else {
            if (isVisibleToUser && isFragmentUserVisible(parentFragment)
                    && isFragmentResumed(fragment) && isFragmentResumed(parentFragment)
                    && !isFragmentHidden(fragment) && !isFragmentHidden(parentFragment)) {
                trackFragmentAppViewScreen2(fragment);
            }
        }

        SALog.d(TAG, "trackFragmentSetUserVisibleHint(Object object, boolean isVisibleToUser)");

    }


    /////////////////////// Activity 页面浏览 ////////////////////////////////////////

    public static void trackIn(Activity activity) {
        // Activity page views are recorded only while EventTrackDataAPI reports tracking as
        // enabled; trackOut uses the same gate.
        if (EventTrackDataAPI.getInstance().isTrack()){
            AopUtil.buildTrackInEvent(activity);
        }

    }

    public static void trackOut(Activity activity) {
        if (EventTrackDataAPI.getInstance().isTrack()){
            AopUtil.trackActivityOut(activity);
        }
    }

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        SALog.d(TAG,"trackViewOnClick(View view)");

        // Passes the view's current pressed state to the two-argument overload.
        trackViewOnClick(view, view.isPressed());
    }

    public static void trackViewOnClick(View view, boolean isPressed) {
        if (view == null) {
            return;
        }
        try {
            // Repeats on the same view hash within 500 ms are dropped before any other work.
            if (isDuplicateClick(view)) {
                return;
            }

            Context context = view.getContext();
            SALog.d(TAG,"trackViewOnClick(View view, boolean isFromUser)");

            Activity activity = AopUtil.getActivityFromContext(context, view);
            // The click event receives the resolved activity, the fragment AopUtil finds for the
            // view, and the view id.
            AopUtil.buildTrackClickEvent(activity, AopUtil.getFragmentFromView(view, activity),
                    AopUtil.getViewId(view), view);

        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }

    /*********************  ListView ***********************/
    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        if (view == null) {
            return;
        }

        try {
            Context context = view.getContext();
            if (context == null) {
                return;
            }

        } catch (Exception e) {
            SALog.printStackTrace(e);
        }

        SALog.d(TAG, "trackListView(AdapterView<?> adapterView, View view, int position)");
    }

    /**
     * Reads getUserVisibleHint by reflection; a failure gives false, which blocks tracking in
     * every caller.
     */
    private static boolean isFragmentUserVisible(Object fragment) {
        try {
            Method method = fragment.getClass().getMethod("getUserVisibleHint");
            if (method != null) {
                return (boolean) method.invoke(fragment);
            }
        } catch (Exception e) {
            // ignored
        }

        SALog.d(TAG, "fragmentGetUserVisibleHint(Object fragment)");


        return false;
    }

    public static void trackDrawerOpened(View view) {
    }

    public static void trackDrawerClosed(View view) {
    }

    // ***************** Menu 点击事件 *****************

    /**
     * MenuItem 的点击
     *
     * @param menuItem Menu
     */
    public static void trackMenuItem(MenuItem menuItem) {
        trackMenuItem(null, menuItem);
        SALog.d(TAG," trackMenuItem(MenuItem menuItem)");
    }

    /**
     * MenuItem 的点击
     *
     * @param menuItem Menu
     */
    public static void trackMenuItem(final Object object, final MenuItem menuItem) {
        SALog.d(TAG,"trackMenuItem(final Object object, final MenuItem menuItem)");

    }

    /**
     * custom tabLayout
     */

    @SuppressWarnings("ConstantConditions")
    public static void trackTabLayoutSelected(Object tabLayout, Object tab) {
        // A null tab returns at once, and the hook goes on only when the Material Components
        // TabLayout class can be loaded.
        if (tab == null) {
            return;
        }
        Class<?> nativeTabLayout = null;
        Class<?> nativeXTabLayout = null;

        try {
            nativeTabLayout = Class.forName("com.google.android.material.tabs.TabLayout");
        } catch (Exception e) {
            // ignored
        }

        try {
            nativeXTabLayout = Class.forName("com.google.android.material.tabs.TabLayout");
        } catch (Exception e) {
            // ignored
        }

        if (nativeTabLayout == null && nativeXTabLayout == null) {
            return;
        }


        try {
            // Selections of the same tab within 500 ms are dropped.
            if (isDuplicateClick(tab)) {
                return;
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        SALog.d(TAG,"trackTabLayoutSelected(Object object, Object tab)");
    }

    public static void trackTabHost(final String tabName) {
        SALog.d(TAG,"trackTabHost(final String tabName)");

    }

    public static void trackRadioGroup(RadioGroup radioGroup, int i) {
        if (radioGroup == null) {
            return;
        }

        try {
            View radioButton = radioGroup.findViewById(i);
            // The hook goes on only when the button with the given id is found and is currently
            // pressed, so a check change with no pressed button is ignored.
            if (radioButton == null || !radioButton.isPressed()) {
                return;
            }

            Context context = radioGroup.getContext();
            if (context == null) {
                return;
            }

            Activity activity = AopUtil.getActivityFromContext(context, radioGroup);
           
        } catch (Exception e) {
           SALog.printStackTrace(e);
        }
        SALog.d(TAG," trackRadioGroup(RadioGroup view, int checkedId)");
    }

    public static void trackOnHiddenChanged(Object object, boolean hidden) {
        if (!isFragment(object)) {
            return;
        }

        Object parentObject = null;
        try {
            // A reflection failure leaves parentObject null, so the fragment is treated as top
            // level.
            Method method = object.getClass().getMethod("getParentFragment");
            if (method != null) {
                parentObject = method.invoke(object);
            }
        } catch (Exception e) {
            // ignored
        }

        // For the fragment itself, the hidden argument replaces a reflective isHidden call; a
        // parent must still be resumed, user-visible and not hidden.
        if (null == parentObject) {
            if (!hidden && isFragmentResumed(object) && isFragmentUserVisible(object)) {
                trackFragmentAppViewScreen2(object);
            }
        } else {
            if (!hidden && !isFragmentHidden(parentObject) && isFragmentResumed(object)
                    && isFragmentResumed(parentObject) && isFragmentUserVisible(object)
                    && isFragmentUserVisible(parentObject)) {
                trackFragmentAppViewScreen2(object);
            }
        }
        SALog.d(TAG," trackOnHiddenChanged(Object object, boolean hidden)");
    }

    /**
     * popupWindow Dialog show
     */
    public static void trackPopupWindowShow(Object popupWindow) {
        try {
            String activityName = popupWindow.getClass().getSimpleName();
            SALog.d(TAG, activityName + "trackPopWindowShow(");
            // A null or non-PopupWindow argument throws inside the try and is swallowed.
            AopUtil.trackPopupWindowShow((PopupWindow) popupWindow);
        } catch (Exception e) {
            // ignored
        }
    }

    public static void trackPopupWindowDismiss(Object popupWindow) {
        try {
            String activityName = popupWindow.getClass().getSimpleName();
            SALog.d(TAG, activityName + "trackPopupWindowDismiss(");
            AopUtil.trackPopupWindowDismiss((PopupWindow) popupWindow);
        } catch (Exception e) {
            // ignored
        }
    }
}
