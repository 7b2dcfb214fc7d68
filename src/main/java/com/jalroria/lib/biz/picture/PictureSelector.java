package com.jalroria.lib.biz.picture;

import android.app.Activity;
import android.content.Intent;

import com.jalroria.lib.biz.picture.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the picture selector: PictureSelector.create(activity).openGallery(type) or .openCamera(type),
 * then the settings and forResult. The picked media come back to onActivityResult (read them with
 * obtainMultipleResult) or to an OnResultCallbackListener.
 */
public final class PictureSelector {
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks existing media of the type (PictureMimeType.ofImage/ofVideo/ofAll). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    /** Takes a picture (ofImage) or records a video (ofVideo) with the camera. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }

    /** The media picked, from the result Intent of forResult(requestCode); empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Serializable list = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (list instanceof List) {
                for (Object o : (List<?>) list) {
                    if (o instanceof LocalMedia) {
                        result.add((LocalMedia) o);
                    }
                }
            }
        }
        return result;
    }

    static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }
}
