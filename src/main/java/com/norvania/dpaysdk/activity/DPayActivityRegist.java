/*
 * Runs the registration form. validateInput trims and checks the user name and password and stores
 * them in fields; createRequest builds the register request from those fields, so validation has
 * to succeed before a request is made. On success, onResult copies the returned user data into the
 * SDK's account record, opens the success screen, sets RESULT_OK and finishes; on failure it
 * toasts the server message. Dialog 0 shows the agreement in a WebView, dialog 1 a loading view,
 * and dialog 999 an about view.
 */
package com.norvania.dpaysdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.norvania.dpaysdk.entity.AccountInfo;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.UserInfo;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.WebViewTask;
import com.norvania.dpaysdk.ui.LoadingView;

import java.util.regex.Pattern;

public class DPayActivityRegist extends DPayActivityBaseForm {

    /**
     * Passed as the tag when registTask is submitted.
     */
    static final String TAG = DPayActivityRegist.class.getSimpleName();
    EditText userInput;
    EditText passwordInput;
    private Button agreeButton;
    private Button agreementButton;
    private String username;
    private String password;
    /**
     * Created once in initContent and kept, so later initContent calls resubmit the same task.
     */
    RegistUserNameQueryTask registTask;

    @Override
    protected final void onResult(Object result, boolean hasError) {
        if (!hasError) {
            UserInfo info = (UserInfo) result;
            if (info.getResult() == ResultCode.SUCCESS) {
                showMessage("dpay_regist_successed");
                // The stored name comes from the validated input, not the response; the other
                // account fields are taken from the response, with emailStatus read from
                // getEntityStatus.
                this.sdk.setUserName(username);

                AccountInfo accountInfo = this.sdk.getAccountInfo();
                accountInfo.name = username;
                accountInfo.uin = info.getUin();
                accountInfo.presentTotal = info.getPresentTotal();
                accountInfo.rechargeTotal = info.getRechargeTotal();
                accountInfo.consumeTotal = info.getConsumeTotal();
                accountInfo.userStatus = info.getUserStatus();
                accountInfo.email = info.getEmail();
                accountInfo.emailStatus = info.getEntityStatus();

                this.startActivity(new Intent(this, DPayActivityRegistSuccess.class));
                this.setResult(RESULT_OK);
                finish();
            } else if (info.getResult() == ResultCode.USER_ALREADY_EXIST) {
                this.showRawToast(info.getResult().message);
            } else {
                this.showRawToast(info.getResult().message);
            }
        }
        // Runs for every outcome, including hasError, so the button can be pressed again after any
        // reply.
        agreeButton.setEnabled(true);
    }

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_tv_regist");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_regist");
    }

    @Override
    protected final void initViews() {
        userInput = (EditText) this.findViewById(ResourceLookup.getViewId("dpay_et_user"));
        passwordInput = (EditText) this.findViewById(ResourceLookup.getViewId("dpay_et_password"));
        agreeButton = (Button) this.findViewById(ResourceLookup.getViewId("dpay_btn_agree_and_regist"));
        agreeButton.setOnClickListener(new RegistSubmitClickListener(this));
        agreementButton = (Button) this.findViewById(ResourceLookup.getViewId("dpay_btn_registration_agreement"));
        // Underlines the agreement button's text so it looks like a link.
        agreementButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementButton.setOnClickListener(new RegistShowDialogClickListener(this));
    }

    @Override
    protected final void initContent() {
        // The loading dialog 1 is shown and the task registered only on the first call; every call
        // submits the task with TAG.
        if (this.registTask == null) {
            this.showDialog(1);
            this.registTask = new RegistUserNameQueryTask(this);
            this.addTask(this.registTask);
        }
        this.registTask.submit(TAG, true, new Object[]{false});
    }

    @Override
    protected final Object createRequest() {
        return ApiClient.requestRegister(username, password);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                // Dialog 0 turns JavaScript off and hands the WebView to a WebViewTask to load
                // before the view is wrapped in the agreement dialog.
                View view = this.getLayoutInflater().inflate(ResourceLookup.getLayoutId("dpay_dialog_policy"), null);
                WebView webView = (WebView) view.findViewById(ResourceLookup.getViewId("dpay_webview"));
                webView.getSettings().setJavaScriptEnabled(false);
                webView.setWebViewClient(new RegistWebViewClient(this));
                new WebViewTask(webView).submitUnnamed();
                dialog = createDialog("dpay_registration_agreement", view);
                break;
            case 1:
                LoadingView loadingView = new LoadingView(this);
                dialog = new Dialog(this, ResourceLookup.getStyleId("dpay_dialog_style"));
                dialog.setContentView(loadingView.getView());
                // Cancelling the loading dialog is handled by RegistCancelListener.
                dialog.setOnCancelListener(new RegistCancelListener(this));
                break;
            case 999:
                dialog = createDialog("dpay_about_us", createAboutView());
                break;
            // Any other id yields a null dialog.
            default:
                break;
        }
        return dialog;
    }

    protected final boolean validateInput() {
        boolean valid = false;
        String trimmedName = userInput.getText().toString().trim();
        if (TextUtils.isEmpty(trimmedName)) {
            showValidationError(userInput, "dpay_user_is_null_error");
        } else if (!Pattern.compile("^[a-zA-Z][0-9a-zA-Z_]{3,17}").matcher(trimmedName).matches()) {
            showValidationError(userInput, "dpay_user_format_error");
        } else {
            // The name is stored before the password is checked, so a failed password check still
            // updates username but leaves password as it was.
            username = trimmedName;
            String trimmedPassword = passwordInput.getText().toString().trim();
            int passwordLength = trimmedPassword.length();
            if (TextUtils.isEmpty(trimmedPassword)) {
                showValidationError(passwordInput, "dpay_user_is_null_error");
            } else if (passwordLength < 7 || passwordLength > 15) {
                showValidationError(passwordInput, "dpay_password_not_meet_requirements");
            } else {
                password = trimmedPassword;
                valid = true;
            }
        }
        return valid;
    }
}
