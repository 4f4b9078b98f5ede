package com.ralrolin.safebird.b2b.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two-page vertical container for the product screen. Each of its (at most two) children is as
 * tall as the layout. The first child is shown; dragging up once the first child cannot scroll
 * further down slides the second child in, and dragging down once the second child is back at its
 * top slides the first back. A drag that goes less than a fifth of the height (and is not flung)
 * springs back. The listener hears each change of page.
 */
public class DragScrollDetailsLayout extends ViewGroup {

    /** The page being shown: UPSTAIRS is the first child, DOWNSTAIRS the second. */
    public enum CurrentTargetIndex {
        UPSTAIRS,
        DOWNSTAIRS
    }

    public interface OnSlideFinishListener {
        void onStatusChanged(CurrentTargetIndex status);
    }

    /**
     * Slide length in milliseconds, as Scroller takes it.
     */
    private static final int ANIMATION_DURATION = 300;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;

    private CurrentTargetIndex currentTarget = CurrentTargetIndex.UPSTAIRS;
    private OnSlideFinishListener onSlideFinishListener;

    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public DragScrollDetailsLayout(Context context) {
        this(context, null);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A release only counts as a fling at four times the platform minimum speed.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnSlideDetailsListener(OnSlideFinishListener listener) {
        this.onSlideFinishListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST is treated like EXACTLY: each child gets the full offered height. Only
        // UNSPECIFIED lets children size themselves.
        boolean exactHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // Children after the second are never measured or laid out.
        int childCount = Math.min(getChildCount(), 2);
        int tallest = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childHeightSpec = exactHeight
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, exactHeight ? height : tallest);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;
        int childCount = Math.min(getChildCount(), 2);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The second child sits directly below the first. With height 1600 it spans 1600 to
            // 3200, and the page is chosen by scrollY.
            int top = i * height;
            child.layout(0, top, width, top + height);
        }
        // A relayout during a slide must not jump it; the snap waits until the scroller is done.
        if (scroller.isFinished()) {
            scrollTo(0, targetScrollY(currentTarget));
        }
    }

    private int targetScrollY(CurrentTargetIndex target) {
        // DOWNSTAIRS without a second child falls back to 0.
        return target == CurrentTargetIndex.DOWNSTAIRS && hasSecondPage() ? getHeight() : 0;
    }

    private boolean hasSecondPage() {
        return getChildCount() > 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With one child the layout never intercepts, and children get every touch.
        if (!hasSecondPage()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // lastY starts at the down point so the first drag step is measured from there.
                lastY = downY;
                dragging = false;
                if (!scroller.isFinished()) {
                    // A touch during a slide ends the slide on its page.
                    scroller.forceFinished(true);
                    scrollTo(0, targetScrollY(currentTarget));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this turns true, the rest of the gesture goes to onTouchEvent, and children
                // receive ACTION_CANCEL.
                if (!dragging && shouldStartDrag(ev)) {
                    dragging = true;
                    lastY = ev.getY();
                    requestParentDisallow();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning false lets children keep handling the touch until a drag starts.
        return dragging;
    }

    private void requestParentDisallow() {
        if (getParent() != null) {
            // This keeps an enclosing scroller from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** True when the move is a vertical drag towards the other page that the page itself cannot take. */
    private boolean shouldStartDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        // dy must pass the touch slop and be at least as large as dx. Otherwise horizontal swipes
        // and small jitters stay with the children.
        if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        // getScrollY is added because children are laid out in content coordinates. At scrollY
        // 1600 a touch at y 100 lies at 1700, inside the second child.
        if (currentTarget == CurrentTargetIndex.UPSTAIRS) {
            // Finger moves up: content would scroll down; only take it at the end of page one.
            return dy < 0 && !canScrollVertically(getChildAt(0), 1, ev.getX(), ev.getY() + getScrollY());
        } else {
            // Finger moves down: only take it when page two is back at its top.
            return dy > 0 && !canScrollVertically(getChildAt(1), -1, ev.getX(), ev.getY() + getScrollY());
        }
    }

    /**
     * Whether the view, or the visible descendant under (x, y) (in the parent's coordinates of
     * {@code view}), can still scroll in the direction.
     */
    private boolean canScrollVertically(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // This converts (x, y) into the group's content coordinates: subtract its position and
            // add its own scroll.
            float localX = x - view.getLeft() + view.getScrollX();
            float localY = y - view.getTop() + view.getScrollY();
            // Children are checked from last to first, so the topmost view under the point is
            // tried first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (localX >= child.getLeft() && localX < child.getRight()
                        && localY >= child.getTop() && localY < child.getBottom()
                        && canScrollVertically(child, direction, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasSecondPage()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            // The tracker is created lazily and released at every up or cancel, so each gesture
            // starts with a fresh one.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: keep the gesture so a drag can start here.
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                // Returning true on down is required to receive the following moves.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (shouldStartDrag(event)) {
                        dragging = true;
                        lastY = event.getY();
                        requestParentDisallow();
                    }
                    return true;
                }
                // dy is positive when the finger moves up. Moving up 30 px from scrollY 0 gives
                // scrollY 30.
                int dy = (int) (lastY - event.getY());
                lastY = event.getY();
                // This is clamped to 0..height, so neither page can be pulled past its edge.
                int newY = Math.max(0, Math.min(getHeight(), getScrollY() + dy));
                scrollTo(0, newY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocity = 0;
                if (dragging) {
                    // Velocity is in pixels per second. A negative value means an upward fling.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getYVelocity();
                    settle(velocity);
                }
                dragging = false;
                // This runs on both up and cancel. A cancelled drag still settles, using the
                // velocity so far.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    /** Picks the page the released drag ends on and slides to it. */
    private void settle(float velocityY) {
        int height = getHeight();
        int scrollY = getScrollY();
        // With height 1600 the threshold is 320.
        int threshold = height / 5;
        CurrentTargetIndex target = currentTarget;
        if (currentTarget == CurrentTargetIndex.UPSTAIRS) {
            // From page one, scrollY above 320 moves down. So does any upward fling past
            // minFlingVelocity once scrollY is above 0. Anything else springs back.
            if (scrollY > threshold || (scrollY > 0 && velocityY < -minFlingVelocity)) {
                target = CurrentTargetIndex.DOWNSTAIRS;
            }
        } else {
            // From page two, moving back more than 320 (scrollY below 1280) or a downward fling
            // returns to page one.
            if (height - scrollY > threshold || (scrollY < height && velocityY > minFlingVelocity)) {
                target = CurrentTargetIndex.UPSTAIRS;
            }
        }
        switchTo(target);
    }

    /** Slides to the page and tells the listener when the page changed. */
    private void switchTo(CurrentTargetIndex target) {
        int endY = targetScrollY(target);
        int startY = getScrollY();
        // No animation is started when already in place, for example a drag released exactly at an
        // edge.
        if (startY != endY) {
            scroller.startScroll(0, startY, 0, endY - startY, ANIMATION_DURATION);
            postInvalidateOnAnimation();
        }
        // The listener hears the new page as the slide starts, not when it ends. A spring back to
        // the same page is never reported.
        if (target != currentTarget) {
            currentTarget = target;
            if (onSlideFinishListener != null) {
                onSlideFinishListener.onStatusChanged(target);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for another frame until the slide
        // is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
