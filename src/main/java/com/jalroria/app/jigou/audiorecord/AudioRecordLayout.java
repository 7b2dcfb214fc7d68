/*
 * Lets a user record an audio clip and see its running time. startRecordWithPermission checks the
 * microphone and storage permissions and starts the shared AudioRecorder, which writes to the
 * record directory. A main-thread tick refreshes the elapsed time every second from startTime.
 * finishRecording measures the duration, stops through stopRecording and passes duration and file
 * path to the listener, while stopRecording alone ends without reporting. The recording flag is
 * the state these calls share; every start or stop also swaps the stopped and recording views.
 */
package com.jalroria.app.jigou.audiorecord;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroria.app.jigou.R;

import app.audio.recorder.AudioRecorder;
import app.audio.recorder.DurationFormatter;
import app.audio.recorder.RecordPermissionHandler;
import app.audio.recorder.RecordResultCallback;
import app.audio.recorder.storage.StorageDirs;
import app.permission.PermissionUtils;
import app.ui.PermissionTipView;

/**
 * The "add voice" button of the homework, comment and practice editors: a tap starts recording from
 * the microphone (after the microphone and storage permissions), the running time shows while it
 * records, and finishRecording hands the clip's duration and file to the listener.
 */
public class AudioRecordLayout extends LinearLayout {
    /**
     * Bound to the main looper so tick runs on the UI thread and may update timeView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shows the elapsed time, then reposts itself one second later. It keeps running until
     * stopRecording removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed milliseconds since start; for example, 65000 ms is handed to
            // DurationFormatter for display.
            timeView.setText(DurationFormatter.Companion.formatDuration(SystemClock.elapsedRealtime() - startTime));
            handler.postDelayed(this, 1000);
        }
    };
    private View stoppedView;
    private View recordingView;
    private TextView timeView;
    private RecordResultCallback listener;
    /**
     * True only between a start the recorder accepted and the next stopRecording.
     */
    private boolean recording;
    /**
     * Taken from elapsedRealtime, so the shown time and the reported duration ignore wall-clock
     * changes.
     */
    private long startTime;

    public AudioRecordLayout(Context context) {
        this(context, null);
    }

    public AudioRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_audio_record, this, true);
        stoppedView = findViewById(R.id.rl_record_stopping);
        recordingView = findViewById(R.id.rl_record_recording);
        timeView = findViewById(R.id.record_time);
    }

    public void setOnRecordFinishListener(RecordResultCallback listener) {
        this.listener = listener;
    }

    public void setStopStatusBackground(Drawable drawable) {
        stoppedView.setBackground(drawable);
    }

    public boolean isRecording() {
        return recording;
    }

    /** Starts recording once the microphone and storage may be used; otherwise asks for them first. */
    public void startRecordWithPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtils.hasPermissions(getContext(), permissions)) {
            startRecording();
            return;
        }
        PermissionTipView tipView = new PermissionTipView();
        // The context must be an Activity; the tip view is shown in it while the permission
        // request runs.
        tipView.showInActivity((Activity) getContext(), getContext().getString(R.string.txt_common_microphone_storage_title),
                getContext().getString(R.string.txt_common_microphone_storage_desc));
        PermissionUtils.requestPermissions(getContext(), permissions, new RecordPermissionHandler(this, tipView));
    }

    private void startRecording() {
        AudioRecorder recorder = recorder();
        recorder.start();
        // If the recorder did not start, the views stay in the stopped state and no tick is
        // scheduled.
        if (!recorder.recording) {
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        stoppedView.setVisibility(GONE);
        recordingView.setVisibility(VISIBLE);
        // Runs once immediately so the time shows at once, and then every second.
        tick.run();
    }

    /** Ends the recording and reports it. */
    public void finishRecording() {
        // Does nothing when nothing is recording, so the listener is never called twice for one
        // clip.
        if (!recording) {
            return;
        }
        // The duration is taken before stopping, so the stop itself is not counted.
        long duration = SystemClock.elapsedRealtime() - startTime;
        stopRecording();
        if (listener != null) {
            listener.onResult(duration, recorder().getFilePath());
        }
    }

    /** Ends the recording without reporting it. */
    public void stopRecording() {
        // Removing the tick first means no update runs after the stop. The method is also safe
        // when idle and only resets the views.
        handler.removeCallbacks(tick);
        if (recording) {
            recording = false;
            recorder().stop();
        }
        recordingView.setVisibility(GONE);
        stoppedView.setVisibility(VISIBLE);
    }

    public void releaseAudio() {
        stopRecording();
    }

    private AudioRecorder recorder() {
        // Fetched on each use with the record directory path, so start, stop and getFilePath all
        // go through getInstance.
        return AudioRecorder.getInstance(StorageDirs.getRecordDir(getContext()).getAbsolutePath());
    }
}
