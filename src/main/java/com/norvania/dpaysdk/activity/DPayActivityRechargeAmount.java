/*
 * Lets the user choose how much to recharge for one payment pattern, then creates a recharge order
 * and hands its URL and ids to DPayActivityRecharge. initData finds the pattern from the intent by
 * index and rank, and reads an optional preset amount and a required amount. With no preset, eight
 * amount check boxes and a free-text field feed selectedIndex and amount through listeners. With a
 * preset, only a summary and a submit button are shown. checkAmountInput fixes the amount and
 * createRequest sends it. onResult opens the recharge screen with code 11, and onActivityResult
 * passes its outcome back to this screen's caller.
 */
package com.norvania.dpaysdk.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvania.dpaysdk.DPayDelegate;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.entity.ExchangeInfo;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.PayOrderResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.SessionTask;

import java.util.ArrayList;

/**
 * Amount choice sub fragment
 */
public class DPayActivityRechargeAmount extends DPayActivityBaseForm {

    private TextView totalAmountView;
    private TextView amountTitleView;
    /** Common amount chooses */
    private CheckBox tenCheckBox;
    private CheckBox thirtyCheckBox;
    private CheckBox fiftyCheckBox;
    private CheckBox oneHundredCheckBox;
    private CheckBox threeHundredCheckBox;
    private CheckBox fiveHundredCheckBox;
    private CheckBox oneThousandCheckBox;
    private CheckBox twoThousandCheckBox;
    /** Other amount input */
    EditText otherAmountInput;
    /** The check boxes */
    SparseArray<CheckBox> checkBoxes;

    /** Confirm button */
    Button confirmButton;

    private SessionTask appInfoTask;

    /**
     * Holds the checked box's key in checkBoxes, which is its amount value rather than a position;
     * -1 means no box is checked. Kept in fields so onConfigurationChanged can restore the choice.
     */
    int selectedIndex = -1;
    int amount = 0;

    /**
     * A value above zero switches the screen to fixed-amount mode, with no choices shown.
     */
    private int presetAmount = -1;

    private ExchangeInfo rechargePattern;
    private int requiredAmount;

    /**
     * Shows the amount times the currency proportion, and its inverse as the rate. With a
     * proportion of 10.0, an amount of 30 shows 300.0 and 0.1.
     */
    final void showTotalAmount(int amount) {
        this.totalAmountView.setText(Html.fromHtml(
                        String.format(ResourceLookup.getString("dpay_total_amount"),
                                (float) amount * DPaySdk.getAppInfo().getCurrencyProportion(),
                                1 / DPaySdk.getAppInfo().getCurrencyProportion(),
                                DPaySdk.getAppInfo().getCurrencyName()
                        )
        ));
    }

    /** Unchecks the selected amount */
    final void uncheckSelected() {
        // Guard needed because -1 is not a key and the lookup would give null.
        if (this.selectedIndex != -1) {
            this.checkBoxes.get(this.selectedIndex).setChecked(false);
        }
    }

    final void refreshAmountView() {
        // In preset mode only the tips view is refreshed; the choice views were never bound.
        if (presetAmount <= 0) {
            this.amountTitleView.setText(
                    String.format(ResourceLookup.getString("dpay_choose_amount"),
                            DPaySdk.getAppInfo().getCurrencyName(), DPaySdk.getAppInfo().getCurrencyUnit())
            );
            this.showTotalAmount(this.amount);
        } else {
            TextView totalAmountTipsView = (TextView) findViewById(ResourceLookup.getViewId("dpay_total_amount_tips"));
            totalAmountTipsView.setText(Html.fromHtml(
                    String.format(ResourceLookup.getString("dpay_total_amount_tips"),
                            presetAmount, DPaySdk.getAppInfo().getCurrencyName(),
                            (float) presetAmount * DPaySdk.getAppInfo().getCurrencyProportion()
                    )
            ));
        }
    }

    @Override
    protected final void initData() {
        Intent intent = this.getIntent();
        // Both extras are required. The index is a position in sdk.getGoodsList, and the pattern
        // id must equal that entry's rank.
        if (intent.hasExtra("extra_recharge_pattern_id") &&
                intent.hasExtra("extra_recharge_pattern_index")) {
            int index = intent.getExtras().getInt("extra_recharge_pattern_index");
            int patternId = intent.getExtras().getInt("extra_recharge_pattern_id");
            if (intent.hasExtra("extra_recharge_amount")) {
                this.presetAmount = intent.getExtras().getInt("extra_recharge_amount");
            }
            ArrayList<ExchangeInfo> infoList = sdk.getGoodsList();
            // If the entry at the index has a different rank, the whole list is searched by rank.
            // An index out of range leaves the pattern null.
            if (infoList.size() > index) {
                this.rechargePattern = infoList.get(index);
                if (this.rechargePattern.rank != patternId) {
                    this.rechargePattern = null;
                    for (ExchangeInfo info : infoList) {
                        if (info.rank == patternId) {
                            this.rechargePattern = info;
                            break;
                        }
                    }
                }
            }
        }
        // The required amount is rounded up to a whole number, e.g. 2.5 becomes 3, and later fills
        // the amount field.
        this.requiredAmount = (int) Math.ceil(intent.getFloatExtra("extra_required_amount", 0.0f));
        // With no matching pattern the screen closes.
        if (this.rechargePattern == null) {
            this.finish();
        }
    }

