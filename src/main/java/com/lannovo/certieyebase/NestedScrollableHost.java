/*
 * Lets a scrollable first child inside a ViewPager2 keep gestures along the pager's axis.
 * onInterceptTouchEvent finds the nearest ancestor ViewPager2 through getParentViewPager and asks
 * canScrollInOrientation whether the child can scroll either way along that axis. If it can, the
 * parent is blocked from intercepting on ACTION_DOWN. On ACTION_MOVE the host either keeps that
 * block or releases the gesture to the pager. downX and downY carry the down position between
 * those calls.
 */
package com.lannovo.certieyebase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class NestedScrollableHost extends FrameLayout {
    
    public final int touchSlop;
    public float downX;
    public float downY;
    
    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        // The slop is scaled for screen density, and ACTION_MOVE compares the weighted movement
        // against it.
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        Intrinsics.checkNotNullParameter(context, "context");
    }
    
    /**
     * Only the child at index 0 is considered. With no children, every scroll check returns false.
     */
    private final View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
    
    /**
     * Walks up the parent chain until it meets a ViewPager2 or a parent that is not a View, such
     * as the view root. It returns null in the second case.
     */
    private final ViewPager2 getParentViewPager() {
        View view = null;
        ViewParent parent = getParent();
        if (parent instanceof View) {
            view = (View) parent;
        }
        while (view != null && !(view instanceof ViewPager2)) {
            parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return view instanceof ViewPager2 ? (ViewPager2) view : null;
    }
    
    public final boolean canScrollInOrientation(int orientation, float direction) {
        // The sign is flipped because a finger moving by a positive delta drags content toward the
        // start. For example, dx = 20 gives signum 1 and direction2 = -1, which asks whether the
        // child can scroll left. Orientation 0 is horizontal and 1 is vertical, matching
        // ViewPager2's constants; any other value throws IllegalArgumentException.
        int direction2 = -((int) Math.signum(direction));
        if (orientation == 0) {
            View child = getChild();
            return child != null ? child.canScrollHorizontally(direction2) : false;
        }
        if (orientation != 1) {
            throw new IllegalArgumentException();
        }
        View child2 = getChild();
        return child2 != null ? child2.canScrollVertically(direction2) : false;
    }
    
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager != null) {
            int orientation = parentViewPager.getOrientation();
            // Checking both directions means a child that cannot scroll at all along the pager's
            // axis never blocks the pager.
            if (canScrollInOrientation(orientation, -1.0f) || canScrollInOrientation(orientation, 1.0f)) {
                // On down, the parent is held off until the
                // direction is known.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    this.downX = e.getX();
                    this.downY = e.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = e.getX() - this.downX;
                    float dy = e.getY() - this.downY;
                    boolean isVpHorizontal = orientation == 0;
                    // Movement along the pager's own axis counts half
                    float scaledDx = Math.abs(dx) * (isVpHorizontal ? 0.5f : 1.0f);
                    float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1.0f : 0.5f);
                    int slop = this.touchSlop;
                    float slopValue = slop;
                    // While the movement stays below the slop on both axes nothing changes, so the
                    // block set on ACTION_DOWN stays in place until the movement grows.
                    if (scaledDx > slopValue || scaledDy > slop) {
                        // Example with a horizontal pager and slop 8. With dx = 4 and dy = 12 the
                        // weighted values are 2 and 12, so the gesture runs across the pager's
                        // axis and the parent is allowed to intercept. With dx = 20 and dy = 6
                        // they are 10 and 6, so the child keeps the gesture while it can scroll in
                        // the finger's direction.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            if (canScrollInOrientation(orientation, isVpHorizontal ? dx : dy)) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
            }
        }
        // The host itself returns FrameLayout's default result. Its effect comes only from the
        // requests it sends to the parent.
        return super.onInterceptTouchEvent(e);
    }
    
    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Requests coming up from the child are forwarded as false, whatever they ask. The host's
        // own decisions above call getParent() directly and so bypass this method.
        super.requestDisallowInterceptTouchEvent(false);
    }
}
