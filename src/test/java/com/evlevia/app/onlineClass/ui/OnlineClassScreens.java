package com.evlevia.app.onlineClass.ui;

import static com.jalroria.app.jigou.course.TeachingScreens.picture;
import static com.jalroria.app.jigou.course.TeachingScreens.showNext;
import static com.jalroria.app.jigou.course.TeachingScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalroria.app.jigou.R;
import com.jalroria.lib.biz.picture.PictureSelectorActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import backend.BackendServer;

/**
 * What the online-class screen tests share beside the teaching screens' start, login and routes: finding a shown
 * text and the list row that holds it, picking album pictures into the upload screen, and a section's courseware group.
 */
public final class OnlineClassScreens {
    private OnlineClassScreens() {
    }

    /** The shown TextView under view with exactly this text, or null; the one drawn on top when there are several. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * "相册上传" on the upload screen: two pictures picked in the system gallery, named, then uploaded; waits until
     * the screen closes.
     */
    public static void uploadAlbumPictures(OnlineOpenAlbumActivity album, String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        find(album.getWindow().getDecorView(), "相册上传").performClick();
        PictureSelectorActivity selector = showNext(album, PictureSelectorActivity.class);
        ShadowActivity.IntentForResult gallery = shadowOf(selector).getNextStartedActivityForResult();
        ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(picture(name + "1.png", Color.RED)));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(name + "2.png", Color.BLUE))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(selector).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        waitFor("the picked pictures", () -> ((GridView) album.findViewById(R.id.gv)).getCount() == 3);
        ((EditText) album.findViewById(R.id.et_score_name)).setText(name);
        album.findViewById(R.id.tv_upload).performClick();
        waitFor("the upload", album::isFinishing);
    }

    /** The courseware group of the class section with this name in the backend stand-in, or null. */
    public static JsonObject group(int section, String name) {
        for (JsonObject g : BackendServer.running().state().records("classSectionWareGroups")) {
            if (name.equals(g.get("groupName").getAsString()) && g.get("classSectionId").getAsInt() == section) {
                return g;
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
