/*
 * A two-week TaskTrigger.TimeFilter. getDate places the start on the given Calendar DAY_OF_WEEK of
 * the current week, at hour, minute and second time[0..2]. getPeriod returns 1,209,600,000 ms, a
 * product that still fits in int before it widens to long.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class TowWeekFilter implements TaskTrigger.TimeFilter{
	private Calendar calendar;
	private int day;
	public TowWeekFilter(int day) {
	this.day=day;
	}
	@Override
	public Date getDate(int[] time) {
	calendar=Calendar.getInstance();
	calendar.set(Calendar.DAY_OF_WEEK, day);
	calendar.set(Calendar.HOUR_OF_DAY, time[0]);
	calendar.set(Calendar.MINUTE, time[1]);
	calendar.set(Calendar.SECOND, time[2]);
	return calendar.getTime();
	}
	@Override
	public long getPeriod() {
	return 14*24*60*60*1000;
	}

}
