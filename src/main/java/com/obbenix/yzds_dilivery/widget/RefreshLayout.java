/*
 * Extends SwipeRefreshLayout with load-more for a child ListView. On first layout it finds the
 * ListView, adds a non-selectable footer holding a loading view and a no-more text, and becomes
 * the list's scroll listener. Each scroll that reaches the last row compares the real row count
 * with the max count. If the count is below the max and nothing is loading, it shows the loading
 * view and asks the listener for more. The caller must call setLoading(false) when a load ends;
 * otherwise no later load starts.
 */
package com.obbenix.yzds_dilivery.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.R;

/**
 * Pull to refresh around a list that also loads more: scrolled to its end, not loading, and with
 * fewer rows than the max count, it shows the footer's loading view and calls onLoad.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView mListView;
    private LinearLayout mLoadingView;
    private TextView mNoMoreView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    private int mMaxCount = 0;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null && getChildCount() > 0) {
            // The loop does not stop at a match, so with several ListView children the last one is
            // used.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    mListView = (ListView) getChildAt(i);
                }
            }
            if (mListView != null) {
                View footer = LayoutInflater.from(getContext()).inflate(R.layout.listview_footer, mListView, false);
                mLoadingView = (LinearLayout) footer.findViewById(R.id.ll_loading);
                mNoMoreView = (TextView) footer.findViewById(R.id.tv_no_more);
                mListView.addFooterView(footer, null, false);
                // This replaces any scroll listener that was set on the list before.
                mListView.setOnScrollListener(this);
            }
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer counts in totalItemCount, so it is subtracted: 21 items with one footer are
        // 20 rows.
        int rows = totalItemCount - mListView.getFooterViewsCount();
        if (isLoading || rows <= 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        // With 20 rows and a max of 35, loading starts; at 35 rows the no-more text shows instead.
        // A max left at 0 never loads.
        mNoMoreView.setVisibility(rows < mMaxCount ? View.GONE : View.VISIBLE);
        if (rows < mMaxCount && mOnLoadListener != null) {
            setLoading(true);
            mOnLoadListener.onLoad(mNoMoreView, mLoadingView);
        }
    }

    public interface OnLoadListener {
        void onLoad(TextView noMoreView, LinearLayout loadingView);
    }
}
