package com.norvania.dpaysdk.task;

import com.norvania.dpaysdk.response.MessageListResponse;

/**
 * 访问结果
 */
public interface ResultListener {

    /**
     * Called by MessageListTask with its result, unless the task has already finished.
     */
    void onResult(MessageListResponse response);

}
