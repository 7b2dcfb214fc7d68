/*
 * Callback receiving a duration and a file path in one call.
 */
package app.audio.recorder;

public interface RecordResultCallback {
    void onResult(long duration, String filePath);
}
