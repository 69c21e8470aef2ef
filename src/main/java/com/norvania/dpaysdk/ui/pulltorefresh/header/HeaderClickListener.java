/*
 * Callback taking the view that was clicked in a header.
 */
package com.norvania.dpaysdk.ui.pulltorefresh.header;

import android.view.View;

public interface HeaderClickListener {

    void onHeaderClick(View view);

}
