/*
 * Writes a small PNG to the cache, asks the app's ImageLoader builder to load it into a laid-out
 * ImageView, and polls the main looper until a drawable appears.
 */
package app.image.loader;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * An image request built with the ImageLoader that JiGouApplication.initImageLoader sets up is
 * loaded by Glide into the view.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void loadsAFileIntoAnImageView() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A real 8×8 PNG on disk, so the load goes through file decoding.
        File file = new File(context.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(context);
        // Glide waits for the target's size before loading, so the view is given fixed 100×100
        // bounds.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        imageView.layout(0, 0, 100, 100);

        ImageLoader.builder(context).file(file).cacheToDisk().height(8).into(imageView);

        // Polls at most 50 times, 100 ms apart (about 5 s), idling the main looper so the result
        // is delivered to the view.
        for (int i = 0; i < 50 && imageView.getDrawable() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(imageView.getDrawable());
    }
}
