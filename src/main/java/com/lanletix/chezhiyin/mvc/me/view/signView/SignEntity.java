package com.lanletix.chezhiyin.mvc.me.view.signView;

/**
 * 签到日历中的一天: the day of month and its SignView.DayType value (UNSIGNED until set).
 */
public class SignEntity {

    private int dayOfMonth;
    private int dayType;

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }
}
