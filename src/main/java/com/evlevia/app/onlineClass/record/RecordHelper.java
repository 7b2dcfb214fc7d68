/*
 * Captures microphone PCM on a background thread and, when saving is on, turns it into a finished
 * audio file. startRecording builds timestamped temp and output paths, then starts a RecordThread
 * whose AudioRecord reads into a short buffer until the shared volatile status leaves RECORDING or
 * PAUSE, which stopRecording does by setting STOP. Each read is written little-endian to the temp
 * file and handed to the PCM listener. After the loop the temp file is queued in segmentFiles,
 * mergeSegments concatenates the queue into the output file, and writeWavHeader prepends a header
 * for WAV. Status changes and PCM chunks reach listeners only through a main-looper Handler.
 */
package com.evlevia.app.onlineClass.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.onlineclass.res.audio.util.PcmDataListener;
import app.onlineclass.res.audio.util.RecordConfig;
import app.onlineclass.res.audio.util.RecordStatusListener;
import app.onlineclass.res.audio.util.FileUtils;
import app.onlineclass.res.audio.util.WavWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * 音频录制
 */
public final class RecordHelper {

    // 录音配置信息
    public RecordConfig recordConfig;

    // 当前状态
    public volatile RecordStatus status = RecordStatus.IDLE;

    // 录音线程
    public RecordThread recordThread;
    public RecordStatusListener statusListener;
    public PcmDataListener dataListener;
    /**
     * tempFile receives raw PCM during one recording and outputFile is the merge target;
     * startRecording assigns both before the thread starts.
     */
    public File tempFile, outputFile;
    /**
     * Files joined in insertion order into outputFile by mergeSegments, which deletes and clears
     * them only after a successful copy.
     */
    public final ArrayList<File> segmentFiles = new ArrayList<>();
    /**
     * Bound to the main looper, so every listener callback runs on the main thread in the order it
     * was posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 录音任务（录音实例）
     */
    public final class RecordThread extends Thread {
        public AudioRecord audioRecord;
        public int bufferSize;

        /**
         * Runs on the thread calling startRecording, so recordConfig must already be set; the size
         * from getMinBufferSize is the AudioRecord buffer in bytes and is later reused as a
         * short-array length.
         */
        public RecordThread() {
            // 获得缓存区的数据大小
            bufferSize = AudioRecord.getMinBufferSize(recordConfig.getSampleRate(), recordConfig.getChannel(), recordConfig.getEncoding());
            audioRecord = new AudioRecord(recordConfig.getAudioSource(), recordConfig.getSampleRate(), recordConfig.getChannel(), recordConfig.getEncoding(), bufferSize);
        }

        @Override
        public void run() {
            // Thread.run does nothing here because the thread was built without a Runnable, so all
            // the work is in recordLoop.
            super.run();
            recordLoop();
        }

