// Stand-in for the lanletix wheel picker library: a year/month/day picker (mode 0, the only one
// the app uses) within a date range; months are 1-based; written from the app's calls.
package com.lanletix.wheelpicker.picker;

import android.app.Activity;

public class DatePicker extends DateWheelPicker {

    private OnYearMonthDayPickListener onDatePickListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity, false);
    }

    public void setRangeStart(int year, int month, int day) {
        setStart(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        setEnd(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    void onPicked(String[] result) {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(result[0], result[1], result[2]);
        }
    }
}
