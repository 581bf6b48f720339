// Stand-in for the lanletix wheel picker library: a year/month/day plus 24-hour hour/minute picker
// (modes 0 and 3, the ones the app uses); the time range applies to every day of the date range;
// months are 1-based; written from the app's calls.
package com.lanletix.wheelpicker.picker;

import android.app.Activity;

public class DateTimePicker extends DateWheelPicker {

    private OnYearMonthDayTimePickListener onDateTimePickListener;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity, true);
    }

    public void setDateRangeStart(int year, int month, int day) {
        setStart(year, month, day);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        setEnd(year, month, day);
    }

    public void setTimeRangeStart(int hour, int minute) {
        start[3] = hour;
        start[4] = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        end[3] = hour;
        end[4] = minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
        selected[3] = hour;
        selected[4] = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        onDateTimePickListener = listener;
    }

    @Override
    void onPicked(String[] result) {
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(result[0], result[1], result[2], result[3], result[4]);
        }
    }
}