        public final void recordLoop() {
            // startRecording set RECORDING without posting it, so this post is the first status
            // listeners receive.
            status = RecordStatus.RECORDING;
            postStatus(status);
            FileOutputStream fos = null;
            try {
                if (recordConfig.isSaveFile()) {
                    // Opening the stream creates or truncates tempFile; if that fails, control
                    // goes to the catch and ends in IDLE.
                    fos = new FileOutputStream(tempFile);
                }
                if (audioRecord == null) {
                    return;
                }

                // 开始录音
                audioRecord.startRecording();
                int len;
                // short = 2 byte
                // 缓存区
                short[] byteBuffer = new short[bufferSize];
                // The volatile status is reread on each pass, so stopRecording ends the loop once
                // the read in progress returns.
                while (status == RecordStatus.RECORDING || status == RecordStatus.PAUSE) {
                    // While PAUSE the loop spins without reading, so nothing is written or posted
                    // until status returns to RECORDING.
                    if (status == RecordStatus.PAUSE) {
                        continue;
                    }
                    // 读取音频数据
                    len = audioRecord.read(byteBuffer, 0, byteBuffer.length);
                    if (fos != null && len > 0) {
                        // len counts shorts, so the byte array is twice that: a read of 1024
                        // samples writes 2048 bytes, low byte first, the order WAV sample data
                        // uses.
                        ByteBuffer bytes = ByteBuffer.allocate(len * 2).order(ByteOrder.LITTLE_ENDIAN);
                        bytes.asShortBuffer().put(byteBuffer, 0, len);
                        fos.write(bytes.array());
                    }
                    // Cloned because the next read reuses byteBuffer while this copy still waits
                    // in the main-thread queue.
                    postPcmData(byteBuffer.clone(), len);
                }
                audioRecord.stop();
                // Closing the stream before merging makes tempFile complete when mergeSegments
                // reads it.
                if (fos != null) {
                    fos.close();
                }
                status = RecordStatus.STOP;
                postStatus(status);

                if (recordConfig.isSaveFile()) {
                    if (tempFile != null) {
                        segmentFiles.add(tempFile);
                    }
                    // Merging runs only if status is still STOP, so a change made by another
                    // thread since the line above, such as a new startRecording, skips it.
                    if (status == RecordStatus.STOP) {
                        mergeSegments();
                        // The header goes on after merging because it is sized from the merged
                        // file's length.
                        if (recordConfig.getFormat() == RecordFormat.WAV) {
                            writeWavHeader();
                        }
                    }
                }
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                status = RecordStatus.IDLE;
                postStatus(status);
            }
        }
    }

    /**
     * Builds savePath/by_record_ plus a timestamp plus the format's extension, creating the
     * directory first; the timestamp has one-second resolution.
     */
    public final String buildOutputPath() {
        String destDir = recordConfig.getSavePath();
        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        String dateStr = FileUtils.INSTANCE.formatNow(format);
        String fileName = String.format(Locale.getDefault(), "by_record_%s", dateStr);
        return String.format(Locale.getDefault(), "%s%s%s", destDirFile + "/", fileName, recordConfig.getFormat().getExtension());
    }

    /**
     * Same directory and timestamp as buildOutputPath, but with a by_record_tmp_ prefix and a .pcm
     * extension, so the temp name differs from the output name.
     */
    public final String buildTempPath() {
        String destDir = recordConfig.getSavePath();
        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        String dateStr = FileUtils.INSTANCE.formatNow(format);
        String fileName = String.format(Locale.getDefault(), "by_record_tmp_%s", dateStr);
        return String.format(Locale.getDefault(), "%s%s.pcm",
                destDirFile + "/",
                fileName);
    }

    /**
     * @param recordConfig 录音参数
     */
    public final void setRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public final void writeWavHeader() {
        File outFile = this.outputFile;
        // A null or empty outputFile returns early, so a recording with no merged data gets no
        // header.
        if ((outFile != null ? outFile.length() : 0L) <= 0) {
            return;
        }

        int channelCountForWav;
        // Channel masks other than mono or stereo give 0 channels, and encodings other than the
        // two cases below give 0 bits; both pass into the header as they are.
        switch (this.recordConfig.getChannel()) {
            case AudioFormat.CHANNEL_IN_MONO:
                channelCountForWav = 1;
                break;
            case AudioFormat.CHANNEL_IN_STEREO:
                channelCountForWav = 2;
                break;
            default:
                channelCountForWav = 0;
        }

        int bitsPerSample;
        switch (this.recordConfig.getEncoding()) {
            case AudioFormat.ENCODING_PCM_16BIT:
                bitsPerSample = 16;
                break;
            case 3:
                bitsPerSample = 8;
                break;
            default:
                bitsPerSample = 0;
        }

        // The length is the whole merged PCM size, taken before any header bytes exist.
        int dataLength = (int) this.outputFile.length();
        byte[] header = WavWriter.createHeader(dataLength, this.recordConfig.getSampleRate(), channelCountForWav, bitsPerSample);

        // 将WAV头信息插入到原文件开头
        WavWriter.convertPcmToWav(outputFile, header);
    }

