/*
 * Sends user feedback. validateInput requires non-empty trimmed content and contact text and keeps
 * both, and createRequest builds the feedback request from them and DPaySdk.getCoins(). onResult
 * then shows a success message and closes the page, or shows the server's message.
 */
package com.norvania.dpaysdk.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.EmptyResponse;

/**
 * 意见反馈.
 * 
 */
public class DPayActivityFeedBack extends DPayActivityBaseForm {
	private EditText contentInput;
	private EditText contactInput;
	private String content; // 意见内容
	private String contact; // 联系方式
	Button submitButton;

	@Override
	protected final void onResult(Object result, boolean hasError) {
		// The submit button is enabled again after any result, error or not.
		if (!hasError){
			EmptyResponse response = (EmptyResponse)result;
			if(response.getResult() == ResultCode.SUCCESS){
				showMessage("dpay_feed_back_success");
				finish();
			}else{
				showRawToast(response.getResult().message);
			}
		}
		this.submitButton.setEnabled(true);
	}

	@Override
	protected final String getTitleText() {
		return ResourceLookup.getString("dpay_user_feedback");
	}

	@Override
	protected final int getLayoutId() {
		return ResourceLookup.getLayoutId("dpay_user_feedback");
	}

	@Override
	protected final void initViews() {
		this.submitButton = ((Button) findViewById(ResourceLookup
				.getViewId("dpay_btn_submit")));
		this.submitButton.setOnClickListener(new FeedBackSubmitClickListener(
				this));
	}

	@Override
	protected final Object createRequest() {
		return ApiClient.requestFeedback(DPaySdk.getCoins(),
				this.content, this.contact);
	}

	
	@Override
	protected final Button getActionButton() {
		return feedbackButton;
	}

	protected final boolean validateInput() {
		// Input fields are found on the first validation only.
		if(contentInput == null){
			contentInput = ((EditText)findViewById(ResourceLookup
					.getViewId("dpay_feedback_content")));
			contactInput = ((EditText)findViewById(ResourceLookup
					.getViewId("dpay_feedback_contact")));
		}
		
		String value = contentInput.getText().toString().trim();
		if(TextUtils.isEmpty(value)){
			showValidationError(contentInput, "dpay_is_null_error");
			return false;
		}
		// Content is kept before the contact check, so an empty contact still leaves the new
		// content stored. Whitespace-only text counts as empty once trimmed.
		this.content = value;
		value = contactInput.getText().toString().trim();
		if(TextUtils.isEmpty(value)){
			showValidationError(contactInput, "dpay_is_null_error");
			return false;
		}
		this.contact = value;
		return true;
	}
}
