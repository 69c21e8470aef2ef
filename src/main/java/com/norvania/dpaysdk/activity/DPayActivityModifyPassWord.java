/*
 * Runs the change-password form. The submit listener is set up in initViews, and validateInputs
 * checks and stores the old and new passwords. createRequest sends them with DPaySdk.getUserId().
 * On success, onResult shows a message, opens the user center and finishes; otherwise it shows the
 * server's message.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.ChangePasswordResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;

public class DPayActivityModifyPassWord extends DPayActivityBaseForm {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private Button submitButton;
	private String oldPassword;
	private String newPassword;

	@Override
	protected final void onResult(Object data, boolean hasError) {
		if (!hasError) {
			ChangePasswordResponse resp = (ChangePasswordResponse) data;
			if (resp.getResult() == ResultCode.SUCCESS) {
				showMessage("dpay_modify_password_successed");
				startActivity(new Intent(DPayActivityModifyPassWord.this,
						DPayActivityUserCenter.class));
				finish();
			} else {
				showRawToast(resp.getResult().message);
			}
		}
		// The button is re-enabled on every outcome, including network errors.
		submitButton.setEnabled(true);
	}

	@Override
	protected final String getTitleText() {
		return ResourceLookup.getString("dpay_modify_password");
	}

	@Override
	protected final int getLayoutId() {
		return ResourceLookup.getLayoutId("dpay_modify_password");
	}

	@Override
	protected final void initViews() {
		submitButton = (Button) findViewById(ResourceLookup
				.getViewId("dpay_btn_submit"));
		submitButton
				.setOnClickListener(new ModifyPasswordSubmitClickListener(this));
	}

	@Override
	protected final Object createRequest() {
		return ApiClient.requestChangePassword(DPaySdk.getUserId(),
				oldPassword, newPassword);
	}

	protected final boolean validateInputs() {
		boolean flag = true;
		// initViews finds only the submit button, so the two password fields are looked up on the
		// first validation.
		if (oldPasswordEdit == null) {
			oldPasswordEdit = (EditText) findViewById(ResourceLookup
					.getViewId("dpay_et_old_password"));
			newPasswordEdit = (EditText) findViewById(ResourceLookup
					.getViewId("dpay_et_new_password"));
		}
		String temp = oldPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(temp)) {
			showValidationError(oldPasswordEdit, "dpay_is_null_error");
			flag = false;
		} else {
			oldPassword = temp;

			temp = newPasswordEdit.getText().toString().trim();
			// The length is taken after trimming, and 7 to 15 characters inclusive are accepted:
			// "abc1234" (7) passes, while 6 or 16 characters are rejected.
			int length = temp.length();
			if (TextUtils.isEmpty(temp)) {
				showValidationError(newPasswordEdit, "dpay_is_null_error");
				flag = false;
			} else if (length >= 7 && length <= 15) {
				newPassword = temp;
			} else {
				flag = false;
				showValidationError(newPasswordEdit,
						"dpay_password_not_meet_requirements");
			}
		}
		return flag;
	}

}
