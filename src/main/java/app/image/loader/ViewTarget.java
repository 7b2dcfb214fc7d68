/*
 * Wraps a view of type T and receives a loaded resource of type Z through onResourceReady.
 */
package app.image.loader;

import android.view.View;

public abstract class ViewTarget<T extends View, Z> {
    private final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public final View getView() {
        return this.view;
    }

    public abstract void onResourceReady(Z z);
}
