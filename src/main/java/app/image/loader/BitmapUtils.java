/*
 * Singleton helpers that turn a Drawable into a Bitmap and write a Bitmap to a file. saveDrawable
 * converts with drawableToBitmap and hands the result to saveBitmap. saveBitmap calls
 * createParentDirs before writing when the target file does not exist yet. I/O failures are
 * printed and swallowed, so callers get no signal that a write failed.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    /**
     * The path must contain a slash; with none, lastIndexOf returns -1 and substring(0, -1) throws
     * StringIndexOutOfBoundsException. An IOException from createNewFile is only printed.
     */
    public final void createParentDirs(String path) {
        Intrinsics.checkNotNullParameter(path, "file");
        int slashIndex = path.lastIndexOf("/");
        File file = new File(path);
        File parentDir = new File(path.substring(0, slashIndex));
        if (!file.exists() && parentDir.mkdirs()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        // A BitmapDrawable already holds a bitmap, so that bitmap is returned directly rather than
        // drawn onto a new one.
        if (drawable instanceof BitmapDrawable) {
            Bitmap drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
            Intrinsics.checkNotNullExpressionValue(drawableBitmap, "drawable.bitmap");
            return drawableBitmap;
        }
        if (drawable instanceof ColorDrawable) {
            // A ColorDrawable is one uniform colour, so a 1x1 bitmap is enough. Opacity -1 is
            // PixelFormat.OPAQUE, which gets RGB_565 with no alpha channel. Any other opacity gets
            // ARGB_8888 so transparency survives.
            bitmap = Bitmap.createBitmap(1, 1, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Intrinsics.checkNotNullExpressionValue(bitmap, "Bitmap.createBitmap(\n   …fig.RGB_565\n            )");
        } else {
            // Uses the drawable's intrinsic size. A drawable without one reports -1, and
            // createBitmap then throws IllegalArgumentException.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Intrinsics.checkNotNullExpressionValue(bitmap, "Bitmap.createBitmap(\n   …fig.RGB_565\n            )");
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full canvas so the drawable fills the whole bitmap when drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public final void saveBitmap(Bitmap bitmap, String path, String name, Bitmap.CompressFormat compressFormat) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(compressFormat, "format");
        File file = new File(path, name);
        // Directories are only prepared for a new file; an existing file is overwritten in place.
        if (!file.exists()) {
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
            createParentDirs(absolutePath);
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 requests the least lossy output. PNG ignores the quality value.
            bitmap.compress(compressFormat, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void saveDrawable(Drawable drawable, String path, String name, Bitmap.CompressFormat compressFormat) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(compressFormat, "format");
        saveBitmap(drawableToBitmap(drawable), path, name, compressFormat);
    }
}
