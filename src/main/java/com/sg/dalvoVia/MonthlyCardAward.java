/*
 * Extends the user's monthly card. getAward reads the card end date from the cached UserVip and,
 * if the card has lapsed, restarts it from the current refresh day's 3 o'clock boundary via
 * format. It then adds the configured days and writes the new end date to both UserVip and the
 * shared MonthlyCard before returning a copy's text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.MonthlyCard;
import com.sg.db.entity.UserVip;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Calendar;
import java.util.Date;

/**月卡奖励
 */
public class MonthlyCardAward implements Award {
	/** 月卡信息 */
	private MonthlyCard monthlyCard;
	private Calendar calendar;
	
	public MonthlyCardAward(int day, Date date) {
		monthlyCard = new MonthlyCard(day, null);
	}
	
	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		UserVip userVip = DataManager.getUserVip(userSession);
		calendar = Calendar.getInstance();
		/** 当前日期 */
		Date nowDate = new Date();
		/** 月卡截至日期 */
		Date mothlyDate = userVip.getMonthlyCard();
		// A card that is still valid is extended from its existing end date, so unused days carry
		// over.
		calendar.setTime(mothlyDate);
		//月卡过期
		if (mothlyDate.before(nowDate)) {
			calendar.setTime(nowDate);
			//格式化日期
			format(calendar);
		}
		// Example: the card ended yesterday, it is now 10:00 on day D and the award gives 30 days;
		// the start becomes D 03:00 and the end becomes D+30 03:00.
		calendar.add(Calendar.DATE, monthlyCard.getDay());
		mothlyDate = calendar.getTime();
		// The shared monthlyCard field also takes this date, so toString on this award afterwards
		// shows the last date granted.
		userVip.setMonthlyCard(mothlyDate);
		//设置月卡截至时间
		monthlyCard.setDate(mothlyDate);
		MonthlyCard temp = (MonthlyCard)monthlyCard.clone();
		event.addEventData("monthlyCard", 1);
		return temp.toString();
	}
	/**
	 * 格式化日期：月卡每天3点刷新
	 */
	public Calendar format(Calendar calendar){
		// Stepping back three hours before setting the hour to 3 sends times from midnight to
		// 03:00 to the previous day: 01:30 on day D becomes 03:00 on D-1, while 10:00 on day D
		// becomes 03:00 on D. The calendar is changed in place and also returned.
		calendar.add(Calendar.HOUR_OF_DAY, -3);
		calendar.set(Calendar.HOUR_OF_DAY, 3);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
	@Override
	public boolean check(Session session) {
		return true;
	}
	
	@Override
	public String toString() {
		return monthlyCard.toString();
	}
}
