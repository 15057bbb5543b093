/*
 * Raises a teamer's star level by one, paying for it with that teamer's own fragments. The star
 * cap, the fragment cost and the level check from RequestUtil must all pass first, otherwise an
 * error is returned and nothing is changed. On success the star and fragment count are updated,
 * the player's power is recomputed, and one fragment event is logged for each fragment consumed.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.TeamerAdvancedRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class TeamerAdvancedRequestImpl extends TeamerAdvancedRequest
{
	//最大星星数
	private final byte STAR_MAX;
	
	public TeamerAdvancedRequestImpl()
	{
		// Stars run up to 5; a teamer already at 5 gets LEVEL_MAX.
		STAR_MAX=5;
	}
	
	@Override
	public HandleResult requestHandle(long userId, byte teamerId) 
	{
		UserSession session = SessionManager.getSession(userId);
		if(session == null)
		{
			return error(ResponseState.RE_LOGION);
		}
		
		Map<Byte, UserTeamer> teamers = DataManager.getUserTeamer(session);
		UserTeamer userTeamer = teamers.get(teamerId);
		
		if(userTeamer == null)
		{
			RequestUtil.logD("TeamerAdvancedRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		byte star = userTeamer.getStar();
		byte level = userTeamer.getLevel();
		int fragment = userTeamer.getFragment();
		if(star>=STAR_MAX)
		{
			RequestUtil.logD("TeamerAdvancedRequestImpl.requestHandle() 已经最高等级");
			return error(ResponseState.LEVEL_MAX);
		}
		//升级所需的碎片
		int chip = getUpgradeChip(star);
		
		if(chip > fragment)
		{
			RequestUtil.logD("TeamerAdvancedRequestImpl.requestHandle() 碎片不足");
			return error(ResponseState.RAW_NOT_ENOUGH);
		}
		// Even with enough fragments, the teamer's level must satisfy this check; if it fails,
		// LEVEL_SHORTAGE is returned and no fragments are spent.
		if(RequestUtil.isTeamerAdvanced(level, star))
		{
			star++;
			userTeamer.setStar(star);
			// The remaining fragment count is stored as a short.
			userTeamer.setFragment((short)(fragment - chip));
			
			//更新势力值
			RequestUtil.userPower(session);
			
			RequestEvent event = new RequestEvent(session);
			// Each fragment spent adds one fragment event carrying the teamer id, so 20 fragments
			// add 20 entries.
			for (int i = 0; i < chip; i++) {
				//每消耗一个碎片记录一次事件(队员id)
				event.addEventData("fragment", teamerId);	
			}
			return success(event,userTeamer.toString());
		}
		
		return error(ResponseState.LEVEL_SHORTAGE);
	}
	
	/**
	 * 获得星级提升 碎片的消耗
	 * @param star 当前星级
	 * @return 提升的碎片需求
	 */
	private int getUpgradeChip(byte star)
	{
		// The cost is ten fragments per current star: 0 stars costs 0, and 4 stars costs 40.
		return star*10;
	}
}
