package com.norvania.dpaysdk.activity;

import android.os.Handler;
import android.os.Message;

final class RechargeHandler extends Handler {
    final DPayActivityRecharge activity;

    RechargeHandler(DPayActivityRecharge recharge) {
        activity = recharge;
    }
    
	@Override
	public void handleMessage(Message message) {
			// Message 11 counts a retry and queries the order status; other codes go to the
			// default handler.
			switch(message.what){
				// Sent when the recharge finish page is reached.
				case 11:
					activity.retryCount += 1;
					this.activity.queryPayStatus();
				break;
				default:
					super.handleMessage(message);
				break;
		}
	}

}
