package app.audio.pitch;

import java.io.IOException;
import java.io.RandomAccessFile;

import m.q.c.i_2;

public final class WavWriter implements g.a.a.c {

    public RandomAccessFile output;
    public int bytesWritten;
    public final int HEADER_SIZE = 44;

    public WavWriter(g.a.a.d.b audioFormat, RandomAccessFile output, int size) {
        i_2.e(audioFormat, "audioFormat");
        i_2.e(output, "output");
        this.output = output;
        try {
            // Writing 44 zero bytes puts the audio data at the standard WAV data offset.
            output.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b() {
    }

    @Override
    public boolean a(g.a.a.b audioEvent) {
        if (audioEvent != null) {
            try {
                int curOffset = audioEvent.d();
                int validLen = audioEvent.a() - curOffset;
                byte[] audioBuffer = audioEvent.b();
                bytesWritten += audioBuffer.length;
                // Offset and length are doubled for 2 bytes per sample. With offset 100 and end
                // 612, 1024 bytes are written starting at byte 200.
                output.write(audioBuffer, curOffset * 2, validLen * 2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This always returns true, so processing goes on even after a write fails.
        return true;
    }
}
