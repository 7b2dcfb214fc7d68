/*
 * Binds class-hour statistics cards. Each card shows an item's total, finished, remaining and
 * pending roll-call counts in a bundled bold font, with whole numbers printed without a decimal
 * part, next to the customer name. Card padding depends on the item's index in the adapter data,
 * and card width depends on how many items the data holds, so both are set again on every bind.
 * The first bind records the inflated padding, which later binds of the first card restore on a
 * holder whose padding was cleared.
 */
package app.workbench.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.home.workbench.ClassHourStatistics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.config2.ActivityExtKt;
import app.common.util.AppContextHolder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClassHourStatisticsAdapter extends
    BaseQuickAdapter<ClassHourStatistics, BaseViewHolder> {

    /**
     * Loaded once, when the class is initialised, from the application context's assets, so the
     * asset must be present before the adapter is first used; every card shares this one instance.
     */
    public static final Typeface typeface = Typeface
            .createFromAsset(AppContextHolder.AppContext.getContext().getAssets()
            , "fonts/din_font_bold.ttf");

    /** Padding of the item layout as inflated, taken from the first bound row. */
    private int[] layoutPadding;

    @Override
    public void convert(BaseViewHolder holder, ClassHourStatistics item) {

        TextView classHourTotal = (TextView) holder.getView(R.id.class_hour_total);
        TextView finished = (TextView) holder.getView(R.id.class_hour_finish);
        TextView left = (TextView) holder.getView(R.id.class_hour_left);
        TextView rollCall = (TextView) holder.getView(R.id.roll_call_to_do);
        TextView agency = (TextView) holder.getView(R.id.tv_class_statistic_agency);
        View itemView = holder.getView(R.id.class_statistic_item);
        classHourTotal.setTypeface(typeface);
        left.setTypeface(typeface);
        finished.setTypeface(typeface);
        rollCall.setTypeface(typeface);
        // A null count is shown as 0. A value with a fractional part prints as a double and a
        // whole value as an int: 2.5 gives "2.5" and 3.0 gives "3". The same rule repeats for the
        // other three counts.
        double total = item.getClassSectionCountTotal() == null ? 0.0 : item.getClassSectionCountTotal();
        int intTotal = (int) total;
        classHourTotal.setText(total > intTotal ? String.valueOf(total): String.valueOf(intTotal));

        double classSectionCountLeft = item.getClassSectionCountLeft() == null ? 0.0 : item.getClassSectionCountLeft();
        int intClassSectionCountLeft = (int) classSectionCountLeft;
        left.setText(classSectionCountLeft>intClassSectionCountLeft?String.valueOf(classSectionCountLeft):String.valueOf(intClassSectionCountLeft));
        double classSectionCountPoint = item.getClassSectionCountPoint() == null ? 0.0 : item.getClassSectionCountPoint();
        int intclassSectionCountPoint = (int) classSectionCountPoint;
        rollCall.setText(classSectionCountPoint>intclassSectionCountPoint?String.valueOf(classSectionCountPoint):String.valueOf(intclassSectionCountPoint));

        double classSectionCountFinished = item.getClassSectionCountFinished() == null ? 0.0 : item.getClassSectionCountFinished();
        int intclassSectionCountFinished = (int) classSectionCountFinished;
        finished.setText(classSectionCountFinished>intclassSectionCountFinished?String.valueOf(classSectionCountFinished):String.valueOf(intclassSectionCountFinished));

        agency.setText(item.getCustomerName() == null ? "" : item.getCustomerName());
        // Captured only on the first bind, before any setPadding call below has changed the view,
        // so it holds the padding from the layout file.
        if (layoutPadding == null) {
            layoutPadding = new int[]{itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), itemView.getPaddingBottom()};
        }
        // Looks up the item's index in the adapter data rather than using the holder's position;
        // only index 0 keeps the layout padding, and every other card has its padding cleared.
        int currentPositionOfData = getItemPosition(item);
        if (currentPositionOfData != 0) {
            itemView.setPadding(0, 0, 0, 0);
        } else {
            itemView.setPadding(layoutPadding[0], layoutPadding[1], layoutPadding[2], layoutPadding[3]);
        }
        // A single item is sized to getScreenWidth with 8dp side padding; with several items,
        // each is 23dp less than that.
        if (getData().size() == 1) {
            // Runs after the index-based padding, so for a single item these values replace it,
            // including top and bottom, which become zero.
            int screenWidth = ActivityExtKt.getScreenWidth(getContext());
            itemView.getLayoutParams().width = screenWidth;
            itemView.setPadding(ActivityExtKt.dpToPx(getContext(), 8f), 0, ActivityExtKt.dpToPx(getContext(), 8f), 0);

        } else {
            // For example, on a 1080px-wide screen at 3x density each card is 1080 − 69 = 1011px
            // wide.
            itemView.getLayoutParams().width = ActivityExtKt.getScreenWidth(getContext())-ActivityExtKt.dpToPx(getContext(), 23f);
        }

    }

    // The list argument is not handed to the base adapter; it starts without data.
    public ClassHourStatisticsAdapter(List<ClassHourStatistics> classHourData) {
        super(R.layout.layout_tab_workbench_class_overview_item, null);
    }

    /**
     * Delegates to the list constructor, which discards its argument in any case.
     */
    public ClassHourStatisticsAdapter() {
        this(null);
    }

    // Default-argument constructor: the list falls back to null when bit 1 of the mask is set.
    public ClassHourStatisticsAdapter(List list, int mask, DefaultConstructorMarker marker) {
        // Mask 1 passes a null list and mask 0 passes the given one; the list constructor ignores
        // either.
        this((mask & 1) != 0 ? (List) null : list);
    }
}
