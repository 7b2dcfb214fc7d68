package com.jalroria.lib.biz.picture.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the picture selector.
 */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /**
     * A uri another app (camera) may write to: from Android 7 on through the app's FileProvider
     * (authority "<package>.FileProvider"), before that the file uri itself.
     */
    public static Uri parUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The app's own folder for picked and captured media (created when missing).
     */
    public static File getMediaDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies what the uri holds into target; false when it can't be read.
     */
    public static boolean copy(Context context, Uri uri, File target) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }
}
