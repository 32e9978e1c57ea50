/*
 * Adds load-more to pull-to-refresh. The scroll listener is attached to any list child, and
 * onScroll calls onLoadMore when the last item is visible. Two flags gate the call:
 * loadMoreEnabled lets the owner stop paging, and loading blocks a second request until
 * onRefreshComplete clears it.
 */
package io.telnetia.jianyin.pro.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * A SwipeRefreshLayout around a list that also asks for more when the list's end is reached.
 * onLoadMore is called once per end reached while load-more is on; a new pull, or any refresh that
 * starts, turns it on again.
 */
public class SwipeRefreshView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        void onLoadMore();
    }

    /**
     * Kept so onScroll can call onLoadMore. Until it is set, scrolling asks for nothing.
     */
    private OnRefreshListener listener;
    private boolean loadMoreEnabled = true;
    /**
     * Set when onLoadMore fires and cleared only by onRefreshComplete, so the owner must call that
     * after every load, or no further page is asked for.
     */
    private boolean loading = false;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pull callback is wrapped so a pull turns load-more back on before the owner reloads.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                enableLoadMore(true);
                listener.onRefresh();
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only list children get the scroll listener; other child views never trigger load-more.
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(this);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            enableLoadMore(true);
        }
        super.setRefreshing(refreshing);
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void onRefreshComplete() {
        // This also stops the spinner, so one call ends either a refresh or a load-more.
        setRefreshing(false);
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With items 15 to 19 of 20 visible, 15 + 5 reaches 20 and one load is asked for. An empty
        // list, with a total of 0, never triggers.
        if (listener != null && loadMoreEnabled && !loading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
