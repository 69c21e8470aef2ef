/*
 * Shows the recharge page for a short balance. It reads the required amount from the launching
 * intent, prints it with the app's currency proportion, and fills a container with a
 * recharge-option grid built from the manager's goods list. When that list is empty, it requests
 * payment channels through the task kept in pendingTask, stores them on the manager and then
 * builds the grid. A result for request code 11 is handed back to this page's own caller, and this
 * page then closes.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.ViewBuilder;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.PaymentChannelResponse;

/**
 * 充值页.
 * 
 */
public class DPayActivityBalanceNotEnough extends DPayActivityBaseShoppingMall {
	private TextView amountText;
	private RelativeLayout modeContainer; // 充值模式
	private float requiredAmount;

	/**
	 * Clears the container first, so repeated calls replace the grid instead of stacking another;
	 * if the builder returns null the container stays empty.
	 */
	private void refreshModes() {
		modeContainer.removeAllViews();
		View view = ViewBuilder.createRechargePatternGrid(this, requiredAmount,
				-1);
		if (view != null)
			modeContainer.addView(view);
	}

	@Override
	protected final void initData() {
		// Without coins the login page is started with the recharge action, but this page is not
		// finished and still reads its amount below.
		if (!DPaySdk.hasCoins()) {
			Intent intent = new Intent(this, DPayActivityLogin.class);
			intent.setAction("com.norvania.dpaysdk.LoginActivity.action_recharge");
			startActivity(intent);
		}
		// Read here because initData runs before initViews, which formats this value; a missing
		// extra gives 0.
		requiredAmount = getIntent().getFloatExtra(
				"extra_required_amount", 0);
	}

	
	@Override
	protected final void onResult(Object result, boolean hasError) {
		// When hasError is true there is no response to read, and nothing happens. On success the goods
		// list is cached on the shared manager, so later visits build the grid without a request.
		if (!hasError) {
			PaymentChannelResponse response = (PaymentChannelResponse) result;
			if (response.getResult() == ResultCode.SUCCESS) {
				sdk.setGoodsList(response.getChannels());
				refreshModes();
			} else
				showRawToast(response.getResult().message);
		}
	}

	@Override
	protected final String getTitleText() {
		return ResourceLookup.getString("dpay_recharge_center");
	}

	@Override
	protected final int getLayoutId() {
		return ResourceLookup.getLayoutId("dpay_balance_not_enough");
	}

	@Override
	protected final void initViews() {
		super.initViews();
		this.amountText = (TextView) findViewById(ResourceLookup
				.getViewId("dpay_need_charge_amount"));
		this.amountText.setText(Html.fromHtml(String.format(
				ResourceLookup.getString("dpay_please_recharge"),
				requiredAmount, DPaySdk.getAppInfo().getCurrencyProportion())));
		modeContainer = (RelativeLayout) findViewById(ResourceLookup
				.getViewId("dpay_rl_mode"));
	}

	@Override
	protected final void initContent() {
		if (this.sdk.getGoodsList().size() > 0)
				refreshModes();
		else{
			// The task is created and registered through addTask only when absent, so onDestroy
			// cancels it.
			if (this.pendingTask == null) {
				this.pendingTask = new BindMailTask(this);
				addTask(this.pendingTask);
			}
			this.pendingTask.requestData();
		}
	}

	@Override
	protected final Object createRequest() {
		return ApiClient.requestPaymentChannels();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 11:
			this.setResult(resultCode, data);
			this.finish();
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

}
