/*
 * Abstract mapping from a position to a SignView.DayType, implemented by subclasses.
 */
package com.lanletix.chezhiyin.mvc.me.view.signView;

public abstract class CalendarAdapter {

	public abstract SignView.DayType getType(int position);
	
}
