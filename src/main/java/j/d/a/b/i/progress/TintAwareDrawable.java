/*
 * Base Drawable that handles alpha, an explicit color filter and a ColorStateList tint, leaving
 * the actual drawing to subclasses through drawContent. draw moves the canvas to the bounds origin
 * and calls drawContent with the bounds size. A tint is turned into a PorterDuffColorFilter for
 * the current state, and resolveColorFilter hands the subclass either that or the explicit filter.
 * Changes to alpha, filter, tint or state call invalidateSelf so the owner redraws.
 */
package j.d.a.b.i.progress;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class TintAwareDrawable extends Drawable {
    public ColorFilter colorFilter;
    /**
     * The same instance is returned from newDrawable, so a drawable made from this state shares
     * all its fields with the original.
     */
    public DrawableState constantState = new DrawableState();
    public PorterDuffColorFilter tintFilter;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public ColorStateList tintList;
    public int alpha = 255;

    public abstract void drawContent(Canvas canvas, int width, int height);

    public ColorFilter resolveColorFilter() {
        // A filter set through setColorFilter takes precedence over the tint filter.
        return colorFilter != null ? colorFilter : tintFilter;
    }

    public final boolean updateTintFilter() {
        boolean changed;
        // With no tint list or no mode, the tint filter is removed, and the result is true only if
        // one existed before.
        if (tintList == null || tintMode == null) {
            changed = (tintFilter != null);
            tintFilter = null;
        } else {
            // Uses the color for the current state, or 0 if no entry matches.
            int color = tintList.getColorForState(getState(), 0);
            tintFilter = new PorterDuffColorFilter(color, tintMode);
            // Reports a change every time a tint is present, even when the color is the same, so
            // each state change triggers a redraw.
            changed = true;
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Empty bounds draw nothing, which also keeps subclasses from dividing by a zero size.
        if (width == 0 || height == 0) {
            return;
        }

        // Saving and restoring undoes the translate and any scaling done in drawContent, so the
        // caller's canvas is left as it was.
        int saveCount = canvas.save();

        canvas.translate(bounds.left, bounds.top);

        drawContent(canvas, width, height);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Unchanged alpha skips the redraw.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public boolean isStateful() {
        // Only a tint list that varies by state makes this drawable stateful, so onStateChange
        // runs only then.
        return tintList != null && tintList.isStateful();
    }

    @Override
    public void setTintList(ColorStateList color) {
        this.tintList = color;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTint(int color) {
        // A single color becomes a ColorStateList that returns it for every state.
        setTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        this.tintMode = mode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Returning the result tells the framework whether to redraw after the state change.
        return updateTintFilter();
    }


    public class DrawableState extends ConstantState {
        @Override
        public Drawable newDrawable() {
            return TintAwareDrawable.this;
        }

        @Override
        public int getChangingConfigurations() {
            // 0 means no configuration changes are reported for this state.
            return 0;
        }
    }
}
