package com.norvania.dpaysdk.executor;

/**
 * 该接口定义了执行任务期间的一些行为.
 *
 */
public interface Job {
	
	/**
	 * 执行任务的方法
	 * @return
	 */
	public Object execute(Object... params);
	
	/**
	 * 任务取消时触发的事件
	 */
	void cancel();
	
	/**
	 * 一般用来抛出execute方法执行后的结果
	 * @param result
	 * @param t
	 */
	void onResult(Object result,WorkerThread t);
}
