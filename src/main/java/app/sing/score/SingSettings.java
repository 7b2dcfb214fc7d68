/*
 * Holds singing-score settings in the key-value StorageManager and manages a model folder on
 * device storage. getModelDir prefers external app files when storage is mounted and otherwise
 * uses internal files, creating a model subfolder. clearModelDir empties that folder, then copies
 * the onset model asset back on a new thread.
 */
package app.sing.score;

import android.os.Environment;

import app.common.util.AppContextHolder.AppContext;
import app.util.FileUtils;

import com.jalroria.lib.storage.kv.StorageManager;

import java.io.File;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SingSettings {
    public static final SingSettings instance;

    static {
        instance = new SingSettings();
    }

    public final String getSdkVersion() {
        return StorageManager.Companion.getInstance().get("singSdkVersion", "0");
    }

    public final int getSingBpm() {
        // Defaults to 45 when nothing is stored.
        return ((Number) StorageManager.Companion.getInstance().get("score_exam_sing_bpm", 45)).intValue();
    }

    public final void setSingBpm(int bpm) {
        // Replacing zero or negative values with 45 keeps the 60 / bpm divisions in MidiNoteParser
        // from dividing by zero or going negative.
        if (bpm <= 0) {
            bpm = 45;
        }
        StorageManager.Companion.getInstance().put("score_exam_sing_bpm", bpm);
    }


    public final String getModelDir() {
        String homeFilePath;
        if (Intrinsics.areEqual("mounted", Environment.getExternalStorageState())) {
            File dirPath = AppContext.getApplication().getExternalFilesDir(null);
            // getExternalFilesDir can return null even when storage is mounted, hence the internal
            // fallback.
            homeFilePath = dirPath == null ? null : dirPath.getAbsolutePath();
            if (homeFilePath == null) {
                homeFilePath = AppContext.getApplication().getFilesDir().getAbsolutePath();
            }
        } else {
            homeFilePath = AppContext.getApplication().getFilesDir().getAbsolutePath();
        }
        String dir = homeFilePath + "/model";
        File dirFile = new File(dir);

        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dir;
    }

    public final void clearModelDir() {
        final String dir = getModelDir();
        File modelDir = new File(dir);
        if (modelDir.exists()) {
            String[] subFileList = modelDir.list();
            if (subFileList != null) {
                // Only direct children are deleted, and File.delete fails on non-empty subfolders,
                // so nested folders stay.
                for (String subFile : subFileList) {
                    File file = new File(dir, subFile);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // Copying runs off the calling thread, so the model may not be present yet when this
        // method returns.
        new Thread(() -> loadOnsetModel()).start();
    }

    public static final void loadOnsetModel() {
        FileUtils.INSTANCE.copyAssets(CollectionsKt.arrayListOf(new String[]{"gmsound-onset.tflite"}), "model", true);
    }

}
