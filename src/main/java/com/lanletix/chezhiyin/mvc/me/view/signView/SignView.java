/*
 * Geometry comes from the month in mNowCalendar: getFirstDayColumn and getDaysOfMonth fix where
 * each day sits, onMeasure turns the row count into a height, and onDraw and onCellClick use the
 * same formula, index = firstColumn + day - 1, in opposite directions. The adapter is asked with a
 * zero-based day position in both. Cell height and text sizes go through ResolutionUtil, whose
 * scale stays 1 until its init runs.
 */
package com.lanletix.chezhiyin.mvc.me.view.signView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 签到日历: a month grid (a week-name row, then one row per week, Sunday first) for the month of
 * setNowCalendar. Each day is drawn by the type its CalendarAdapter gives it: signed days in a
 * filled circle, today's day still to sign in a ring, days with a gift marked "礼". A tap on a day
 * up to today is reported to the OnTodayClickListener with its date (month 1-based) and type.
 */
public class SignView extends View {

    public enum DayType {
        UNSIGNED(0),  // 未签到
        SIGNED(1),    // 已签到
        WAITING(2),   // 今天，等待签到
        HAS_GIFT(3);  // 有奖励

        private final int value;

        DayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Looks a DayType up by its stored int, as SignEntity keeps it; any unknown value falls
         * back to UNSIGNED rather than throwing.
         */
        public static DayType valueOf(int value) {
            for (DayType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNSIGNED;
        }
    }

    public interface OnTodayClickListener {
        void onTodayClick(int year, int month, int day, DayType dayType);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_WEEK = Color.parseColor("#999999");
    private static final int COLOR_SIGNED = Color.parseColor("#3f9bf4");
    private static final int COLOR_GIFT = Color.parseColor("#f45b4f");

    private Calendar mNowCalendar = Calendar.getInstance();
    private CalendarAdapter mAdapter;
    private OnTodayClickListener mOnTodayClickListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mCellWidth;
    private float mCellHeight;
    private float mDownX;
    private float mDownY;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(ResolutionUtil.getInstance().formatHorizontal(40));
        mCirclePaint.setStrokeWidth(ResolutionUtil.getInstance().formatHorizontal(4));
    }

    public void setOnTodayClickListener(OnTodayClickListener listener) {
        mOnTodayClickListener = listener;
    }

    /**
     * Shows the month (and year) of this calendar.
     */
    public void setNowCalendar(Calendar calendar) {
        // Cloned so later changes to the caller's Calendar do not move the shown month;
        // requestLayout follows because a new month can need a different number of week rows and
        // so a different height.
        mNowCalendar = (Calendar) calendar.clone();
        requestLayout();
        invalidate();
    }

    public void setAdapter(CalendarAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    private int getDaysOfMonth() {
        return mNowCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column (0 Sunday .. 6 Saturday) of the first day of the month. */
    private int getFirstDayColumn() {
        // Works on a copy so setting the day leaves mNowCalendar alone. Example: a month whose 1st
        // is a Wednesday gives DAY_OF_WEEK 4, minus SUNDAY (1), column 3.
        Calendar first = (Calendar) mNowCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int getWeekRows() {
        // Ceiling division by 7: first column 3 and 31 days give (3 + 31 + 6) / 7 = 5 rows; a
        // 28-day month starting on Sunday gives exactly 4.
        return (getFirstDayColumn() + getDaysOfMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mCellWidth = width / 7f;
        mCellHeight = ResolutionUtil.getInstance().formatHorizontal(130);
        // One extra row holds the week names; resolveSize lets an exact or at-most parent size
        // override this height.
        int height = (int) (mCellHeight * (getWeekRows() + 1));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative and larger than descent, so this shifts the baseline down by half the
        // glyph height and centres the text on the given y.
        float textOffset = -(fm.ascent + fm.descent) / 2;
        float radius = Math.min(mCellWidth, mCellHeight) * 0.36f;

        mTextPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], mCellWidth * (i + 0.5f), mCellHeight / 2 + textOffset, mTextPaint);
        }

        int firstColumn = getFirstDayColumn();
        int days = getDaysOfMonth();
        for (int day = 1; day <= days; day++) {
            int index = firstColumn + day - 1;
            float cx = mCellWidth * (index % 7 + 0.5f);
            // The +1.5 skips the week-name row and centres in the cell. Example: first column 3,
            // day 10 gives index 12, column 5, week row 1, so cy is 2.5 cell heights.
            float cy = mCellHeight * (index / 7 + 1.5f);
            DayType type = mAdapter != null ? mAdapter.getType(day - 1) : DayType.UNSIGNED;
            // Reset for each day because the previous day's branch may have left the text white or
            // coloured; UNSIGNED days get plain text and no circle.
            mTextPaint.setColor(COLOR_TEXT);
            if (type == DayType.SIGNED) {
                mCirclePaint.setStyle(Paint.Style.FILL);
                mCirclePaint.setColor(COLOR_SIGNED);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                mTextPaint.setColor(Color.WHITE);
            } else if (type == DayType.WAITING) {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                mCirclePaint.setColor(COLOR_SIGNED);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                mTextPaint.setColor(COLOR_SIGNED);
            } else if (type == DayType.HAS_GIFT) {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                mCirclePaint.setColor(COLOR_GIFT);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                mTextPaint.setColor(COLOR_GIFT);
            }
            String text = type == DayType.HAS_GIFT ? "礼" : String.valueOf(day);
            canvas.drawText(text, cx, cy + textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A press counts as a tap only if the finger moved less than half a cell each way;
                // returning true on ACTION_DOWN is what lets the view receive the ACTION_UP.
                if (Math.abs(event.getX() - mDownX) < mCellWidth / 2
                        && Math.abs(event.getY() - mDownY) < mCellHeight / 2) {
                    onCellClick(event.getX(), event.getY());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onCellClick(float x, float y) {
        if (mOnTodayClickListener == null || mCellWidth <= 0 || mCellHeight <= 0) {
            return;
        }
        // The first cell row holds the week names, so a tap there gives row -1 and is ignored.
        // Example: first column 3, a tap 2.2 cells down in column 5 gives row 1 and day 1 * 7 + 5
        // - 3 + 1 = 10.
        int row = (int) (y / mCellHeight) - 1;
        int column = (int) (x / mCellWidth);
        if (row < 0 || column > 6) {
            return;
        }
        // Blank cells before the 1st or after the last day fall outside 1..days and are dropped.
        int day = row * 7 + column - getFirstDayColumn() + 1;
        if (day < 1 || day > getDaysOfMonth()) {
            return;
        }
        int year = mNowCalendar.get(Calendar.YEAR);
        int month = mNowCalendar.get(Calendar.MONTH);
        // Days after today cannot be signed yet.
        Calendar today = Calendar.getInstance();
        Calendar clicked = Calendar.getInstance();
        // clear() zeroes the time fields, so the clicked date is at midnight and today itself is
        // not after the current moment; only later days are refused.
        clicked.clear();
        clicked.set(year, month, day);
        if (clicked.after(today)) {
            return;
        }
        DayType type = mAdapter != null ? mAdapter.getType(day - 1) : DayType.UNSIGNED;
        // Calendar months are zero-based, hence month + 1 for the listener.
        mOnTodayClickListener.onTodayClick(year, month + 1, day, type);
    }
}
