/*
 * Runs one media pick: on first creation it opens the system camera or a gallery picker built from
 * the shared PictureSelectionConfig. When the result comes back, a background thread copies or
 * reads the files, describes them as LocalMedia and hands them to deliver on the UI thread.
 * cameraPath is the only state saved across recreation, so a camera result still finds its output
 * file in a rebuilt activity. Results go out as the RESULT_OK intent and to the config's listener,
 * which is cleared before it is called, and an empty result counts as a cancel unless returnEmpty
 * is set.
 */
package com.jalroria.lib.biz.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.jalroria.lib.biz.picture.config.PictureMimeType;
import com.jalroria.lib.biz.picture.config.PictureSelectionConfig;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener;
import com.jalroria.lib.biz.picture.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The selector's screen: opens the system gallery (ACTION_GET_CONTENT) or the camera (image or video
 * capture) with the settings of PictureSelectionConfig, copies what comes back into the app's media
 * folder and hands it back as LocalMedia (result Intent and/or OnResultCallbackListener).
 */
public class PictureSelectorActivity extends Activity {
    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private static final int REQUEST_SYSTEM = 909;
    private static final String KEY_CAMERA_PATH = "camera_path";

    /**
     * Holds the newest live instance, so a background copy that ends after a recreate delivers to
     * the current activity and not to the destroyed one.
     */
    private static PictureSelectorActivity active;

