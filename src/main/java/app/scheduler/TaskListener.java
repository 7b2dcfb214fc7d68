/*
 * Receives a task's start, completion and cancellation callbacks, the last one with its reason.
 */
package app.scheduler;

/**
 * 回调监听Task的状态 —— 开始，完成，取消
 */
public interface TaskListener {
    public void onStart();

    public void onComplete();

    public void onCancelled(String cancelReason);
}
