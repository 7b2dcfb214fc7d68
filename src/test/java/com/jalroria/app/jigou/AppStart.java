/*
 * Runs the app's real start under Robolectric as a command: it builds the launcher activity named
 * by the package manager, then follows every activity the app starts until three quiet seconds
 * pass. It prints that screen's class, its visible texts and a PNG screenshot. With the route
 * system property set, it opens that URI through UriDelegateActivity the same way and reports the
 * resulting screen too. run, show, ownerOf and collectTexts are package-visible, and NetworkTest
 * reuses collectTexts.
 */
package com.jalroria.app.jigou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalroria.lib.push.UriDelegateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start command (README): the program in its host, Robolectric. It starts the backend stand-in,
 * lets the Application and the LAUNCHER activity run the app's own start flow, then prints the
 * activity shown with its visible texts and saves a screenshot under target/. With -Droute=<uri>
 * it then opens that route through the app's router, as a deep link would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startBackend() {
        // One backend serves every test in the class; nothing here resets it.
        BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(ApplicationProvider.getApplicationContext().getPackageName());
        // The launcher class is loaded by name, so this test keeps working whatever activity the
        // manifest marks as launcher.
        Activity shown = run(Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get());
        show(shown, "start");
        String route = System.getProperty("route");
        // An absent or empty property skips the deep link step.
        if (route != null && !route.isEmpty()) {
            // as the system would: a bindService to DownloadService (web pages' UserJSInterface) gets its binder
            android.app.Application app = ApplicationProvider.getApplicationContext();
            // Without this binding, a web page's bindService to DownloadService would get no
            // binder in Robolectric.
            shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.jalroria.app.jigou.service.DownloadService.class),
                    Robolectric.setupService(com.jalroria.app.jigou.service.DownloadService.class).onBind(new Intent()));
            Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse(route));
            show(run(Robolectric.buildActivity(UriDelegateActivity.class, deepLink).setup().get()), "route");
        }
    }

    /** Lets the flow run as the system would, starting each activity the app asks for, until it rests. */
    static Activity run(Activity current) throws Exception {
        // The quiet timer starts now and is reset each time an activity is built, so the loop ends
        // only after 3000 ms with no new start.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
            // Intents are popped from the application's started list, so one without a component
            // is dropped, not retried.
            if (next == null || next.getComponent() == null) {
                Thread.sleep(50);
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The started activity is built with its own intent and becomes the screen returned if
            // nothing follows it.
            current = Robolectric.buildActivity(type, next).setup().get();
            quietSince = System.currentTimeMillis();
        }
        return current;
    }

    static void show(Activity activity, String name) throws Exception {
        // WindowManagerGlobal's mViews holds every attached window root, dialogs included; it is
        // copied so the removals below do not touch the framework list.
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(
                ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews"));
        System.out.println("Activity shown: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        // Keeps only windows whose context unwraps to this activity, dropping windows of earlier
        // activities.
        windows.removeIf(window -> ownerOf(window.getContext()) != activity);
        windows.remove(root);
        // The activity's own root goes first so its texts print first and it is drawn underneath
        // its dialogs.
        windows.add(0, root);
        List<String> texts = new ArrayList<>();
        for (View window : windows) {
            collectTexts(window, texts);
        }
        System.out.println("Visible texts: " + texts);
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, as for a
        // root not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            if (window.isShown()) {
                canvas.save();
                // Each window is centred on the root: a 1080-wide root and an 800-wide dialog give
                // a shift of (1080 - 800) / 2 = 140.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        File png = new File("target", "screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static Activity ownerOf(android.content.Context context) {
        // Unwraps ContextWrapper layers until an Activity is reached; a chain ending in a plain
        // Context yields null.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing below it is collected.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are kept, in depth-first order of the views.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
