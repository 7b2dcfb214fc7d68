/*
 * Resolves and creates the directories that recordings are stored in. It prefers external storage
 * when that is mounted and present, and otherwise uses the app's internal files directory.
 */
package app.audio.recorder.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs {
    public static File getRecordRootDir(Context context) {

        boolean sdCard = "mounted".equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().exists();
        String absolutePath;
        if (sdCard) {
            absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The format yields a path ending in a doubled slash, which java.io.File normalizes
            // away.
            absolutePath = String.format("%s/%s/", absolutePath, "wxr/");
        } else {
            absolutePath = context.getApplicationContext().getFilesDir().getAbsolutePath();
            absolutePath = String.format("%s/%s/", absolutePath, "wxr/");
        }

        File dirFile = new File(absolutePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }

    public static File getRecordDir(Context context) {
        // mkdir is enough here because getRecordRootDir has already created the parent directory.
        File recordDir = new File(getRecordRootDir(context).getAbsolutePath(), "record/");

        if (!recordDir.exists()) {
            recordDir.mkdir();
        }
        return recordDir;
    }
}
