/*
 * Delivers results posted by TaskWrapper to the owning BaseTask on the handler's thread.
 */
package com.norvania.dpaysdk.task;

import android.os.Handler;
import android.os.Message;

import com.norvania.dpaysdk.executor.WorkerThread;

final class TaskHandler extends Handler {
	
	final BaseTask owner;

	TaskHandler(BaseTask owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 该消息不做处理
		} else if (msg.what == 2) {
			Object[] obj = (Object[]) msg.obj;
			WorkerThread t = (WorkerThread) (obj[1]);
			owner.onTaskResult(obj[0], t.getName());
			// Removal follows onTaskResult, so a same-named non-concurrent submit made inside that
			// callback is still skipped.
			owner.taskQueue.remove(t);
		}
		super.handleMessage(msg);
	}
}
