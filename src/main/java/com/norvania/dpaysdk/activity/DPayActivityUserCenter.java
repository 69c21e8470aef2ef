/*
 * Shows the signed-in account's user center: the user id, a balance line and the mail address,
 * plus rows that open the password, recharge and mail screens. initData sends the user to the
 * login screen and finishes when DPaySdk.hasCoins() is false. initViews looks up each view by
 * resource name and attaches the click listeners. onResume refreshes every shown value. The
 * balance query task is made on the first resume and resubmitted on each later one, reporting to
 * balanceListener, while the balance text is built at once from DPaySdk.getRate() and the currency
 * name.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.entity.AccountInfo;
import com.norvania.dpaysdk.task.QueryBalanceTask;

public class DPayActivityUserCenter extends DPayActivityBase {

	private TextView usernameView;
	
	/**
	 * Left package-private, unlike the other views, so other classes in this package can reach it.
	 */
	TextView balanceView;
	
	private TextView mailView;
	
	private Button cancellationButton;
	
	private Button bindMailButton;
	
	/**
	 * Created on the first resume that passes the hasCoins check and kept afterwards, so later
	 * resumes resubmit the same task instead of building a new one.
	 */
	private QueryBalanceTask balanceLoader;

	private Action balanceListener = new UserCenterBalanceCallback(this);

	static void openModifyPassword(DPayActivityUserCenter center) {
		center.startActivity(new Intent(center, DPayActivityModifyPassWord.class));
	}

	static void openRechargeCenter(DPayActivityUserCenter center) {
		center.startActivity(new Intent(center, DPayActivityRechargeCenter.class));
	}

	// Without a mail address the user binds one, otherwise a new one.
	static void openBindMail(DPayActivityUserCenter center) {
		center.startActivity(TextUtils.isEmpty(sdk.getAccountInfo().email)
				? new Intent(center, DPayActivityBindMail.class)
				: new Intent(center, DPayActivityBindNewMail.class));
	}
	
	@Override
	protected final void initData() {
		// finish() drops this center from the back stack, so pressing Back on the login screen
		// does not come back here.
		if (!DPaySdk.hasCoins()) {
			startActivity(new Intent(this, DPayActivityLogin.class));
			finish();
		}
	}

	@Override
	protected final String getTitleText() {
		return ResourceLookup.getString("dpay_user_center");
	}
	
	@Override
	protected final int getLayoutId() {
		return ResourceLookup.getLayoutId("dpay_user_center");
	}

	@Override
	protected final void initViews() {
		cancellationButton = (Button)findViewById(ResourceLookup.getViewId("dpay_btn_cancellation"));
		
		bindMailButton = (Button) findViewById(ResourceLookup.getViewId("dpay_btn_user_bind_mail"));
		
		cancellationButton.setOnClickListener(new UserCenterLogoutClickListener(this));
		
		((RelativeLayout) findViewById(ResourceLookup.getViewId("dpay_rl_modify_password"))).setOnClickListener(new UserCenterModifyPasswordClickListener(this));
		
		((RelativeLayout) findViewById(ResourceLookup.getViewId("dpay_rl_recharge"))).setOnClickListener(new UserCenterRechargeClickListener(this));

		((RelativeLayout) findViewById(ResourceLookup.getViewId("dpay_rl_bind_mail"))).setOnClickListener(new UserCenterBindMailClickListener(this));
		
		usernameView = (TextView) findViewById(ResourceLookup.getViewId("dpay_tv_username"));
		balanceView = (TextView) findViewById(ResourceLookup.getViewId("dpay_tv_balance"));
		mailView = (TextView) findViewById(ResourceLookup.getViewId("dpay_tv_mail"));
	}

	@Override
	protected final Button getActionButton() {
	    // homeButton comes from the base class and serves as this screen's action button.
	    return homeButton;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The server is only queried when hasCoins holds; the texts below are set either way from
		// values the SDK already holds.
		if (DPaySdk.hasCoins()) {
			if (balanceLoader == null) {
				balanceLoader = new QueryBalanceTask(balanceListener);
			}
			balanceLoader.submitUnnamed();
		}
		usernameView.setText(DPaySdk.getUserId());
		// The resource string is a format that takes the rate and then the currency name;
		// Html.fromHtml lets it carry markup.
		balanceView.setText(Html.fromHtml(String.format(
				ResourceLookup.getString("dpay_user_balance"), DPaySdk.getRate(),
				DPaySdk.getAppInfo().getCurrencyName())));
		
		AccountInfo accountInfo = sdk.getAccountInfo();
		// With no mail, the view and the button keep their layout text; with one, the button shows
		// dpay_tv_has_not_verification, which is replaced by dpay_tv_has_bind_mail when
		// emailStatus is 1.
		if(!TextUtils.isEmpty(accountInfo.email)) {
		    mailView.setText(accountInfo.email);
		    bindMailButton.setText(ResourceLookup.getString("dpay_tv_has_not_verification"));
		    if (accountInfo.emailStatus == 1) {
		        bindMailButton.setText(ResourceLookup.getString("dpay_tv_has_bind_mail"));
		    }
		}
	}
}
