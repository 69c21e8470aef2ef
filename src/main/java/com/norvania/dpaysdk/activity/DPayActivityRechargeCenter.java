/*
 * Shows a recharge screen with the user's name and balance at the top and a grid of recharge
 * options built from the SDK's goods list. When that list is empty, initContent asks the pending
 * task for data. createRequest supplies the payment-channel request, and onResult stores the
 * returned channels in the SDK before rebuilding the grid. On each resume, a user with coins gets
 * a balance query and their balance shown; anyone else gets dialog 1 and a login prompt. An
 * optional intent extra fixes the amount passed to the grid builder.
 */
package com.norvania.dpaysdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.ViewBuilder;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.PaymentChannelResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.QueryBalanceTask;

public class DPayActivityRechargeCenter extends DPayActivityBase {

    private TextView usernameText;
    private TextView balanceText;
    private RelativeLayout modeLayout;
    /**
     * -1 means no amount came with the intent; initData replaces it only when the extra is
     * present, and the value is handed unchanged to the grid builder.
     */
    private int rechargeAmount = -1;
    private QueryBalanceTask balancePoller;
    private Action balanceListener = new RechargeCenterBalanceCallback(this);

    /**
     * Opens the login screen with an intent tagged with the recharge action string, so login is
     * started from this flow rather than a plain launch.
     */
    final void startLogin() {
        Intent intent = new Intent(this, DPayActivityLogin.class);
        intent.setAction("com.norvania.dpaysdk.LoginActivity.action_recharge");
        startActivity(intent);
    }

    /**
     * The balance string is parsed as HTML, so it may carry markup; passing a null listener clears
     * any click handler, which onResume does for a signed-in user.
     */
    final void setUserInfo(String userName, String balance, View.OnClickListener listener) {
        usernameText.setText(userName);
        balanceText.setText(Html.fromHtml(balance));
        balanceText.setOnClickListener(listener);
    }

    /**
     * Clears first so repeated calls from initContent and onResult never stack two grids; when the
     * builder returns null the area is left empty.
     */
    private void refreshModeView() {
        modeLayout.removeAllViews();
        View modeView = ViewBuilder.createRechargePatternGrid(this, 0.0f, this.rechargeAmount);
        if (modeView != null) {
            modeLayout.addView(modeView);
        }
    }

    @Override
    protected final void initData() {
        if (getIntent().hasExtra("extra_recharge_amount")) {
            // Clamp the requested amount to 1..999999
            this.rechargeAmount = getIntent().getExtras().getInt("extra_recharge_amount", -1);
            // Example: an extra of 0 or -5 becomes 1, 1500000 becomes 999999, and 250 is kept as
            // is.
            if (this.rechargeAmount <= 0) {
                this.rechargeAmount = 1;
            } else if (this.rechargeAmount > 999999) {
                this.rechargeAmount = 999999;
            }
        }
    }

    @Override
    protected final void onResult(Object result, boolean hasError) {
        if (!hasError) {
            PaymentChannelResponse response = (PaymentChannelResponse) result;
            // Only a SUCCESS result replaces the SDK goods list and redraws; any other code is
            // toasted, and when hasError is set nothing happens here.
            if (response.getResult() == ResultCode.SUCCESS) {
                this.sdk.setGoodsList(response.getChannels());
                refreshModeView();
            } else {
                this.showRawToast(response.getResult().message);
            }
        }
    }

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_recharge_center");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_recharge_mode");
    }

    @Override
    protected final void initViews() {
        usernameText = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_tv_username"));
        balanceText = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_tv_balance"));
        modeLayout = (RelativeLayout) this.findViewById(ResourceLookup.getViewId("dpay_rl_mode"));
    }

    @Override
    protected final void initContent() {
        // A goods list loaded earlier is reused without a network request.
        if (this.sdk.getGoodsList().size() > 0) {
            this.refreshModeView();
            return;
        }
        // The task is created and registered once; later calls only ask the same task for data
        // again.
        if (this.pendingTask == null) {
            this.pendingTask = new BindMailTask(this);
            this.addTask(this.pendingTask);
        }
        this.pendingTask.requestData();
    }

    @Override
    protected final Object createRequest() {
        return ApiClient.requestPaymentChannels();
    }

    @Override
    protected final Button getActionButton() {
        return rechargeButton;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 11 passes the child's result straight back to this screen's caller and closes it;
        // code 12 closes the login dialog only when the user now has coins, otherwise it stays
        // open.
        switch (requestCode) {
            case 11:
                setResult(resultCode, data);
                finish();
                break;
            case 12:
                if (DPaySdk.hasCoins()) {
                    dismissDialog(1);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id, Bundle args) {
        Dialog dialog;
        switch (id) {
            case 1:
                // The positive button carries the cancel label and the negative one the confirm
                // label; the action taken is set by each listener class, not by the button role.
                dialog = new AlertDialog.Builder(this)
                        .setMessage(ResourceLookup.getString("dpay_recharge_center_login"))
                        .setPositiveButton(ResourceLookup.getString("dpay_cancel"),
                                new RechargeCenterFinishDialogListener(this))
                        .setNegativeButton(ResourceLookup.getString("dpay_confirm"),
                                new RechargeCenterLoginDialogListener(this))
                        .setOnCancelListener(new RechargeCenterCancelListener(this))
                        .create();
                break;

            default:
                dialog = super.onCreateDialog(id, args);
                break;
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DPaySdk.hasCoins()) {
            if (balancePoller == null) {
                balancePoller = new QueryBalanceTask(balanceListener);
            }
            // The poller is built once and resubmitted on every resume, so the balance is queried
            // again each time the screen returns.
            balancePoller.submitUnnamed();
        }

        if (DPaySdk.hasCoins()) {
            // The balance template is filled with DPaySdk.getRate() and the app's currency unit.
            setUserInfo(DPaySdk.getUserId(), String.format(
                    ResourceLookup.getString("dpay_balance_colon"),
                    DPaySdk.getRate(),
                    DPaySdk.getAppInfo().getCurrencyUnit()), null);
        } else {
            // Without coins the login dialog is raised and the header shows a welcome plus a
            // clickable login text.
            showDialog(1);
            setUserInfo(ResourceLookup.getString("dpay_tv_welcome"),
                    ResourceLookup.getString("dpay_tv_login"),
                    new RechargeCenterLoginClickListener(this));
        }
    }
}
