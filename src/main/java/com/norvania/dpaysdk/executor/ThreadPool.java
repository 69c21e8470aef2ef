/*
 * A lazily created singleton that hands each Job to a WorkerThread. execute reuses a thread that
 * waits with no task, and otherwise starts a new one, so the count grows with concurrent jobs and
 * only PoolCallback cuts it back after tasks finish. All threads share one PoolCallback, and both
 * execute and that callback lock the pool instance, which guards the threads list.
 */
package com.norvania.dpaysdk.executor;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 该线程池以执行短期的任务为主.
 * 当没有空闲线程时新建线程,线程数超过上限时,空闲超时的线程会被销毁.
 * 
 * @hide
 */
public final class ThreadPool {
	private final String lockName = "lock";
	/** Maximum number, default: 3. */
	int maxIdleThreads = 3;
	/** 线程空闲超过该时长后可被销毁. */
	// 单位:毫秒,default: 3s.
	int idleTimeoutMs = 3000;
	/** 线程池持有的线程队列. */
	LinkedList<WorkerThread> threads;
	private PoolCallback callback;
	private static ThreadPool instance;

	public synchronized static ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	private ThreadPool() {
		callback = new PoolCallback(this);
		threads = new LinkedList<WorkerThread>();
	}

	private WorkerThread findIdleThread() {
		Iterator<WorkerThread> iter = threads.iterator();
		WorkerThread thread;
		while (iter.hasNext()) {
			thread = iter.next();
			if (thread.getTask() == null && thread.getStatus() == 0) {
				return thread;
			}
		}
		return null;
	}

	public final synchronized WorkerThread execute(Job job, Object... params) {
		if (job == null) {
			throw new IllegalArgumentException("任务不能为null");
		}
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		WorkerThread t = findIdleThread();
		if (t == null) {
			// A new thread gets its task before start, so run finds it set and executes at once
			// instead of waiting.
			t = new WorkerThread(callback);
			threads.add(t);
			t.assignTask(job, params);
			t.start();
		} else {
			t.assignTask(job, params);
		}
		return t;
	}
}
