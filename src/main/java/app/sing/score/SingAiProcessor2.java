/*
 * Connects the sing-score processor to the PitchDetector singleton. launchScoreView sets up the
 * tick sound, file paths and a pitch callback. startRecording marks the start time, clears earlier
 * notes and starts the audio thread. Each detected note becomes a ReceiveNote timed in
 * milliseconds since that start.
 */
package app.sing.score;

import android.app.Activity;
import android.media.MediaPlayer;

import app.audio.pitch.PitchDetector;
import app.tab.SoundIds;
import app.util.AliyunLogger;

import com.jalroria.app.music.sing.SingManager;
import com.jalroria.app.music.sing.SingProcessor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SingAiProcessor2 extends SingProcessor {

    public SingAiProcessor2(SingManager.SingImpl singImpl) {
        super(singImpl);
        Intrinsics.checkNotNullParameter(singImpl, "singImpl");
    }

    @Override
    public void startPlayback() {
        PitchDetector.INSTANCE.startAudioThread();
    }

    @Override
    public void startRecording() {
        // The start time must be set before the audio thread starts, because the callback measures
        // note times from it.
        setStartTime(System.currentTimeMillis());
        getReceiveNotes().clear();
        startPlayback();
    }

    @Override
    public void stopRecording() {
        PitchDetector.INSTANCE.release();
    }

    @Override
    public void launchScoreView(Activity activity, int timeSignature) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        setTimeSignature(timeSignature);
        setMediaPlayer(MediaPlayer.create(activity, SoundIds.tick));
        initFilePaths();
        reset();
        PitchDetector.INSTANCE.startRecording(getSampleRate(), getPcmPath(), timeSignature, new PitchDetector.PitchCallback() {
            @Override
            public void onPitch(float freq, float scaleDb, String closestNoteStr) {
                Intrinsics.checkNotNullParameter(closestNoteStr, "closestNoteStr");
                // An empty note name adds nothing.
                if (closestNoteStr.length() == 0) {
                    return;
                }
                int noteTime = (int) (System.currentTimeMillis() - getStartTime());
                SingProcessor.ReceiveNote receiveNote = new SingProcessor.ReceiveNote(closestNoteStr, noteTime);
                if (getReceiveNotes().size() > 0) {
                    SingProcessor.ReceiveNote tmpNote = CollectionsKt.last(getReceiveNotes());
                    // Drops the same note arriving within 200 ms of the last kept one: C4 at 1000
                    // ms then C4 at 1150 ms keeps only the first. Because it compares with the
                    // last kept note, a held note is recorded again about every 200 ms.
                    if (noteTime - tmpNote.getNoteReceiveTime() < 200
                            && Intrinsics.areEqual(closestNoteStr, tmpNote.getNoteString())) {
                        return;
                    }
                }
                getReceiveNotes().add(receiveNote);
                // autoStop is set on the first accepted note, so the event is logged once until
                // something clears the flag.
                if (!isAutoStop()) {
                    AliyunLogger.logEvent("sing_ai_callback_suc");
                    setAutoStop(true);
                }
            }
        });
    }
}
