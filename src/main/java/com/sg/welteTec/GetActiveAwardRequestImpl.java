/*
 * Hands out daily activity rewards by tier. A static block reads the activeAward config once, at
 * class initialisation. It fills value with each tier's required activity, taken from the
 * element's name attribute, and fills awards with that tier's rewards at the same index. A request
 * names a tier index and checks the user's activity score against that tier. It then checks and
 * sets the tier's bit in the user's award state and grants the tier's rewards.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.UserActive;
import com.sg.zalteZo.request.GetActiveAwardRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DayAwardConfig;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * 领取活跃奖励 拥有一个配置表，有奖励的所有活跃值
 */
public class GetActiveAwardRequestImpl extends GetActiveAwardRequest {

	/** 每日活跃签到的时间 */
	private static int SIGNIN_HOUR_OF_DAY = 3;
	/**
	 * 奖励活跃值
	 */
	private static int[] value;
	/**
	 * 奖励内容
	 */
	private static List<Award.MultiAward> awards = new ArrayList<Award.MultiAward>();

	static {
		DayAwardConfig dayAwardConfig = (DayAwardConfig) ConfigManager
				.load(ConfigManager.FileEnum.activeAward);
		SIGNIN_HOUR_OF_DAY = dayAwardConfig.signInTime;
		List<Element> days = dayAwardConfig.days;
		value = new int[days.size()];
		for (int i = 0; i < days.size(); i++) {
			value[i] = Integer.parseInt(days.get(i).getAttributeValue("name"));
			awards.add(AwardManager.loadMultiAward(days.get(i)));
		}
	}

	/**
	 * 领取活跃奖励
	 **/
	@Override
	public HandleResult requestHandle(long sessionId, int activeId) {
		// Bounding the index by the config lets both value and awards be read with it.
		if (activeId < 0 || activeId >= value.length) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		UserActive userActive = DataManager.getUserActive(session);
		if (userActive.getActiveValue() < value[activeId]) {
			return error(ResponseState.ACTIVE_NOT_ENOUGH);
		}
		// 每档奖励的领取状态按位记录
		int bit = 1 << activeId;
		int state = userActive.getAwardState();
		if ((state & bit) != 0) {
			return error(ResponseState.ACTIVE_GOT);
		}
		RequestEvent event = new RequestEvent(session);
		String[] awardsString = awards.get(activeId).getAwards(event);
		// A null result is answered as DEPOT_FULL, and the bit stays clear, so the tier can be
		// claimed again later.
		if (awardsString == null) {
			return error(ResponseState.DEPOT_FULL);
		} else {
			userActive.setAwardState(state | bit);
			return success(event, awardsString, userActive.toString());
		}
	}
}
