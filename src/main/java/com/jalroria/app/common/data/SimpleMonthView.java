package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 简单选择
 */
public class SimpleMonthView extends MonthView {
    /**
     * 空心圆半径
     */
    public int radius;
    /**
     * Single-day month view: selected days and scheme days are each drawn as one circle, with no
     * joining band.
     */
    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        int w = Math.min(mItemWidth, mItemHeight);
        // Two fifths of min(mItemWidth, mItemHeight), floored: 48 / 5 = 9, then 18.
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onLoopStart(int x, int y) {

    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // mSchemePaint is STROKE after onPreviewHook(), so scheme days get an outlined circle.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean selected) {
        // Always returns false; the selected argument is never read.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSelectedPaint);
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean isHighlight) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isWeekend = onCalendarIntercept(calendar);
        // isHighlight is tested before isSelected, so a highlighted day always uses mSelectTextPaint. In the
        // isSelected branch, isInRange and isWeekend are ignored and every current-month day gets
        // mSchemeTextPaint.
        if (isHighlight) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && !isWeekend) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
