/*
 * Turns a child of a CoordinatorLayout into a sheet whose top moves between expandedOffset (whole
 * sheet visible) and collapsedOffset, both worked out in onLayoutChild. Direct touches go through
 * a ViewDragHelper that onLayoutChild creates, so touch handling starts only after the first
 * layout. The helper's callback clamps the top to that range and picks the resting state on
 * release. Scrolls from a nested-scrolling child move the sheet in onNestedPreScroll and settle it
 * in onStopNestedScroll. Both paths end in a SettleRunnable that advances the slide each animation
 * frame and writes the final value into the shared state field.
 */
package com.fentevik.lggcb.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * Makes a child of a CoordinatorLayout a bottom sheet: collapsed, only its top peek height shows
 * at the bottom of the parent (a third of the parent height); expanded, the whole sheet shows.
 * The sheet follows drags and settles in the nearer state, or in the fling direction. A sheet
 * that scrolls (RecyclerView, NestedScrollView) is moved through nested scrolling, so its content
 * scrolls once it is expanded and pulls the sheet down from the top of its content.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * DRAGGING and SETTLING are passing states the behavior sets itself; setState accepts only
     * EXPANDED and COLLAPSED.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    /**
     * A state set before the first layout is applied when onLayoutChild runs.
     */
    private int state = STATE_COLLAPSED;
    private int expandedOffset;
    private int collapsedOffset;
    /**
     * Weak so the behavior does not keep a removed sheet alive; refreshed at every layout and null
     * until the first.
     */
    private WeakReference<V> viewRef;
    private ViewDragHelper dragHelper;
    private boolean touchingSheet;
    /**
     * Decided on each ACTION_DOWN: true when the gesture began outside the sheet, or on its
     * scrolling content in the intercept path; the rest of that gesture is then left alone.
     */
    private boolean ignoreEvents;
    /**
     * Set by onNestedPreScroll and read by onStopNestedScroll to know whether the gesture moved
     * through this behavior and which way it last went.
     */
    private boolean nestedScrolled;
    private int lastNestedDy;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of view, which is set on it when its layout params do not carry one yet. A view
     * outside a CoordinatorLayout gets a behavior that only keeps its state.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> BottomSheetBehavior<V> from(@NonNull V view) {
        // A behavior already on the params is reused; otherwise a new one is set and a layout
        // requested so it can place the sheet.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
            if (lp.getBehavior() instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior<V>) lp.getBehavior();
            }
            BottomSheetBehavior<V> behavior = new BottomSheetBehavior<>();
            lp.setBehavior(behavior);
            view.requestLayout();
            return behavior;
        }
        return new BottomSheetBehavior<>();
    }

    /**
     * STATE_EXPANDED or STATE_COLLAPSED. A laid-out sheet slides there; otherwise the state is
     * applied at its next layout.
     */
    public void setState(int state) {
        if (state != STATE_EXPANDED && state != STATE_COLLAPSED) {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        V child = viewRef == null ? null : viewRef.get();
        if (child == null) {
            this.state = state;
            return;
        }
        // Nothing to do when the sheet already rests at the target; a sheet still settling toward
        // it (state SETTLING) is restarted instead.
        if (state == this.state && child.getTop() == offsetFor(state)) {
            return;
        }
        startSettling(child, state);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Read before the parent lays the child out, since that puts it back at its layout
        // position; a sheet mid-drag or mid-settle is moved back to this top.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        int parentHeight = parent.getHeight();
        // Parent 1200 and sheet 900 give expandedOffset 300 and collapsedOffset max(800, 300) =
        // 800; a sheet only 300 tall gives 900 for both, so it cannot move.
        expandedOffset = Math.max(0, parentHeight - child.getHeight());
        collapsedOffset = Math.max(parentHeight - parentHeight / 3, expandedOffset);
        if (state == STATE_EXPANDED || state == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, offsetFor(state) - child.getTop());
        } else {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        }
        // Created once, against the parent; the touch methods return early until it exists.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture drops any leftover drag tracking before deciding whether to take
            // part.
            dragHelper.cancel();
            int x = (int) event.getX();
            int y = (int) event.getY();
            touchingSheet = parent.isPointInChildBounds(child, x, y);
            // A gesture that starts on scrolling content is left to nested scrolling.
            View scrolling = findScrollingChild(child);
            ignoreEvents = !touchingSheet || (scrolling != null && parent.isPointInChildBounds(scrolling, x, y));
        }
        if (ignoreEvents) {
            return false;
        }
        // ViewDragHelper takes the stream over once movement passes the touch slop and
        // tryCaptureView accepts the sheet.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Unlike onInterceptTouchEvent, a touch on scrolling content is not excluded here.
            touchingSheet = parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
            ignoreEvents = !touchingSheet;
        }
        if (ignoreEvents) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Reset per gesture so onStopNestedScroll does not act on an earlier gesture's direction.
        lastNestedDy = 0;
        nestedScrolled = false;
        // Only vertical scrolls from inside this sheet are taken.
        return directTargetChild == child && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // Fling-driven scrolling never moves the sheet; only finger-driven scrolling does.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) {
            // Finger moves up: the sheet rises first, then the content scrolls.
            if (newTop < expandedOffset) {
                // Top 800, expandedOffset 300 and dy 600 give newTop 200: 500 is consumed, the
                // sheet stops at 300 and the other 100 scrolls the content. Once expanded this
                // consumes 0, so all of dy goes to the content.
                consumed[1] = currentTop - expandedOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                state = STATE_EXPANDED;
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                state = STATE_DRAGGING;
            }
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // Finger moves down with the content at its top: the sheet follows.
            if (newTop <= collapsedOffset) {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                state = STATE_DRAGGING;
            } else {
                // Consumed is negative like dy: top 300, collapsedOffset 800 and dy -600 move the
                // sheet down 500 to 800, leaving -100 unconsumed.
                consumed[1] = currentTop - collapsedOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                state = STATE_COLLAPSED;
            }
        }
        // Recorded also when nothing was consumed, as when dy < 0 while the content can still
        // scroll up.
        lastNestedDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        // A sheet pushed fully up needs no settle, whatever the direction.
        if (child.getTop() == expandedOffset) {
            state = STATE_EXPANDED;
            return;
        }
        if (!nestedScrolled) {
            return;
        }
        nestedScrolled = false;
        int targetState;
        // The last step's direction wins over position: an upward last step expands, a downward
        // one collapses.
        if (lastNestedDy > 0) {
            targetState = STATE_EXPANDED;
        } else if (lastNestedDy < 0) {
            targetState = STATE_COLLAPSED;
        } else {
            targetState = nearestState(child.getTop());
        }
        startSettling(child, targetState);
    }

    /**
     * Returning true consumes the fling before the content sees it.
     */
    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                    float velocityX, float velocityY) {
        // Only an expanded sheet lets its content fling.
        return state != STATE_EXPANDED;
    }

    private int offsetFor(int state) {
        return state == STATE_EXPANDED ? expandedOffset : collapsedOffset;
    }

    /**
     * Ties go to COLLAPSED: with offsets 300 and 800, a top of 550 is 250 from each and collapses.
     */
    private int nearestState(int top) {
        return Math.abs(top - expandedOffset) < Math.abs(top - collapsedOffset) ? STATE_EXPANDED : STATE_COLLAPSED;
    }

    private void startSettling(V child, int targetState) {
        // smoothSlideViewTo returns false when the sheet is already at the target, and the state
        // is then set at once; otherwise the slide runs frame by frame in SettleRunnable.
        if (dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), offsetFor(targetState))) {
            state = STATE_SETTLING;
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
        } else {
            state = targetState;
        }
    }

    /**
     * Depth-first; returns the view itself or its first descendant with nested scrolling enabled,
     * or null.
     */
    private static View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingChild(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View view, int pointerId) {
            // Only the sheet is captured, and not during a gesture marked to be ignored.
            return viewRef != null && viewRef.get() == view && !ignoreEvents;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag is recorded here; settling and resting states come from
            // onViewReleased and SettleRunnable.
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                state = STATE_DRAGGING;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int targetState;
            // Negative yvel is an upward fling; with no velocity the nearer offset decides.
            if (yvel < 0) {
                targetState = STATE_EXPANDED;
            } else if (yvel > 0) {
                targetState = STATE_COLLAPSED;
            } else {
                targetState = nearestState(releasedChild.getTop());
            }
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), offsetFor(targetState))) {
                state = STATE_SETTLING;
                // The cast holds because only the sheet, of type V, passes tryCaptureView.
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable((V) releasedChild, targetState));
            } else {
                state = targetState;
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the top between expandedOffset and collapsedOffset while dragging.
            return Math.max(expandedOffset, Math.min(top, collapsedOffset));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning the current left pins the sheet horizontally.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A range of 0, as when both offsets are equal, keeps ViewDragHelper from starting a
            // vertical drag.
            return collapsedOffset - expandedOffset;
        }
    };

    /**
     * Advances the slide one frame at a time and sets the target state when it ends.
     */
    private class SettleRunnable implements Runnable {
        private final V view;
        private final int targetState;

        SettleRunnable(V view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            // continueSettling advances the slide one step and returns true while it still moves.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else if (state == STATE_SETTLING) {
                state = targetState;
            }
        }
    }
}
