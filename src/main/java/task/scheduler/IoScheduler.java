/*
 * Builds a scheduler with twice getCpuCount threads, named with a running number from 1, that log
 * uncaught errors through IoThreadExceptionHandler.
 */
package task.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.scheduler.BaseScheduler;

/**
 * A scheduler to run a task that
 * With the main operation of IO
 */
public final class IoScheduler extends BaseScheduler {

    public static final int POOL_SIZE;

    static {
        int size = BaseScheduler.LOG_COMPANION.getCpuCount() * 2;
        // A count of 4 gives 8; a result of zero or less, as from a count of 0, falls back to 1.
        POOL_SIZE = size <= 0 ? 1 : size;
    }

    public IoScheduler() {
        super(POOL_SIZE, new ThreadFactory() {
            public final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "IoScheduler#" + threadCount.getAndIncrement());
                thread.setUncaughtExceptionHandler(IoThreadExceptionHandler.INSTANCE);
                return thread;
            }
        });
    }
}
