/*
 * A RecyclerView that calls a listener once the user stops scrolling with the last row visible, so
 * the next items can be loaded. setListener arms the trigger and setLoadMoreEnabled attaches or
 * detaches the scroll listener, and both are needed. After one call the trigger stays disarmed
 * until setListener runs again, so repeated stops at the end do not ask twice.
 */
package com.solvitia.support.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class RecyclerView extends android.support.v7.widget.RecyclerView {

    private OnLoadMoreListener listener;
    /**
     * This flag blocks repeat loads, and only setListener sets it back to true.
     */
    private boolean canLoadMore;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
        canLoadMore = true;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (enabled) {
            addOnScrollListener(scrollListener);
        } else {
            removeOnScrollListener(scrollListener);
        }
    }

    public void removeScrollListener() {
        removeOnScrollListener(scrollListener);
    }

    // Once scrolling stops at the end of the list, asks the listener for more items a single time.
    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
            // The end check runs only when scrolling stops, not on every scroll event.
            if (newState == SCROLL_STATE_IDLE && canLoadMore && listener != null) {
                LayoutManager lm = getLayoutManager();
                int visiblePosition;
                if (lm instanceof GridLayoutManager) {
                    visiblePosition = ((GridLayoutManager) lm).findLastVisibleItemPosition();
                } else {
                    // Any layout manager that is not a grid is cast to LinearLayoutManager, so
                    // this view needs a LinearLayoutManager or a subclass of it.
                    visiblePosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                }
                // The count comes from the adapter, so it includes any extra row such as a loading
                // row.
                int lastPosition = lm.getItemCount() - 1;
                // Example: with 20 rows and row 19 last visible, 19 >= 19, so a load is requested.
                boolean shouldLoad = visiblePosition >= lastPosition;
                if (shouldLoad) {
                    canLoadMore = false;
                    listener.onLoadMore();
                }
            }
        }
    };

    public interface OnLoadMoreListener {

        void onLoadMore();

    }

}
