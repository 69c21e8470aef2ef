/*
 * onInterceptTouchEvent watches touches meant for the grid and takes over the gesture once
 * startsDrag sees an upward pull past the touch slop at the grid's end. onTouchEvent then moves
 * the whole container through pullTo and decides what happens on release. The methods share
 * initialY from ACTION_DOWN, dragging for the current gesture, and refreshing, which blocks new
 * pulls until onRefreshComplete.
 */
package com.norvania.dpaysdk.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.norvania.dpaysdk.ui.pulltorefresh.header.PullToRefreshHeader;

/**
 * 上拉加载: a GridView with the PullToRefreshHeader laid out below it. When the grid shows its last
 * row (or is empty), dragging up pulls the header into view; released past the header's height it
 * calls RefreshListener.onRefresh and shows the refreshing label until onRefreshComplete.
 */
public class PullToRefreshGridView extends FrameLayout {

    /** The content follows the finger at half its distance. */
    private static final float FRICTION = 2f;

    private final GridView gridView;
    private final PullToRefreshHeader header;
    private final int touchSlop;

    private RefreshListener listener;
    private float initialY;
    private boolean dragging;
    /**
     * True from a successful release until onRefreshComplete; while it is set, startsDrag refuses
     * every new drag.
     */
    private boolean refreshing;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gridView = new GridView(context);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header = new PullToRefreshHeader(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final GridView getRefreshableView() {
        return gridView;
    }

    public final void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Also used after a pull released short of the header, so it works whether or not a refresh is
     * running: it resets the header and scrolls back to 0.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        header.reset();
        scrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The grid fills the container; the header sits just below it, out of sight until pulled.
        int width = right - left;
        int height = bottom - top;
        gridView.layout(0, 0, width, height);
        header.layout(0, height, width, height + header.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            initialY = event.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            dragging = startsDrag(event);
            break;
        }
        // Returning true takes the rest of the gesture from the grid, which receives ACTION_CANCEL
        // while this view's onTouchEvent gets the following events.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            initialY = event.getY();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging) {
                dragging = startsDrag(event);
            }
            if (dragging) {
                pullTo(event);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                // Refreshes only on ACTION_UP with the header fully shown and a listener set.
                // Example with a 60 px header: a 130 px pull gives 65 and refreshes, while a 100
                // px pull gives 50 and scrolls back.
                if (pullTo(event) && event.getAction() == MotionEvent.ACTION_UP
                        && listener != null) {
                    refreshing = true;
                    header.showRefreshing();
                    scrollTo(0, header.getHeight());
                    listener.onRefresh();
                } else {
                    onRefreshComplete();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * An upward drag beyond the touch slop, while not refreshing and the grid is at its end.
     */
    private boolean startsDrag(MotionEvent event) {
        return !refreshing && initialY - event.getY() > touchSlop && isAtEnd();
    }

    /**
     * Moves the content up by the pull distance; true when the whole header is in view.
     */
    private boolean pullTo(MotionEvent event) {
        // Example: a 90 px upward pull with FRICTION 2 scrolls 45 px, and a downward move clamps
        // to 0. With a 60 px header the progress is 0.75 and the pull label shows.
        int distance = (int) (Math.max(0f, initialY - event.getY()) / FRICTION);
        int headerHeight = header.getHeight();
        scrollTo(0, distance);
        // Before layout the header height is 0, so progress is full and any distance counts as a
        // release.
        header.setPullProgress(headerHeight > 0 ? Math.min(1f, (float) distance / headerHeight) : 1f);
        boolean release = distance >= headerHeight;
        if (release) {
            header.showReleaseLabel();
        } else {
            header.showPullLabel();
        }
        return release;
    }

    private boolean isAtEnd() {
        ListAdapter adapter = gridView.getAdapter();
        // No adapter, no items or no children yet all count as being at the end, so an empty grid
        // can still be pulled.
        if (adapter == null || adapter.isEmpty() || gridView.getChildCount() == 0) {
            return true;
        }
        View last = gridView.getChildAt(gridView.getChildCount() - 1);
        // Example with height 800 and paddingBottom 16: a last child ending at 790 is not at the
        // end, while one ending at 784 is.
        return gridView.getLastVisiblePosition() >= adapter.getCount() - 1
                && last.getBottom() <= gridView.getHeight() - gridView.getPaddingBottom();
    }
}
