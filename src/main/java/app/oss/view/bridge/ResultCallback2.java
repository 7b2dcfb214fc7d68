/*
 * Callback for a bridge call's outcome: onSuccess with a result object, or onError with a message
 * and a numeric code.
 */
package app.oss.view.bridge;

public interface ResultCallback2 {
    final class ResultCallbackDefaults {
        public static void onError(ResultCallback2 resultCallback2, String message, int code, int mask, Object marker) {
            if (marker == null) {
                // Bit 2 of mask marks the code as omitted and sets it to 0; a non-null marker
                // throws instead of calling onError.
                if ((mask & 2) != 0) {
                    code = 0;
                }
                resultCallback2.onError(message, code);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onError");
        }
    }

    void onError(String message, int code);

    /**
     * The one-argument form that Kotlin callers use; the code defaults to 0.
     */
    default void onError(String message) {
        onError(message, 0);
    }

    void onSuccess(Object result);
}
