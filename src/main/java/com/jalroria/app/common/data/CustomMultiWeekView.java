package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiWeekView;

/**
 * Week version of the month view: the same drawing, but in a single row, so no y offset is ever
 * added.
 */
public class CustomMultiWeekView extends MultiWeekView {
    public int radius;
    public CustomMultiWeekView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        // Same radius rule: two fifths of min(mItemWidth, mItemHeight), floored. A minimum of 60 gives 24.
        int w = Math.min(mItemWidth, mItemHeight);
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // With no y argument, the circle's centre height is always mItemHeight / 2 measured from the top of
        // the view.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected, boolean isNext) {
        int cx = x + this.mItemWidth / 2;
        int cy = mItemHeight / 2;
        // Bands span cy ± radius so rects meet the circle. Both flags draw a full strip,
        // isSelected alone a left half plus a circle, isNext alone a right half plus a circle.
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
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = mTextBaseLine;
        int cx = x + this.mItemWidth / 2;
        // The current day takes mCurDayTextPaint ahead of the range and weekend tests, even when it is out of
        // range or falls on a weekend.
        boolean isCurrentDay = calendar.isCurrentDay();
        boolean isInRange = isInRange(calendar);
        boolean isWeekend = onCalendarIntercept(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, isCurrentDay ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, isCurrentDay ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

}
