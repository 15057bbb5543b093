/*
 * Sets the player's active teamer to the given id, but only if the player owns a teamer with that
 * id. After switching it recomputes the player's power and returns the updated UserData as its
 * only response entity, with no event data.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.TeamerFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 切换队员
 *
 */
public class TeamerFightRequestImpl extends TeamerFightRequest
{

	@Override
	public HandleResult requestHandle(long userId, byte teawId) 
	{
		UserSession session = SessionManager.getSession(userId);
		if(session == null)
		{
			return error(ResponseState.USER_NOT_EXIST);
		}
		
		UserData userData = DataManager.getUserData(session);
		Map<Byte, UserTeamer> teamers = DataManager.getUserTeamer(session);
		UserTeamer userTeamer = teamers.get(teawId);
		
		//判断指定队员是否存在
		if(userTeamer == null)
		{
			RequestUtil.logD("TeamerFightRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}else
		{
			//更新玩家队员数据
			userData.setTeamerId(teawId);	
			//更新势力值
			RequestUtil.userPower(session);
			// No RequestEvent is created for a switch, so null is passed as the event.
			return success(null,userData.toString());
		}
		
		
	}
	
}
