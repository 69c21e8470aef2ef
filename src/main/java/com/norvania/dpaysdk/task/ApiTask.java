/*
 * Base for API tasks that report to a typed callback: subclasses run the request in execute and
 * turn the response into a callback call in handleResult, which onTaskResult invokes with the
 * reply's code mapped to a DPayErrorCode.
 */
package com.norvania.dpaysdk.task;

import com.norvania.dpaysdk.DPayErrorCode;
import com.norvania.dpaysdk.callback.Base;
import com.norvania.dpaysdk.response.BaseResponse;

/**
 * 调用API异步任务
 * 
 * @param <T>
 */
public abstract class ApiTask<T extends Base> extends BaseTask {

    protected boolean cancelled;
    protected T callback;

    public ApiTask(T callback) {
        this.callback = callback;
    }

    protected abstract void handleResult(DPayErrorCode errorCode, Object result);

    @Override
    public void onTaskResult(Object result, String url) {
        if (!cancelled && callback != null && !callback.isEnabled()) {
            BaseResponse response = (BaseResponse) result;
            DPayErrorCode errorCode = DPayErrorCode.fromCode(response.getResult().code);
            handleResult(errorCode, result);
        }

        super.onTaskResult(result, url);
    }

    @Override
    public final void onFinish() {
        // Once set, any later onTaskResult skips handleResult.
        cancelled = true;
        super.onFinish();
    }

}
