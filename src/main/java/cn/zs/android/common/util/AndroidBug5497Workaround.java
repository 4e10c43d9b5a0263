package cn.zs.android.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * For a full-screen activity, whose window does not shrink for the soft keyboard: keeps the
 * content view as tall as the part of the window the keyboard leaves visible, so the focused
 * input is not covered.
 */
public class AndroidBug5497Workaround {

    private final FrameLayout content;
    private final View childOfContent;
    private int usableBottomPrevious;

    /**
     * Call after setContentView.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        childOfContent = content == null ? null : content.getChildAt(0);
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        int usableBottom = visible.bottom;
        if (usableBottom == usableBottomPrevious) {
            return;
        }
        usableBottomPrevious = usableBottom;
        int fullHeight = childOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
        if (fullHeight - usableBottom > fullHeight / 4) {
            // The keyboard covers the bottom of the window: end the content where it begins.
            int[] location = new int[2];
            content.getLocationOnScreen(location);
            params.height = Math.max(0, usableBottom - location[1]);
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
    }
}
