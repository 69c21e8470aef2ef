/*
 * Called by SpinnerPopup with the view it has just inflated, before that view is first shown.
 */
package com.norvania.dpaysdk.ui;

import android.view.View;

public interface ViewCallback {
	public void onViewInflated(View view);
}
