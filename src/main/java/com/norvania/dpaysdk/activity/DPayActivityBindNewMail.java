/*
 * Changes the account's bound email. validateInput checks and keeps the trimmed address and
 * password, and createRequest sends them with the user id as a bind-mail request. On success
 * onResult stores the new address on the manager's account info and finishes the page.
 */
package com.norvania.dpaysdk.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.ResultOnlyResponse;
import com.norvania.dpaysdk.util.MailValidator;

/**
 * 更换邮箱页面。
 * 
 */
public class DPayActivityBindNewMail extends DPayActivityBaseForm {
	private EditText mailInput; // 邮箱输入框.
	private EditText passwordInput; // 密码输入框
	private Button submitButton; // 提交按钮
	private String newMail; // 新邮箱
	private String password;

	@Override
	protected final void onResult(Object result, boolean hasError) {
		// Only a non-error result is read. A failed result shows its server message and keeps the
		// page open, and the button is enabled again either way.
		if (!hasError) {
			ResultOnlyResponse response = (ResultOnlyResponse) result;
			if (response.getResult() == ResultCode.SUCCESS) {
				showMessage("dpay_bind_mail_successed");
				sdk.getAccountInfo().email = this.newMail;
				finish();
			} else {
				showRawToast(response.getResult().message);
			}
		}
		this.submitButton.setEnabled(true);
	}

	@Override
	protected final String getTitleText() {
		return ResourceLookup.getString("dpay_bind_new_mail");
	}

	@Override
	protected final int getLayoutId() {
		return ResourceLookup.getLayoutId("dpay_bind_new_mail");
	}

	@Override
	protected final void initViews() {
		this.submitButton = ((Button) findViewById(ResourceLookup
				.getViewId("dpay_btn_submit")));
		this.submitButton.setOnClickListener(new BindNewMailClickListener(this));
	}

	@Override
	protected final Object createRequest() {
		return ApiClient.requestBindMail(DPaySdk.getUserId(),
				this.password, this.newMail);
	}

	/**
	 * 验证输入的是否合法的邮箱，密码不能为空. 如是，返回true，否则返回false；同时显示提示.
	 */
	protected final boolean validateInput() {
		// Views are found here, on first use, because initViews only finds the submit button.
		if (this.mailInput == null) {
			mailInput = (EditText) findViewById(ResourceLookup
					.getViewId("dpay_bind_new_mail"));
			passwordInput = (EditText) findViewById(ResourceLookup
					.getViewId("dpay_et_password"));
		}
		String value = mailInput.getText().toString().trim();
		if (TextUtils.isEmpty(value)) {
			showValidationError(mailInput, "dpay_is_null_error");
			return false;
		}
		if (!MailValidator.isValid(value)) {
			showValidationError(mailInput, "dpay_mail_format_error");
			return false;
		}
		// Assigned as soon as the address passes, before the password check, so newMail can change
		// even when validation fails; both values are trimmed.
		this.newMail = value;
		value = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(value)) {
			showValidationError(passwordInput, "dpay_is_null_error");
			return false;
		}
		this.password = value;
		return true;
	}
}
