package com.lanletix.chezhiyin.mvc.me.view.signView;

import java.util.List;

/**
 * Gives SignView the type of each day: position i is day i + 1 of the month. Days past the end of
 * the list count as unsigned.
 */
public class SignAdapter extends CalendarAdapter {

    private List<SignEntity> data;

    public SignAdapter(List<SignEntity> data) {
        this.data = data;
    }

    @Override
    public SignView.DayType getType(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return SignView.DayType.UNSIGNED;
        }
        return SignView.DayType.valueOf(data.get(position).getDayType());
    }
}
