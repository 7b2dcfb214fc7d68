/*
 * Stand-in for the native MP3 encoder (libmp3lame through the JNI library "lamemp3") behind the
 * app's com.jalroria.app.common.util.Lame, which can't be had here. A Robolectric shadow, registered
 * with the host in robolectric.properties: Lame stays as it is (the host makes its loadLibrary a
 * no-op), and its native calls come here. Nothing is encoded: the recording is written through to
 * the output file as it is.
 */
package natives;

import com.jalroria.app.common.util.Lame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(Lame.class)
public class ShadowLame {
    private File input;
    private File output;

    /** 0 when the input can be read, -1 otherwise. */
    @Implementation
    protected int init(String path, int channelNum, int sampleRate, int bitRate, int quality, String savePath) {
        input = new File(path);
        output = new File(savePath);
        return input.isFile() ? 0 : -1;
    }

    @Implementation
    protected void encode(int readBytes) {
        try {
            Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Implementation
    protected void destroy() {
        input = null;
        output = null;
    }
}
