/*
 * Set through PullToRefreshGridView.setOnRefreshListener; the implementer ends each refresh by
 * calling onRefreshComplete.
 */
package com.norvania.dpaysdk.ui.pulltorefresh;

public interface RefreshListener {

    /**
     * Called once when a pull is released past the header's height; the container shows the
     * refreshing header until onRefreshComplete.
     */
    void onRefresh();

}
