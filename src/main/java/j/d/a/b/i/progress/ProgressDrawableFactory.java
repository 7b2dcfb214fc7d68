/*
 * Builds the three tiled layers that ProgressLayerDrawable stacks: background, then two progress
 * layers. Each layer is a TileDrawable made from a drawable resource, mutated so tinting does not
 * touch shared resource state. The progress layers are wrapped in ClipDrawables that reveal from
 * the left. Tints come either from a theme attribute at creation or from the stored
 * ColorStateLists, which ProgressLayerDrawable reads later through the getters.
 */
package j.d.a.b.i.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.appcompat.content.res.AppCompatResources;

import com.jalroria.lib.lbs.R;

public class ProgressDrawableFactory {
    public Context context;
    public int tileCount;
    public int backgroundRes, progressRes;
    public ColorStateList backgroundTint, secondaryTint, progressTint;
    /**
     * When true, layers built through createTintedDrawable get no theme tint at creation.
     */
    public boolean tintEnabled;

    public ProgressDrawableFactory(Context context, int tileCount,
                            int backgroundRes, int progressRes,
                            ColorStateList backgroundTint,
                            ColorStateList secondaryTint,
                            ColorStateList progressTint,
                            boolean tintEnabled) {
        this.context = context;
        this.tileCount = tileCount;
        this.backgroundRes = backgroundRes;
        this.progressRes = progressRes;
        this.tintEnabled = tintEnabled;
        this.backgroundTint = backgroundTint;
        this.secondaryTint = secondaryTint;
        this.progressTint = progressTint;
    }

    @SuppressLint("RtlHardcoded")
    public final Drawable createSecondaryDrawable(int res, int colorControlAttr, boolean overTint) {
        // A horizontal ClipDrawable anchored left shows a share of the layer that grows with its
        // level, from 0 (nothing) to 10000 (all).
        return new ClipDrawable(createTintedDrawable(res, colorControlAttr, overTint), Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    @SuppressLint("RtlHardcoded")
    public final Drawable createProgressDrawable(int res, int color) {
        return new ClipDrawable(createDrawable(res, color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    public final Drawable createTintedDrawable(int res, int colorControlAttr, boolean overTint) {
        // -1 is the "no tint" value checked in createDrawable, so overTint skips the theme color
        // lookup entirely.
        return createDrawable(res, overTint ? -1 : resolveColor(colorControlAttr));
    }

    public final Drawable createDrawable(int res, int color) {
        TileDrawable result = new TileDrawable(AppCompatResources.getDrawable(context, res));
        // Mutating gives this drawable its own state, so the tint below does not spread to other
        // users of the same resource.
        result.mutate();

        if (color != -1) {
            result.setTint(color);
        }

        return result;
    }

    public ColorStateList getBackgroundTint() {
        return backgroundTint;
    }

    public final int resolveColor(int attr) {
        // Resolves one attribute against the context's theme; getColor returns 0 when the
        // attribute has no color.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            // Recycled in finally so the TypedArray goes back even if getColor throws.
            a.recycle();
        }
    }

    public Drawable[] createLayers() {
        // Order fixes the layer index ProgressLayerDrawable assigns ids by: index 0 background,
        // index 1 built by createProgressDrawable with color 0, index 2 built by
        // createSecondaryDrawable with the activated color.
        return new Drawable[]{
                createTintedDrawable(backgroundRes, R.attr.colorControlHighlight, tintEnabled),
                createProgressDrawable(progressRes, 0),
                createSecondaryDrawable(progressRes, R.attr.colorControlActivated, tintEnabled),
        };
    }

    public ColorStateList getSecondaryTint() {
        return secondaryTint;
    }

    public ColorStateList getProgressTint() {
        return progressTint;
    }

    public int getTileCount() {
        return tileCount;
    }
}
