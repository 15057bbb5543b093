/*
 * Reports a refresh as due when the last refresh came before the most recent daily time point.
 */
package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;

import java.util.Calendar;

public class EveryDay extends DataRefreshManager.RefreshTimer{

	@Override
	public boolean check(long lastTime) {
		Calendar calendar = Calendar.getInstance();
		// Subtracting the offset picks yesterday before today's time is reached. For example, at
		// 03:00 with 05:00 set, the point is yesterday at 05:00.
		calendar.setTimeInMillis(System.currentTimeMillis()-offset);
		calendar.set(Calendar.HOUR_OF_DAY, time[0]);
		calendar.set(Calendar.MINUTE, time[1]);
		calendar.set(Calendar.SECOND, time[2]);
		return lastTime < calendar.getTimeInMillis();
	}

}
