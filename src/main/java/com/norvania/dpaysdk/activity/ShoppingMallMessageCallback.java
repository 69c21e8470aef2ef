/*
 * Handles the message list response for the shopping mall. When the request succeeds and the first
 * message is new, its title and content are shown in dialog 11. The id of the last shown message
 * is kept in the shared sdk object, so the same message is not shown again on later responses.
 */
package com.norvania.dpaysdk.activity;

import android.os.Bundle;
import android.util.Log;

import com.norvania.dpaysdk.entity.MessageInfo;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.MessageListResponse;
import com.norvania.dpaysdk.task.ResultListener;

import java.util.ArrayList;

final class ShoppingMallMessageCallback implements ResultListener {
    final DPayActivityShoppingMall mall;

    ShoppingMallMessageCallback(DPayActivityShoppingMall dPayActivityShoppingMall) {
        this.mall = dPayActivityShoppingMall;
    }

    @Override // com.norvania.dpaysdk.task.ResultListener
    public final void onResult(MessageListResponse response) {
        if (response.getResult() != ResultCode.SUCCESS) {
            // A failed request only logs the result's message; no dialog is shown.
            Log.e("error:", response.getResult().message);
        } else {
            ArrayList<MessageInfo> messages = response.getMessages();
            // Only the first message in the list is considered; an empty list shows nothing.
            if (messages.size() > 0) {
                MessageInfo messageInfo = messages.get(0);
                // Only show a message that has not been shown before
                if (messageInfo.id != DPayActivityShoppingMall.sdk.getLastMessageId()) {
                    // The id is stored before the dialog opens, so a repeated response with the
                    // same first message is ignored even if this dialog is dismissed.
                    DPayActivityShoppingMall.sdk.setLastMessageId(messageInfo.id);
                    Bundle args = new Bundle();
                    args.putString("message_title", messageInfo.title);
                    args.putString("message_content", messageInfo.content);
                    // The bundle keys message_title and message_content carry the text to the
                    // dialog built for id 11.
                    this.mall.showDialog(11, args);
                }
            }
        }
    }
}
