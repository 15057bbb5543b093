/*
 * Tracks server time and turns each new timestamp into callbacks: updateTime first compares it
 * with the previous timestamp and notifies every TimeListener, then every DailyListener when the
 * game day advanced, and every WeeklyListener when the game week also advanced; only after that
 * does it store the value as the current time. Days roll over at 03:00 in GMT+8, and weeks are
 * grouped from those day numbers. A per-frame update service also passes the frame time to each
 * registered Timer. All state is static and shared.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.util.GStage;

import java.util.TimeZone;

public class GTimeManager {
	public static final int DAY_TIME = 1000 * 3600 * 24;
	/**
	 * GMT+8 has a raw offset of 8 hours, so this is 5 hours in ms (18,000,000); adding it moves
	 * the day boundary to 19:00 UTC, e.g. 19:00 UTC on epoch day N becomes exactly the start of
	 * day N+1.
	 */
	public static final int TIME_OFFSET = TimeZone.getTimeZone("GMT+8").getRawOffset() - 3 * 3600000;// 北京时间3点换日
	public static final int WEEK_OFFSET = 3;
	public static final int UPDATE_DAY = 2;
	public static final int UPDATE_HOUR = 3;

	private static long curTime;
	private static long lastTime;

	public static void setCurTime(long time) {
		curTime = time;
	}
	
	public static long getCheckCurTime() {
		return curTime;
	}
	
	public static void updateTime(long time) {
		// Listeners fired from checkTime still read the previous value through getCheckCurTime,
		// since curTime is only updated afterwards.
		checkTime(time);
		setCurTime(time);
	}
	
	public static long getDay(long time) {
		return (TIME_OFFSET + time) / DAY_TIME;
	}
	
	public static long getLastDay() {
		return (lastTime+ TIME_OFFSET) / DAY_TIME;
	}

	private static Array<TimeListener> timeListeners = new Array<TimeListener>();
	private static Array<DailyListener> dailyListeners = new Array<DailyListener>();
	private static Array<WeeklyListener> weeklyListeners = new Array<WeeklyListener>();
	private static Array<Timer> timers = new Array<Timer>();

	public static interface TimeListener {
		public void updateServerTime();
	}

	public static interface DailyListener {
		public void updateDaily();
	}

	public static interface WeeklyListener {
		public void updateWeekly();
	}
	
	public static interface Timer {
		public void updateTimer(float delta);
	}

	static {
		GStage.registerUpdateService("timeService", new GStage.GUpdateService() {
			
			@Override
			public boolean update(float delta) {
				// Uses libGDX's frame delta rather than the delta argument.
				float deltatime = Gdx.graphics.getDeltaTime();

				for (Timer timer : timers){
					timer.updateTimer(deltatime);
				}
				return false;
			}
		});
	}

	private static void checkTime(long time) {
		long curDay = getDay(time);
		// Read before lastTime is overwritten below, so this is the day of the previous call.
		long lastDay = getLastDay();
		boolean isFirst;
		
		// A lastTime of 0 means no earlier time was seen, so the first call fires only
		// TimeListeners and never a day or week rollover.
		if (lastTime == 0) {
			isFirst = true;
		}else{
			isFirst = false;
		}
		
		lastTime = time;
		for(TimeListener l : timeListeners) {
			l.updateServerTime();
		}
		
		// Fires once however many days were skipped, and not at all if time stayed in the same day
		// or moved backwards.
		if(!isFirst && curDay > lastDay) {
			for(DailyListener l : dailyListeners) {
				l.updateDaily();
			}
			// Weeks break where day + 3 is a multiple of 7, e.g. days 3 and 4 give weeks 0 and 1.
			long curWeek = (WEEK_OFFSET + curDay) / 7;
			long lastWeek = (WEEK_OFFSET + lastDay) / 7;
			if(curWeek > lastWeek) {
				for(WeeklyListener l : weeklyListeners) {
					l.updateWeekly();
				}
			}
		}
	}

	public static void addTimeListener(TimeListener l) {
		if(l != null){
			timeListeners.add(l);			
		}
	}

	public static void addDailyListener(DailyListener l) {
		if(l != null) {
			dailyListeners.add(l);
		}
	}

	public static void addWeeklyListener(WeeklyListener l) {
		if(l != null) {
			weeklyListeners.add(l);
		}
	}
	
	public static void addTimer(Timer l) {
		if(l != null) {
			timers.add(l);
		}
	}

	public static void removeTimeListener(TimeListener l) {
		// Removes the first entry with the same reference; equal but distinct objects stay.
		timeListeners.removeValue(l, true);
	}

	public static void removeDailyListener(DailyListener l) {
		dailyListeners.removeValue(l, true);
	}

	public static void removeWeeklyListener(WeeklyListener l) {
		weeklyListeners.removeValue(l, true);
	}
	
	/**
	 * 获取本地时间
	 */
	@Deprecated
	public static long getCurTime() {
		// Shifted by the same offset as getDay, so dividing by DAY_TIME gives the game day from
		// the device clock instead of server time.
		return System.currentTimeMillis() + TIME_OFFSET;
	}
	
	/** @param lastTime the lastTime to set */
	@Deprecated
	public static void setLastTime(long lastTime) {
		GTimeManager.lastTime = lastTime;
	}

	/** @return the lastTime */
	public static long getLastTime() {
		return lastTime;
	}
}
