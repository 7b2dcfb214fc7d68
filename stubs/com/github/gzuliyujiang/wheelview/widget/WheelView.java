// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang:wheelview), which no registry serves.
// Only what the app calls (setData, setDefaultPosition, setOnWheelChangedListener): a plain vertical list of
// the items in which a tap selects an item (shown in the accent colour) and reports it as onWheelSelected.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    private final LinearLayout items;
    private final List<Object> data = new ArrayList<>();
    private int selectedPosition;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        items.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(data.get(i)));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setMinHeight((int) (44 * density));
            item.setOnClickListener(v -> select(position, true));
            items.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        select(selectedPosition < data.size() ? selectedPosition : 0, false);
    }

    /**
     * Only recolours; the real wheel also turns that item to its centre, but this list doesn't
     * scroll to it.
     */
    public void setDefaultPosition(int position) {
        select(position, false);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    private void select(int position, boolean fromUser) {
        if (position < 0 || (position >= data.size() && !data.isEmpty())) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < items.getChildCount(); i++) {
            ((TextView) items.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#00A58A") : Color.parseColor("#999999"));
        }
        // Only a tap reports, and only as onWheelSelected: this stub never calls onWheelScrolled,
        // onWheelScrollStateChanged or onWheelLoopFinished, which the real wheel sends as it
        // scrolls.
        if (fromUser && listener != null) {
            listener.onWheelSelected(this, position);
        }
    }
}
