package com.jalroria.app.common.photo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalroria.lib.biz.picture.PictureSelector;
import com.jalroria.lib.biz.picture.entity.LocalMedia;

import java.util.ArrayList;

import app.photo.PhotoPicker;

/**
 * The photo picking screen (route base/imagePick): shows PhotoPicker's take/album dialog with the
 * caller's extras (maxCount, needCrop, cropType, compress). PhotoPicker's selections come back here with
 * PHOTO_SELECT; the picked file paths (an ArrayList of String) go back to the caller in PHOTO_RESULT.
 * Closing the dialog closes the screen.
 */
public class PhotoSelectDialogActivity extends AppCompatActivity {

    public static final int PHOTO_SELECT = 188;

    public static final String PHOTO_RESULT = "returnImagePathList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PhotoPicker.Companion.showPhotoSelectDialog(this, intent.getIntExtra("needCrop", 1) == 1,
                intent.getIntExtra("cropType", 0), 0, intent.getIntExtra("maxCount", 1),
                intent.getIntExtra("compress", ImageCompressEnum.No.getCode()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_SELECT && resultCode == RESULT_OK) {
            ArrayList<String> paths = new ArrayList<>();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                paths.add(media.isCompressed() ? media.getCompressPath() : media.getRealPath());
            }
            setResult(RESULT_OK, new Intent().putExtra(PHOTO_RESULT, paths));
            PhotoPicker.Companion.dismissDialog();
        }
    }
}
