/*
 * Draws a wrapped drawable repeated across its bounds, scaled so one copy fills the full height.
 * It applies TintAwareDrawable's alpha and resolved color filter to the wrapped drawable on each
 * draw. With a tile count of -1 it repeats copies edge to edge; with a set count it centers that
 * many copies in equal slots.
 */
package j.d.a.b.i.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class TileDrawable extends TintAwareDrawable {
    public Drawable drawable;
    /**
     * -1 selects edge-to-edge repetition; a value of 0 or more selects that many centered tiles.
     */
    public int tileCount = -1;

    public TileDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        drawable.setAlpha(getAlpha());

        ColorFilter colorFilter = resolveColorFilter();

        if (colorFilter != null) {
            // A null filter leaves the wrapped drawable with whatever filter it already had.
            drawable.setColorFilter(colorFilter);
        }

        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Example: bounds 200×40 with a 24×20 source give scale 2 and scaledWidth 100, in source
        // units.
        float scale = (float) height / intrinsicHeight;

        canvas.scale(scale, scale);
        float scaledWidth = (float) width / scale;

        if (tileCount < 0) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int x = 0;
            // Tiles start at 0, 24, 48, 72 and 96 for that example, so the last one reaches 120,
            // past 100.
            while (x < scaledWidth) {
                drawable.setBounds(x, 0, x + intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
                x += intrinsicWidth;
            }
        } else {
            // With 5 tiles and scaledWidth 100, each slot is 20 wide and the centers fall at 10,
            // 30, 50, 70 and 90; a 24-wide source spans -2 to 22 in the first slot. A count of 0
            // draws nothing.
            float tileWidth = (float) scaledWidth / tileCount;
            for (int i = 0; i < tileCount; i++) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                float centerX = tileWidth * (i + 0.5f);
                drawable.setBounds(
                        Math.round(centerX - intrinsicWidth / 2f),
                        0,
                        Math.round(centerX + intrinsicWidth / 2f),
                        intrinsicHeight);
                drawable.draw(canvas);
            }
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setTileCount(int tileCount) {
        this.tileCount = tileCount;
        // Redraws so a new count appears without any other change.
        invalidateSelf();
    }

    @Override
    public Drawable mutate() {
        // Mutates the wrapped drawable and keeps the result, returning this wrapper rather than a
        // new object.
        drawable = drawable.mutate();
        return this;
    }
}
