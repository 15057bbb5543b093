/*
 * Checks whether a player may start a boss fight, and changes no stored data while doing so. It
 * looks up the session, the static boss entry for the requested rank, and the player's data, story
 * and boss counters. It rejects at the first failed check: chapter not open, bag full, too little
 * gold, no attempts left, too few diamonds for the next paid attempt, or the boss's daily limit
 * reached. Charging and counting happen in BossResultRequestImpl, which reuses getDiamond for the
 * paid price.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticBossInfo;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.BossFightRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

/**
 * BOSS战请求
 */
public class BossFightRequestImpl extends BossFightRequest
{

	@Override
	public HandleResult requestHandle(long sessionId, byte bossRankId) 
	{
		HandleResult result = null;
		
		UserSession session = SessionManager.getSession(sessionId);
		if(session == null)
		{
			result = error(ResponseState.RE_LOGION);
		}
		else
		{
			Map<Integer, StaticBossInfo> bossInfoMap = DataManager.getStaticBossInfo();
			StaticBossInfo bossInfo = bossInfoMap.get(bossRankId);
			if(bossInfo == null)
			{
				result = error(ResponseState.REQUEST_PARAMS_ERROR);
			}
			else
			{
				UserData userData = DataManager.getUserData(session);
				UserStory userStory = DataManager.getUserStory(session);
				UserBoss userBoss = DataManager.getUserBoss(session);
				
				int depotLimit = userData.getDepotLimit();
				int curGold = userData.getGold();
				int curDiamond = userData.getDiamond();
				
				byte curRank = userStory.getStoryRank();
				
				int openRank = bossInfo.getOpenRank();
				int challengeLimit = bossInfo.getChallengeLimit();
				int expendGold = bossInfo.getGold();
				
				int curFreeAmount = userBoss.getFreeCount();
				int curDimandAmount = userBoss.getDiamondCount();
				
				//判断章节是否开启
				if(openRank >= curRank)
				{
					// Reached unless the story rank is strictly above openRank: with openRank 3, a
					// player at rank 3 is refused and one at rank 4 passes.
					result = error(ResponseState.RANK_UNTAPPED);
					return result;
				}
				
				//判断背包是否满
				if(RequestUtil.isDepotFull(session, depotLimit))
				{
					result = error(ResponseState.DEPOT_FULL);
					return result;
				}
				
				//判断金币是否足够
				if(expendGold > curGold)
				{
					result = error(ResponseState.GOLD_NOT_ENOUGH);
					return result;
				}
				
				//判断免费次数是否足够
				//判断钻石次数是否足够
				int freeLimit = Vip.getBossFreeLimit(session);
				int diamondLimit = Vip.getBossDiamondLimit(session);
				// Free attempts come first. The diamond limit and price are checked only once the
				// free count has reached the VIP free limit. The price is that of the next paid
				// attempt, indexed by how many have already been bought.
				if(curFreeAmount >= freeLimit)
				{
					if(curDimandAmount >= diamondLimit)
					{
						result = error(ResponseState.COUNT_USED_UP);
						return result;
					}
					
					if(curDiamond < getDiamond(curDimandAmount))
					{
						result = error(ResponseState.DIAMOND_NOT_ENOUGH);
						return result;
					}
				}
				
				//判断当日次数是否足够
				Map<Byte, UserBossPattern> userBossPatterMap = DataManager.getUserBossPattern(session);
				// No pattern entry means this boss has not been beaten yet, so the daily limit
				// check is skipped.
				UserBossPattern userBossPattern = userBossPatterMap.get(bossRankId);
				if(userBossPattern != null && userBossPattern.getDayCount() >= challengeLimit)
				{
					result = error(ResponseState.COUNT_USED_UP);
					return result;
				}
				
				// On success the endless goods and user data are reported as they are, unchanged.
				UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
				
				RequestEvent event = new RequestEvent(session);
				result = success(event, 10, userEndlessGoods.toString(), userData.toString());
			}
		}
		return result;
	}
	
	//计算钻石（20,30,50,100,200...）
	public static int getDiamond(int count)
	{
		// Price by paid-attempt index: 0 costs 20 and 1 costs 30. From 2 on, each step sets both
		// seeds to their sum, so 2 costs 50, 3 costs 100, 4 costs 200 and it keeps doubling. A
		// negative count returns 0.
		int diamond0 = 20;
		int diamond1 = 30;
		
		int sum = 0;
		
		if(count == 0)
		{
			sum = diamond0;
		}
		else if(count == 1)
		{
			sum = diamond1;
		}
		else
		{
			for(int i=2; i<=count; i++)
			{
				sum = diamond0 + diamond1;
				
				diamond0 = sum;
				diamond1 = sum;
			}
		}
		
		return sum;
	}
	
}
