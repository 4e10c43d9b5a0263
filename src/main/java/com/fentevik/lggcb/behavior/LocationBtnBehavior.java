/*
 * Positions a CoordinatorLayout child at the bottom right and moves it up and down to follow the
 * top edge of the given anchor view.
 */
package com.fentevik.lggcb.behavior;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.xutils.common.util.DensityUtil;

public class LocationBtnBehavior extends CoordinatorLayout.Behavior<View> {

    private final View anchorView;

    public LocationBtnBehavior(View anchorView){
        this.anchorView = anchorView;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        //根据coordinatorlayout的属性,判断依赖子view中的依赖view是否为上面传递的anchorView,
        // 如果为true,在该子view滚动时,会调用下面的onDependentViewChange方法,使该子view跟随滚动
        return anchorView == dependency;
    }

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        // 布局参数在bind into layout的时候
        params.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        // Converted with the xUtils density helper, so the margin is 13dp in pixels.
        params.bottomMargin = DensityUtil.dip2px(13);
        super.onAttachedToLayoutParams(params);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        float top = dependency.getTop();
        // Example: parent 2000px tall and anchor top at 1400 gives -600, lifting the
        // bottom-anchored child by the gap between the anchor top and the parent bottom.
        float offset = - parent.getHeight() + top;
        child.setTranslationY(offset);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        return super.onLayoutChild(parent,child,layoutDirection);
    }
}
