/*
 * Builds a scheduler sized one more than getCpuCount; its threads run at the highest Java
 * priority, 10, carry numbered names and log uncaught errors.
 */
package task.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.scheduler.BaseScheduler;

/**
 * A scheduler to run a task that requesting network.
 */
public final class NetworkScheduler extends BaseScheduler {

    public static final int POOL_SIZE;

    static {
        int size = BaseScheduler.LOG_COMPANION.getCpuCount() + 1;
        // A count of 4 gives 5; a sum of zero or less falls back to 1.
        POOL_SIZE = size > 0 ? size : 1;
    }

    public NetworkScheduler() {
        super(POOL_SIZE, new ThreadFactory() {
            // Numbering starts at 1, so the first thread is NetworkScheduler#1.
            public final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NetworkScheduler#" + threadCount.getAndIncrement());
                thread.setUncaughtExceptionHandler(NetworkThreadExceptionHandler.INSTANCE);
                thread.setPriority(10);
                return thread;
            }
        });
    }
}
