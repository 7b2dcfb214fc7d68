/*
 * Draws each day cell of a range-selection month grid. onPreviewHook sizes a shared radius and
 * turns the scheme paint into an outline. onDrawScheme, onDrawSelected and onDrawText then use
 * that radius and the cell origin (x, y) to draw outlined scheme circles, filled selection shapes
 * and the day number. Selected cells draw bands of height 2 × radius, so neighbouring cells join
 * into one strip with rounded ends.
 */
package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

public class CustomRangeMonthView extends RangeMonthView {
    /**
     * Set only in onPreviewHook and read by every draw method; it stays 0 until that hook has run.
     */
    public int radius;

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        // The radius is two fifths of min(mItemWidth, mItemHeight), floored. For example, 55 / 5 = 11, then 22.
        int w = Math.min(mItemWidth, mItemHeight);
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Centred in the cell; the STROKE style set in onPreviewHook leaves only an outline.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean isStart, boolean isEnd) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // There are four cases. Both flags give a full-width band with no circle. isStart alone
        // gives a left-half band plus a circle, and isEnd alone a right-half band plus a circle.
        // Neither gives just the circle. With x = 0, width 100 and radius 20, the left half spans
        // 0–50 horizontally and cy − 20 to cy + 20 vertically.
        if (isStart) {
            if (isEnd) {
                canvas.drawRect(x, cy - radius, x + mItemWidth, cy + radius, mSelectedPaint);
            } else {
                canvas.drawRect(x, cy - radius, cx, cy + radius, mSelectedPaint);
                // 外圆
                canvas.drawCircle(cx, cy, radius, mSelectedPaint);
            }
        } else {
            if (isEnd) {
                canvas.drawRect(cx, cy - radius, x + mItemWidth, cy + radius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        }

        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // A true result from onCalendarIntercept sends an unselected, non-current day to
        // mOtherMonthTextPaint.
        boolean isInRange = isInRange(calendar);
        boolean isWeekend = onCalendarIntercept(calendar);

        // mSelectTextPaint when selected. Otherwise mCurDayTextPaint for today, then mSchemeTextPaint or
        // mCurMonthTextPaint for in-range weekdays of the current month, and mOtherMonthTextPaint for everything else.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }


}
