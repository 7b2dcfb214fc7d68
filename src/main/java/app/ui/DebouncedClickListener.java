package app.ui;

import android.view.View;

import app.storage.ClickDebounce;

/**
 * Passes a click on to the wrapped listener unless the same view was clicked again within
 * {@link #INTERVAL} ms (ClickDebounce).
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public static final long INTERVAL = 1000;

    private final View.OnClickListener listener;

    public DebouncedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebounce.instance.isRapidClick(v, INTERVAL)) {
            listener.onClick(v);
        }
    }
}
