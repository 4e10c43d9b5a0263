package com.ms.analytics.android.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ms.analytics.android.sdk.db.EventTrack;
import com.ms.analytics.android.sdk.utils.ViewNode;
import com.ms.analytics.android.sdk.utils.ViewTreeStatusObservable;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Static helpers used by the tracking hooks. Each builds an event JSON, stores it through
 * EventTrackDbManager and, for open/in events, keeps the stored record in a small LruCache. A
 * later close/out call can then write keepaliveMills back into that same record.
 */
public class AopUtil {
    /**
     * Created on first use in getFragmentFromView with room for 10 names. Each key maps to itself.
     */
    private static LruCache<String, String> fragmentNameCache;
    static private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Holds each activity's "in" record, which already carries its row id, so trackActivityOut can
     * update it. Capacity is 10. An evicted entry never gets its keepaliveMills written.
     */
    private static LruCache<Activity, EventTrack> activityTracks = new LruCache<>(10);
    /**
     * Holds each dialog's "open" record until trackDialogDismiss adds the duration. Capacity is
     * 10.
     */
    private static LruCache<Dialog, EventTrack> dialogTracks = new LruCache<>(10);
    /**
     * Holds each popup's show record until trackPopupWindowDismiss adds the duration. Capacity is
     * 10.
     */
    private static LruCache<PopupWindow, EventTrack> popupTracks = new LruCache<>(10);
    /**
     * Maps an activity to the fragment whose "in" record is still open. It is added and removed
     * together with fragmentTracks.
     */
    private static LruCache<Activity, Object> activityFragments = new LruCache<>(10);
    /**
     * Maps a fragment to its "in" record, which is updated with keepaliveMills when the next
     * fragment shows or its activity leaves.
     */
    private static LruCache<Object, EventTrack> fragmentTracks = new LruCache<>(10);
    /**
     * The activity last passed to buildTrackInEvent. A second "in" call for the same activity is
     * skipped until trackActivityOut clears this field.
     */
    private static Activity lastActivity;
    /**
     * The fragment last shown. It is reset to null whenever an activity "in" hook runs.
     */
    private static Object lastFragment;
    /**
     * The prefixes use "##" in place of "." because isWidgetPackage rewrites the class name the
     * same way before matching.
     */
    private static ArrayList<String> widgetPackagePrefixes = new ArrayList<String>() {
        {
            add("android##widget");
            add("android##support##v7##widget");
            add("android##support##design##widget");
            add("android##support##text##emoji##widget");
            add("androidx##appcompat##widget");
            add("androidx##emoji##widget");
            add("androidx##cardview##widget");
            add("com##google##android##material");
        }
    };

