package com.jalroria.app.common.photo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The photo picking screen (route base/imagePick). For now it holds only what its callers read: the request
 * code they start it with (the code PhotoPicker's selections return with) and the result extra that carries
 * the picked file paths (a List of String). The screen itself is not written yet.
 */
public class PhotoSelectDialogActivity extends AppCompatActivity {

    public static final int PHOTO_SELECT = 188;

    public static final String PHOTO_RESULT = "photo_result";
}
