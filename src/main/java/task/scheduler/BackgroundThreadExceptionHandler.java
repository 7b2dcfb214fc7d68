/*
 * One shared instance used on background scheduler threads; it sends any uncaught throwable to
 * BaseScheduler.LOG_COMPANION.logError and ignores which thread threw it.
 */
package task.scheduler;

import app.scheduler.BaseScheduler;

/**
 * A default exception handler for threads in scheduler
 */
public final class BackgroundThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final BackgroundThreadExceptionHandler INSTANCE = new BackgroundThreadExceptionHandler();

    @Override
    public final void uncaughtException(Thread t, Throwable throwable) {
        BaseScheduler.LOG_COMPANION.logError(throwable);
    }

}
