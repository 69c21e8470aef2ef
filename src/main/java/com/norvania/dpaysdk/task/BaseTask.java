/*
 * Runs subclass work on the shared ThreadPool: submit wraps this object in a TaskWrapper, names
 * the returned worker thread after the task and keeps it in taskQueue. The result returns through
 * handler to onTaskResult, after which the thread is removed from the queue; cancel reaches
 * onFinish through the same wrapper and removes the thread at once.
 */
package com.norvania.dpaysdk.task;

import android.os.Handler;

import com.norvania.dpaysdk.executor.ThreadPool;
import com.norvania.dpaysdk.executor.WorkerThread;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 系统通用AsyncTask定义
 */
public abstract class BaseTask {
	
	/** 用于接收工作线程的转调,将执行结果统一传递给onTaskResult . */
	Handler handler;
	
	private final int busyState = 2;
	
	private final int idleState = 1;
	
	/** 存储运行的线程. */
	ConcurrentLinkedQueue<WorkerThread> taskQueue;
	
	public BaseTask() {
		taskQueue = new ConcurrentLinkedQueue<WorkerThread>();
		// The no-argument Handler binds to the constructing thread's Looper, so onTaskResult runs
		// on that thread.
		this.handler = new TaskHandler(this);
	}
	
	/**
	 * 根据taskName查询已提交的任务
	 * @param taskName
	 * @return
	 */
	private WorkerThread findTaskByName(String taskName) {
		Iterator<WorkerThread> iter = taskQueue.iterator();
		WorkerThread t;
		synchronized(taskQueue) {
			while (iter.hasNext()) {
				t = iter.next();		
				if (t.getName()!= null && t.getName().equals(taskName)) {
					return t;
				}
			}
		}
		return null;
	}
	
	/**
	 * 执行任务
	 * 
	 * @param params 任意类型的参数
	 * @return 任务结果
	 */
	public abstract Object execute(Object... params);
	
	/**
	 * 提交任务到线程池执行
	 * @param taskName 任务唯一标示
	 * @param allowConcurrent 是否允许同一任务同时执行多次
	 * @param params 执行参数
	 * @return taskName
	 */
	public final String submit(String taskName, boolean allowConcurrent,Object... params) {
		// Runs on the caller's thread, even when a same-named task is found and nothing is
		// submitted.
		onPrepare();
		TaskWrapper job = new TaskWrapper(this);
		WorkerThread thread = null;
		try {
			if (taskName == null) {			
				taskName = String.valueOf(job.hashCode());
			}
			if (!allowConcurrent) {
				thread = findTaskByName(taskName);
				// A match means that name is still queued, so the call only returns the name.
				if (thread == null) {
					thread = ThreadPool.getInstance().execute(job, params);
					thread.setName(taskName);
					taskQueue.add(thread);
				}
			} else {
				thread = ThreadPool.getInstance().execute(job, params);
				thread.setName(taskName);
				taskQueue.add(thread);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskName;
	}
	
	/**
	 * 这个方法的作用有点类似观察者模式的观察方法.
	 * 在调用者看来,是被调用类状态作为参数传入该类,实际上参数为被调用者自身的一些属性,
	 * 并且数据收集和处理交给了调用者.
	 * 任务执行完成后的处理---执行在handler所在的线程中
	 * 
	 * @param result 执行结果
	 * @param taskName 任务名称
	 */
	public void onTaskResult(Object result, String taskName){}
	
	/**
	 * 通知该任务取消
	 * @param taskNames
	 */
	public final void cancel(String...taskNames) {
		for(String taskName : taskNames) {
			WorkerThread thread = findTaskByName(taskName);
			if (thread != null) {
				// This only reaches the job's cancel and onFinish; a running execute continues,
				// and its result is still posted.
				thread.cancel();
				taskQueue.remove(thread);
			}
		}
	}
	
	/**
	 * 提交一个任务,任务本身可以执行多次
	 * @return
	 */
	public final String submitUnnamed() {
		return submit(null, true);
	}
	
	/**
	 * 取消所有执行的任务
	 */
	public final void cancelAll() {
		Iterator<WorkerThread> iter = taskQueue.iterator();
		while(iter.hasNext()) {
			iter.next().cancel();
		}
		taskQueue.clear();
	}
	
	/**
	 * 任务准备
	 */
	public void onPrepare(){}
	
	/**
	 * 任务取消后执行
	 */
	public void onFinish(){}
}
