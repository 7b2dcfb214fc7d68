package com.jalroria.app.jigou.course.homework;

import app.homework.voice.HomeworkPictureGridAdapter;

/**
 * Ignores picture previews, video plays and deletions on the screens that track none of them.
 */
public final class PictureClickListener implements HomeworkPictureGridAdapter.OnPictureClickListener {
    @Override
    public void onPreviewRequested() {
    }

    @Override
    public void onImageDeleteRequested() {
    }

    @Override
    public void onVideoPlayRequested() {
    }

    @Override
    public void onVideoDeleteRequested() {
    }
}
