/*
 * One shared instance used on computation scheduler threads; it passes any uncaught throwable to
 * BaseScheduler.LOG_COMPANION.logError and ignores the thread.
 */
package task.scheduler;

import app.scheduler.BaseScheduler;

/**
 * A default exception handler for threads in scheduler
 */
public final class ComputationThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final ComputationThreadExceptionHandler INSTANCE = new ComputationThreadExceptionHandler();

    @Override
    public final void uncaughtException(Thread t, Throwable throwable) {
        BaseScheduler.LOG_COMPANION.logError(throwable);
    }

}