    /**
     * Returns true only when outputFile is set, segmentFiles is non-empty and every segment
     * copies; the output is truncated first and segments are appended in list order through a 1 KB
     * buffer.
     */
    public final boolean mergeSegments() {
        File outFile = this.outputFile;
        if (outFile != null) {
            if (!(segmentFiles == null || segmentFiles.isEmpty())) {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                try {
                    fos = new FileOutputStream(this.outputFile);
                    bos = new BufferedOutputStream(fos);
                    byte[] buffer = new byte[1024];
                    Iterator<File> iterator = segmentFiles.iterator();
                    while (iterator.hasNext()) {
                        File file = iterator.next();
                        // Try-with-resources closes each segment stream even when copying fails
                        // partway.
                        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                            boolean isLoop = true;
                            while (isLoop) {
                                int len = bis.read(buffer);
                                if (len == -1) {
                                    isLoop = false;
                                } else {
                                    bos.write(buffer, 0, len);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // On failure the segments stay on disk and in the list, status is unchanged,
                    // and false is returned.
                    Log.e("record", "合并文件异常：" + e.getMessage());
                    e.printStackTrace();
                    return false;
                } finally {
                    try {
                        // Closing bos first flushes its buffered bytes into fos before fos is
                        // closed.
                        if (bos != null) {
                            bos.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Deletion only runs after every segment was copied without an exception.
                Iterator<File> iterator = segmentFiles.iterator();
                while (iterator.hasNext()) {
                    File f = iterator.next();
                    f.delete();
                }
                segmentFiles.clear();
                // FINISH is reported through the main-thread handler, after any STOP posted
                // before it.
                status = RecordStatus.FINISH;
                postStatus(status);
                return true;
            }
        }
        return false;
    }

    /**
     * 发送PCM数据
     *
     * @param data 数据
     * @param len  长度
     */
    public final void postPcmData(short[] data, int len) {
        // dataListener is read when the message runs, not when it is posted, so a listener set or
        // cleared in between takes effect.
        handler.post(() -> {
            PcmDataListener d = dataListener;
            if (d != null) {
                d.onPcmData(data, len);
            }
        });
    }

    public final void postStatus(RecordStatus status) {
        // The status argument is captured per post, so each change is delivered even if the field
        // moves on before the main thread runs.
        handler.post(() -> {
            RecordStatusListener s = statusListener;
            if (s != null) {
                s.onStatusChanged(status);
            }
        });
    }

    public final void setDataListener(PcmDataListener listener) {
        this.dataListener = listener;
    }

    /**
     * 设置录音状态监听器
     */
    public final void setStatusListener(RecordStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * 开始录音
     */
    public final void startRecording() {
        // Checked up front because the path builders and the RecordThread constructor dereference
        // recordConfig.
        if (recordConfig == null) {
            throw new IllegalStateException("lateinit property recordConfig has not been initialized");
        }
        // Only an idle, stopped or finished helper starts again; RECORDING or PAUSE logs the state
        // and returns.
        if (status == RecordStatus.IDLE
                || status == RecordStatus.STOP
                || status == RecordStatus.FINISH) {
        } else {
            Log.e("record", "状态异常：" + status.name());
            return;
        }

        String outputPath = buildOutputPath();
        outputFile = new File(outputPath);

        String tempPcm = buildTempPath();
        tempFile = new File(tempPcm);

        recordThread = new RecordThread();
        // Set before start so that a second startRecording call made before the thread runs is
        // rejected.
        status = RecordStatus.RECORDING;
        recordThread.start();
    }

    /**
     * 停止录音
     */
    public final void stopRecording() {
        // Only signals the loop; stopping the recorder, merging and the STOP and FINISH callbacks
        // follow later, driven by the record thread.
        status = RecordStatus.STOP;
    }

    /**
     * IDLE holds before the first run and after a failure, STOP after the loop ends, and FINISH
     * only after a successful merge.
     */
    public enum RecordStatus {
        IDLE,      // 空闲状态
        RECORDING, // 录音中
        PAUSE,     // 暂停中
        STOP,      // 录音结束
        FINISH,    // 录音文件生成
    }
}
