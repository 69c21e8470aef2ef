/*
 * Scroll listener for the goods list that records the first visible row in the list's
 * scrollPosition.
 */
package com.norvania.dpaysdk.activity;

import android.widget.AbsListView;

final class GoodsListScrollListener implements AbsListView.OnScrollListener {
    final DPayActivityGoodsList list;

    GoodsListScrollListener(DPayActivityGoodsList goodslist) {
        this.list = goodslist;
    }

    /**
     * Scroll state changes are ignored; only positions matter.
     */
    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Overwritten on every scroll callback, so it always holds the latest first visible index.
        this.list.scrollPosition = firstVisibleItem;
    }
}
