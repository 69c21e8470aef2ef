/*
 * Runs jobs one at a time in a loop. A job set by assignTask is executed, its result goes to the
 * job's onResult on this thread, and then the callback hears state 10. With no job, the thread
 * sets state 0 and waits until assignTask or requestExit notifies it; state 2 ends the loop.
 */
package com.norvania.dpaysdk.executor;

/**
 * 工作线程类,该类中封装了实际处理的任务.
 * 该类提供了对外的一些行为,比如cancel,在任务取消时的一些动作
 * 
 * @hide
 *
 */
public final class WorkerThread extends Thread {
	private long lastRunTime;
	// 当前线程的状态
	private int state;
	private Job task;
	private Object[] args;
	private ThreadCallback callback;

	protected WorkerThread(ThreadCallback callback) {
		this.callback = callback;
	}

	public final void cancel() {
		if (task != null) {
			task.cancel();
		}
	}

	protected final void assignTask(Job task, Object... args) {
		this.state = 1;
		this.task = task;
		this.args = args;
		synchronized (this) {
			notify();
		}
	}

	public final void requestExit() {
		this.state = 2;
		synchronized (this) {
			notify();
		}
	}

	protected final int getStatus() {
		return this.state;
	}

	protected final long getLastRunTime() {
		return this.lastRunTime;
	}

	protected final Job getTask() {
		return task;
	}

	@Override
	public final void run() {
		// A job that throws ends the thread too; finally still reports the exit, so the pool drops it.
		try {
			while (state != 2) {
				if (task == null) {
					synchronized (this) {
						try {
							state = 0;
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {// 执行具体的任务
					Object o = task.execute(args);
					task.onResult(o, this);
					this.lastRunTime = System.currentTimeMillis();
					task = null;
					args = null;
					// State is still 1 here, so a trim triggered by this report never picks this
					// thread; it only becomes idle when the next loop pass sets 0.
					callback.onThreadStateChanged(this, 10);
				}
			}
		} finally {
			callback.onThreadStateChanged(this, 11);
		}
	}
}
