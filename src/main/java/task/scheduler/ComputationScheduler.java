/*
 * Builds a scheduler sized one more than getCpuCount; its threads get numbered names, log uncaught
 * errors, and take their priority and daemon status from the thread that creates them.
 */
package task.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.scheduler.BaseScheduler;

/**
 * A scheduler to run a task that need lots of system resource
 */
public final class ComputationScheduler extends BaseScheduler {

    public static final int POOL_SIZE;

    static {
        int size = BaseScheduler.LOG_COMPANION.getCpuCount() + 1;
        // A count of 4 gives 5; a sum of zero or less falls back to 1.
        POOL_SIZE = size > 0 ? size : 1;
    }

    public ComputationScheduler() {
        super(POOL_SIZE, new ThreadFactory() {
            public final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ComputationScheduler#" + threadCount.getAndIncrement());
                thread.setUncaughtExceptionHandler(ComputationThreadExceptionHandler.INSTANCE);
                return thread;
            }
        });
    }
}
