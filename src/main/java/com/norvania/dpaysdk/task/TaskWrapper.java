/*
 * Adapts a BaseTask to the pool's Job interface; execute and cancel delegate to the owner, and
 * onResult posts to its handler.
 */
package com.norvania.dpaysdk.task;

import android.os.Message;

import com.norvania.dpaysdk.executor.AbstractTask;
import com.norvania.dpaysdk.executor.WorkerThread;

final class TaskWrapper extends AbstractTask {
	
	final BaseTask owner;
	
	TaskWrapper(BaseTask task) {
		this.owner = task;
	}
	
	@Override
	public final  Object execute(Object... params) {
		return owner.execute(params);
	}

	@Override
	public final void cancel() {
		super.cancel();
		owner.onFinish();
	}

	@Override
	public final void onResult(Object result,WorkerThread t) {
		Message msg = owner.handler.obtainMessage();
		msg.what = 2;
		// TaskHandler reads index 0 as the result and index 1 as the thread.
		msg.obj = new Object[]{result,t};
		msg.sendToTarget();
	}
}
