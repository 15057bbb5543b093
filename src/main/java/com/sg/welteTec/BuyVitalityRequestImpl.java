/*
 * Sells 100 vitality for 50 diamonds, up to a daily purchase count that depends on the user's VIP
 * level. It checks the daily count, refreshes vitality through RequestUtil, rejects a full bar or
 * a short diamond balance, then adds vitality capped at the VIP maximum. Finally it stores the new
 * vitality, balance and daily count.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.zalteZo.request.BuyVitalityRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Date;

public class BuyVitalityRequestImpl extends BuyVitalityRequest {
	private final int DIAMOND = 50;
	private final int VITALITY = 100;

	@Override
	public HandleResult requestHandle(long gameSessionId) {
		UserSession userSession = SessionManager.getSession(gameSessionId);
		if (userSession == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		UserData userData = DataManager.getUserData(userSession);
		UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(userSession);
		short vitalityMax = Vip.getUserVitalityMax(userSession);
		int count = Vip.getBuyVitalityCountLimit(userSession);
		byte buyVitalityCount = userDayStatistics.getBuyVitality();
		if (buyVitalityCount >= count) {
			return error(ResponseState.COUNT_USED_UP);
		}

		// Vitality is refreshed before it is read, so the full-bar test and the increase use the
		// current value.
		RequestUtil.refurbishVitality(userSession);
		short curVitality = userData.getVitality();
		int curDiamond = userData.getDiamond();

		if (curVitality >= vitalityMax) {
			return error(ResponseState.ALREADY_LIMIT);
		}
		if (curDiamond < DIAMOND) {
			return error(ResponseState.DIAMOND_NOT_ENOUGH);
		}
		// The increase is capped, but the full price is still charged. For example, vitality 150
		// with a maximum of 200 becomes 250 and is cut to 200.
		curVitality += VITALITY;
		if (curVitality > vitalityMax) {
			curVitality = vitalityMax;
		}
		curDiamond -= DIAMOND;
		++buyVitalityCount;

		// Resets the vitality timestamp to the moment of purchase.
		userData.setVitalityTime(new Date());
		userData.setVitality(curVitality);
		userData.setDiamond(curDiamond);
		userDayStatistics.setBuyVitality((byte) buyVitalityCount);
		RequestEvent event = new RequestEvent(userSession);
		event.addEventData("diamond", DIAMOND);
		event.addEventData("vitality", vitalityMax);
		return success(event, userData.toString(), userDayStatistics.toString());
	}

}
