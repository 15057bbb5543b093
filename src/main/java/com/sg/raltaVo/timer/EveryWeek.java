/*
 * Reports a refresh as due when the last refresh came before the most recent weekly time point on
 * the configured weekday. The computed point is printed on each check.
 */
package com.sg.raltaVo.timer;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.util.TypesUtils;

import java.util.Calendar;

public class EveryWeek extends DataRefreshManager.RefreshTimer{

	private int day;
	
	public EveryWeek(int day) {
		// Maps the configured value to Calendar's 1-based weekday, so 0 or 7 gives 1 (SUNDAY), 1
		// gives 2 (MONDAY) and 6 gives 7 (SATURDAY).
		this.day = day%7+1;
	}
	
	@Override
	public boolean check(long lastTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()-offset);
		// Steps back to the target weekday on or before the shifted now. For example, Wednesday
		// (4) with target Monday (2) steps back (4-2+7)%7 = 2 days.
		calendar.add(Calendar.DAY_OF_WEEK, -((calendar.get(Calendar.DAY_OF_WEEK)-day+7)%7));
		calendar.set(Calendar.DAY_OF_WEEK, day);
		calendar.set(Calendar.HOUR_OF_DAY, time[0]);
		calendar.set(Calendar.MINUTE, time[1]);
		calendar.set(Calendar.SECOND, time[2]);
		System.out.println(TypesUtils.toDateString(calendar.getTime()));
		return lastTime < calendar.getTimeInMillis();
	}

}
