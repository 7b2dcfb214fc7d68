/*
 * Maps a task to a cancellation reason string.
 */
package app.scheduler;

public interface CancelReasonResolver {
    public String resolveReason(Task task);
}
