/*
 * Starts a Job whose execute throws on the ThreadPool singleton, waits up to five seconds for the
 * returned WorkerThread to end, then requires that the pool's threads collection no longer holds
 * that thread.
 */
package com.norvania.dpaysdk.executor;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ThreadPoolTest {

    @Test
    public void aJobThatThrowsTakesItsThreadOutOfThePool() throws Exception {
        ThreadPool pool = ThreadPool.getInstance();
        WorkerThread thread = pool.execute(new Job() {
            @Override
            public Object execute(Object... params) {
                throw new IllegalStateException("job failed");
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onResult(Object result, WorkerThread t) {
            }
        });
        thread.join(5000);
        assertFalse(pool.threads.contains(thread));
    }
}
