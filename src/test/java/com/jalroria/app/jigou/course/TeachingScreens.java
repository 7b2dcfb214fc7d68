package com.jalroria.app.jigou.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jalroria.app.common.PasswordInput;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.account.ui.login.LoginActivity;
import com.jalroria.app.jigou.audiorecord.AudioRecordLayout;
import com.jalroria.app.jigou.entrance.EntranceActivity;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.lib.biz.picture.PictureSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.recorder.AudioRecorder;
import app.homework.ViewIds;
import app.res.ids.ResourceIds;
import app.router2.UriRouter;
import app.update.AgreementDialog;
import backend.BackendServer;

/**
 * What the teaching-screen tests share: the app's own start and login, opening a route the way a link does,
 * picking pictures through the picture selector and the system gallery, recording a clip on the microphone,
 * and waiting for the answers that arrive on other threads.
 */
public final class TeachingScreens {
    private TeachingScreens() {
    }

    public static BackendServer backend() {
        return BackendServer.start();
    }

    /** Entrance (agreement, key exchange, OSS setup) → login screen → password login of the seeded teacher. */
    public static HomeActivity loginAndOpenHome() {
        UserManager.INSTANCE.logoutNoLogin();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AgreementDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.button_agree).performClick();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(entrance)).setup().get();
        login.findViewById(ResourceIds.tv_password_login).performClick();
        ((EditText) login.findViewById(ResourceIds.et_phone)).setText("13800000001");
        ((PasswordInput) login.findViewById(ResourceIds.login_password_input)).passwordEditText.setText("xinghe2024");
        login.findViewById(ResourceIds.btn_password_login).performClick();
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(login)).setup().get();
    }

    /** Opens the route through the app's router, as a link does, and shows the screen it starts. */
    public static <T extends Activity> T openRoute(Activity from, String uri, Class<T> screen) {
        UriRouter.openUri(from, uri);
        Intent started = nextStarted(from);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    public static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static <T extends Activity> T showNext(Activity from, Class<T> screen) {
        Intent started = nextStarted(from);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Taps the add-media button of the editor, "从相册选择" in the bottom sheet, and hands the pictures to the
     * picture selector as the system gallery would; waits until the editor's grid holds them, uploaded.
     */
    public static void pickPictures(FragmentActivity editor, View addButton, RecyclerViewCount grid, int... colours) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        int before = grid.count();
        addButton.performClick();
        idle();
        Fragment sheet = editor.getSupportFragmentManager().findFragmentByTag("123");
        assertNotNull("the media sheet", sheet);
        sheet.requireView().findViewById(ViewIds.ll_homework_picture_select_from_gallery).performClick();
        PictureSelectorActivity selector = showNext(editor, PictureSelectorActivity.class);
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        ClipData clip = null;
        for (int i = 0; i < colours.length; i++) {
            Uri uri = Uri.fromFile(picture("gallery_" + System.nanoTime() + ".png", colours[i]));
            if (clip == null) {
                clip = ClipData.newRawUri("pictures", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(selector).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        waitFor("the uploaded pictures", () -> grid.count() == before + colours.length);
    }

    public interface RecyclerViewCount {
        int count();
    }

    /** A small PNG picture of one colour. */
    public static File picture(String name, int colour) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Records one clip on the add-voice button: a tap starts the microphone, the clock runs for the clip's
     * length (the microphone's sound is written where the recorder keeps it) while the button shows the time
     * as mm:ss, a second tap finishes it.
     */
    public static void recordClip(AudioRecordLayout button, long millis) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        idle();
        String path = AudioRecorder.instance.getFilePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(("#!AMR\n" + path).getBytes("UTF-8"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // as of the button's last tick, each a second after the one before (the drawing of a frame between them)
        String shown = ((TextView) button.findViewById(R.id.record_time)).getText().toString();
        long seconds = Long.parseLong(shown.substring(0, 2)) * 60 + Long.parseLong(shown.substring(3));
        assertTrue(shown, shown.matches("\\d\\d:[0-5]\\d") && seconds <= millis / 1000 && seconds >= millis / 1000 - 1);
        button.performClick();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds; answers arrive on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The texts of the shown TextViews under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Every key of the list (videoUrl / audioUrl) names an object that was uploaded to the private bucket. */
    public static void assertUploaded(JsonArray items, String field) {
        BackendServer server = backend();
        for (JsonElement e : items) {
            String key = e.getAsJsonObject().get(field).getAsString();
            assertNotNull("not uploaded: " + key, server.state().objects().get(app.config2.EnvConfig.getPrivateBucket(), key));
        }
    }

    public static int colour(int i) {
        return i == 0 ? Color.RED : i == 1 ? Color.BLUE : Color.GREEN;
    }
}
