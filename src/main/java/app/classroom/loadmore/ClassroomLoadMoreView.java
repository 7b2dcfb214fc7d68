package app.classroom.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.jalroria.app.jigou.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import j.f.a.c.a.f.b;
import j.f.a.c.a.h.a;

import kotlin.jvm.internal.Intrinsics;

/**
 * Footer for the classroom course list. Each state view is looked up by id in the layout that f
 * inflates, so every id used here must exist in home_view_load_more_layout.
 */
public final class ClassroomLoadMoreView extends b {

    @Override
    public View b(BaseViewHolder baseViewHolder) {
        Intrinsics.e(baseViewHolder, "holder");
        return baseViewHolder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View c(BaseViewHolder baseViewHolder) {
        Intrinsics.e(baseViewHolder, "holder");
        return baseViewHolder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View d(BaseViewHolder baseViewHolder) {
        Intrinsics.e(baseViewHolder, "holder");
        return baseViewHolder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    public View e(BaseViewHolder baseViewHolder) {
        Intrinsics.e(baseViewHolder, "holder");
        return baseViewHolder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View f(ViewGroup viewGroup) {
        Intrinsics.e(viewGroup, "parent");
        // The holder views that b, c, d and e read come from this layout.
        return a.a(viewGroup, R.layout.home_view_load_more_layout);
    }
}
