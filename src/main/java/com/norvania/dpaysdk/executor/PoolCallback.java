/*
 * Receives the worker threads' state reports, 10 after a task and 11 on exit, and trims the pool's
 * thread list while holding the pool's lock.
 */
package com.norvania.dpaysdk.executor;

final class PoolCallback implements ThreadCallback {
	
	final ThreadPool pool;

	PoolCallback(ThreadPool pool) {
		this.pool = pool;
	}

	/**
	 * 保持线程池中最大线程数量 count(Threads) <= maxIdle. 如果当前线程池中的线程个数大于 maxIdle,
	 * 那么从后往前销毁空闲超时的线程.
	 * 
	 * @param t
	 * @param state
	 */
	@Override
	public final void onThreadStateChanged(WorkerThread t, int state) {
		// 与 ThreadPool.execute 持有同一把锁(线程池对象本身)
		synchronized (pool) {
			if (state == 11) {// 线程已经退出
				pool.threads.remove(t);
			}
			if (pool.threads.size() > pool.maxIdleThreads) {
				int end = pool.threads.size() - 1;
				// Scans from the tail down to index 1. Example: limit 3 and five threads idle past
				// the timeout, so indices 4, 3 and 2 are told to exit, leaving 2.
				for (int i = end; i > 0; i--) {
					WorkerThread obj = pool.threads.get(i);
					if (obj.getStatus() == 0
							&& ((System.currentTimeMillis() - obj
									.getLastRunTime()) > pool.idleTimeoutMs)) {
						obj.requestExit();
						pool.threads.remove(obj);
					}
					if (pool.threads.size() < pool.maxIdleThreads) {
						break;
					}
				}
			}
		}
	}
}
