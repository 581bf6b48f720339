// Stand-in for the lanletix wheel picker library: the shared part of DatePicker and DateTimePicker,
// year/month/day wheels (and hour/minute wheels) that keep to the set range: a month or day wheel
// narrows at the first and last year and month of the range, the minute wheel at the first and
// last hour of the time range; written from the app's calls.
package com.lanletix.wheelpicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanletix.wheelpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

abstract class DateWheelPicker extends WheelPicker {

    private static final String[] LABELS = {"年", "月", "日", "时", "分"};

    private final int levels;
    /** Range start and end per level: year, month, day, hour, minute (month 1-based). */
    final int[] start = new int[5];
    final int[] end = new int[5];
    /** Preselected value per level; also the last submitted one. */
    final int[] selected = new int[5];

    private final int[] current = new int[5];
    @SuppressWarnings("unchecked")
    private final List<Integer>[] values = new List[5];
    private final WheelView[] wheels = new WheelView[5];

    DateWheelPicker(Activity activity, boolean withTime) {
        super(activity);
        levels = withTime ? 5 : 3;
        Calendar now = Calendar.getInstance();
        setStart(now.get(Calendar.YEAR) - 10, 1, 1);
        setEnd(now.get(Calendar.YEAR) + 10, 12, 31);
        start[3] = 0;
        start[4] = 0;
        end[3] = 23;
        end[4] = 59;
        selected[0] = now.get(Calendar.YEAR);
        selected[1] = now.get(Calendar.MONTH) + 1;
        selected[2] = now.get(Calendar.DAY_OF_MONTH);
        selected[3] = now.get(Calendar.HOUR_OF_DAY);
        selected[4] = now.get(Calendar.MINUTE);
    }

    void setStart(int year, int month, int day) {
        start[0] = year;
        start[1] = month;
        start[2] = day;
    }

    void setEnd(int year, int month, int day) {
        end[0] = year;
        end[1] = month;
        end[2] = day;
    }

    private static List<Integer> sequence(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private List<Integer> range(int level) {
        switch (level) {
            case 0:
                return sequence(start[0], end[0]);
            case 1:
                return sequence(current[0] == start[0] ? start[1] : 1, current[0] == end[0] ? end[1] : 12);
            case 2: {
                int max = daysInMonth(current[0], current[1]);
                boolean atStart = current[0] == start[0] && current[1] == start[1];
                boolean atEnd = current[0] == end[0] && current[1] == end[1];
                return sequence(atStart ? start[2] : 1, atEnd ? Math.min(end[2], max) : max);
            }
            case 3:
                return sequence(start[3], end[3]);
            default:
                return sequence(current[3] == start[3] ? start[4] : 0, current[3] == end[3] ? end[4] : 59);
        }
    }

    /** Refills the wheels from this level on, keeping each value when the new range still holds it. */
    private void refill(int fromLevel) {
        for (int level = fromLevel; level < levels; level++) {
            List<Integer> list = range(level);
            values[level] = list;
            if (list.isEmpty()) {
                wheels[level].setItems(new ArrayList<String>(), 0);
                continue;
            }
            int value = Math.max(list.get(0), Math.min(current[level], list.get(list.size() - 1)));
            current[level] = value;
            List<String> texts = new ArrayList<>();
            for (Integer v : list) {
                texts.add(format(level, v));
            }
            wheels[level].setItems(texts, list.indexOf(value));
        }
    }

    private static String format(int level, int value) {
        return level == 0 ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeRow();
        for (int level = 0; level < levels; level++) {
            final int wheelLevel = level;
            current[level] = selected[level];
            wheels[level] = createWheelView();
            wheels[level].setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(int index) {
                    current[wheelLevel] = values[wheelLevel].get(index);
                    refill(wheelLevel + 1);
                }
            });
            addColumn(row, wheels[level], LABELS[level]);
        }
        refill(0);
        return row;
    }

    @Override
    protected void onSubmit() {
        String[] result = new String[levels];
        for (int level = 0; level < levels; level++) {
            selected[level] = current[level];
            result[level] = format(level, current[level]);
        }
        onPicked(result);
    }

    /** The picked values as text: year, then zero-padded month, day (, hour, minute). */
    abstract void onPicked(String[] result);
}
