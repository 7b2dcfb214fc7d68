package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiMonthView;

/**
 * Draws each day as a circle; rectangles of height 2 × radius join it to neighbouring cells so
 * that selected days form one band.
 */
public class CustomMultiMonthView extends MultiMonthView {
    public int radius;

    public CustomMultiMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        // The radius is two fifths of the smaller of mItemWidth and mItemHeight, floored at each step by integer
        // division. A minimum of 47 gives 47 / 5 = 9, then 9 × 2 = 18.
        int w = Math.min(this.mItemWidth, this.mItemHeight);
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // mSchemePaint is set to STROKE in onPreviewHook(), so this circle is only an outline.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, boolean isNext) {
        int cx = x + this.mItemWidth / 2;
        int cy = y + this.mItemHeight / 2;
        // Each rect spans cy ± radius, matching the circle's height, so their edges meet. Both
        // flags draw a full-width strip, isSelected alone a left half plus a circle, isNext alone
        // a right half plus a circle, and neither a bare circle.
        if (isSelected) {
            if (isNext) {
                canvas.drawRect(x, cy - radius, x + this.mItemWidth, cy + radius, mSelectedPaint);
            } else {
                canvas.drawRect(x, cy - radius, cx, cy + radius, mSelectedPaint);
                // 外圆
                canvas.drawCircle(cx, cy, radius, mSelectedPaint);
            }
        } else {
            // 非选中状态
            if (isNext) {
                canvas.drawRect(cx, cy - radius, x + this.mItemWidth, cy + radius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        }

        // Every branch returns false.
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = y + mTextBaseLine;
        int cx = x + this.mItemWidth / 2;
        // Paint order: mSelectTextPaint when selected. Otherwise mCurDayTextPaint for the current day, tested before range and
        // weekend. Then mSchemeTextPaint with a scheme, or mCurMonthTextPaint without, for in-range weekdays of the current
        // month. mOtherMonthTextPaint for all the rest.
        boolean isInRange = isInRange(calendar);
        boolean isWeekend = onCalendarIntercept(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
