/*
 * A monthly TaskTrigger.TimeFilter. getDate moves the current date to the given day of month, with
 * time[0..2] as hour, minute and second. getPeriod must run after getDate, because calendar is
 * null until then. getPeriod also advances calendar by one month, so each later call measures the
 * following month.
 */
package com.sg.ixneRix.timeFilterImpl;

import com.sg.rallalin.TaskTrigger;

import java.util.Calendar;
import java.util.Date;

public class DateFilter implements TaskTrigger.TimeFilter{
	private Calendar calendar;
	private int date;
	public DateFilter(int date) {
	this.date=date;
	}
	@Override
	public Date getDate(int[] time) {
	calendar=Calendar.getInstance();
	calendar.set(Calendar.DATE, date);
	calendar.set(Calendar.HOUR_OF_DAY, time[0]);
	calendar.set(Calendar.MINUTE, time[1]);
	calendar.set(Calendar.SECOND, time[2]);
	return calendar.getTime();
	}
	@Override
	public long getPeriod() {
	long time=calendar.getTimeInMillis();
	calendar.add(Calendar.MONTH, 1);
	return calendar.getTimeInMillis()-time;
	}

}