    /**
     * 判断是否是Fragment
     *
     * @param object
     * @return
     */
    private static boolean isFragment(Object object) {
        if (object == null) {
            return false;
        }
        Class<?> supportFragmentClass = null, appFragmentClass = null, androidXFragmentClass = null;
        try {
            appFragmentClass = Class.forName("android.app.Fragment");
        } catch (Exception e) {
        }

        try {
            supportFragmentClass = Class.forName("androidx.fragment.app.Fragment");
        } catch (Exception e) {
        }

        try {
            androidXFragmentClass = Class.forName("androidx.fragment.app.Fragment");
        } catch (Exception e) {
        }

        if ((supportFragmentClass == null) && (androidXFragmentClass == null) && (appFragmentClass == null)) {
            return false;
        }
        try {
            if (supportFragmentClass != null && supportFragmentClass.isInstance(object)) {
                return true;
            }
            if (androidXFragmentClass != null && androidXFragmentClass.isInstance(object)) {
                return true;
            }
            if (appFragmentClass == null) {
                return false;
            }
            if (appFragmentClass.isInstance(object)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Null or empty names return false. For example "android.widget.Button" becomes
     * "android##widget##Button", which starts with "android##widget" and so returns true.
     */
    private static boolean isWidgetPackage(String viewName) {
        if (TextUtils.isEmpty(viewName)) {
            return false;
        }
        // 转成特殊标记，避免被整体替换
        viewName = viewName.replace(".", "##");
        for (String viewPrefix : widgetPackagePrefixes) {
            if (viewName.startsWith(viewPrefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 响应点击事件触发的方法
     *
     * @param viewPath
     * @param viewContent
     * @param otherJson
     */
    public static void buildClickEvent(String viewPath, String viewContent, JSONObject otherJson) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        final JSONObject anylise = AopUtil.createFileBaseJsonData(otherJson);
        if (anylise == null) {
            return;
        }
        try {
            anylise.put("eventType", "click");
            anylise.put("resourcePath", "");
            anylise.put("resourceName", viewPath);
            anylise.put("resourceId", viewContent);
            anylise.put("belongResourcePath", "");
            anylise.put("belongResourceName", "");
            anylise.put("belongResourceId", "");
            EventTrack eventTrack = new EventTrack(anylise);
            // insert is used because this record is never updated later. Only open/in events need
            // the id that addEventTrack returns.
            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).insert(eventTrack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行事件触发的方法
     *
     * @param eventPath 事件路径
     * @param eventName 事件名称
     * @param eventId   事件Id
     */
    public static void buildEvent(String eventPath, String eventName, String eventId) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        final JSONObject anylise = AopUtil.createFileBaseJsonData();
        if (anylise == null) {
            return;
        }
        try {
            anylise.put("eventType", "click");
            anylise.put("resourcePath", eventPath);
            anylise.put("resourceName", eventName);
            anylise.put("resourceId", eventId);
            anylise.put("belongResourcePath", "");
            anylise.put("belongResourceName", "");
            anylise.put("belongResourceId", "");
            EventTrack eventTrack = new EventTrack(anylise);
            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).insert(eventTrack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行页面打开触发的方法
     *
     * @param pagePath  页面路径
     * @param pageName  页面名称
     * @param otherJson 页面参数
     */
    public static void buildInEvent(String pagePath, String pageName, JSONObject otherJson) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        final JSONObject anylise = AopUtil.createFileBaseJsonData(otherJson);
        if (anylise == null) {
            return;
        }
        try {
            anylise.put("eventType", "in");
            anylise.put("resourcePath", "");
            anylise.put("resourceName", pagePath);
            anylise.put("resourceId", pageName);
            anylise.put("belongResourcePath", "");
            anylise.put("belongResourceName", "");
            anylise.put("belongResourceId", "");
            EventTrack eventTrack = new EventTrack(anylise);
            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).insert(eventTrack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行页面关闭触发的方法
     *
     * @param pagePath  页面路径
     * @param pageName  页面名称
     * @param otherJson 页面参数
     */
    public static void buildOutEvent(String pagePath, String pageName, JSONObject otherJson) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        final JSONObject anylise = AopUtil.createFileBaseJsonData(otherJson);
        if (anylise == null) {
            return;
        }
        try {
            anylise.put("eventType", "out");
            anylise.put("resourcePath", "");
            anylise.put("resourceName", pagePath);
            anylise.put("resourceId", pageName);
            anylise.put("belongResourcePath", "");
            anylise.put("belongResourceName", "");
            anylise.put("belongResourceId", "");
            EventTrack eventTrack = new EventTrack(anylise);
            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).insert(eventTrack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行触发控件点击事件的方法
     *
     * @param activity
     * @param viewPath
     * @param viewContent
     * @param view
     */
    public static void buildTrackClickEvent(Activity activity, String viewPath, String viewContent,
                                            View view) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        JSONObject anylise = null;
        String viewProperties = (String) view.getTag(R.id.ms_analytics_tag_view_properties);
        try {
            anylise = AopUtil.createFileBaseJsonData(new JSONObject(viewProperties));
        } catch (Exception e) {
            anylise = AopUtil.createFileBaseJsonData();
        }
        if (anylise == null) {
            return;
        }
        try {
            // If no node is known for the view, the dereferences below throw and the catch drops
            // the event.
            ViewNode viewNode = ViewTreeStatusObservable.getInstance().getViewNode(view);
            String viewId = (String) view.getTag(R.id.ms_analytics_tag_view_id);
            // In ignored-resource-id mode, only views that carry an explicit id tag are reported.
            if (EventTrackDataAPI.getInstance().isIgnoredResourceId()) {
                if (TextUtils.isEmpty(viewId)) {
                    return;
                }
            }
            // The view id tag takes precedence. Otherwise the path is used, with the position
            // appended when present. For example, path P and position "2" give "P[2]".
            String resourcePath;
            if (!TextUtils.isEmpty(viewId)) {
                resourcePath = viewId;
            } else if (TextUtils.isEmpty(viewNode.getViewPosition())) {
                resourcePath = viewNode.getViewPath();
            } else {
                resourcePath = viewNode.getViewPath() + "[" + viewNode.getViewPosition() + "]";
            }
            anylise.put("eventType", "click");
            anylise.put("resourcePath", resourcePath);
            anylise.put("resourceName", viewNode.getViewContent());
            // Without an id tag the resourceId repeats resourcePath. With one it is the caller's
            // viewContent.
            anylise.put("resourceId", TextUtils.isEmpty(viewId) ? resourcePath : viewContent);
            // An empty viewPath falls back to the activity's simple name, or to "" when there is
            // no activity.
            if (TextUtils.isEmpty(viewPath)) {
                if (activity != null) {
                    viewPath = activity.getClass().getSimpleName();
                } else {
                    viewPath = "";
                }

            }
            anylise.put("belongResourcePath", viewPath);
            anylise.put("belongResourceName", "");
            anylise.put("belongResourceId", "");
            EventTrack eventTrack = new EventTrack(anylise);
            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).insert(eventTrack);
            SALog.d("插入click数据：", anylise.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹窗显示上报代码
     *
     * @param dialog
     */
    public static void buildTrackInEvent(Dialog dialog) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        String viewId = getTagId(dialog);
        if (EventTrackDataAPI.getInstance().isIgnoredResourceId()) {
            if (TextUtils.isEmpty(viewId)) {
                return;
            }
        }

        JSONObject anylise = AopUtil.createFileBaseJsonData();
        if (anylise == null) {
            return;
        }
        try {
            anylise.put("eventType", "open");
            anylise.put("resourcePath", viewId);  // 弹框
            anylise.put("resourceName", "");
            anylise.put("resourceId", viewId);
            EventTrack eventTrack = new EventTrack(anylise);
            // The row id is set on the event so that the update in trackDialogDismiss targets this
            // same record.
            long id = EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).addEventTrack(eventTrack);
            eventTrack.setId(id);
            dialogTracks.put(dialog, eventTrack);
            SALog.d("插入弹窗显示数据：", eventTrack.json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createFileBaseJsonData
     *
     * @param otherJsonData
     * @return
     */
    public static JSONObject createFileBaseJsonData(JSONObject otherJsonData) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return null;
        }
        try {
            Date date = new Date();
            JSONObject anylise = new JSONObject();
            // The shared formatter is set to Asia/Shanghai on every call, so the text ignores the
            // device zone. For example, epoch 0 formats as "1970-01-01 08:00:00".
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            anylise.put("userUniqueId", EventTrackDataAPI.getInstance().getUserUniqueId());
            anylise.put("eventHappenedTime", dateFormat.format(date));
            // Epoch milliseconds are stored as a string. Duration code parses them back with
            // Long.valueOf.
            anylise.put("eventHappenedTimestamp", date.getTime() + "");
            anylise.put("userUniqueIdType", EventTrackDataAPI.getInstance().getUserUniqueIdType());
            anylise.put("resourceType", "client");
            anylise.put("bizProject", EventTrackDataAPI.getInstance().getBizProject());
            anylise.put("bizLine", EventTrackDataAPI.getInstance().getBizLine());

            JSONObject ext = new JSONObject();
            ext.put("suid", EventTrackDataAPI.getInstance().getCallback().getUserId());
            ext.put("browserKernel", EventTrackDataAPI.getInstance().getBrowserKernel());// 浏览器内核，来源上报sdk
            ext.put("openedUniqueId", AnalyticsConstant.UUID);  // 设备，来源上报sdk
            // Caller data is nested under ext.others, never at the top level.
            if (otherJsonData != null)
                ext.put("others", otherJsonData);
            anylise.put("ext", ext);
            return anylise;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上报popWindow显示事件
     *
     * @param view
     */
    public static void trackPopupWindowShow(PopupWindow view) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        JSONObject anylise = AopUtil.createFileBaseJsonData();
        if (anylise == null) {
            return;
        }
        String viewId = getTagId(view);
        if (EventTrackDataAPI.getInstance().isIgnoredResourceId()) {
            if (TextUtils.isEmpty(viewId)) {
                return;
            }
        }

        try {
            anylise.put("eventType", "in");
            anylise.put("resourcePath", viewId);
            anylise.put("resourceName", "");
            anylise.put("resourceId", viewId);
            EventTrack eventTrack = new EventTrack(anylise);
            long id = EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).addEventTrack(eventTrack);
            eventTrack.setId(id);
            SALog.d("插入popup展示数据：", anylise.toString());

            popupTracks.put(view, eventTrack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报popWindow隐藏事件
     *
     * @param view
     */
    public static void trackPopupWindowDismiss(PopupWindow view) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        JSONObject anylise = AopUtil.createFileBaseJsonData();
        if (anylise == null) {
            return;
        }
        String viewId = getTagId(view);
        try {
            anylise.put("eventType", "out");
            anylise.put("resourcePath", viewId);
            anylise.put("resourceName", "");
            anylise.put("resourceId", viewId);
            EventTrack eventTrack = new EventTrack(anylise);
            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).insert(eventTrack);
            SALog.d("插入popup消失数据：", anylise.toString());

            // keepaliveMills is this event's timestamp minus the show timestamp. For example, show
            // 1000 and dismiss 4500 give "3500". The entry is removed afterwards so a repeated
            // dismiss can't overwrite it. Nothing happens if the show entry was never stored or
            // was evicted.
            EventTrack beforeEvent = popupTracks.get(view);
            if (beforeEvent != null) {
                try {
                    JSONObject beforeJson = new JSONObject(beforeEvent.getJson());
                    String time = beforeJson.optString("eventHappenedTimestamp");
                    Long beforeTime = Long.valueOf(anylise.optString("eventHappenedTimestamp"));
                    Long alive = beforeTime - Long.valueOf(time);
                    beforeJson.put("keepaliveMills", alive + "");
                    beforeEvent.setJson(beforeJson.toString());
                    EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).update(beforeEvent);
                    popupTracks.remove(view);
                    SALog.d("插入popwindows显示时间数据：", beforeJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报弹窗消失方法
     *
     * @param dialog
     */
    public static void trackDialogDismiss(Dialog dialog) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        JSONObject anylise = AopUtil.createFileBaseJsonData();
        if (anylise == null) {
            return;
        }

        String viewId = getTagId(dialog);
        if (EventTrackDataAPI.getInstance().isIgnoredResourceId()) {
            if (TextUtils.isEmpty(viewId)) {
                return;
            }
        }
        try {
            anylise.put("eventType", "close");
            anylise.put("resourcePath", viewId);  // 弹框
            anylise.put("resourceName", "");
            anylise.put("resourceId", viewId);
            EventTrack eventTrack = new EventTrack(anylise);
            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).insert(eventTrack);

            SALog.d("插入弹窗消失数据：", anylise.toString());

            // The duration is the close timestamp minus the open timestamp, both in epoch ms. The
            // cache entry is removed once the record is updated.
            EventTrack beforeEvent = dialogTracks.get(dialog);
            if (beforeEvent != null) {
                try {
                    JSONObject beforeJson = new JSONObject(beforeEvent.getJson());
                    String time = beforeJson.optString("eventHappenedTimestamp");
                    Long beforeTime = Long.valueOf(anylise.optString("eventHappenedTimestamp"));
                    Long alive = beforeTime - Long.valueOf(time);
                    beforeJson.put("keepaliveMills", alive + "");
                    beforeEvent.setJson(beforeJson.toString());
                    EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).update(beforeEvent);
                    dialogTracks.remove(dialog);
                    SALog.d("插入弹窗显示时间数据：", beforeJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 遍历ViewGroup中可见的子View，将其文本以"-"拼接
     *
     * @param builder
     * @param view
     */
    public static String traverseView(StringBuilder builder, ViewGroup view) {
        try {
            if (builder == null) {
                builder = new StringBuilder();
            }
            if (view == null) {
                return builder.toString();
            }
            int childs = view.getChildCount();
            for (int i = 0; i < childs; i++) {
                View child = view.getChildAt(i);
                if (child != null && child.getVisibility() == View.VISIBLE) {
                    if (child instanceof ViewGroup) {
                        // The recursive call appends into the same builder, so its return value is
                        // not needed.
                        traverseView(builder, (ViewGroup) child);
                    } else {
                        String viewText = getViewText(child);
                        if (!TextUtils.isEmpty(viewText)) {
                            builder.append(viewText);
                            builder.append("-");
                        }
                    }
                }
            }
            return builder.toString();
        } catch (Exception e) {
            SALog.printStackTrace(e);
            return (builder != null) ? builder.toString() : "";
        }
    }

    /**
     * Resolves the activity from the view's context.
     */
    public static String getFragmentFromView(View view) {
        return getFragmentFromView(view, null);
    }

    @SuppressLint("NewApi")
    public static String getFragmentFromView(View view, Activity mExactActivity) {
        if (view != null) {
            try {
                String fragmentName = (String) view.getTag(R.id.ms_analytics_tag_view_fragment_name);
                String fragmentName2 = (String) view.getTag(R.id.ms_analytics_tag_view_fragment_name2);

                // 优先使用反射获取到的，因为有可能会手动做了属性关联，有可能关联到其他Fragment上
                if (!TextUtils.isEmpty(fragmentName2)) {
                    fragmentName = fragmentName2;
                }

                if (TextUtils.isEmpty(fragmentName)) {
                    if (mExactActivity == null) {
                        mExactActivity = getActivityFromContext(view.getContext(), view);
                    }
                    if (mExactActivity != null) {
                        Window mExactWindow = mExactActivity.getWindow();
                        if (mExactWindow != null && mExactWindow.getDecorView().getRootView()
                                .getTag(R.id.ms_analytics_tag_view_fragment_name) != null) {
                            fragmentName = getFragmentNameFromParents(view);
                        }
                    }
                }
                if (TextUtils.isEmpty(fragmentName)) {
                    return null;
                }
                if (fragmentNameCache == null) {
                    fragmentNameCache = new LruCache<>(10);
                }
                // The cache only hands back an equal string already seen, so the value returned is
                // the same either way.
                String nameString = fragmentNameCache.get(fragmentName);
                if (nameString != null) {
                    return nameString;
                }
                fragmentNameCache.put(fragmentName, fragmentName);
                return fragmentName;
            } catch (Exception e) {
                SALog.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * 从Fragment中获取Activity
     *
     * @param mFragmentObj
     * @return
     */
    public static Activity getActivityFromFragment(Object mFragmentObj) {
        Activity activity = null;
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = mFragmentObj.getClass().getMethod("getActivity");
                if (method != null)
                    activity = (Activity) method.invoke(mFragmentObj);
            } catch (Exception e) {
            }
        }
        return activity;
    }

    /**
     * 获取Fragment的父Activity
     *
     * @param view
     * @return
     */
    public static String getActivityNameFromFragment(Object view) {
        String fragmentActivityName = "";
        Activity mFragmentActivity = AopUtil.getActivityFromFragment(view);
        if (mFragmentActivity != null) {
            fragmentActivityName = mFragmentActivity.getClass().getSimpleName();
        }
        return fragmentActivityName;
    }

    /**
     * 根据context获取activity
     *
     * @param context
     * @param viewIfCantGetActivity
     * @return
     */
    public static Activity getActivityFromContext(Context context, View viewIfCantGetActivity) {
        Activity mExactActivity = null;
        try {
            if (context != null) {
                if (context instanceof Activity) {
                    mExactActivity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (context instanceof Activity) {
                        mExactActivity = (Activity) context;
                    }
                } else if (viewIfCantGetActivity != null) {
                    Object tagObj = viewIfCantGetActivity.getTag(R.id.ms_analytics_tag_view_activity);
                    if (tagObj != null && tagObj instanceof Activity) {
                        mExactActivity = (Activity) tagObj;
                    }
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        return mExactActivity;
    }

    /**
     * Returns null when the class is not on the classpath. Only ClassNotFoundException is caught.
     */
    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
        }
        return null;
    }

    /**
     * 获取特定Activity的标题：AssistActivity取自身标题，指定包下的页面取R.id.title的文本
     *
     * @param activity
     * @return
     */
    @TargetApi(11)
    static String getAppActivityTitle(Activity activity) {
        try {
            if ("com.tencent.connect.common.AssistActivity".equals(activity.getClass().getCanonicalName())) {
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    return activity.getTitle().toString();
                }
            } else if (activity.getClass().getSuperclass().getCanonicalName().contains("com.fentevik.yzone")) {
                String child = activity.getClass().getSimpleName();
                if (child.contains("MainActivity")) {
                    return null;
                }
                try {
                    return ((TextView) activity.findViewById(R.id.title)).getText().toString();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        return null;
    }

    /**
     * Only a dialog whose context is itself an Activity is resolved, with no unwrapping. It can
     * return "" or null.
     */
    private static String getDialogTitle(Dialog dialog) {
        String dialogTitle = "";
        Activity mExactActivity = null;
        if (dialog.getContext() instanceof Activity) {
            mExactActivity = (Activity) dialog.getContext();
        }
        if (mExactActivity != null) {
            dialogTitle = getActivityTitle(mExactActivity);

        }
        return dialogTitle;
    }

    /**
     * Returns either a non-empty title or null, never "".
     */
    public static String getActivityTitle(Activity activity) {
        String activityTitle = null;
        try {
            if (activity != null) {
                String title = null;
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentApiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    title = getAppActivityTitle(activity);
                    if (!TextUtils.isEmpty(title))
                        return title;
                }
            }
        } catch (Exception e) {
        }
        return activityTitle;
    }

    /**
     * Returns "" when the fragment has no activity, otherwise a title or null.
     */
    public static String getActivityTitleFromFragment(Object view) {
        String fragmentActivityTitle = "";
        Activity mFragmentActivity = AopUtil.getActivityFromFragment(view);
        if (mFragmentActivity != null) {
            fragmentActivityTitle = getActivityTitle(mFragmentActivity);
        }
        return fragmentActivityTitle;
    }

    /**
     * Fragment显示上报代码
     *
     * @param object
     */
    public static void buildTrackInEvent(Object object) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        if (object != null) {
            String simpleName = object.getClass().getSimpleName();
            if (simpleName.equals("RxPermissionsFragment")) {
                return;
            }
        }
        JSONObject anylise = AopUtil.createFileBaseJsonData();
        if (anylise == null) {
            return;
        }
        try {
            if (isFragment(object)) {
                String viewId = getTagId(object);
                if (EventTrackDataAPI.getInstance().isIgnoredResourceId()) {
                    if (TextUtils.isEmpty(viewId)) {
                        return;
                    }
                }

                // The previous fragment's duration runs until this event's timestamp. It is
                // written only if its record is still cached and the new fragment has an activity.
                // The entries are then removed so the duration isn't written twice.
                if (lastFragment != null) {
                    EventTrack beforeEvent = fragmentTracks.get(lastFragment);
                    Activity aty = getActivityFromFragment(object);
                    if (beforeEvent != null && aty != null) {
                        JSONObject beforeJson = new JSONObject(beforeEvent.getJson());
                        String time = beforeJson.optString("eventHappenedTimestamp");
                        Long beforeTime = Long.valueOf(anylise.optString("eventHappenedTimestamp"));
                        Long alive = beforeTime - Long.valueOf(time);
                        beforeJson.put("keepaliveMills", alive + "");
                        beforeEvent.setJson(beforeJson.toString());
                        EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).update(beforeEvent);

                        activityFragments.remove(aty);
                        fragmentTracks.remove(lastFragment);
                        SALog.d("插入fragment页面时长数据：", beforeJson.toString());
                    }
                }
                // This is updated even when no record is written below, so the next fragment then
                // finds no record to close.
                lastFragment = object;

                // Records are written only for fragments with a non-empty tag id, whichever ignore
                // mode is set. No resourceName is set.
                if (!TextUtils.isEmpty(viewId)) {
                    anylise.put("eventType", "in");
                    anylise.put("resourcePath", object.getClass().getSimpleName());
                    anylise.put("resourceId", viewId);
                    EventTrack eventTrack = new EventTrack(anylise);
                    long id = EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).addEventTrack(eventTrack);
                    SALog.d("插入fragment页面进入数据：", anylise.toString());
                    eventTrack.setId(id);
                    Activity aty = getActivityFromFragment(object);
                    // Without an activity the record is not cached and never receives a duration.
                    if (aty != null) {
                        fragmentTracks.put(object, eventTrack);
                        activityFragments.put(aty, object);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity离开上报
     */
    public static void trackActivityOut(Activity activity) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        // This runs before the ignore check, so even an ignored activity is reported again the
        // next time it enters.
        if (lastActivity == activity) {
            lastActivity = null;
        }
        if (EventTrackDataAPI.getInstance().isInored(activity)) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        JSONObject anylise = AopUtil.createFileBaseJsonData(getAnalyseExtJson(activity));
        if (anylise == null) {
            return;
        }
        if (EventTrackDataAPI.getInstance().isIgnoredResourceId()) {
            if (TextUtils.isEmpty(AopUtil.getTagId(activity))) {
                return;
            }
        }

        try {
            Object object = activityFragments.get(activity);
            if (object != null) {
                EventTrack beforeEvent = fragmentTracks.get(object);
                if (beforeEvent != null) {
                    JSONObject beforeJson = new JSONObject(beforeEvent.getJson());
                    String time = beforeJson.optString("eventHappenedTimestamp");
                    // The duration runs to the current clock, not to the out record's timestamp,
                    // so it can be a few ms longer.
                    Long beforeTime = new Date().getTime();
                    Long alive = beforeTime - Long.valueOf(time);
                    beforeJson.put("keepaliveMills", alive + "");
                    beforeEvent.setJson(beforeJson.toString());
                    EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).update(beforeEvent);
                    activityFragments.remove(activity);
                    fragmentTracks.remove(object);
                    SALog.d("插入fragment页面时长数据：", beforeJson.toString());
                }
            }

        } catch (Exception e) {
        }

        try {
            anylise.put("eventType", "out");
            anylise.put("resourcePath", activityName);
            anylise.put("resourceName", AopUtil.getActivityTitle(activity));
            anylise.put("resourceId", AopUtil.getTagId(activity));
            anylise.put("belongResourcePath", "");
            anylise.put("belongResourceName", "");
            anylise.put("belongResourceId", "");
            EventTrack eventTrack = new EventTrack(anylise);
            EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).insert(eventTrack);

            SALog.d("插入activity页面消失数据：", anylise.toString());


            EventTrack beforeEvent = activityTracks.get(activity);
            if (beforeEvent != null) {
                try {
                    JSONObject beforeJson = new JSONObject(beforeEvent.getJson());
                    String time = beforeJson.optString("eventHappenedTimestamp");
                    // Here too the end time is the current clock rather than the out record's
                    // timestamp.
                    Long beforeTime = new Date().getTime();
                    Long alive = beforeTime - Long.valueOf(time);
                    beforeJson.put("keepaliveMills", alive + "");
                    beforeEvent.setJson(beforeJson.toString());
                    EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).update(beforeEvent);
                    activityTracks.remove(activity);

                    SALog.d("插入activity页面时长数据：", beforeJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity进入上报
     */
    public static void buildTrackInEvent(Activity activity) {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return;
        }
        lastFragment = null;
        if (activity == lastActivity) {
            return;
        }
        lastActivity = activity;
        if (EventTrackDataAPI.getInstance().isInored(activity)) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        JSONObject anylise = AopUtil.createFileBaseJsonData(getAnalyseExtJson(activity));
        if (anylise == null) {
            return;
        }
        if (EventTrackDataAPI.getInstance().isIgnoredResourceId()) {
            if (TextUtils.isEmpty(AopUtil.getTagId(activity))) {
                return;
            }
        }
        try {
            anylise.put("eventType", "in");
            anylise.put("resourcePath", activityName);
            anylise.put("resourceName", AopUtil.getActivityTitle(activity));
            anylise.put("resourceId", AopUtil.getTagId(activity));
            anylise.put("belongResourcePath", "");
            anylise.put("belongResourceName", "");
            anylise.put("belongResourceId", "");
            EventTrack eventTrack = new EventTrack(anylise);
            // The row id is kept in activityTracks so that trackActivityOut can update this
            // record.
            long id = EventTrackDbManager.getInstance(EventTrackDataAPI.getInstance().getContext()).addEventTrack(eventTrack);
            eventTrack.setId(id);
            activityTracks.put(activity, eventTrack);
            SALog.d("插入activity页面显示数据：", anylise.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -----------------------------------------------------反射查找对象--------------------------------------------------------
     * 反射获取接口方法
     *
     * @param object
     * @return
     */
    public static JSONObject getAnalyseExtJson(Object object) {
        JSONObject jsonObject = null;
        try {
            Method method = object.getClass().getMethod("getAnalyseExtJson");
            if (method != null)
                jsonObject = (JSONObject) method.invoke(object);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * 反射获取接口方法
     *
     * @param object
     * @return
     */
    public static String getTagId(Object object) {
        String tagId = "";
        try {
            Method method = object.getClass().getMethod("getAnalyseTagId");
            if (method != null)
                tagId = (String) method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagId;
    }

    /**
     * Widget-package classes get the short nameType. Other classes keep their full name. For
     * example ("android.widget.Switch", "Switch") gives "Switch", while "a.b.MySwitch" is returned
     * unchanged.
     */
    public static String getViewType(String clzz, String nameType) {
        if (TextUtils.isEmpty(clzz)) {
            return nameType;
        }
        if (TextUtils.isEmpty(nameType)) {
            return clzz;
        }
        if (isWidgetPackage(clzz)) {
            return nameType;
        }
        return clzz;
    }

    /**
     * Switch is checked before SwitchCompat. An anonymous class has a null canonical name, so a
     * non-matching view then returns null.
     */
    public static String getViewTypeByReflect(View view) {
        String viewName = view.getClass().getCanonicalName();
        Class<?> myClass = loadClass("android.widget.Switch");
        if (myClass != null && myClass.isInstance(view)) {
            return getViewType(viewName, "Switch");
        }

        myClass = loadClass("androidx.appcompat.widget.SwitchCompat");
        if (myClass != null && myClass.isInstance(view)) {
            return getViewType(viewName, "SwitchCompat");
        }

        myClass = loadClass("androidx.appcompat.widget.SwitchCompat");
        if (myClass != null && myClass.isInstance(view)) {
            return getViewType(viewName, "SwitchCompat");
        }

        return viewName;
    }

    /**
     * Same as getViewTypeByReflect, but for CardView and NavigationView.
     */
    public static String getViewGroupTypeByReflect(View view) {
        String viewName = view.getClass().getCanonicalName();
        Class<?> myClass = loadClass("androidx.cardview.widget.CardView");
        if (myClass != null && myClass.isInstance(view)) {
            return getViewType(viewName, "CardView");
        }

        myClass = loadClass("androidx.cardview.widget.CardView");
        if (myClass != null && myClass.isInstance(view)) {
            return getViewType(viewName, "CardView");
        }

        myClass = loadClass("com.google.android.material.navigation.NavigationView");
        if (myClass != null && myClass.isInstance(view)) {
            return getViewType(viewName, "NavigationView");
        }

        myClass = loadClass("com.google.android.material.navigation.NavigationView");
        if (myClass != null && myClass.isInstance(view)) {
            return getViewType(viewName, "NavigationView");
        }

        return viewName;
    }

    /**
     * 提取文本
     *
     * @param view
     * @return
     */
    public static String getViewText(View view) {
        String content = "";
        if (view instanceof EditText) {
            return "";
        }
        Class<?> myClass = null;
        try {
            myClass = Class.forName("androidx.appcompat.widget.SwitchCompat");
        } catch (Exception e) {
        }
        if (myClass == null) {
            try {
                myClass = Class.forName("androidx.appcompat.widget.SwitchCompat");
            } catch (Exception e) {
            }
        }
        try {
            CharSequence text = null;
            // Order matters here. CheckBox, RadioButton, ToggleButton and the switch are all
            // Buttons, and Button is a TextView, so the specific checks must come first.
            if (view instanceof CheckBox) {
                CheckBox temp = (CheckBox) view;
                text = temp.getText();
            } else if (myClass != null && myClass.isInstance(view)) {
                Method method;
                if (((CompoundButton) view).isChecked()) {
                    method = view.getClass().getMethod("getTextOn");
                } else {
                    method = view.getClass().getMethod("getTextOff");
                }
                // The result is cast to String. A non-String CharSequence throws, and the catch
                // leaves "".
                text = (String) method.invoke(view);
            } else if (view instanceof RadioButton) {
                RadioButton temp = (RadioButton) view;
                text = temp.getText();
            } else if (view instanceof ToggleButton) {
                ToggleButton temp = (ToggleButton) view;
                boolean isChecked = temp.isChecked();
                if (isChecked) {
                    text = temp.getTextOn();
                } else {
                    text = temp.getTextOff();
                }
            } else if (view instanceof Button) {
                Button temp = (Button) view;
                text = temp.getText();
            } else if (view instanceof CheckedTextView) {
                CheckedTextView textView = (CheckedTextView) view;
                text = textView.getText();
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                text = textView.getText();
            } else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (!TextUtils.isEmpty(imageView.getContentDescription())) {
                    text = imageView.getContentDescription().toString();
                }
            } else {
                text = view.getContentDescription();
            }
            // A TextView with no text falls back to its hint.
            if (TextUtils.isEmpty(text)) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    text = textView.getHint();
                }
            }
            if (!TextUtils.isEmpty(text)) {
                content = text.toString();
            }

        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        return content;
    }

    /**
     * 开关
     *
     * @param view
     * @return
     */
    public static String getCompoundButtonText(View view) {
        String text = "UNKNOWN";
        try {
            Method method;
            if (((CompoundButton) view).isChecked()) {
                method = view.getClass().getMethod("getTextOn");
            } else {
                method = view.getClass().getMethod("getTextOff");
            }
            text = (String) method.invoke(view);
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * The id tag takes precedence, then the resource entry name. Returns null when neither exists
     * or when the lookup throws, as it does for ids not defined in resources.
     */
    public static String getViewId(View view) {
        String id = null;
        try {
            id = (String) view.getTag(R.id.ms_analytics_tag_view_id);
            if (TextUtils.isEmpty(id)) {
                if (view.getId() != View.NO_ID) {
                    id = view.getContext().getResources().getResourceEntryName(view.getId());
                }
            }
        } catch (Exception e) {

        }
        return id;
    }

    /**
     * Starts from the parent, not the view itself, and returns the nearest ancestor's fragment
     * name tag. The walk stops at the first parent that is not a View. Returns "" when none is
     * found.
     */
    private static String getFragmentNameFromParents(View view) {
        String fragmentName = "";
        try {
            String tmpName = null;
            ViewParent parent = view.getParent();
            while (TextUtils.isEmpty(tmpName) && parent instanceof View) {
                tmpName = (String) ((View) parent).getTag(R.id.ms_analytics_tag_view_fragment_name);
                if (!TextUtils.isEmpty(tmpName)) {
                    fragmentName = tmpName;
                }
                parent = parent.getParent();
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        return fragmentName;
    }

    /**
     * Same fields as the overload that takes otherJsonData, minus ext.others. The two must be
     * changed together.
     */
    public static JSONObject createFileBaseJsonData() {
        if (!EventTrackDataAPI.getInstance().isTrack()) {
            return null;
        }
        try {
            Date date = new Date();
            JSONObject anylise = new JSONObject();
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            anylise.put("userUniqueId", EventTrackDataAPI.getInstance().getUserUniqueId());
            anylise.put("eventHappenedTime", dateFormat.format(date));
            anylise.put("eventHappenedTimestamp", date.getTime() + "");
            anylise.put("userUniqueIdType", EventTrackDataAPI.getInstance().getUserUniqueIdType());
            anylise.put("resourceType", "client");
            anylise.put("bizProject", EventTrackDataAPI.getInstance().getBizProject());
            anylise.put("bizLine", EventTrackDataAPI.getInstance().getBizLine());

            JSONObject ext = new JSONObject();
            ext.put("suid", EventTrackDataAPI.getInstance().getCallback().getUserId());
            ext.put("browserKernel", EventTrackDataAPI.getInstance().getBrowserKernel());// 浏览器内核，来源上报sdk
            ext.put("openedUniqueId", AnalyticsConstant.UUID);  // 设备，来源上报sdk
            anylise.put("ext", ext);
            return anylise;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
