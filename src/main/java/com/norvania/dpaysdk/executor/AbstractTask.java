/*
 * Gives cancel and onResult empty bodies, so a subclass's result is dropped unless it overrides
 * onResult.
 */
package com.norvania.dpaysdk.executor;

/**
 * 在实现Job接口的基础上,为用户提供适度的便利,用于产生一些功能类.用户只需要
 * 实现execute方法.
 * 对一些简单的工具类,提供了一层抽象.
 * @see Job
 *
 */
public abstract class AbstractTask implements Job {
	
	@Override
	public void cancel() {}
	
	@Override
	public void onResult(Object result, WorkerThread t){}
}
