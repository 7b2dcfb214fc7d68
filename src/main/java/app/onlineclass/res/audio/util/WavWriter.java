package app.onlineclass.res.audio.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import be.tarsos.dsp.writer.WaveHeader;

/** Makes a PCM recording into a WAV file, with TarsosDSP's header as app/audio/pitch/WavWriter does. */
public final class WavWriter {
    private WavWriter() {
    }

    /** The 44-byte header of a PCM WAV file holding dataLength bytes of samples. */
    public static byte[] createHeader(int dataLength, int sampleRate, int channels, int bitsPerSample) {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        try {
            new WaveHeader(WaveHeader.FORMAT_PCM, (short) channels, sampleRate, (short) bitsPerSample, dataLength).write(header);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return header.toByteArray();
    }

    /** Puts the header in front of the samples that the file holds. */
    public static void convertPcmToWav(File file, byte[] header) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            byte[] pcm = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(pcm);
            }
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(header);
                out.write(pcm);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not replace " + file);
            }
        } catch (IOException e) {
            tmp.delete();
            throw new RuntimeException(e);
        }
    }
}
