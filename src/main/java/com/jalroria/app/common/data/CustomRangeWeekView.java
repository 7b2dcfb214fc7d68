/*
 * Draws the cells of a range-selection week row with the same radius rule, outlined scheme circle,
 * selection bands and text paints as the range month view. Draw calls here receive only x, so
 * every vertical position is fixed to the single row: circles and bands centre at mItemHeight / 2,
 * and the text baseline is mTextBaseLine itself. onPreviewHook must run before drawing, because it
 * sets the radius and the scheme paint's STROKE style.
 */
package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

public class CustomRangeWeekView extends RangeWeekView {
    /**
     * Read by every draw method; it stays 0 until onPreviewHook sets it.
     */
    public int radius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        int w = Math.min(mItemWidth, mItemHeight);
        // Two fifths of min(mItemWidth, mItemHeight), floored: 33 gives 6 × 2 = 12.
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // No row origin is passed, so the centre height is always mItemHeight / 2 from the top of
        // the view.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean isStart, boolean isEnd) {
        int cx = x + this.mItemWidth / 2;
        int cy = mItemHeight / 2;

        // Both flags draw a full-width band; isStart alone draws a left-half band plus a circle;
        // isEnd alone draws a right-half band plus a circle; neither draws only the circle.
        if (isStart) {
            if (isEnd) {
                canvas.drawRect(x, cy - radius, x + this.mItemWidth, cy + radius, mSelectedPaint);
            } else {
                canvas.drawRect(x, cy - radius, cx, cy + radius, mSelectedPaint);
                // 外圆
                canvas.drawCircle(cx, cy, radius, mSelectedPaint);
            }
        } else {
            if (isEnd) {
                canvas.drawRect(cx, cy - radius, x + this.mItemWidth, cy + radius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        }
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = mTextBaseLine;
        int cx = x + this.mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isWeekend = onCalendarIntercept(calendar);
        // A selected day uses mSelectTextPaint. Otherwise today uses mCurDayTextPaint,
        // current-month in-range weekdays use the scheme or current-month paint, and all others
        // use mOtherMonthTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

}
