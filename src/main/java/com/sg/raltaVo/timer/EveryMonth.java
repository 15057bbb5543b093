/*
 * Reports a refresh as due when the last refresh came before the most recent monthly time point on
 * the configured day of the month. The computed point is printed on each check.
 */
package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.util.TypesUtils;

import java.util.Calendar;

public class EveryMonth extends DataRefreshManager.RefreshTimer{

	private int day;
	
	public EveryMonth(int day) {
		this.day = day;
	}
	
	@Override
	public boolean check(long lastTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()-offset);
		// Stepping back day-1 days moves into the previous month when the shifted date is before
		// day. For example, with day 5 and March 3 shifted, this gives Feb 27, and setting the
		// date gives Feb 5; with March 10 shifted, it gives March 5.
		calendar.add(Calendar.DATE, -(day - 1));
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, time[0]);
		calendar.set(Calendar.MINUTE, time[1]);
		calendar.set(Calendar.SECOND, time[2]);
		System.out.println(TypesUtils.toDateString(calendar.getTime()));
		
		return lastTime < calendar.getTimeInMillis();
	}

}
