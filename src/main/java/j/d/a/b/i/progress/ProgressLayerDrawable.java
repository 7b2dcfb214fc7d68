/*
 * LayerDrawable for a tiled progress bar, built from the three layers ProgressDrawableFactory
 * creates. The constructor gives the layers the standard background, secondary-progress and
 * progress ids by index, then applyConfig sets tile counts and any tints through getLayer.
 * getLayer returns the TileDrawable behind each id and unwraps the ClipDrawables around both
 * progress layers. The ids must be set before applyConfig, because getLayer finds layers by id.
 */
package j.d.a.b.i.progress;

import android.annotation.SuppressLint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import java.lang.reflect.Field;

public class ProgressLayerDrawable extends LayerDrawable {
    public ProgressLayerDrawable(ProgressDrawableFactory factory) {
        super(factory.createLayers());
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        // Index 1 becomes secondaryProgress and index 2 progress, matching the order of
        // createLayers.
        setId(2, android.R.id.progress);
        applyConfig(factory);
    }

    @SuppressLint("NewApi")
    public final TileDrawable getLayer(int id) {
        Drawable base = findDrawableByLayerId(id);

        // The background layer is not wrapped in a ClipDrawable, so it is cast directly.
        if (id == android.R.id.background) {
            return (TileDrawable) base;
        }

        if (id == android.R.id.progress || id == android.R.id.secondaryProgress) {
            ClipDrawable clipDrawable = (ClipDrawable) base;

            // From Android M, ClipDrawable exposes its wrapped drawable through getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (TileDrawable) clipDrawable.getDrawable();
            } else {
                try {
                    String clipStateFieldName = "mClipState";
                    // On older releases the child sits in a private state object, reached by
                    // reflection; the field holding that state is read as mClipState before
                    // LOLLIPOP_MR1 and as mState from then on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        clipStateFieldName="mState";
                    }
                    Field fClipState = clipDrawable.getClass().getDeclaredField(clipStateFieldName);
                    fClipState.setAccessible(true);
                    Object clipState = fClipState.get(clipDrawable);
                    Field fDrawable = clipState.getClass().getDeclaredField("mDrawable");
                    fDrawable.setAccessible(true);
                    return (TileDrawable) fDrawable.get(clipState);
                } catch (Exception e) {
                    // A failed lookup is only printed and falls through to the exception below.
                    e.printStackTrace();
                }
            }
        }

        // Reached for any id other than the three layer ids, and when the reflective lookup fails.
        throw new RuntimeException();
    }


    public float getAspectRatio() {
        Drawable trackDrawable = getLayer(android.R.id.progress).getDrawable();
        // Float division of the raw resource's size: a 48×24 drawable gives 2.0; an intrinsic
        // height of 0 gives infinity or NaN.
        return (float) trackDrawable.getIntrinsicWidth() / trackDrawable.getIntrinsicHeight();
    }

    public final void applyConfig(ProgressDrawableFactory factory) {
        TileDrawable backgroundDrawable = getLayer(android.R.id.background);
        TileDrawable secondaryDrawable = getLayer(android.R.id.secondaryProgress);
        TileDrawable progressDrawable = getLayer(android.R.id.progress);

        backgroundDrawable.setTileCount(factory.getTileCount());
        secondaryDrawable.setTileCount(factory.getTileCount());
        progressDrawable.setTileCount(factory.getTileCount());

        // A null tint leaves the layer with the tint it got from the factory.
        if (factory.getBackgroundTint() != null) {
            backgroundDrawable.setTintList(factory.getBackgroundTint());
        }

        if (factory.getSecondaryTint() != null) {
            secondaryDrawable.setTintList(factory.getSecondaryTint());
        }

        if (factory.getProgressTint() != null) {
            progressDrawable.setTintList(factory.getProgressTint());
        }
    }

    public void setAllTileCounts(int tileCount) {
        getLayer(android.R.id.background).setTileCount(tileCount);
        getLayer(android.R.id.secondaryProgress).setTileCount(tileCount);
        getLayer(android.R.id.progress).setTileCount(tileCount);
    }
}
