/*
 * Builds a scheduler with half of getCpuCount as its size, using daemon threads at minimum
 * priority that carry numbered names and log uncaught errors.
 */
package task.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.scheduler.BaseScheduler;

/**
 * A scheduler to run a task that need lower system resource request
 */
public final class BackgroundScheduler extends BaseScheduler {

    public static final int POOL_SIZE;

    static {
        int size = BaseScheduler.LOG_COMPANION.getCpuCount() / 2;
        // Integer division gives 0 for a count of 1, so the size is raised to 1; a count of 8
        // gives 4.
        POOL_SIZE = size <= 0 ? 1 : size;
    }

    public BackgroundScheduler() {
        super(POOL_SIZE, new ThreadFactory() {
            public final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "BackgroundScheduler#" + threadCount.getAndIncrement());
                thread.setUncaughtExceptionHandler(BackgroundThreadExceptionHandler.INSTANCE);
                thread.setPriority(1);
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
