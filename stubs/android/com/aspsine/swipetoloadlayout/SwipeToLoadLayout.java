// Stand-in for the SwipeToLoadLayout library (not served by any registry): a plain FrameLayout
// around one scrolling child (id swipe_target). Pulling down while the child is at its top
// starts a refresh; scrolling a RecyclerView child to its end starts a load-more. No header or
// footer visuals.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    /** How far (in dp) a downward pull must travel to start a refresh. */
    private static final int REFRESH_TRIGGER_DP = 32;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private View target;
    private final int touchSlop;
    private final int refreshTrigger;
    private float pullStartX;
    private float pullStartY;
    private boolean tracking;
    private boolean pulling;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshTrigger = Math.max(touchSlop + 1,
                (int) (REFRESH_TRIGGER_DP * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the one child, swipe_target
        target = getChildAt(0);
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy == 0 comes after a jump (scrollToPosition) or a layout change; count it
                    // only when the list is scrolled away from its top, so a short list that fits
                    // on screen does not load more by itself.
                    if (dy > 0 || (dy == 0 && recyclerView.canScrollVertically(-1))) {
                        checkLoadMore(recyclerView);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore(recyclerView);
                    }
                }
            });
        }
    }

    private void checkLoadMore(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (loadMoreEnabled && !loadingMore && !refreshing
                && adapter != null && adapter.getItemCount() > 0
                && !list.canScrollVertically(1)) {
            setLoadingMore(true);
        }
    }

    private boolean canStartPull() {
        return refreshEnabled && !refreshing && !loadingMore;
    }

    private boolean targetCanScrollUp() {
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = canStartPull();
                pulling = false;
                pullStartX = ev.getX();
                pullStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    if (!pulling && targetCanScrollUp()) {
                        // The child is still scrolling back to its top; the pull counts from here.
                        pullStartX = ev.getX();
                        pullStartY = ev.getY();
                    } else {
                        float dy = ev.getY() - pullStartY;
                        if (dy > touchSlop && dy > Math.abs(ev.getX() - pullStartX)) {
                            pulling = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - pullStartY;
                boolean trigger = tracking && canStartPull() && !targetCanScrollUp()
                        && pulled >= refreshTrigger && pulled > Math.abs(ev.getX() - pullStartX);
                tracking = false;
                pulling = false;
                if (trigger) {
                    super.dispatchTouchEvent(ev);
                    setRefreshing(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                pulling = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the gesture is a pull, the child gets a cancel and the rest comes here.
        return pulling || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keep receiving the gesture even when the child does not take it.
        return tracking || super.onTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** true starts a refresh (calling onRefresh) if refresh is enabled and none is running; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            this.refreshing = false;
            return;
        }
        if (!refreshEnabled || this.refreshing) {
            return;
        }
        this.refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true starts a load-more (calling onLoadMore) if it is enabled and none is running; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            this.loadingMore = false;
            return;
        }
        if (!loadMoreEnabled || this.loadingMore) {
            return;
        }
        this.loadingMore = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /** This stand-in draws no header, so every style looks the same. */
    public void setSwipeStyle(int style) {
    }
}
