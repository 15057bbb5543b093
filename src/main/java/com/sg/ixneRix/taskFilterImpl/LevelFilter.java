/*
 * Task filter that accepts a session whose VIP level, as returned by Vip.getVipLevel, lies within
 * inclusive bounds.
 */
package com.sg.ixneRix.taskFilterImpl;

import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskFilter;
import com.sg.synerel.Vip;

/**
 * 等级过滤器
 *
 *
 */
public class LevelFilter implements TaskFilter {

	private int min;
	private int max;

	public LevelFilter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public boolean accept(Session session) {
		// The session must be a UserSession, or the cast throws ClassCastException.
		int myLevel = Vip.getVipLevel((UserSession)session);
		return myLevel >= min && myLevel <= max;
	}

	@Override
	public String toString() {
		return "min : " + min + "   max  : " + max;
	}
}
