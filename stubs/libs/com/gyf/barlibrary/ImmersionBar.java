// Stands in for com.gyf.barlibrary.ImmersionBar (the ImmersionBar 2.x "barlibrary"), which the registry
// does not serve. Only the members the app calls are here; they act on the window through
// android.view.Window and the View system UI flags.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Builder for the status bar and navigation bar of an activity or dialog window. The settings are
 * collected by the chained calls and applied to the window by {@link #init()}.
 */
public class ImmersionBar {

    /** The bar last applied to each window, so a fragment starts from its host's settings. */
    private static final Map<Window, ImmersionBar> APPLIED = new WeakHashMap<>();

    private final Activity activity;
    private final Window window;

    private boolean fitsSystemWindows;
    private boolean statusBarDarkFont;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean navigationBarColorSet;
    private int navigationBarColor = Color.BLACK;
    private boolean fullScreen;
    private boolean navigationBarWithKitkatEnable = true;
    private boolean keyboardEnable;

    private KeyboardWatcher keyboardWatcher;
    private int originalSoftInputMode = -1;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
        ImmersionBar previous = APPLIED.get(window);
        if (previous != null) {
            fitsSystemWindows = previous.fitsSystemWindows;
            statusBarDarkFont = previous.statusBarDarkFont;
            statusBarColor = previous.statusBarColor;
            navigationBarColorSet = previous.navigationBarColorSet;
            navigationBarColor = previous.navigationBarColor;
            fullScreen = previous.fullScreen;
            navigationBarWithKitkatEnable = previous.navigationBarWithKitkatEnable;
        }
    }

    /** A bar for the activity's own window. */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    /** A bar for the window of the activity hosting the fragment. */
    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        return new ImmersionBar(activity, activity.getWindow());
    }

    /** A bar for the dialog's window; {@code tag} names the dialog's bar apart from its activity's. */
    public static ImmersionBar with(Activity activity, Dialog dialog, String tag) {
        return new ImmersionBar(activity, dialog.getWindow());
    }

    /** Whether the content view keeps clear of the system bars (true) or lies beneath them. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Dark status bar icons and text (light status bar), honoured from API 23. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        statusBarDarkFont = isDarkFont;
        return this;
    }

    /** Status bar colour from a colour resource. */
    public ImmersionBar statusBarColor(@ColorRes int statusBarColorRes) {
        statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    /** Status bar colour from a string such as "#RRGGBB" or "#AARRGGBB". */
    public ImmersionBar statusBarColor(String statusBarColor) {
        this.statusBarColor = Color.parseColor(statusBarColor);
        return this;
    }

    /** Navigation bar colour from a colour resource. */
    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColorRes) {
        navigationBarColor = ContextCompat.getColor(activity, navigationBarColorRes);
        navigationBarColorSet = true;
        return this;
    }

    /** A fully transparent status bar. */
    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Whether the layout also extends beneath the navigation bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return this;
    }

    /** Whether the navigation bar is made translucent on KitKat (API 19 and 20) in full screen. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        navigationBarWithKitkatEnable = enable;
        return this;
    }

    /** Whether the content is padded above the soft keyboard while the keyboard is shown. */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** Applies the collected settings to the window. */
    public void init() {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (fullScreen) {
                uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            window.setStatusBarColor(statusBarColor);
            if (navigationBarColorSet) {
                window.setNavigationBarColor(navigationBarColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (fullScreen && navigationBarWithKitkatEnable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(uiFlags);

        View content = contentChild();
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
            content.requestApplyInsets();
        }
        applyKeyboard(content);
        APPLIED.put(window, this);
    }

    /** Releases the keyboard watcher and gives the window back its soft input mode. */
    public void destroy() {
        if (keyboardWatcher != null) {
            keyboardWatcher.release();
            keyboardWatcher = null;
        }
        if (originalSoftInputMode != -1 && window != null) {
            window.setSoftInputMode(originalSoftInputMode);
            originalSoftInputMode = -1;
        }
        if (window != null && APPLIED.get(window) == this) {
            APPLIED.remove(window);
        }
    }

    /** Sets the view's height to the status bar height, so it can stand in for the status bar. */
    public static void setStatusBarView(Activity activity, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = getStatusBarHeight(activity);
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** The status bar height in pixels, taken from the platform dimension; 0 when there is none. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The layout the app set as the window's content. */
    private View contentChild() {
        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return null;
        }
        return content.getChildAt(0);
    }

    private void applyKeyboard(View content) {
        if (keyboardWatcher != null) {
            keyboardWatcher.release();
            keyboardWatcher = null;
        }
        if (!keyboardEnable) {
            return;
        }
        if (originalSoftInputMode == -1) {
            originalSoftInputMode = window.getAttributes().softInputMode;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Content that fits the system windows is already inset by the keyboard.
        if (content != null && !fitsSystemWindows) {
            keyboardWatcher = new KeyboardWatcher(window.getDecorView(), content);
        }
    }

    /**
     * Pads the bottom of the content by the height of the soft keyboard. Needed because a layout
     * drawn beneath the system bars is not resized by the window when the keyboard opens.
     */
    private static final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

        /** One watcher per content view, so a bar set up again replaces the last one. */
        private static final Map<View, KeyboardWatcher> ACTIVE = new WeakHashMap<>();

        private final View decorView;
        private final View content;
        private final int basePaddingBottom;
        private final Rect frame = new Rect();

        KeyboardWatcher(View decorView, View content) {
            KeyboardWatcher previous = ACTIVE.get(content);
            if (previous != null) {
                previous.release();
            }
            this.decorView = decorView;
            this.content = content;
            this.basePaddingBottom = content.getPaddingBottom();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            ACTIVE.put(content, this);
        }

        @Override
        public void onGlobalLayout() {
            decorView.getWindowVisibleDisplayFrame(frame);
            int keyboardHeight = decorView.getHeight() - frame.bottom;
            // A small remainder is the navigation bar, not a keyboard.
            int bottom = keyboardHeight > decorView.getHeight() / 5
                    ? basePaddingBottom + keyboardHeight : basePaddingBottom;
            if (content.getPaddingBottom() != bottom) {
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                        content.getPaddingRight(), bottom);
            }
        }

        void release() {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (content.getPaddingBottom() != basePaddingBottom) {
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                        content.getPaddingRight(), basePaddingBottom);
            }
            if (ACTIVE.get(content) == this) {
                ACTIVE.remove(content);
            }
        }
    }
}
