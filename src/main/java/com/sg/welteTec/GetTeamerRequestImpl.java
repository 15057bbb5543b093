/*
 * Handles a request to buy a teammate with diamonds. It resolves the session, rejects a teammate
 * the player already owns, and looks up the teammate's price in the static teamer table. It then
 * creates or updates the player's teammate record and deducts the price. An unlocked value of 0
 * marks the teammate as owned, both in the check and in the update.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticTeamer;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.GetTeamerRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/***
 * 购买队友实现
 * 
 * 
 */
public class GetTeamerRequestImpl extends GetTeamerRequest {

	public HandleResult requestHandle(final long sessionId,final byte teamerId) {
		// 从Cache中获取Session
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null)
			return error(ResponseState.USER_NOT_EXIST);
		UserData userData = (UserData) session.getEntity(UserData.class);
		// 判断队友是否解锁
		Map<Byte, UserTeamer> userTeamerMap = DataManager.getUserTeamer(session);
		UserTeamer userTeamer=userTeamerMap.get(teamerId);
		// A record that exists with unlocked not 0 falls through, so the purchase continues and
		// reuses that record instead of creating a new one.
		if(userTeamer != null && userTeamer.getUnlocked() == 0){
			RequestUtil.logD("GetTeamerRequestImpl.队友已存在，无需重复购买！");
			return error(ResponseState.ALREADY_BOUGHT);
		}
		
		// 从配置表获取该队友信息
		StaticTeamer staticTeam = (StaticTeamer) DataManager.getStaticTeamer().get(teamerId);
		// 判断请求参数是否正确
		if (staticTeam == null)
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		//判断钻石是否足够
		if(userData.getDiamond() < staticTeam.getPrice())
			return error(ResponseState.DIAMOND_NOT_ENOUGH);
		else{
			//更新客户队友信息
			if(userTeamer == null){
				userTeamer = new UserTeamer();
				userTeamer.setUserId(userData.getUserId());
				userTeamer.setLevel((byte) 1);
				userTeamer.setStar((byte) 1);
				userTeamer.setTeamerId(teamerId);
				// The new record is put into the map the session cache returned, keyed by teammate
				// id, with level and star starting at 1.
				userTeamerMap.put(teamerId, userTeamer);
			}
			userTeamer.setUnlocked((byte) 0);
			userData.setDiamond(userData.getDiamond() - staticTeam.getPrice());
			RequestEvent event = new RequestEvent(session);
			event.addEventData("diamond", staticTeam.getPrice());
			return success(event, userData.toString());		
		}
	
	}
}
