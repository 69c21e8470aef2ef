/*
 * Places an order for a list of GoodsSummary entries through ApiClient.requestOrder and reports
 * the outcome to an Event callback. onTaskResult first copies the present, consume and recharge
 * totals from a successful OrderDetailResponse into DPayManager's AccountInfo. It then hands over
 * to ApiTask's onTaskResult, and handleResult passes only the error code on.
 */
package com.norvania.dpaysdk.task;

import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.callback.Event;
import com.norvania.dpaysdk.entity.GoodsSummary;
import com.norvania.dpaysdk.entity.AccountInfo;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.OrderDetailResponse;

import java.util.ArrayList;

/**
 * 请求产品列表
 */
public final class PurchaseGoodsTask extends ApiTask<Event> {

    /**
     * Holds the caller's list as given, not a copy, and passes it to the request.
     */
    ArrayList<GoodsSummary> entities;

    public PurchaseGoodsTask(ArrayList<GoodsSummary> supplyList, Event callback) {
        super(callback);
        this.entities = supplyList;
    }

    @Override
    public final Object execute(Object... args) {
        // Returns null once cancelled; onTaskResult then skips the update and ApiTask skips
        // handleResult.
        if (!cancelled) {
            // The list is read only when execute runs, so changes the caller makes before then are
            // what gets ordered.
            return ApiClient.requestOrder(entities);
        }
        return null;
    }

    @Override
    protected final void handleResult(DPayErrorCode errorCode, Object result) {
        // The result must be an OrderDetailResponse; any other type fails here with a
        // ClassCastException.
        OrderDetailResponse baseRes = (OrderDetailResponse) result;
        Event event = callback;
        baseRes.getOrderId();
        baseRes.getItems();
        baseRes.getErrorPid();
        baseRes.getAmount();
        // Only the error code reaches the callback; no order id, items or amount are passed to it.
        event.perform(errorCode);
    }

    @Override
    public final void onTaskResult(Object result, String url) {

        // Shared account info is written only on SUCCESS, and before super.onTaskResult, so the
        // callback runs after the update.
        if (result != null) {
            // A result of any other type throws ClassCastException here, before the base
            // onTaskResult runs.
            OrderDetailResponse response = (OrderDetailResponse) result;
            // Only the three totals change; name, uin, email and the status fields keep their
            // values.
            if (response.getResult() == ResultCode.SUCCESS) {
                AccountInfo accountInfo = DPayManager.getInstance().getAccountInfo();
                accountInfo.presentTotal = response.getPresentTotal();
                accountInfo.consumeTotal = response.getConsumeTotal();
                accountInfo.rechargeTotal = response.getRechargeTotal();
            }
        }

        super.onTaskResult(result, url);
    }

}
