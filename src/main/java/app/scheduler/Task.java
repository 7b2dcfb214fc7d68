/*
 * Runs work that a subclass supplies in execute and tracks its lifecycle through four integer
 * states: idle, running, complete and cancelled. run skips the work when the task was cancelled
 * first; otherwise it moves to running, calls execute, then moves to complete. Each change made
 * through setState posts the matching TaskListener callback to the Android Handler's thread, but
 * only when both the handler and the listener are already set at that moment.
 */
package app.scheduler;

import android.os.Handler;

/**
 * All tasks must extend this that is accepted the scheduler.
 * In addition, this can also manager
 * the lifecycle of a task.See {@link #setState(int)}
 */
public abstract class Task implements Runnable {

    public static final int STATE_IDLE = 0;

    public static final int STATE_RUNNING = 1;

    public static final int STATE_COMPLETE = 2;

    public static final int STATE_CANCELLED = 3;

    public static final String DEFAULT_REASON = "unknown";

    public static final String REJECTED_REASON = "thread_pool_rejected";

    public static final Companion COMPANION = new Companion();

    public int state = STATE_IDLE;

    public String cancelReason = DEFAULT_REASON;

    public Handler handler;

    public TaskListener listener;

    public final void setState(int state) {
        this.state = state;
        if (null != listener && null != handler) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    // This reads the captured setState argument, not the field, so a later state
                    // change cannot alter which callback fires; idle fires none.
                    int newState = state;
                    if (newState == Task.COMPANION.getRunningState()) {
                        TaskListener taskListener = Task.this.listener;
                        taskListener.onStart();
                    } else if (newState == Task.COMPANION.getCompleteState()) {
                        TaskListener taskListener = Task.this.listener;
                        taskListener.onComplete();
                    } else if (newState == Task.COMPANION.getCancelledState()) {
                        TaskListener taskListener = Task.this.listener;
                        // cancelReason is read when the callback runs on the handler thread, not
                        // when it was posted.
                        taskListener.onCancelled(cancelReason);
                    }
                }
            });
        }
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * cancel a task what has been
     * add to the queue.Also,it can be used to cancel a task what is runing
     */
    public final void cancel(String cancelReason) {
        // The reason is stored before setState so the posted cancelled callback reads it.
        // Cancelling does not stop an execute already under way, and run then still sets the
        // complete state.
        this.cancelReason = cancelReason;
        setState(STATE_CANCELLED);
    }

    @Override
    public void run() {
        if (this.state == STATE_CANCELLED) {
            TaskListener taskListener = this.listener;
            if (null != taskListener) {
                // This is called directly on the running thread rather than posted through the
                // handler.
                taskListener.onCancelled(cancelReason);
            }
            return;
        }

        setState(STATE_RUNNING);
        execute();
        // If execute throws, this step is skipped and the state stays at running.
        setState(STATE_COMPLETE);
    }

    /**
     * Write your tasks here
     */
    public abstract void execute();

    public static final class Companion {
        public Companion() {
        }

        public final String getRejectedReason() {
            return REJECTED_REASON;
        }

        public final int getCancelledState() {
            return Task.STATE_CANCELLED;
        }

        public final int getCompleteState() {
            return Task.STATE_COMPLETE;
        }

        public final int getRunningState() {
            return Task.STATE_RUNNING;
        }
    }
}
