package task.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.scheduler.BaseScheduler;

/**
 * A basic scheduler.The tasks will be executed one by one what is added to the queue.
 */
public final class SingleScheduler extends BaseScheduler {

    /**
     * A pool size of 1 gives a single worker thread.
     */
    private static final int POOL_SIZE = 1;

    public SingleScheduler() {
        super(POOL_SIZE, new ThreadFactory() {
            public final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // The counter starts at 1, so names run SingleScheduler#1, #2, and so on.
                Thread thread = new Thread(r, "SingleScheduler#" + threadCount.getAndIncrement());
                thread.setUncaughtExceptionHandler(SingleThreadExceptionHandler.INSTANCE);
                return thread;
            }
        });
    }
}
