/*
 * Executes one bridge call request and reports the outcome through a result callback.
 */
package app.oss.view.bridge;

public interface CallHandler {
    void execute(CallRequest callRequest, ResultCallback2 resultCallback2);
}
