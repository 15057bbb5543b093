/*
 * A weekly TaskTrigger.TimeFilter. getDate moves the current week to the given Calendar
 * DAY_OF_WEEK (1 is Sunday) and sets time[0..2] as hour, minute and second. getPeriod returns a
 * fixed 604,800,000 ms, one week.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class DayFilter implements TaskTrigger.TimeFilter{
	private Calendar calendar;
	private int day;
	public DayFilter(int day) {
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
	return 7*24*60*60*1000;
	}

}
