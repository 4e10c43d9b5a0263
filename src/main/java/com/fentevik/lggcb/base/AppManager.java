package com.fentevik.lggcb.base;

import android.app.Activity;

import com.fentevik.lggcb.main.activity.MainActivity;

import java.util.Stack;

/**
 * The stack of open activities, oldest first. BaseActivity adds itself in onCreate and removes
 * itself in finish() and onDestroy(). Used from the main thread.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * The live stack itself; copy it before finishing activities while walking it.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing (so the
     * call from BaseActivity.finish() does not come back here).
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity, newest first, and empties the stack.
     */
    public void finishAllActivity() {
        Stack<Activity> copy = new Stack<>();
        copy.addAll(activityStack);
        activityStack.clear();
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The newest activity, or null when none is open.
     */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * The activity right below the top one, or null when there is none.
     */
    public Activity get2TopActivity() {
        int size = activityStack.size();
        return size < 2 ? null : activityStack.get(size - 2);
    }

    /**
     * The newest activity below the top one that is not finishing, or null; a usable context for
     * starting a screen while the top one closes.
     */
    public Activity getPreTopActivity() {
        for (int i = activityStack.size() - 2; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public boolean isTopActivity(Activity activity) {
        return activity != null && activity == getTopActivity();
    }

    /**
     * Whether an activity of exactly this class is in the stack.
     */
    public boolean existsActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest MainActivity in the stack, or null.
     */
    public MainActivity getMainActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity instanceof MainActivity) {
                return (MainActivity) activity;
            }
        }
        return null;
    }
}
