/*
 * Parses MIDI bytes, keeps the notes of the first track, and converts MIDI tick times into seconds
 * scaled to the BPM stored in SingSettings. parse must run before the timing methods, since
 * totalTime and quantize read the note list and the quarter-note and paiPerMin values that parse
 * fills in.
 */
package app.sing.score;

import android.util.Log;

import com.jalroria.app.lib.score.midi.MidiFile;
import com.jalroria.app.lib.score.midi.MidiNote;
import com.jalroria.app.lib.score.midi.MidiTrack;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class MidiNoteParser {

    public final String tag = MidiNoteParser.class.getSimpleName();

    public final ArrayList<MidiNote> notes = new ArrayList();

    public final MidiFile midiFile = new MidiFile();


    public final int getQuarterNote() {
        return midiFile.getQuarterNote();
    }

    public final int getPaiPerMinute() {
        return midiFile.getPaiPerMin();
    }

    /**
     * 每拍秒数= 60秒 / 拍数每分钟
     * 拍数 = 音符时间 / 每拍秒数
     */
    public final float noteStartTime(int midiNoteTime) {
        int quarterNote = getQuarterNote();
        int paiPerMinute = getPaiPerMinute();
        int bpm = SingSettings.instance.getSingBpm();
        // The paiPerMinute factors cancel, leaving ticks / quarterNote * 60 / bpm. With
        // quarterNote 480, paiPerMinute 120 and a stored bpm of 60, tick 960 gives 960 * 0.5 / 480
        // * 2 = 2.0 seconds.
        float startTime = (midiNoteTime * (60 / (float) paiPerMinute)) / quarterNote
                * (paiPerMinute / (float) bpm);
        Log.i(tag, "midi  note startTime:" + startTime);
        return startTime;
    }

    /**
     * 转化midi音符时间
     */
    public final float noteStartTimeFixed(int midiNoteTime) {
        final int quarterNote = getQuarterNote();
        final int paiPerMinute = getPaiPerMinute();
        final float secondsPerBeat = 60 / (float) paiPerMinute;
        // Both tempo factors cancel, so the result is ticks / quarterNote: tick 960 with
        // quarterNote 480 gives 2.0 whatever the tempo.
        final float startTime = midiNoteTime * secondsPerBeat / quarterNote * (paiPerMinute / 60f);
        Log.i(tag, "midi  note startTime:" + startTime);
        return startTime;
    }

    public final float totalTime() {
        ArrayList<MidiNote> notes = getNotes();
        // An empty note list yields 0 instead of reading a last element.
        if (notes.isEmpty()) {
            return 0.0F;
        } else {
            // Takes the end time of the last note in list order as the end of the piece.
            float it = noteStartTime(((MidiNote) CollectionsKt.last(notes)).getEndTime());
            Log.i(this.tag, "midi  total time:" + it);
            return it;
        }
    }

    /**
     * 按当前 BPM 计算总拍数并取整，八分音符时拍数加倍
     */
    public final int quantize(int rhythm) {
        // totalTime is ticks / quarterNote * 60 / bpm, so dividing by 60 / bpm leaves the end tick
        // / quarterNote. An end tick of 4800 with quarterNote 480 gives 10, or 20 when rhythm is
        // 8, before rounding.
        float beats = totalTime() / ((float) 60 / SingSettings.instance.getSingBpm()) * (rhythm == 8 ? 2 : 1);
        return MathKt.roundToInt(beats);
    }

    public final void parse(byte[] rawData, int size) {
        Intrinsics.checkNotNullParameter(rawData, "rawData");
        midiFile.parse(rawData, size);
        // Clearing after the new parse makes each call replace the notes rather than append to
        // them.
        notes.clear();
        Collection trackList = midiFile.getTrackList();
        // A null or empty track list leaves notes empty. Only track 0 is read.
        if (!(trackList == null || trackList.isEmpty())) {
            notes.addAll(((MidiTrack) midiFile.getTrackList().get(0)).getMidiNoteList());
        }
    }

    public final ArrayList<MidiNote> getNotes() {
        return notes;
    }
}
