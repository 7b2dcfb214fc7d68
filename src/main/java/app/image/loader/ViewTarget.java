package app.image.loader;

import android.view.View;

public abstract class ViewTarget<T extends View, Z> {

    public final View getView() {
        throw null;
    }

    public abstract void onResourceReady(Z z);
}
