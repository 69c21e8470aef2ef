/*
 * Inflates the loading layout once in the constructor and keeps it for callers to attach;
 * visibility changes go to that root view.
 */
package com.norvania.dpaysdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.norvania.dpaysdk.resource.ResourceLookup;

/**
 * 加载中的视图.
 * 该类的属性有加载的view和该view中的progressbar
 * 
 */
public final class LoadingView {
	
	private View view;
	private ProgressBar progressBar;
	
	public LoadingView(Context context) {
		// With a null root, the layout's own root layout_ attributes apply only once a parent adds
		// the view.
		view = LayoutInflater.from(context).inflate(
				ResourceLookup.getLayoutParser("dpay_progress_loading"), null);
		progressBar = (ProgressBar) view.findViewById(ResourceLookup
				.getViewId("dpay_loading_progress"));
	}
	
	public final View getView() {
		return view;
	}
	
	public final void setVisibility(int visibility) {
		this.view.setVisibility(visibility);
	}
}
