/*
 * Single-method hook that receives a View.
 */
package app.image.loader;

import android.view.View;

public interface ViewHandler {
    void attachView(View view);
}
