/*
 * Converts a note value, BPM and signature into a rounded millisecond duration.
 */
package app.tempo;

import kotlin.math.MathKt;

public final class TempoCalc {

    public static final long durationMillis(int noteValue, int bpm, int signature) {
        return MathKt.roundToLong((float) (noteValue * (60 * 1000)) / bpm / signature);
    }
}
