/*
 * Adapts Glide's view target so a loaded resource is handed to the given transition, or to the
 * subclass's setResource when there is no transition or it declines.
 */
package app.imageloader.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.transition.Transition;

public abstract class ViewTarget<T extends View, Z> extends com.bumptech.glide.request.target.ViewTarget<T, Z> implements Transition.ViewAdapter {

    protected ViewTarget(T view) {
        super(view);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        // Let the transition apply the resource; fall back to setting it directly.
        if (transition == null || !transition.transition(resource, this)) {
            setResource(resource);
        }
    }

    public abstract void setResource(Z resource);

    @Override
    public Drawable getCurrentDrawable() {
        // The transition sees no current drawable here, and setDrawable below ignores whatever it
        // passes.
        return null;
    }

    @Override
    public void setDrawable(Drawable drawable) {
    }
}
