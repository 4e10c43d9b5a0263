package com.fentevik.lggcb.util;

import android.view.View;

import com.luck.picture.lib.tools.ScreenUtils;

/**
 * 自定义PopupWindow工具类
 */
public class PopupWindowUtil {
    /**
     * 通过传View获取弹出框位置
     *
     * @param targetView
     * @param popView
     * @return 一个存放x，y值的int数组
     */
    public static int[] calculatePopWindowPos(final View targetView, final View popView) {
        // Returns screen x and y. x always right-aligns the popup to the screen edge, and the
        // popup opens upward when the space below the anchor is smaller than it. Example: a 1920
        // tall screen with anchor top 1700 and height 100 leaves 120 below; a 300 tall popup goes
        // up to y 1400.
        final int windowPos[] = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        targetView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = targetView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(targetView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(targetView.getContext());
        // UNSPECIFIED specs let the popup report its wanted size; without measuring, the measured
        // sizes would be 0.
        popView.measure(0, 0);
        // 计算弹窗的宽高
        final int popHeight = popView.getMeasuredHeight();
        final int popWidth = popView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - popWidth;
            windowPos[1] = anchorLoc[1] - popHeight;
        } else {
            windowPos[0] = screenWidth - popWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 采用传过来的高宽值获取弹出框位置
     *
     * @param targetView
     * @param popWidth
     * @param popHeight
     * @return 一个存放x，y值的int数组
     */
    public static int[] calculatePopWindowPos(final View targetView, final int popWidth, final int popHeight) {
        // Uses the given size instead of measuring a view, with the same placement rules.
        final int windowPos[] = new int[2];
        final int[] anchorLoc = new int[2];
        targetView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = targetView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(targetView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(targetView.getContext());
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - popWidth;
            windowPos[1] = anchorLoc[1] - popHeight;
        } else {
            windowPos[0] = screenWidth - popWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
