/*
 * Records microphone audio into a new uniquely named file under a configured directory and reports
 * a coarse volume level while recording. start() creates and configures a MediaRecorder, sets
 * filePath and the recording flag, then notifies the optional start listener. stop() releases the
 * recorder, and discard() stops and then deletes the file. The recorder, filePath and recording
 * fields are shared between these methods, so getVolume only reads the recorder after start() has
 * succeeded.
 */
package app.audio.recorder;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音工具类
 */
public class AudioRecorder {
    public MediaRecorder recorder;
    public static AudioRecorder instance;

    public String dirPath;
    public String filePath;

    public boolean recording;
    public OnRecordStartListener listener;

    /**
     * Lazily creates one shared instance with double-checked locking; later calls return that
     * first instance and ignore their own dirPath.
     */
    public static AudioRecorder getInstance(String dirPath) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(dirPath);
                }
            }
        }
        return instance;
    }

    public void discard() {
        stop();
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
        }
    }

    public AudioRecorder(String dirPath) {
        this.dirPath = dirPath;
    }

    public final String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    public String getFilePath() {
        return filePath;
    }


    /**
     * 获取声音的高度
     *
     * @param amplitudeLevel 声音高度的等级
     */
    public int getVolume(int amplitudeLevel) {
        if (!recording) {
            return 1;
        }

        int volume = 1;
        try {
            // getMaxAmplitude gives the peak since its previous call, at most 32767, so the result
            // runs from 1 to amplitudeLevel: level 7 with a peak of 16384 gives 7*16384/32768 = 3,
            // plus 1 = 4.
            volume = (int) (amplitudeLevel * recorder.getMaxAmplitude() / 32768) + 1;
        } catch (Exception e) {
            // 读取振幅失败时按最低等级处理
        }
        return volume;
    }

    public void start() {
        try {
            // Cleared first so a failed prepare or start leaves recording false; errors are only
            // printed, and filePath may then name a file that was never written.
            recording = false;
            // 初始化
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String filename = generateFileName();

            File file = new File(dir, filename);
            filePath = file.getAbsolutePath();


            recorder = new MediaRecorder();
            // 设置输出文件
            recorder.setOutputFile(file.getAbsolutePath());
            // 设置meida的音频源为麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频的格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 设置音频的编码为AAC
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);


            recorder.prepare();

            recorder.start();
            recording = true;

            if (listener != null) {
                listener.onStart();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (null == recorder) {
            return;
        }


        try {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            // stop() throws a RuntimeException when no valid data was captured, such as after a
            // very short recording; catching it lets release still run and the state reset.
            recorder.stop();
        } catch (IllegalStateException e) {
            Log.i("Exception", Log.getStackTraceString(e) + "123");
        } catch (RuntimeException e) {
            Log.i("Exception", Log.getStackTraceString(e) + "123");
        } catch (Exception e) {
            Log.i("Exception", Log.getStackTraceString(e) + "123");
        }

        recorder.release();
        recorder = null;
        recording = false;
    }

    public interface OnRecordStartListener {
        void onStart();
    }

    public void setListener(OnRecordStartListener listener) {
        this.listener = listener;
    }
}
