/*
 * Shows a bottom dialog around a CalendarView for picking either a date range or a set of separate
 * days. Callers configure it through the chained setters before it is created; onCreate inflates
 * the layout and calls initCalendarView, which reads those fields to choose the select mode, apply
 * the allowed range and scroll to the starting date. Range taps are kept in startCalendar and
 * endCalendar, while multi taps toggle entries in multiSelectList. The confirm button reports the
 * range to OnRangeSelectListener.onRangeSelected and then closes without onDismiss. The cancel
 * button, and confirm with no start, close through dismiss(), which calls onDismiss first.
 */
package com.jalroria.app.common.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import app.common.lib.core.R;
import app.common.lib.core.picker.CalendarUtils;
import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DateRangePickBottomDialog extends BaseDialog {

    /**
     * Written by the range-select callback. endCalendar is cleared whenever a new start is stored,
     * so a non-null end always follows the current start.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;
    /**
     * The date the calendar scrolls to on opening. The setter does not clamp it; initCalendarView
     * clamps it into [minMillis, maxMillis].
     */
    public long selectedMillis = System.currentTimeMillis();
    /**
     * May be null; both dismiss() and the confirm handler check it before calling.
     */
    public OnRangeSelectListener rangeListener;
    // 默认可选范围为当前时间前后 3650 天
    public long minMillis = System.currentTimeMillis() - 315360000000L;
    public long maxMillis = System.currentTimeMillis() + 315360000000L;
    /**
     * Computed at construction from the default bounds and computed again in initCalendarView, so
     * bounds changed by setRange take effect at that second point.
     */
    public Calendar minCalendar = CalendarUtils.INSTANCE.getFormatDate(minMillis);
    public Calendar maxCalendar = CalendarUtils.INSTANCE.getFormatDate(maxMillis);
    /**
     * Set to true only when setRange receives a non-null end. While it is false, picking a start
     * calls setRange again.
     */
    public boolean endDateSet = false;
    /**
     * Changed only by the multi-select callback. Tapping a day that is already present removes it,
     * so an equal day never appears twice.
     */
    public List<Calendar> multiSelectList = new ArrayList<Calendar>();
    public SelectType selectType = SelectType.TYPE_RANGE;

    public final DateRangePickBottomDialog setSelectedMillis(long milliseconds) {
        DateRangePickBottomDialog dialog = this;
        dialog.selectedMillis = milliseconds;
        return this;
    }
    /**
     * checkNotNullParameter throws when listener is null.
     */
    public final DateRangePickBottomDialog setRangeListener(OnRangeSelectListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        DateRangePickBottomDialog dialog = this;
        dialog.rangeListener = listener;
        return this;
    }
    /**
     * A null argument leaves that bound as it was, so each side can be changed alone. Only a
     * non-null end sets endDateSet. Both bounds are assigned before the crossing check, so the
     * check compares the new values.
     */
    public final DateRangePickBottomDialog setRange(Long startMillis, Long endMillis) {
        DateRangePickBottomDialog dialog = this;
        if (startMillis != null) {
            long it = ((Number) startMillis).longValue();
            dialog.minMillis = it;
        }
        if (endMillis != null) {
            long it = ((Number) endMillis).longValue();
            dialog.maxMillis = it;
            dialog.endDateSet = true;
        }
        // If the bounds cross, the minimum is pulled down to the maximum; setRange(2000L, 1000L)
        // leaves both at 1000.
        if (dialog.minMillis > dialog.maxMillis) {
            dialog.minMillis = dialog.maxMillis;
        }
        return this;
    }

    public final DateRangePickBottomDialog setSelectType(SelectType selectType) {
        // checkNotNullParameter throws when selectType is null.
        Intrinsics.checkNotNullParameter(selectType, "type");
        DateRangePickBottomDialog dialog = this;
        dialog.selectType = selectType;
        return this;
    }

    @Override
    public void dismiss() {
        OnRangeSelectListener listener = this.rangeListener;

        if(listener != null){
            listener.onDismiss();
        }
        super.dismiss();
    }

    public DateRangePickBottomDialog(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    public final void initCalendarView() {
        // The range views are set before setSelectRangeMode() is called. TYPE_MULTI only calls setSelectMultiMode().
        if (selectType == SelectType.TYPE_RANGE) {
            ((CalendarView) findViewById(R.id.calendarView)).setWeekView(CustomRangeWeekView.class);
            ((CalendarView) findViewById(R.id.calendarView)).setMonthView(CustomRangeMonthView.class);
            ((CalendarView) findViewById(R.id.calendarView)).setSelectRangeMode();
        } else {
            ((CalendarView) findViewById(R.id.calendarView)).setSelectMultiMode();
        }

        ((TextView) findViewById(R.id.tv_month_day)).setText(((CalendarView) findViewById(R.id.calendarView)).getCurYear() + "年 " + ((CalendarView) findViewById(R.id.calendarView)).getCurMonth() + "月");
        ((ImageView) findViewById(R.id.iv_pre_month)).setOnClickListener(( (View.OnClickListener) (new View.OnClickListener() {
            // Passing true to scrollToPre requests an animated scroll; the next-month and today
            // buttons pass true as well.
            @Override
            public final void onClick(View it) {
                ((CalendarView) DateRangePickBottomDialog.this.findViewById(R.id.calendarView)).scrollToPre(true);
            }
        })));

        ((CalendarView) findViewById(R.id.calendarView)).setOnYearChangeListener(DateRangePickBottomDialog::onYearChange);

        ((CalendarView) findViewById(R.id.calendarView)).clearSelectRange();

        ((CalendarView) findViewById(R.id.calendarView)).setOnMonthChangeListener((year, month) -> updateMonthTitle(this, year, month));

        ((CalendarView) findViewById(R.id.calendarView)).setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            // The timestamps read here are not stored, so tapping outside the allowed range leaves
            // the dialog's fields unchanged.
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {
                if (calendar != null) {
                    Calendar start = DateRangePickBottomDialog.getStartCalendar(DateRangePickBottomDialog.this);
                    if (start != null) {
                        calendar.getTimeInMillis();
                        start.getTimeInMillis();
                    }
                }
            }

            // A call with isEnd true stores the end. A call with isEnd false stores a new start
            // and clears the end. The label is then rebuilt as "start - end", with an empty side
            // for a null calendar; after a start alone it ends in " - ".
            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
                if (calendar == null) {
                    return;
                }
                if (isEnd) {
                    DateRangePickBottomDialog.setEndCalendar(DateRangePickBottomDialog.this, calendar);
                } else {
                    DateRangePickBottomDialog.setStartCalendar(DateRangePickBottomDialog.this, calendar);
                    // With no end given by the caller, setRange is called with minCalendar as the low end
                    // and a month after the new start as the high end; a December start ends in January
                    // of the next year.
                    if (!DateRangePickBottomDialog.isEndDateSet(DateRangePickBottomDialog.this)) {
                        ((CalendarView) DateRangePickBottomDialog.this.findViewById(R.id.calendarView)).setRange(DateRangePickBottomDialog.getMinCalendar(DateRangePickBottomDialog.this).getYear(), DateRangePickBottomDialog.getMinCalendar(DateRangePickBottomDialog.this).getMonth(), DateRangePickBottomDialog.getMinCalendar(DateRangePickBottomDialog.this).getDay(), DateRangePickBottomDialog.getStartCalendar(DateRangePickBottomDialog.this).getYear() + DateRangePickBottomDialog.getStartCalendar(DateRangePickBottomDialog.this).getMonth() / 12, DateRangePickBottomDialog.getStartCalendar(DateRangePickBottomDialog.this).getMonth() % 12 + 1, DateRangePickBottomDialog.getStartCalendar(DateRangePickBottomDialog.this).getDay());
                    }
                    // Runs after the optional setRange so that each new start begins a fresh range
                    // with no end.
                    DateRangePickBottomDialog.setEndCalendar(DateRangePickBottomDialog.this, (Calendar) null);
                }
                ((TextView) DateRangePickBottomDialog.this.findViewById(R.id.tv_selected_day)).setText((new StringBuilder()).append("").append(DateRangePickBottomDialog.getStartCalendar(DateRangePickBottomDialog.this) != null ? DateRangePickBottomDialog.getStartCalendar(DateRangePickBottomDialog.this).toString() : "").append(" - ").append(DateRangePickBottomDialog.getEndCalendar(DateRangePickBottomDialog.this) != null ? DateRangePickBottomDialog.getEndCalendar(DateRangePickBottomDialog.this).toString() : "").toString());
                Log.d("TAG", "onCalendarRangeSelect: calendar  " + calendar + "  isEnd  " + isEnd);
            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isEnd) {
            }
        });

        ((CalendarView) findViewById(R.id.calendarView)).setOnCalendarMultiSelectListener(new CalendarView.OnCalendarMultiSelectListener() {
            // Toggles the tapped day. The loop finds the index of the first entry equal to it and
            // removes that entry, or appends the day when there is none. For example, a list [3,
            // 7] becomes [3] on a tap of 7 and [3, 7, 9] on a tap of 9. The library's two counts
            // are not used.
            @Override
            public void onCalendarMultiSelect(Calendar calendar, int currentSelectCount, int totalCount) {
                if (calendar == null) {
                    return;
                }
                // -1 means the tapped day is not in the list yet.
                int index = -1;
                Iterable selectedItems = (Iterable) DateRangePickBottomDialog.this.multiSelectList;
                int position = 0;
                Iterator iterator = selectedItems.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int i = position++;
                    if (Intrinsics.areEqual((Calendar) item, calendar)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    DateRangePickBottomDialog.this.multiSelectList.remove(index);
                } else {
                    DateRangePickBottomDialog.this.multiSelectList.add(calendar);
                }

                Log.d("TAG", "onCalendarMultiSelect: mMultiSelectList  " + DateRangePickBottomDialog.this.multiSelectList);
            }

            @Override
            public void onCalendarMultiSelectOutOfRange(Calendar calendar) {
            }

            @Override
            public void onMultiSelectOutOfSize(Calendar calendar, int count) {
            }


        });

        ((ImageView) findViewById(R.id.iv_next_month)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                ((CalendarView) DateRangePickBottomDialog.this.findViewById(R.id.calendarView)).scrollToNext(true);
            }
        });

        ((FrameLayout) findViewById(R.id.fl_current)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {

                ((CalendarView) DateRangePickBottomDialog.this.findViewById(R.id.calendarView)).scrollToCurrent(true);
            }
        }));
        // Recomputed here so that bounds given to setRange after construction reach the calendar
        // instead of the construction-time defaults.
        minCalendar = CalendarUtils.INSTANCE.getFormatDate(minMillis);
        maxCalendar = CalendarUtils.INSTANCE.getFormatDate(maxMillis);

        ((CalendarView) findViewById(R.id.calendarView)).setRange(minCalendar.getYear(), minCalendar.getMonth(), minCalendar.getDay(), maxCalendar.getYear(), maxCalendar.getMonth(), maxCalendar.getDay());
        // Clamped after the range is applied. With maxMillis = 1000, a selectedMillis of 1500
        // becomes 1000; then a value below minMillis is raised to minMillis.
        if (selectedMillis > maxMillis) {
            selectedMillis = maxMillis;
        }
        if (selectedMillis < minMillis) {
            selectedMillis = minMillis;
        }
        // The view scrolls to the clamped date; nothing is added to the range or to
        // multiSelectList.
        Calendar calendar = CalendarUtils.INSTANCE.getFormatDate(selectedMillis);
        ((CalendarView) findViewById(R.id.calendarView)).scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_range_pick_bottom_dialog);
        setCanceledOnTouchOutside(true);
        initCalendarView();
        ((TextView) findViewById(R.id.tv_data_pick_cancel)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                DateRangePickBottomDialog.this.dismiss();
            }
        }));
        ((TextView) findViewById(R.id.tv_date_pick_confirm)).setOnClickListener((new View.OnClickListener() {
            // Only startCalendar and endCalendar are reported; multiSelectList is never passed to
            // the listener.
            public final void onClick(View it) {
                if ((DateRangePickBottomDialog.this.startCalendar != null)) {
                    if ((DateRangePickBottomDialog.this.rangeListener != null)) {
                        OnRangeSelectListener listener = DateRangePickBottomDialog.this.rangeListener;
                        Calendar start = DateRangePickBottomDialog.this.startCalendar;
                        Intrinsics.checkNotNull(start);
                        long startMills = start.getTimeInMillis();
                        Calendar end = DateRangePickBottomDialog.this.endCalendar;
                        Long endMills = end == null ? null : end.getTimeInMillis();
                        // With a start but no end, the start is sent for both values, so a single
                        // picked day gives startMillis == endMillis.
                        if (endMills == null) {
                            Calendar fallback = DateRangePickBottomDialog.this.startCalendar;
                            Intrinsics.checkNotNull(fallback);
                            endMills = fallback.getTimeInMillis();
                        }

                        listener.onRangeSelected(startMills, endMills.longValue());
                    }

                    // 直接关闭，不回调 onDismiss
                    DateRangePickBottomDialog.super.dismiss();
                } else {
                    // No start has been picked, so this goes through this class's dismiss() and
                    // onDismiss is called.
                    DateRangePickBottomDialog.this.dismiss();
                }

            }
        }));
    }

    /**
     * Empty; initCalendarView registers it as the year-change listener, so year changes trigger no
     * action of their own.
     */
    public static final void onYearChange(int year) {
    }

    /**
     * Performs the same scroll as the previous-month button's listener in initCalendarView; the
     * helpers down to onCancelClick likewise repeat the next-month, today and cancel actions.
     */
    public static final void onPreMonthClick(DateRangePickBottomDialog this$DateRangePickBottomDialog, View it) {
        Intrinsics.checkNotNullParameter(this$DateRangePickBottomDialog, "this$0");
        ((CalendarView) this$DateRangePickBottomDialog.findViewById(R.id.calendarView)).scrollToPre(true);
    }

    /**
     * Called from the month-change listener. Year Y and month M give the title "Y年 M月", the same
     * format initCalendarView sets at start.
     */
    public static final void updateMonthTitle(DateRangePickBottomDialog this$DateRangePickBottomDialog, int year, int month) {
        Intrinsics.checkNotNullParameter(this$DateRangePickBottomDialog, "this$0");
        ((TextView) this$DateRangePickBottomDialog.findViewById(R.id.tv_month_day)).setText(year + "年 " + month + "月");
    }

    public static final void onNextMonthClick(DateRangePickBottomDialog this$DateRangePickBottomDialog, View it) {
        Intrinsics.checkNotNullParameter(this$DateRangePickBottomDialog, "this$0");
        ((CalendarView) this$DateRangePickBottomDialog.findViewById(R.id.calendarView)).scrollToNext(true);
    }

    public static final void onCurrentClick(DateRangePickBottomDialog this$DateRangePickBottomDialog, View it) {
        Intrinsics.checkNotNullParameter(this$DateRangePickBottomDialog, "this$0");
        ((CalendarView) this$DateRangePickBottomDialog.findViewById(R.id.calendarView)).scrollToCurrent(true);
    }

    public static final void onCancelClick(DateRangePickBottomDialog this$DateRangePickBottomDialog, View it) {
        Intrinsics.checkNotNullParameter(this$DateRangePickBottomDialog, "this$0");
        this$DateRangePickBottomDialog.dismiss();
    }

    /**
     * Static accessors over the dialog's fields; the range-select listener reads and writes state
     * through them.
     */
    public static final Calendar getEndCalendar(DateRangePickBottomDialog thiz) {
        return thiz.endCalendar;
    }

    public static final boolean isEndDateSet(DateRangePickBottomDialog thiz) {
        return thiz.endDateSet;
    }

    public static final List getMultiSelectList(DateRangePickBottomDialog thiz) {
        return thiz.multiSelectList;
    }

    public static final Calendar getStartCalendar(DateRangePickBottomDialog thiz) {
        return thiz.startCalendar;
    }

    public static final Calendar getMinCalendar(DateRangePickBottomDialog thiz) {
        return thiz.minCalendar;
    }

    public static final void setEndCalendar(DateRangePickBottomDialog thiz, Calendar p) {
        thiz.endCalendar = p;
    }

    public static final void setStartCalendar(DateRangePickBottomDialog thiz, Calendar p) {
        thiz.startCalendar = p;
    }


    /**
     * Both times passed to onRangeSelected come from Calendar.getTimeInMillis(). onDismiss is
     * called only from this class's dismiss(), so it does not fire after a confirmed range.
     */
    public static interface OnRangeSelectListener {
        void onRangeSelected(long startMillis, long endMillis);

        void onDismiss();
    }

    /**
     * TYPE_RANGE installs the custom range views. Any other value takes the setSelectMultiMode() path in
     * initCalendarView.
     */
    public static enum SelectType {
        TYPE_RANGE,
        TYPE_MULTI;

        private SelectType() {
        }
    }
}
