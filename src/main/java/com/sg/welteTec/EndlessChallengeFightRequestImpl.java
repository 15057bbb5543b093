/*
 * Checks whether the player may enter the next endless-stage fight. After refreshing vitality, it
 * requires 10 vitality for position 0 and 5 for any later position, plus a depot that is not full.
 * It then returns the endless-goods and user-data entities. Vitality is only compared here, never
 * deducted.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.zalteZo.request.EndlessChallengeFightRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * 进入无尽关卡服务器处理
 * 
 */
public class EndlessChallengeFightRequestImpl extends EndlessChallengeFightRequest
{

	private final int VITALITY_ONE = 10; // 消耗的体力字段1
	private final int VITALITY_OTHER = 5; // 消耗的体力字段2

	@Override
	public HandleResult requestHandle(long sessionId, int endless_position)
	{
		HandleResult result = null;
		UserSession session = SessionManager.getSession(sessionId);

		if (session == null)
		{
			result = error(ResponseState.RE_LOGION);
		} else if (endless_position < 0)
		{
			result = error(ResponseState.REQUEST_PARAMS_ERROR);
		} else
		{
			// The refresh must run before vitality is read so that regenerated points count toward
			// the check.
			RequestUtil.refurbishVitality(session);
			UserData userData = DataManager.getUserData(session);
			short curVitality = userData.getVitality();
			int vitalite = 0;

			// ********** 挑战无尽模式打第一场 消耗10体力 之后每场 消耗5体力 **********
			if (endless_position == 0)
			{
				vitalite = VITALITY_ONE;
			} else
			{
				vitalite = VITALITY_OTHER;
			}

			if (curVitality < vitalite)
			{
				RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 体力不足");
				result = error(ResponseState.VITALITY_ENOUGH);
			} else if (RequestUtil.isDepotFull(session, userData.getDepotLimit()))
			{
				result = error(ResponseState.DEPOT_FULL);
			} else
			{
				UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
				String endLessGoodsEntity = userEndlessGoods.toString();
				
				RequestEvent event = new RequestEvent(session);
				
				result = success(event, endLessGoodsEntity, userData.toString());
			}
		}

		return result;
	}

}
