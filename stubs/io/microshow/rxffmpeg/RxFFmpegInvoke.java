/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke (not served; FFmpeg is native). A plain
 * stand-in that lets the compression path run: it transcodes nothing, it copies the input (-i) to the
 * output (the last argument) and reports that as the result.
 */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile boolean cancelled;

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command on the calling thread; 0 when it finished. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        cancelled = false;
        String input = null;
        for (int i = 0; i + 1 < command.length; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        String output = command.length > 0 ? command[command.length - 1] : null;
        if (input == null || output == null || !new File(input).isFile()) {
            if (listener != null) {
                listener.onError("no input file");
            }
            return 1;
        }
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return 1;
        }
        if (listener != null) {
            if (cancelled) {
                listener.onCancel();
                return 255;
            }
            listener.onProgress(100, 0);
            listener.onFinish();
        }
        return 0;
    }

    /** Cancels the running command. */
    public void exit() {
        cancelled = true;
    }
}
