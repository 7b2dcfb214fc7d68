/*
 * Stand-in for the piano AI engine (TensorFlow Lite and the JNI library "score-ai-lib") behind the
 * app's com.jalroria.app.lib.ai.ScoreAiManager, which can't be had here. A Robolectric shadow,
 * registered with the host in robolectric.properties: ScoreAiManager stays as it is (the host makes
 * its loadLibrary calls no-ops), and its native calls come here. The engine is created, started and
 * stopped, and hears no notes: it never calls onDataReady or onMatchedData.
 */
package natives;

import com.jalroria.app.lib.ai.ScoreAiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ScoreAiManager.class)
public class ShadowScoreAiManager {

    @Implementation
    protected boolean create(int sampleRate, int numFrame, String modelPath) {
        return true;
    }

    @Implementation
    protected void delete() {
    }

    @Implementation
    protected boolean setAPI(int api) {
        return true;
    }

    @Implementation
    protected void setEffectOn(boolean on) {
    }

    @Implementation
    protected void setCallbackThreadCPUIds(int[] cpuIds) {
    }

    @Implementation
    protected void pianoStart(int channelCount, float bpm, String fileName, boolean isPlay) {
    }

    @Implementation
    protected void pianoStop() {
    }
}
