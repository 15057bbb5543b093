/*
 * Levels a teamer up by one, below a cap of 90, once RequestUtil confirms its star count allows
 * the next level. Each day's first upgrades, up to the VIP limit, are paid in gold that depends on
 * the level. After that they cost diamonds, a price that doubles after every further five
 * upgrades. The daily upgrade counter and the teamer level rise together, then power is recomputed
 * and the day statistics are returned with the teamer and user data.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.TeamerTrainRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

/**
 * 强化队员
 */
public class TeamerTrainRequestImpl extends TeamerTrainRequest
{
	/** 钻石消耗值 */
	private static final int DIAMOND = 20;
	/** 钻石消耗翻倍的间隔次数 */
	private static final int COUNT = 5;
	
	@Override
	public HandleResult requestHandle(long userId, byte teamerId) 
	{
		/**
		 * 队员升级
		 * 检验是否真的能提升下级队员
		 * VIP免费次数内检查金币是否够提升，超出次数检查钻石是否够提升，不够返回
		 * 够 扣除消耗 并升级队员
		 * 更新 势力值
		 */
		UserSession session = SessionManager.getSession(userId);
		if(session == null)
		{
			return error(ResponseState.USER_NOT_EXIST);
		}
		
		UserData userData = DataManager.getUserData(session);
		int gold = userData.getGold();
		int diamond = userData.getDiamond();
		Map<Byte, UserTeamer> teamers = DataManager.getUserTeamer(session);
		UserTeamer userTeamer = teamers.get(teamerId);
		
		//判断指定队员是否存在
		if(userTeamer == null)
		{
			RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() userTeamer is null 指定队员不存在");
			return error(ResponseState.RAW_NOT_ENOUGH);
		}
		
		byte level = userTeamer.getLevel();
		byte star = userTeamer.getStar();
		
		// Level 90 is the cap; a teamer at 90 or above gets LEVEL_MAX.
		if(level >= 90)
		{
			RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() 队员已经满级");
			return error(ResponseState.LEVEL_MAX);
		}
		if(!RequestUtil.isTeamerTrain(level, star))
		{
			
			return error(ResponseState.STAR_ENOUGH);
		}
		
		RequestEvent event = new RequestEvent(session);
		
		// 升级队员
		UserDayStatistics userDayStatistics = DataManager.getUserDayStatistics(session);
		int count = Vip.getTeamerUpLimit(session);
		int teamerUpCount = userDayStatistics.getTeamerUpCount();
		// The daily counter is compared with the VIP allowance to choose between gold and diamond
		// payment.
		if (teamerUpCount >= count) {
			// The exponent uses integer division, so with an allowance of 3, counts 3 to 7 cost 20
			// diamonds, counts 8 to 12 cost 40, and counts 13 to 17 cost 80.
			int tempDiamond = (int) (DIAMOND * Math.pow(2, (teamerUpCount - count) / COUNT));
			if (diamond < tempDiamond) {
				RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() 钻石不足");
				return error(ResponseState.DIAMOND_NOT_ENOUGH);
			}
			
			diamond -= tempDiamond;
			userData.setDiamond(diamond);
			event.addEventData("diamond", tempDiamond);
		} else {
			int money = getLevelUpGold(level);
			if (money > gold) {
				RequestUtil.logD("TeamerTrainRequestImpl.requestHandle() 金币不足");
				return error(ResponseState.GOLD_NOT_ENOUGH);
			}
			
			userData.setGold(gold - money);
			event.addEventData("gold", money);
		}
		// The counter increases for both gold and diamond upgrades, so gold upgrades use up the
		// VIP allowance.
		teamerUpCount++;
		level++;
		userDayStatistics.setTeamerUpCount(teamerUpCount);
		userTeamer.setLevel(level);
		// 更新势力值
		RequestUtil.userPower(session);
		
		// The updated day statistics are attached to the event so the client receives the new
		// counter.
		event.appendResponseEntity(userDayStatistics);
		return success(event, userTeamer.toString(), userData.toString());
	}
	
	/**
	 * 返回指定等级提升所需要的金币
	 * @return 所需金币
	 */
	private int getLevelUpGold(int level)
	{
		// Starts at 1000, and each threshold reached adds more through integer division: level 55
		// costs 1000 + 1000 + 1000 = 3000, and level 85 costs 1000 + 2000 + 1000 + 1000 + 2000 =
		// 7000.
		int gold = 1000;
		gold = gold + (level/30) * 1000;
		gold = gold + (level/50) * 1000;
		gold = gold + (level/70) * 1000;
		gold = gold + (level/80) * 2000;

		return gold;
	}
}