    private PictureSelectionConfig config;
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = this;
        config = PictureSelectionConfig.getInstance();
        // -1 keeps the platform's default orientation.
        if (config.requestedOrientation != -1) {
            setRequestedOrientation(config.requestedOrientation);
        }
        // A restored instance does not open the picker again, because the picker started before
        // recreation returns its result here; only the camera output path has to be restored.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
        } else {
            startSystemPicker();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_PATH, cameraPath);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have taken over active during a recreate, and clearing it
        // anyway would send a pending delivery to the destroyed instance.
        if (active == this) {
            active = null;
        }
        super.onDestroy();
    }

    private void startSystemPicker() {
        boolean video = config.chooseMode == PictureMimeType.ofVideo();
        Intent intent;
        if (config.camera) {
            // The capture app writes into this file in the app's media folder, named from the
            // current millis, for example IMG_<millis>.jpg. fromCamera reads only this path and
            // never the result intent.
            File out = new File(PictureFileUtils.getMediaDir(this),
                    (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            cameraPath = out.getAbsolutePath();
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android 7 on, parUri gives a content uri, which the capture app can write only
            // through the grant flags added next.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureFileUtils.parUri(this, out));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (video) {
                // The limit is in seconds and comes from recordVideoSecond, which defaults to 60.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoSecond);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // ofAll, or any other mode value, falls to the last branch, which asks for both images
            // and videos.
            if (config.chooseMode == PictureMimeType.ofImage()) {
                intent.setType("image/*");
            } else if (video) {
                intent.setType("video/*");
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // Multiple selection is offered only when the mode is not single (1) and maxSelectNum
            // is above 1. The picker may still return more than the cap, and fromGallery trims the
            // extra items.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionMode != 1 && config.maxSelectNum > 1);
        }
        try {
            // If no app can handle the intent, the selection ends as a cancel, so a listener still
            // hears back.
            startActivityForResult(intent, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            onCancelled();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        // A back press or an aborted capture also arrives as a cancel.
        if (resultCode != RESULT_OK) {
            onCancelled();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        // Uris are read from the intent on the UI thread before the worker starts. Multi-select
        // pickers return ClipData and single-select ones the data uri. If neither is present the
        // list stays empty, and deliver then treats it as a cancel unless returnEmpty is set.
        if (!config.camera && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Copying and decoding files can be slow, so the work runs off the UI thread. deliver is
        // posted back to the UI thread because it calls setResult and finish.
        new Thread(() -> {
            final List<LocalMedia> result = config.camera ? fromCamera() : fromGallery(uris);
            // If active is null (this instance was destroyed and nothing replaced it), delivery
            // falls back to the instance this lambda captured.
            runOnUiThread(() -> (active != null ? active : this).deliver(result));
        }).start();
    }

    private List<LocalMedia> fromCamera() {
        List<LocalMedia> list = new ArrayList<>();
        File file = cameraPath == null ? null : new File(cameraPath);
        // A missing or empty file means the capture app wrote nothing, and the result is an empty
        // list. The mime type follows the mode and is not read from the file.
        if (file != null && file.length() > 0) {
            String mimeType = config.chooseMode == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg";
            list.add(describe(Uri.fromFile(file).toString(), file, mimeType));
        }
        return list;
    }

    private List<LocalMedia> fromGallery(List<Uri> uris) {
        List<LocalMedia> list = new ArrayList<>();
        // Single mode caps the pick at 1. Otherwise the cap is maxSelectNum, with a floor of 1.
        // For example, maxSelectNum 9 with 12 picked uris stops the loop once 9 items are kept.
        int max = config.selectionMode == 1 ? 1 : Math.max(config.maxSelectNum, 1);
        int videos = 0;
        // The cap counts kept items, so uris that fail to copy or videos that are dropped do not
        // use it up.
        for (int i = 0; i < uris.size() && list.size() < max; i++) {
            Uri uri = uris.get(i);
            String mimeType = getContentResolver().getType(uri);
            // When the resolver has no type, mp4 is assumed in video mode and jpeg otherwise; this
            // also picks the file extension below.
            if (mimeType == null) {
                mimeType = config.chooseMode == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg";
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            // The name is millis plus the loop index, for example <millis>_3.jpg, so copies made
            // in the same millisecond still get different names. An unknown extension becomes
            // .dat.
            File file = new File(PictureFileUtils.getMediaDir(this),
                    System.currentTimeMillis() + "_" + i + "." + (ext == null ? "dat" : ext));
            // A uri that can't be read is skipped.
            if (!PictureFileUtils.copy(this, uri, file)) {
                continue;
            }
            // describe works on the local copy, while path keeps the picker's uri string.
            LocalMedia media = describe(uri.toString(), file, mimeType);
            boolean video = mimeType.startsWith("video");
            // Videos are checked after the copy because their duration is read from the copied
            // file. A video that fails the limits, or that goes past maxVideoSelectNum (0 or less
            // means no cap), is deleted and skipped. With the default of 1, a second video is
            // dropped even while images still fit.
            if (video && (!qualified(media) || (config.maxVideoSelectNum > 0 && videos >= config.maxVideoSelectNum))) {
                file.delete();
                continue;
            }
            if (video) {
                videos++;
            }
            list.add(media);
        }
        return list;
    }

    /**
     * path and originalPath both record where the media came from, realPath is the local copy, and
     * size is the copy's length.
     */
    private LocalMedia describe(String path, File file, String mimeType) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setOriginalPath(path);
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        media.setSize(file.length());
        // Any mime type that doesn't start with video is treated as an image.
        if (mimeType.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Unreadable metadata leaves duration, width and height at 0 instead of failing the
            // pick. NumberFormatException is a RuntimeException, so a bad number is caught here
            // too.
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                media.setDuration(duration == null ? 0 : Long.parseLong(duration));
                media.setWidth(width == null ? 0 : Integer.parseInt(width));
                media.setHeight(height == null ? 0 : Integer.parseInt(height));
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // A failing release is ignored, so describe still returns the media.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read to get the size, with no pixels allocated. A file that can't
            // be decoded gives -1 for both dimensions.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            media.setWidth(options.outWidth);
            media.setHeight(options.outHeight);
            // minimumCompressSize is in KB. With the default of 100, only files larger than 102400
            // bytes are compressed.
            if (config.isCompress && file.length() > config.minimumCompressSize * 1024L) {
                compress(media, file);
            }
        }
        return media;
    }

    /** Videos outside the duration and size limits are left out unless unqualified ones are included. */
    private boolean qualified(LocalMedia media) {
        if (config.includeUnqualified) {
            return true;
        }
        // Duration is counted in whole seconds, rounded down: 59999 ms counts as 59 s. A duration
        // that couldn't be read counts as 0 s.
        long seconds = media.getDuration() / 1000;
        if (config.videoMaxSecond > 0 && seconds > config.videoMaxSecond) {
            return false;
        }
        if (config.videoMinSecond > 0 && seconds < config.videoMinSecond) {
            return false;
        }
        // queryMaxFileSize is in MB, so a value of 5 allows up to 5242880 bytes.
        return config.queryMaxFileSize <= 0 || media.getSize() <= config.queryMaxFileSize * 1024 * 1024;
    }

    private void compress(LocalMedia media, File file) {
        // This is a full decode into memory. A file that can't be decoded is left uncompressed.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        // The new name keeps the copy's name and extension, so 123_0.png becomes C_123_0.png.jpg.
        File out = new File(PictureFileUtils.getMediaDir(this), "C_" + file.getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, config.compressQuality, stream);
            // These fields are set only when compress returns without throwing. An exception
            // leaves them unset.
            media.setCompressPath(out.getAbsolutePath());
            media.setCompressed(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bitmap is freed whether or not the write succeeded.
            bitmap.recycle();
        }
    }

    private void deliver(List<LocalMedia> result) {
        if (result.isEmpty() && !config.returnEmpty) {
            onCancelled();
            return;
        }
        OnResultCallbackListener<LocalMedia> listener = config.listener;
        // The listener is taken from the shared config and cleared before it is called, so a later
        // deliver or onCancelled on another instance can't call it a second time.
        config.listener = null;
        // The result intent is set before finish so that it reaches the caller of
        // startActivityForResult.
        setResult(RESULT_OK, PictureSelector.putIntentResult(result));
        if (listener != null) {
            listener.onResult(result);
        }
        finish();
    }

    private void onCancelled() {
        OnResultCallbackListener<LocalMedia> listener = config.listener;
        config.listener = null;
        setResult(RESULT_CANCELED);
        if (listener != null) {
            listener.onCancel();
        }
        finish();
    }
}
