/*
 * Adds a top gap to every grid item except those in the first row, where the row is the adapter
 * position divided by the span count.
 */
package app.course;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView item间隔装饰器。
 * */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int spanCount;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        int position = parent.getChildAdapterPosition(view);

        // With spanCount 4, positions 0 to 3 give row 0 and no gap, and position 4 gives row 1 and
        // gets the spacing; a NO_POSITION of -1 also divides to 0. A spanCount of 0 throws.
        if (position / spanCount == 0) {
            // 如果是第一行， 则不需要指定上间隔
            outRect.top = 0;
        }
    }

    /**
     * 每行默认4个。
     * */
    public SpacingItemDecoration(int spacing) {
        // Assumes four columns, which must match the layout manager for the first row to be found.
        this(spacing, 4);
    }
}
