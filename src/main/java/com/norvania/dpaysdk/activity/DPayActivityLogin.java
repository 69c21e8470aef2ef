/*
 * Runs the login form and records the signed-in account. initData turns the launching intent's
 * action into loginMode. validateInput trims the entered fields and stores them, startLoginTask
 * sends the request, and createRequest builds it from those stored fields. On success, onResult
 * fills the SDK's account info and moves cached goods from key 0 to the user's uin. Depending on
 * the mode, it then either returns RESULT_OK to the caller or opens the user center, shows a
 * welcome toast and finishes. Failures show a message, and the login button is re-enabled on every
 * outcome.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.entity.AccountInfo;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.UserInfoResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.ui.SpinnerCheckBox;
import com.norvania.dpaysdk.ui.WelcomeToast;

import java.util.ArrayList;

public class DPayActivityLogin extends DPayActivityBaseForm {

	private EditText passwordEdit;
	private EditText userEdit;
	Button loginButton;
	private TextView.OnEditorActionListener editorActionListener = new LoginEditorActionListener(
			this);
	private String userName;
	private String password;
	private int loginMode;

	// Creates the login request task on first use, then starts it.
	static void startLoginTask(DPayActivityLogin login) {
		if (login.pendingTask == null) {
			login.pendingTask = new BindMailTask(login);
			login.addTask(login.pendingTask);
		}
		login.pendingTask.requestData();
	}

	private static void notifySdkListeners() {
		for (int i = DPaySdk.sDpayOnSDKListener.size() - 1; i >= 0; i--) {
			DPaySdk.sDpayOnSDKListener.get(i);
		}
	}

	@Override
	protected final void initData() {
		String action = getIntent().getAction();
		// Mode 0 is the default; an unknown or null action matches none of the constants and keeps
		// it.
		loginMode = 0;
		if ("com.norvania.dpaysdk.LoginActivity.action_payment".equals(action)) {
			loginMode = 1;
		} else if ("com.norvania.dpaysdk.LoginActivity.third_party".equals(action)) {
			loginMode = 3;
		} else if ("com.norvania.dpaysdk.LoginActivity.action_recharge".equals(action)) {
			loginMode = 2;
		}
	}

	@Override
	protected final void onResult(Object data, boolean hasError) {
		if (!hasError) {
			UserInfoResponse resp = (UserInfoResponse) data;
			if (resp.getResult() == ResultCode.SUCCESS) {
				// The name stored is the one validateInput captured, not the text currently in the
				// field.
				sdk.setUserName(userName);
				AccountInfo accountInfo = sdk.getAccountInfo();
				accountInfo.name = userName;
				accountInfo.uin = resp.getUin();
				accountInfo.presentTotal = resp.getPresentTotal();
				accountInfo.rechargeTotal=resp.getRechargeTotal();
				accountInfo.consumeTotal = resp.getConsumeTotal();
				accountInfo.userStatus = resp.getUserStatus();
				accountInfo.email = resp.getEmail();
				accountInfo.emailStatus = resp.getEmailStatus();
				// The goods list held under key 0 is re-added item by item under the logged-in
				// uin, with the list locked while it is iterated.
				GoodsCache cache = GoodsCache.getInstance();
				int uid = resp.getUin();
				ArrayList<DPayGoods> goods = cache
						.takeGoodsList(0);
				if (goods != null && goods.size() > 0) {
					synchronized (goods) {
						for (DPayGoods g : goods) {
							cache.addGoods(uid, g);
						}
					}
				}
				// Modes 1, 2 and 3 all hand RESULT_OK back to the caller; only mode 0 opens the
				// user center.
				switch (loginMode) {
				case 1:
					setResult(RESULT_OK);
					break;
				case 2:
					setResult(RESULT_OK);
					break;
				case 3:
					setResult(RESULT_OK);
					break;
				default:
					startActivity(new Intent(DPayActivityLogin.this,
							DPayActivityUserCenter.class));
				}

				// The toast, the listener notification and finish run for every mode.
				new WelcomeToast(DPayActivityLogin.this).show();
				notifySdkListeners();
				finish();
			} else if (resp.getResult() == ResultCode.USER_NOT_EXIST
					|| resp.getResult() == ResultCode.PASSWORD_ERROR) {
				showMessage("dpay_user_or_password_error");
			} else if (resp.getResult() == ResultCode.USER_FORBIDDEN) {
				showMessage("dpay_user_forbidden");
			} else {
				showRawToast(resp.getResult().message);
			}
		}
		// The button is re-enabled on every outcome, including network errors and failed results.
		loginButton.setEnabled(true);
	}

	@Override
	protected final void setupNavigation(boolean isEnabled) {
		navigation = (SpinnerCheckBox) findViewById(ResourceLookup
				.getViewId("dpay_navigation"));
		// Navigation is hidden whether or not it is enabled.
		hideNavigation();
	}

	@Override
	protected final String getTitleText() {
		return ResourceLookup.getString("dpay_tv_welcome");
	}

	@Override
	protected final int getLayoutId() {
		return ResourceLookup.getLayoutId("dpay_login");
	}

	@Override
	protected final void initViews() {
		passwordEdit = (EditText) findViewById(ResourceLookup
				.getViewId("dpay_et_password"));
		passwordEdit.setOnEditorActionListener(editorActionListener);
		userEdit = (EditText) findViewById(ResourceLookup
				.getViewId("dpay_et_user"));
		// A remembered user name is filled in and focus moves to the password field.
		String name = sdk.getUserName();
		if (!TextUtils.isEmpty(name)) {
			userEdit.setText(name);
			passwordEdit.requestFocus();
		}
		loginButton = (Button) findViewById(ResourceLookup
				.getViewId("dpay_btn_login"));
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		findViewById(ResourceLookup.getViewId("dpay_btn_regist"))
				.setOnClickListener(new LoginRegisterClickListener(this));
		findViewById(ResourceLookup.getViewId("dpay_btn_retrieve_password"))
				.setOnClickListener(
						new LoginRetrievePasswordClickListener(this));
	}

	@Override
	protected final Object createRequest() {
		return ApiClient.requestLogin(userName, password);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 11 passes RESULT_OK on and closes this screen too; any other result code leaves
		// the form open.
		case 11:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * The user name is checked first, and the password only when the name is present, so at most
	 * one error is shown. Values are trimmed, so whitespace alone counts as empty. userName is
	 * stored even when the password then fails.
	 */
	protected final boolean validateInput() {
		boolean flag = true;
		String temp = userEdit.getText().toString().trim();
		if (TextUtils.isEmpty(temp)) {
			showValidationError(userEdit, "dpay_user_is_null_error");
			flag = false;
		} else {
			userName = temp;
			temp = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(temp)) {
				// An empty password reuses the same message key as an empty user name.
				showValidationError(passwordEdit, "dpay_user_is_null_error");
				flag = false;
			} else {
				password = temp;
			}
		}
		return flag;
	}

}