    @Override
    protected final void onResult(Object result, boolean hasError) {
        // On error nothing is shown, but the button is still re-enabled below.
        if (!hasError) {
            PayOrderResponse response = (PayOrderResponse) result;
            if (response.getResult() == ResultCode.SUCCESS) { // 返回充值页面
                Intent intent = new Intent(DPayActivityRechargeAmount.this,
                        DPayActivityRecharge.class);
                // The response token becomes the recharge URL, and the return URL is passed as the
                // unfinished order id.
                intent.putExtra("extra_recharge_url", response.getToken());
                intent.putExtra("extra_recharge_id", response.getOrderId());
                intent.putExtra("extra_urecharge_id", response.getReturnUrl());
                intent.putExtra("extra_recharge_extra", response.getExtra());
                this.startActivityForResult(intent, 11);
            } else {
                showRawToast(response.getResult().message);
            }
        }
        // Re-enabled on every path so another attempt is possible.
        this.confirmButton.setEnabled(true);
    }

    @Override
    protected final String getTitleText() {
        // Empty title when no pattern was found, since setup can still run after finish.
        return this.rechargePattern != null ? this.rechargePattern.fromName : "";
    }

    @Override
    protected final int getLayoutId() {
        return ResourceLookup.getLayoutId("dpay_recharge_amount");
    }

    @Override
    protected final void initViews() {
        // Choice mode: bind the eight boxes, the free-text field and the amount labels.
        if (this.presetAmount <= 0) {
            this.checkBoxes = new SparseArray<CheckBox>();
            this.confirmButton = (Button) findViewById(ResourceLookup.getViewId("dpay_confirm_charge"));
            /* Initialize views */
            this.otherAmountInput = (EditText) findViewById(ResourceLookup.getViewId("dpay_et_other_amount"));
            this.tenCheckBox = (CheckBox) findViewById(ResourceLookup.getViewId("dpay_ten"));
            this.thirtyCheckBox = (CheckBox) findViewById(ResourceLookup.getViewId("dpay_thirty"));
            this.fiftyCheckBox = (CheckBox) findViewById(ResourceLookup.getViewId("dpay_fifty"));
            this.oneHundredCheckBox = (CheckBox) findViewById(ResourceLookup.getViewId("dpay_one_hundred"));
            this.threeHundredCheckBox = (CheckBox) findViewById(ResourceLookup.getViewId("dpay_three_hundred"));
            this.fiveHundredCheckBox = (CheckBox) findViewById(ResourceLookup.getViewId("dpay_five_hundred"));
            this.oneThousandCheckBox = (CheckBox) findViewById(ResourceLookup.getViewId("dpay_one_thousand"));
            this.twoThousandCheckBox = (CheckBox) findViewById(ResourceLookup.getViewId("dpay_two_thousand"));
            // Each box is keyed by its own label parsed as an integer, so the labels must be plain
            // whole numbers. uncheckSelected and the restore step below look boxes up by this key.
            this.checkBoxes.put(Integer.valueOf(this.tenCheckBox.getText().toString()),
                    this.tenCheckBox);
            this.checkBoxes.put(Integer.valueOf(this.thirtyCheckBox.getText().toString()),
                    this.thirtyCheckBox);
            this.checkBoxes.put(Integer.valueOf(this.fiftyCheckBox.getText().toString()),
                    this.fiftyCheckBox);
            this.checkBoxes.put(Integer.valueOf(this.oneHundredCheckBox.getText().toString()),
                    this.oneHundredCheckBox);
            this.checkBoxes.put(Integer.valueOf(this.threeHundredCheckBox.getText().toString()),
                    this.threeHundredCheckBox);
            this.checkBoxes.put(Integer.valueOf(this.fiveHundredCheckBox.getText().toString()),
                    this.fiveHundredCheckBox);
            this.checkBoxes.put(Integer.valueOf(this.oneThousandCheckBox.getText().toString()),
                    this.oneThousandCheckBox);
            this.checkBoxes.put(Integer.valueOf(this.twoThousandCheckBox.getText().toString()),
                    this.twoThousandCheckBox);
            this.totalAmountView = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_total_amount"));
            this.amountTitleView = (TextView) this.findViewById(ResourceLookup.getViewId("dpay_amount_title"));

            this.confirmButton = (Button) this.findViewById(ResourceLookup.getViewId("dpay_confirm_charge"));
            this.otherAmountInput.addTextChangedListener(new RechargeAmountTextWatcher(this));
            // This click listener is replaced by the later setOnClickListener call on the same
            // button, so RechargeAmountPayClickListener is the one in effect.
            this.confirmButton.setOnClickListener(new RechargeAmountConfirmClickListener(this));
            RechargeAmountCheckedChangeListener checkedListener = new RechargeAmountCheckedChangeListener(this);
            this.tenCheckBox.setOnCheckedChangeListener(checkedListener);
            this.thirtyCheckBox.setOnCheckedChangeListener(checkedListener);
            this.fiftyCheckBox.setOnCheckedChangeListener(checkedListener);
            this.oneHundredCheckBox.setOnCheckedChangeListener(checkedListener);
            this.threeHundredCheckBox.setOnCheckedChangeListener(checkedListener);
            this.fiveHundredCheckBox.setOnCheckedChangeListener(checkedListener);
            this.oneThousandCheckBox.setOnCheckedChangeListener(checkedListener);
            this.twoThousandCheckBox.setOnCheckedChangeListener(checkedListener);
            this.confirmButton.setOnClickListener(new RechargeAmountPayClickListener(this));
            /* Update required amount */
            if (this.requiredAmount > 0) {
                // Filling the field fires the text watcher added above, so the shortfall from the
                // confirm screen becomes the typed amount.
                this.otherAmountInput.setText(String.valueOf(this.requiredAmount));
            }
            /* Think about the last input selection */
            if (this.selectedIndex != -1) {
                this.checkBoxes.get(this.selectedIndex).setChecked(true);
                this.showTotalAmount(this.amount);
            } else if (this.amount > 0) {
                this.otherAmountInput.setText("" + this.amount);
            } else {
                this.showTotalAmount(this.amount);
            }
            this.refreshAmountView();
        } else {
            // Preset mode: swap the choice content for the fixed-amount content and use the submit
            // listener.
            findViewById(ResourceLookup.getViewId("dpay_recharge_amount_choose_content"))
                    .setVisibility(View.GONE);
            findViewById(ResourceLookup.getViewId("dpay_recharge_amount_unchoose_content"))
                    .setVisibility(View.VISIBLE);

            TextView totalAmountTipsView = (TextView) findViewById(ResourceLookup.getViewId("dpay_total_amount_tips"));
            totalAmountTipsView.setText(Html.fromHtml(
                    String.format(ResourceLookup.getString("dpay_total_amount_tips"),
                            presetAmount, DPaySdk.getAppInfo().getCurrencyName(),
                            (float) presetAmount * DPaySdk.getAppInfo().getCurrencyProportion()
                    )
            ));

            this.confirmButton = (Button) findViewById(ResourceLookup.getViewId("dpay_confirm_charge"));
            this.confirmButton.setOnClickListener(new RechargeAmountSubmitClickListener(this));
        }
    }

