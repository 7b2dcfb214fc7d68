package app.imageloader.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import j.e.a.o.k.l_2;
import j.e.a.o.l.d_2;

/**
 * Subclasses must implement setResource. It is used whenever there is no transition or the
 * transition declines the resource.
 */
public abstract class ViewTarget<T extends View, Z> extends l_2<T, Z> implements d_2.a {

    /**
     * The parent always receives null here.
     */
    protected ViewTarget() {
        super(null);
    }

    @Override
    public void c(Z resource, d_2<? super Z> transition) {
        // Let the transition apply the resource; fall back to setting it directly.
        if (transition == null || !transition.a(resource, this)) {
            setResource(resource);
        }
    }

    public abstract void setResource(Z resource);

    @Override
    public Drawable g() {
        return null;
    }

    @Override
    public void e(Drawable drawable) {
    }
}
