/*
 * Pull-to-refresh handler for the goods list that asks the list's pending task to load again.
 */
package com.norvania.dpaysdk.activity;

import com.norvania.dpaysdk.ui.pulltorefresh.RefreshListener;

final class GoodsListRefreshListener implements RefreshListener {
    final DPayActivityGoodsList list;

    GoodsListRefreshListener(DPayActivityGoodsList goodslist) {
        this.list = goodslist;
    }

    @Override // com.norvania.dpaysdk.ui.pulltorefresh.RefreshListener
    public final void onRefresh() {
        // The list's pendingTask must already be set before the first refresh.
        this.list.pendingTask.requestData();
    }
}
