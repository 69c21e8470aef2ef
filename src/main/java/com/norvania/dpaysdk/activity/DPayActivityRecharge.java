/*
 * Hosts a WebView that loads the recharge URL passed in by the amount screen, and can poll the
 * order's pay status through the inherited pendingTask. queryPayStatus sets a lock that blocks the
 * back key. onResult finishes with status 1 or 2, or schedules handler message 11 after 3 seconds
 * while retryCount is under 3. The result intent carries the status and the three order strings
 * back to the caller. While logged in, initData registers an SMS receiver that onDestroy
 * unregisters; each incoming SMS is shown in a dialog.
 */
package com.norvania.dpaysdk.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.PayStatusResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;

/**
 * 在线充值界面
 */
public class DPayActivityRecharge extends DPayActivityBase {

    /* Resources */
    private WebView webView;

    /* Data */
    private String rechargeUrl;
    /** The id of current recharge order */
    private String rechargeId;
    /** The id of unfinished recharge order */
    private String urechargeId;
    /** Extra data */
    private String rechargeExtra;

    /** 获取订单状态次数 */
    int retryCount;
    /** 获取订单状态锁 */
    boolean locked;

    /** 短信接收器 */
    private SmsReceiver smsReceiver = new SmsReceiver();
    /** 短信接收器是否已注册 */
    private boolean receiverRegistered;

    /**
     * Handler whose message 11 drives the delayed status queries scheduled in onResult.
     */
    Handler handler = new RechargeHandler(this);

    /**
     * Always returns RESULT_OK, even for failure or timeout, so the caller must read
     * "extra_recharge_result" to tell them apart. Status 1 counts as success for the amount
     * screen.
     */
    private void finishWithResult(int payStatus) {
        Intent data = new Intent();
        data.putExtra("extra_recharge_result", payStatus);
        data.putExtra("extra_recharge_id", rechargeId);
        data.putExtra("extra_urecharge_id", urechargeId);
        data.putExtra("extra_recharge_extra", rechargeExtra);
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    /** Locks the back key and requests the order status */
    final void queryPayStatus() {
        // locked is not cleared anywhere in this class, so once a query starts the back key stays
        // disabled until the activity finishes.
        this.locked = true;
        // The status task is created and registered once, then reused for each query.
        if (this.pendingTask == null) {
            this.pendingTask = new BindMailTask(this);
            this.addTask(this.pendingTask);
        }
        this.pendingTask.requestData();
    }

    @Override
    protected final void initData() {
        // Without coins the screen closes straight away and no receiver is registered.
        if (DPaySdk.hasCoins()) {
            /* Retrieve recharge details */
            Intent intent = this.getIntent();
            // URL and id must both be present. The unfinished order id and the extra are optional
            // and may stay null.
            if (intent.hasExtra("extra_recharge_url")
                    && intent.hasExtra("extra_recharge_id")) {
                this.rechargeUrl = intent.getExtras().getString("extra_recharge_url");
                this.rechargeId = intent.getExtras().getString("extra_recharge_id");
                this.urechargeId = intent.getExtras().getString("extra_urecharge_id");
                this.rechargeExtra = intent.getExtras().getString("extra_recharge_extra");
            }
            // An empty URL or id shows a transport data error and closes the screen.
            if (TextUtils.isEmpty(this.rechargeUrl) || TextUtils.isEmpty(this.rechargeId)) {
                showMessage("dpay_transport_data_error");
                this.finish();
            }

            /* Setup sms receiver */
            if (!this.receiverRegistered) {
                IntentFilter intFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                // A high priority orders this receiver ahead of lower-priority receivers for the
                // SMS broadcast.
                intFilter.setPriority(1000);
                this.registerReceiver(this.smsReceiver, intFilter);
                this.receiverRegistered = true;
            }
        } else {
            this.finish();
        }
    }

    @Override
    protected final void onResult(Object result, boolean cancelled) {
        // A cancelled result does nothing, leaving the screen open.
        if (!cancelled) { // 验证充值状态
            PayStatusResponse response = (PayStatusResponse) result;
            if (response.getResult() == ResultCode.SUCCESS) {
                // Statuses 1 and 2 end the screen. Any other value counts as still pending.
                switch (response.getPayStatus()) {
                    case 1: // 充值成功
                        this.finishWithResult(response.getPayStatus());
                        break;
                    case 2: // 充值失败
                        this.finishWithResult(response.getPayStatus());
                        break;
                    default:
                        // retryCount is only compared here. Polling stops once it reaches 3, and
                        // the screen then finishes with the pending status that came back.
                        if (this.retryCount < 3) { // 不超过 3 次轮询
                            this.handler.sendMessageDelayed(this.handler.obtainMessage(11),
                                    3000L);
                        } else { // 状态更新超时
                            this.finishWithResult(response.getPayStatus());
                        }
                        break;
                }
            } else {
                // Error result codes show the server message and report status 2 (failed).
                showRawToast(response.getResult().message);
                this.finishWithResult(2);
            }
        }
    }

    @Override
    protected final String getTitleText() {
        return ResourceLookup.getString("dpay_recharge");
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_recharge");
    }

    @Override
    protected final void initViews() {
        // The WebView is built in code with JavaScript on and starts loading before it is
        // attached; the layout only supplies the container.
        this.webView = new WebView(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new RechargeWebViewClient(this));
        this.webView.loadUrl(this.rechargeUrl);
        LinearLayout rechargeLayout = (LinearLayout) this.findViewById(ResourceLookup.getViewId("dpay_recharge_content"));
        rechargeLayout.addView(this.webView);
    }

    @Override
    protected final Object createRequest() {
        // urechargeId may be null when that extra was absent.
        return ApiClient.requestPayStatus(this.rechargeId, this.urechargeId);
    }

    @Override
    public void onBackPressed() {
        // While locked, the back key is swallowed.
        if (!locked) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering only when registered avoids the IllegalArgumentException Android throws
        // for a receiver that was never registered.
        if (this.receiverRegistered) {
            this.unregisterReceiver(this.smsReceiver);
            this.receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Recharge Sms receiver
     */
    public static class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A long SMS arrives as several PDUs under "pdus". Their bodies are joined in order,
            // and the sender is taken from the first part only.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                StringBuilder body = new StringBuilder();
                StringBuilder sender = new StringBuilder();
                Object messages[] = (Object[]) bundle.get("pdus");
                SmsMessage smsMsg[] = new SmsMessage[messages.length];
                for (int n = 0; n < messages.length; n++) {
                    byte pdu[] = (byte[]) messages[n];
                    smsMsg[n] = SmsMessage.createFromPdu(pdu);
                }
                for (SmsMessage currentMessage : smsMsg) {
                    body.append(currentMessage.getDisplayMessageBody());
                    if (sender.length() == 0) sender.append(currentMessage.getDisplayOriginatingAddress());
                }
                String smsBody = body.toString();
                String smsSender = sender.toString();
                // When the sender contains "+86", its first three characters are dropped, so a
                // sender starting with +86 shows only the digits after it.
                if (smsSender.contains("+86")) {
                    smsSender = smsSender.substring(3);
                }

                /* Start SMS alert dialog */
                new AlertDialog.Builder(context)
                        .setTitle(smsSender)
                        .setMessage(smsBody)
                        .setCancelable(false)
                        .setNegativeButton(ResourceLookup.getString("dpay_confirm"),
                                new RechargeSmsDialogListener(this)
                        )
                        .create().show();
            }
        }

    }

}
