/*
 * Grants a batch of awards described by strings of the form class name followed by @-separated
 * parameters. Each string becomes an Award through AwardManager and is added to one MultiAward.
 * Only after every string parses does getAwards run against a new RequestEvent, and the raw
 * strings are then logged with the user id.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.zalteZo.request.GainAwardRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Arrays;

/**
 * 获取奖励的一般方法
 */
public class GainAwardRequestImpl extends GainAwardRequest {

	@Override
	public HandleResult requestHandle(long sessionId, String[] awards) {
		// A null or empty array is rejected before the session is looked up.
		if (awards == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		if (awards.length == 0) {
			return (HandleResult) error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null) {
			return  error(ResponseState.USER_NOT_EXIST);
		}
		String className;
		Award.MultiAward multiAward = new Award.MultiAward();
		try {
			for (int i = 0; i < awards.length; i++) {
				// 格式：类名@参数1@参数2...
				String[] error = awards[i].split("[@]");
				className = error[0];
				// Shifts the parameters one slot left over the class name, so "X@a@b" gives class
				// X and an array starting with a, b.
				System.arraycopy(error, 1, error, 0, error.length - 1);
				Award info = AwardManager.toAward(className, error);
				multiAward.addAward(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return (HandleResult) error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		RequestEvent event = new RequestEvent(session);
		String[] strings = multiAward.getAwards(event);
		RequestUtil.logE(session.getUserId() + ":" + Arrays.toString(awards));
		return success(event, strings);
	}

}
