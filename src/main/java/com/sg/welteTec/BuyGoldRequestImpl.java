/*
 * Exchanges diamonds for gold by a static exchange row chosen by id, and adds a VIP percentage
 * bonus to the gold. It rejects a missing session, an unknown id or too few diamonds. It then
 * writes both balances to the cached user data and records the diamonds spent and gold gained on
 * the event.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticGoldExchange;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.BuyGoldRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

/** 购买金币 */
public class BuyGoldRequestImpl extends BuyGoldRequest{

	@Override
	public HandleResult requestHandle(long sessionId, byte buyGoldId) {
		HandleResult result = null;
		
		// 获取Session
		UserSession session = SessionManager.getSession(sessionId);
		if(session == null)
		{
			result = error(ResponseState.USER_NOT_EXIST);
			return result;
		}
		
		// 数据准备
		UserData userData = (UserData) session.getEntity(UserData.class);
		Map<Byte,StaticGoldExchange> staticGold = DataManager.getStaticGoldExchange();
		StaticGoldExchange exchange = staticGold.get(buyGoldId);
		if(exchange == null){
			result = error(ResponseState.REQUEST_PARAMS_ERROR);
			return result;
		}
		
		int curGold =userData.getGold();
		int curDiamond = userData.getDiamond();
		int gold = exchange.getGold();
		int diamond =exchange.getDiamond();
		
		if(curDiamond <diamond){
			result = error(ResponseState.DIAMOND_NOT_ENOUGH);
			return result;
		}
		
		//加成
		int extra = Vip.getExchangeGoldExtra(session);
		// The bonus is a whole percentage with integer division: 1000 gold at 20 gives 1200, and
		// 999 at 15 gives 999 + 149.
		gold += gold*extra/100;
		
		// 计算
		curGold +=gold;
		curDiamond -=diamond;
		
		userData.setGold(curGold);
		userData.setDiamond(curDiamond);
		
		RequestEvent event = new RequestEvent(session);
		event.addEventData("diamond", diamond);
		event.addEventData("gold", gold);
		
		//返回结果
		result = success(event, userData.toString());
		return result;
	}

}
