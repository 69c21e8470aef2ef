package com.norvania.dpaysdk.executor;

/**
 * WorkerThread 状态改变的事件接口.
 *
 */
public interface ThreadCallback {
	
	/**
	 * 运行线程的状态发生改变
	 * @param t
	 * @param state
	 */
	public void onThreadStateChanged(WorkerThread t,int state);
}
