/*
 * One shared instance used on network scheduler threads; it passes any uncaught throwable to
 * BaseScheduler.LOG_COMPANION.logError and ignores which thread threw it.
 */
package task.scheduler;

import app.scheduler.BaseScheduler;

/**
 * A default exception handler for threads in scheduler
 */
public final class NetworkThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final NetworkThreadExceptionHandler INSTANCE = new NetworkThreadExceptionHandler();

    @Override
    public final void uncaughtException(Thread t, Throwable throwable) {
        BaseScheduler.LOG_COMPANION.logError(throwable);
    }

}
