package com.jalroria.app.common.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 周简单选择
 */
public class SimpleWeekView extends WeekView {
    /**
     * 空心圆半径
     */
    public int radius;

    /**
     * Single-row version of SimpleMonthView; all vertical positions are measured from the top of
     * the view.
     */
    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        int w = Math.min(mItemWidth, mItemHeight);
        // Two fifths of min(mItemWidth, mItemHeight), floored: 52 gives 20.
        radius = w / 5 * 2;
        // 样式展示 前后都有空隙
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean selected) {
        // The selected argument is never read; every branch returns false.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSelectedPaint);
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean isHighlight) {
        // 文本是中心坐标  以中心坐标作为绘图基准线
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Unlike the month view, this makes no range, weekend or month test, and mOtherMonthTextPaint is never used:
        // only mSelectTextPaint, mCurDayTextPaint, mSchemeTextPaint and mCurMonthTextPaint can apply.
        if (isHighlight) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }
}