    @Override
    protected final void initContent() {
        // The session task is a shared instance. Its listener and registration happen only once,
        // but it is resubmitted on every initContent.
        if (this.appInfoTask == null) {
            this.appInfoTask = SessionTask.getInstance();
            this.appInfoTask.addListener(new RechargeAmountCallback(this));
            this.addTask(this.appInfoTask);
        }
        this.appInfoTask.submit(SessionTask.TAG, false);
    }

    @Override
    protected final Object createRequest() {
        // Without a delegate, a null app id and key are sent.
        String appId = null;
        String appKey = null;
        DPayDelegate delegate = DPaySdk.getDelegate();
        if (delegate != null) {
            appId = delegate.getAppId();
            appKey = delegate.getAppKey();
        }
        return ApiClient.requestRecharge(appId, this.rechargePattern.rank, this.amount, appKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                // Any result other than RESULT_OK, such as backing out of the recharge screen,
                // leaves this screen open.
                if (resultCode == RESULT_OK) {
                    /* Check the recharge status */
                    int rechargeStatus = data.getExtras().getInt("extra_recharge_result", 0);
                    // Only status 1 adds the recharged amount to the cached presentTotal, e.g. 50
                    // after a successful recharge of 50. The recharge result is then forwarded
                    // unchanged.
                    if (rechargeStatus != 2 && rechargeStatus == 1) {
                        sdk.getAccountInfo().presentTotal += (float) this.amount;
                    }
                    this.setResult(resultCode, data);
                    this.finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds views and content from scratch. The selectedIndex and amount fields carry the
        // choice across the rebuild.
        this.setupViews();
        this.initViews();
        this.initContent();
        super.onConfigurationChanged(newConfig);
    }

    protected final boolean checkAmountInput() {
        // Choice mode: the amount comes either from the checked box or from the typed field.
        if (this.presetAmount <= 0) {
            String otherInputString = this.otherAmountInput.getText().toString().trim();
            // Rejected when no box is checked and the field is empty or starts with ".".
            if (this.selectedIndex < 0 && (TextUtils.isEmpty(otherInputString) || otherInputString.startsWith("."))) {
                showMessage("dpay_choose_amount_or_write");
                return false;
            }
            if (this.selectedIndex < 0) { // Use input data
                // Typed decimals are cut to whole numbers: "12.9" gives 12, and "0.5" gives 0,
                // which the next check rejects.
                this.amount = (int) Float.parseFloat(otherInputString);
            }
            if (this.amount <= 0) {
                showMessage("dpay_choose_amount_or_write");
                return false;
            }
        } else {
            // Preset mode always uses the preset amount.
            this.amount = this.presetAmount;
        }
        return true;
    }

}
