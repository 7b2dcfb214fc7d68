package app.classroom.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.jalroria.app.jigou.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.util.AdapterUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Footer for the classroom course list. Each state view is looked up by id in the layout that getRootView
 * inflates, so every id used here must exist in home_view_load_more_layout.
 */
public final class ClassroomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getLoadComplete(BaseViewHolder baseViewHolder) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        return baseViewHolder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder baseViewHolder) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        return baseViewHolder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder baseViewHolder) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        return baseViewHolder.getView(R.id.load_more_load_fail_view);
    }

    @Override
    public View getLoadingView(BaseViewHolder baseViewHolder) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        return baseViewHolder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getRootView(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The holder views that the four state getters read come from this layout.
        return AdapterUtilsKt.getItemView(viewGroup, R.layout.home_view_load_more_layout);
    }
}
