package app.onlineclass.res.audio.util;

/** Hears each buffer of samples that RecordHelper reads from the microphone, on the main thread. */
public interface PcmDataListener {
    void onPcmData(short[] data, int len);
}
