/*
 * Runs a password recovery form with one field that takes either a user name or a mail address.
 * validateInput rejects empty text and stores the trimmed value in username. createRequest then
 * sends that value as the mail argument when MailValidator accepts it, and as the user name
 * argument otherwise. onResult shows a success message and closes on SUCCESS, toasts the server's
 * message on any other code, and re-enables the submit button in every case.
 */
package com.norvania.dpaysdk.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.PlainResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.util.MailValidator;

public class DPayActivityRetrievePassword extends DPayActivityBaseForm {
    private EditText userInput;
    private Button submitButton;
    private String username;

    @Override
    protected final void onResult(Object result, boolean hasError) {
        if (!hasError) {
            // When hasError is set the response is not read; only the button is re-enabled below.
            PlainResponse response = (PlainResponse) result;
            if (response.getResult() == ResultCode.SUCCESS) {
                showMessage("dpay_retrieve_password_successed");
                this.finish();
            } else {
                this.showRawToast(response.getResult().message);
            }
        }
        submitButton.setEnabled(true);
    }

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_tv_retrieve_password");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_retrieve_password");
    }

    @Override
    protected final void initViews() {
        userInput = (EditText) this.findViewById(ResourceLookup.getViewId("dpay_et_user"));
        submitButton = (Button) this.findViewById(ResourceLookup.getViewId("dpay_btn_submit"));
        submitButton.setOnClickListener(new RetrievePasswordSubmitClickListener(this));
    }

    @Override
    protected final Object createRequest() {
        // The two request arguments are exclusive: text MailValidator accepts goes second with
        // null first, and anything else, such as "player01", goes first with null second.
        if (MailValidator.isValid(username)) {
            return ApiClient.requestRetrievePassword(null, username);
        } else {
            return ApiClient.requestRetrievePassword(username, null);
        }
    }

    protected final boolean validateInput() {
        boolean valid;
        String trimmedName = userInput.getText().toString().trim();
        if (TextUtils.isEmpty(trimmedName)) {
            // An empty field shows the form's hint text as the error and blocks the request.
            showValidationError(userInput, "dpay_retrieve_password_hint");
            valid = false;
        } else {
            username = trimmedName;
            valid = true;
        }
        return valid;
    }
}
