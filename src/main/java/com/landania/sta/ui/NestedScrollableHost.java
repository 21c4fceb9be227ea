/*
 * Keeps drags that a single scrollable child can handle away from an enclosing ViewPager2. For
 * each intercepted touch it finds the nearest ViewPager2 ancestor and checks whether the first
 * child can scroll along that pager's axis. It then sets the parent's disallow-intercept flag on
 * touch-down. Once a move passes the slop, it keeps the flag for drags the child can follow and
 * clears it otherwise. The down position in lastTouchX and lastTouchY links the two phases.
 */
package com.landania.sta.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class NestedScrollableHost extends FrameLayout {
    public final int touchSlop;
    public float lastTouchX;
    public float lastTouchY;

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slop is the density-scaled pixel distance a finger must travel before a move counts as a
        // drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    /**
     * Only the first child is consulted. With no children, every scroll check reports false.
     */
    private final View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private final ViewPager2 getParentViewPager() {
        ViewParent viewParent;
        View view = null;
        // Stops at the first ViewPager2 going upward. It returns null when a non-View parent is
        // reached first, and touches then pass through unchanged.
        for (viewParent = getParent(); viewParent instanceof View;
             viewParent = ((View)viewParent).getParent()) {
            View v = (View)viewParent;
            if (v instanceof ViewPager2) {
                view = v;
                break;
            }
        }

        return view instanceof ViewPager2 ? (ViewPager2) view : null;
    }

    public final boolean canScroll(int orientation, float delta) {
        // Content scrolls opposite to the finger, so the sign is flipped. A delta of 1.0 asks
        // about direction -1, toward the child's start.
        int direction = -((int)Math.signum(delta));
        boolean result;
        View child;
        switch(orientation) {
            case ViewPager2.ORIENTATION_HORIZONTAL:
                child = getChild();
                result = child != null && child.canScrollHorizontally(direction);
                break;
            case ViewPager2.ORIENTATION_VERTICAL:
                child = getChild();
                result = child != null && child.canScrollVertically(direction);
                break;
            default:
                throw new IllegalArgumentException();
        }

        return result;
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager != null) {
            int parentOrientation = parentViewPager.getOrientation();
            // Nothing is steered unless the child can scroll at least one way along the pager's
            // axis.
            if (canScroll(parentOrientation, -1.0F) ||
                    canScroll(parentOrientation, 1.0F)) {

                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTouchX = e.getX();
                    lastTouchY = e.getY();

                    // Claims the gesture for the child at once, so the pager cannot take over
                    // before the drag direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);

                } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    // Offsets are measured from the down point, which only ACTION_DOWN updates.
                    float dx = e.getX() - lastTouchX;
                    float dy = e.getY() - lastTouchY;

                    boolean isVpHorizontal = parentOrientation == ViewPager2.ORIENTATION_HORIZONTAL;

                    // Movement along the pager's own axis counts only half
                    float scaledDx = Math.abs(dx) *
                            (isVpHorizontal ? 0.5F : 1);
                    float scaledDy = Math.abs(dy) *
                            (isVpHorizontal ? 1 : 0.5F);

                    // Example with a horizontal pager and a slop of 16: dx 40 and dy 10 scale to
                    // 20 and 10, which passes the slop. Along the pager's axis, the child keeps
                    // the drag only if canScroll(horizontal, 40) holds. Below the slop the flag is
                    // left as it was.
                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // True when the drag runs mostly across the pager's axis. Such drags are
                        // released to the parent.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            getParent().requestDisallowInterceptTouchEvent(false);

                        } else if (canScroll(parentOrientation, isVpHorizontal ? dx :
                                dy)) {
                            getParent().requestDisallowInterceptTouchEvent(true);

                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
            }
        }

        // The host intercepts only as FrameLayout would. It just adjusts the parent's flag.
        return super.onInterceptTouchEvent(e);
    }
}
