/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): what every view of a room can do: move its camera, read the scene tree and take a picture
 * of a scene. Nothing is rendered: a scene's picture is a blank page of the scene's size.
 */
package com.herewhite.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.CameraBound;
import com.herewhite.sdk.domain.CameraConfig;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.Scene;

import java.util.Map;

public abstract class Displayer {
    CameraBound cameraBound;
    CameraConfig cameraConfig;

    public void setCameraBound(CameraBound cameraBound) {
        this.cameraBound = cameraBound;
    }

    public void moveCamera(CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
    }

    public abstract void getEntireScenes(Promise<Map<String, Scene[]>> promise);

    abstract Scene sceneAt(String path);

    public void getSceneSnapshotImage(String scenePath, Promise<Bitmap> promise) {
        Scene scene = sceneAt(scenePath);
        if (scene == null) {
            answer(() -> promise.catchEx(new SDKError("no scene at " + scenePath)));
            return;
        }
        int width = 1280;
        int height = 720;
        if (scene.getPpt() != null && scene.getPpt().getWidth() != null && scene.getPpt().getHeight() != null
                && scene.getPpt().getWidth() >= 1 && scene.getPpt().getHeight() >= 1) {
            width = scene.getPpt().getWidth().intValue();
            height = scene.getPpt().getHeight().intValue();
        }
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        answer(() -> promise.then(page));
    }

    static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
