/*
 * Fetches the account balance, copies the present, consume and recharge totals into the shared
 * AccountInfo on success, then reports the mapped error code to an Action callback.
 */
package com.norvania.dpaysdk.task;

import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.callback.Action;
import com.norvania.dpaysdk.entity.AccountInfo;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.BalanceResponse;

/**
 * 查询余额
 */
public final class QueryBalanceTask extends ApiTask<Action> {

    public QueryBalanceTask(Action callback) {
        super(callback);
    }

    @Override
    public final Object execute(Object... args) {
        if (!cancelled) {
            return ApiClient.requestBalance();
        }
        return null;
    }

    @Override
    protected final void handleResult(DPayErrorCode errorCode, Object result) {
        // Only the error code reaches the Action; the totals are available through DPayManager's
        // AccountInfo, filled in onTaskResult.
        BalanceResponse baseRes = (BalanceResponse) result;
        Action action = callback;
        baseRes.getPresentTotal();
        baseRes.getConsumeTotal();
        baseRes.getRechargeTotal();
        action.perform(errorCode);
    }

    @Override
    public final void onTaskResult(Object result, String url) {

        if (result != null) {
            BalanceResponse response = (BalanceResponse) result;
            if (response.getResult() == ResultCode.SUCCESS) {
                // This update runs before super.onTaskResult, which is where ApiTask calls
                // handleResult, so the Action sees the new totals; it also runs after onFinish, as
                // cancelled is not checked here.
                AccountInfo accountInfo = DPayManager.getInstance().getAccountInfo();
                accountInfo.presentTotal = response.getPresentTotal();
                accountInfo.consumeTotal = response.getConsumeTotal();
                accountInfo.rechargeTotal = response.getRechargeTotal();
            }
        }

        super.onTaskResult(result, url);
    }
}
