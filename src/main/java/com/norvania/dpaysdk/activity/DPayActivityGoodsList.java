/*
 * Shows a paged grid of goods for one category and consumption type, both taken from intent
 * extras. initViews sets up the pull-to-refresh grid over an empty list and its adapter.
 * initContent starts a BindMailTask once, and createRequest asks for the page given by pageIndex.
 * onResult appends each non-empty page, advances pageIndex and always ends the refresh animation.
 * onResume updates the balance and the greeting header according to DPaySdk.hasCoins().
 */
package com.norvania.dpaysdk.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.adapter.GoodsAdapter;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.SpecialGoodsResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.QueryBalanceTask;
import com.norvania.dpaysdk.ui.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;

public class DPayActivityGoodsList extends DPayActivityBaseShoppingMall {

	GoodsAdapter adapter;
	private PullToRefreshGridView gridContainer;
	private ArrayList<DPayGoods> goodsList;
	private int categoryId;
	private String consumptionType;
	private TextView helloView;
	private TextView balanceView;
	private QueryBalanceTask balanceTask;
	/**
	 * Grid position restored by onConfigurationChanged after the column count changes.
	 */
	int scrollPosition;
	private GridView gridView;
	private Action balanceCallback = new GoodsListUserInfoCallback(this);

	/**
	 * Page numbers start at 1. This value moves forward only after a successful, non-empty page,
	 * so a failed or empty fetch asks for the same page again.
	 */
	private int pageIndex = 1;

	/**
	 * Static helper that shows the header with a null listener, which removes any click handler
	 * from the balance view.
	 */
	static void showHeaderWithoutListener(DPayActivityGoodsList activity,
			String hello, String balance) {
		activity.showHeader(hello, balance, null);
	}

	final void showHeader(String hello, String balance,
			View.OnClickListener listener) {
		helloView.setText(hello);
		// The balance text is parsed as HTML. A null listener clears the click handler set by an
		// earlier call.
		balanceView.setText(Html.fromHtml(balance));
		balanceView.setOnClickListener(listener);
	}

	@Override
	protected final void initData() {
		// -1 marks a missing category id. Either a missing id or an empty consumption type ends
		// the activity.
		categoryId = getIntent().getExtras().getInt(
				"extra_category_id", -1);
		consumptionType = getIntent().getExtras().getString(
				"extra_consumption_type");

		if (categoryId == -1 || TextUtils.isEmpty(consumptionType)) {
			showMessage("dpay_transport_data_error");
			finish();
		}
	}

	@Override
	protected final void onResult(Object data, boolean hasError) {
		if(!hasError){
			SpecialGoodsResponse response = (SpecialGoodsResponse) data;
			if (response.getResult() == ResultCode.SUCCESS) {
				if (response.getGoods().size() > 0) {
					// Example: page 1 returns 10 items, so pageIndex becomes 2 and the list grows
					// to 10; the next request then asks for page 2.
					pageIndex++;
					// The adapter wraps this same list, so appending and then notifying is enough
					// to show the new items.
					goodsList.addAll(response.getGoods());
					adapter.notifyDataSetChanged();
				} else {
					showMessage("dpay_goods_list_not_more");
				}
			} else {
				Log.e("error:",response.getResult().message);
				showMessage("dpay_goods_list_error");
			}
		}
		// Runs even after a network error, so the pull-to-refresh indicator always stops.
		if(gridContainer!=null){
			gridContainer.onRefreshComplete();
		}
	}

	@Override
	protected final String getTitleText() {
		return ResourceLookup.getString("dpay_shopping_mall");
	}

	@Override
	protected final int getLayoutId() {
		return ResourceLookup.getLayoutId("dpay_goods_list");
	}

	@Override
	protected final void initViews() {
		super.initViews();
		helloView = (TextView) findViewById(ResourceLookup
				.getViewId("dpay_hello"));
		balanceView = (TextView) findViewById(ResourceLookup
				.getViewId("dpay_tv_balance"));
		gridContainer = (PullToRefreshGridView) findViewById(ResourceLookup
				.getViewId("dpay_gridview"));
		gridView = (GridView) gridContainer.getRefreshableView();

		Configuration mConfiguration = this.getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		// Portrait uses one column; every other orientation uses two.
		if (ori == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(1);
		} else {
			gridView.setNumColumns(2);
		}
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnScrollListener(new GoodsListScrollListener(
				this));
		// A fresh empty list and adapter are built here, so running initViews again would drop the
		// pages already loaded.
		goodsList = new ArrayList<DPayGoods>();
		adapter = new GoodsAdapter(this, goodsList);
		((GridView) gridContainer.getRefreshableView()).setAdapter(adapter);
		gridContainer.setOnRefreshListener(new GoodsListRefreshListener(this));
		((GridView) gridContainer.getRefreshableView()).setOnItemClickListener(
				new GoodsListItemClickListener(this));
	}

	@Override
	protected final void initContent() {
		// Only the first call sends a request; later pages are not requested here.
		if (pendingTask == null) {
			pendingTask = new BindMailTask(this);
			addTask(pendingTask);
			pendingTask.requestData();
		}
	}

	@Override
	protected final Object createRequest() {
		return ApiClient.requestProductList(consumptionType, categoryId,
				pageIndex);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Unlike the detail screen, the views are not rebuilt; only the column count changes, and
		// the saved scroll position is restored.
		super.onConfigurationChanged(newConfig);
		int ori = newConfig.orientation;
		if (ori == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(1);
		} else {
			gridView.setNumColumns(2);
		}
		gridView.setSelection(scrollPosition);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (DPaySdk.hasCoins()) {
			// The balance task is created once and then submitted again on every resume while the
			// user has coins.
			if (balanceTask == null) {
				balanceTask = new QueryBalanceTask(balanceCallback);
			}
			balanceTask.submitUnnamed();
		}
		// header bind
		if (DPaySdk.hasCoins()) {
			showHeader(String.format(
					ResourceLookup.getString("dpay_tv_hello"), DPaySdk.getUserId()),
					String.format(
							ResourceLookup.getString("dpay_tv_user_balance"),
							DPaySdk.getRate(), DPaySdk
									.getAppInfo().getCurrencyName()), null);
		} else {
			showHeader(ResourceLookup.getString("dpay_tv_welcome"),
					ResourceLookup.getString("dpay_tv_login"),
					new GoodsListLoginClickListener(this));
		}
	}
}
