/*
 * Settles a finished boss fight and writes the outcome into the cached user entities. After
 * rejecting negative inputs, it repeats the fight request's rank and bag checks and charges
 * diamonds for insurance used beyond what the player holds. Only when the score is positive does
 * it take the gold cost, consume a free or diamond-paid attempt, enforce the daily limit, roll one
 * equipment drop and add score-based gold. getAward, getBossAward and the two weighted pickers
 * form the drop path. Every rejection returns before counts, gold, diamonds or insurance are
 * written back.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticBossInfo;
import com.sg.db.entity.StaticProbabilityBoss;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.BossResultRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.synerel.Vip;

import java.util.Collection;
import java.util.Map;

/**
 * BOSS战结果请求
 */
public class BossResultRequestImpl extends BossResultRequest
{
	
	/**
	 * The level constants select which weight column of the probability table the two pickers read
	 * for the boss's rank level.
	 */
	public static final int LEVEL_SIMPLY =0;
	public static final int LEVEL_ORDINARY = 1;
	public static final int LEVEL_DIFFICULTY = 2;
	
	public static final int BOSS_WEAPON = 0;
	public static final int BOSS_PLANE = 1;
	public static final int BOSS_WING = 2;
	
	@Override
	public HandleResult requestHandle(long sessionId, byte bossRankId, int consumeInsurance, int resurrectTime,
			int bossRankScore) 
	{
		HandleResult result = null;
		
		//判断是否有参数为负
		if(RequestUtil.checkNegative(bossRankScore, resurrectTime, consumeInsurance))
		{
			result = error(ResponseState.REQUEST_PARAMS_ERROR);
			return result;
		}
		
		UserSession session = SessionManager.getSession(sessionId);
		if(session == null)
		{
			result = error(ResponseState.RE_LOGION);
		}
		else
		{
			// A score of zero counts as a lost fight. Insurance is still settled, but no gold is
			// charged or earned, no attempt is consumed and no drop is rolled.
			boolean isSuccess = (bossRankScore > 0);
			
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
					result = error(ResponseState.RANK_UNTAPPED);
					return result;
				}
				
				//判断背包是否满
				if(RequestUtil.isDepotFull(session, depotLimit))
				{
					result = error(ResponseState.DEPOT_FULL);
					return result;
				}
				
				UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
				short curInsurancem = userEndlessGoods.getNumber4();
				
				RequestEvent event = null;
				
				//复活消耗的钻石（不收费）
				int resurrect = 0;
				
				if(curDiamond < 0)
				{
					result = error(ResponseState.RESULT_ERROR);
					return result;
				}
				else
				{
					// The event is created here because every later branch adds data to it.
					event = new RequestEvent(session);
					event.addEventData("diamond", resurrect);
					
					curDiamond = curDiamond - resurrect;
				}
				
				
				// Insurance used beyond the held stock costs 10 diamonds each. Holding 3 and
				// consuming 5 gives v = -2, a 20-diamond charge, and a stock of 0. Consuming 2 of
				// 3 just leaves 1.
				int v =  curInsurancem - consumeInsurance;
				if(v < 0)
				{
					//剩余保险补充钻石
					v = Math.abs(v);
					
					int diamond = v * 10;
					// The charge is compared as a long, so a very large shortfall cannot overflow
					// into a passing check.
					if(v*10L > curDiamond)
					{
						result = error(ResponseState.RESULT_ERROR);
						return result;
					}
					
					curDiamond = curDiamond - diamond;
					
					event.addEventData("diamond", diamond);
					
					curInsurancem = 0;
				}
				else
				{
					// Here v lies between 0 and the held short stock, so the cast back to short
					// keeps its value.
					curInsurancem = (short)v;
				}
				
				
				
				Award.MultiAward multiAward = new Award.MultiAward();
				int gold = 0;
				boolean isDiamond = false;
				
				if(isSuccess)
				{
					if(expendGold > curGold)
					{
						result = error(ResponseState.GOLD_NOT_ENOUGH);
						return result;
					}
					
					curGold = curGold - expendGold;
					event.addEventData("consumeGold", expendGold);
					
					//判断免费次数是否足够
					//判断钻石次数是否足够
					int freeLimit = Vip.getBossFreeLimit(session);
					int diamondLimit = Vip.getBossDiamondLimit(session);
					
					// Once the free count reaches the VIP free limit, the run is paid. Its price
					// comes from BossFightRequestImpl.getDiamond at the current paid count, and
					// that count then rises; a free run raises the free count instead.
					isDiamond = (curFreeAmount >= freeLimit);
					if(isDiamond)
					{
						if(curDimandAmount >= diamondLimit)
						{
							result = error(ResponseState.COUNT_USED_UP);
							return result;
						}
						
						int diamond = BossFightRequestImpl.getDiamond(curDimandAmount);
						if(curDiamond < diamond)
						{
							result = error(ResponseState.DIAMOND_NOT_ENOUGH);
							return result;
						}
						
						curDiamond = curDiamond - diamond;
						++curDimandAmount;
						
						event.addEventData("diamond", diamond);
					}
					else
					{
						++curFreeAmount;
					}
					
					//判断当日次数是否足够
					Map<Byte, UserBossPattern> userBossPatterMap = DataManager.getUserBossPattern(session);
					UserBossPattern userBossPattern = userBossPatterMap.get(bossRankId);
					// The first win against this boss creates its pattern entry and puts it in the
					// cached map, so later requests find it.
					if(userBossPattern == null)
					{
						userBossPattern = new UserBossPattern();
						userBossPattern.setUserId(session.getUserId());
						userBossPattern.setBossRankId(bossRankId);
						
						userBossPatterMap.put(bossRankId, userBossPattern);
					}
					
					int curDayCount = userBossPattern.getDayCount();
					int curSuccessCount = userBossPattern.getSuccessCount();
					if(curDayCount >= challengeLimit)
					{
						result = error(ResponseState.COUNT_USED_UP);
						return result;
					}
					
					//奖励随机
					Award award = getAward(session, bossInfo, isDiamond);
					// A null award means the probability table was empty or no row reached the
					// roll.
					if(award == null)
					{
						SLog.error("BossResultRequestImpl award is null");
						result = error(ResponseState.REQUEST_PARAMS_ERROR);
						return result;
					}
					
					multiAward.addAward(award);
					
					int level = RequestUtil.getUserLevel(session, userData);
					// Integer division: a score of 1000 at user level 8 earns 125 gold.
					gold = bossRankScore/level;
					curGold = curGold + gold;
					
					event.addEventData("gold", gold);
					
					++curDayCount;
					++curSuccessCount;
					// Counts are narrowed to byte and short on write-back to match the entity
					// fields.
					userBossPattern.setDayCount((byte)curDayCount);
					userBossPattern.setSuccessCount((byte)curSuccessCount);
					
					userBoss.setDiamondCount((short)curDimandAmount);
					userBoss.setFreeCount((short)curFreeAmount);
					
					event.addEventData("bossRank", 1);
					
					event.appendResponseEntity(userBoss);
					event.appendResponseEntity(userBossPattern);
				}
				
				userData.setGold(curGold);
				userData.setDiamond(curDiamond);
				
				userEndlessGoods.setNumber4(curInsurancem);
				
				// On a lost fight multiAward is empty, so the response carries no drops and 0
				// gold.
				String[] awards = multiAward.getAwards(event);
				result = success(event, awards, gold, userEndlessGoods.toString(), userData.toString());
			}
		}
		return result;
	}

	/**
	 * Returns null when the static probability table has no entries. Otherwise it hands the boss's
	 * rank level and type to getBossAward.
	 */
	private Award getAward(UserSession session, StaticBossInfo bossInfo, boolean isDiamond) 
	{
		Award award = null;
		
		Map<Short, StaticProbabilityBoss> weaponMap = DataManager.getStaticProbabilityBoss();
		Collection<StaticProbabilityBoss> equipmentValues = weaponMap.values();
		if(equipmentValues == null || equipmentValues.isEmpty())
		{
			RequestUtil.logE("BossResultRequestImpl.getAward() equipmentValues is null");
			return award;
		}
		
		award = getBossAward(equipmentValues, bossInfo.getRankLevel(), bossInfo.getType(), isDiamond);
		
		return award;
	}

	private Award getBossAward(Collection<StaticProbabilityBoss> equipmentValues, int level, int type, boolean isDiamond) 
	{
		int equipmentId;
		// The doubled weight columns are used when the dynamic boss value is positive or the run
		// was paid with diamonds, and the normal columns otherwise. A picker result of -1 becomes
		// a null award.
		if(RequestUtil.getDynamicBoss() > 0 || isDiamond)
			equipmentId = getEquipmentDouble(equipmentValues, level, type);
		else
			equipmentId = getEquipment(equipmentValues, level, type);
		
		if(equipmentId == -1)
			return null;
		
		return new EquipmentAward(equipmentId, -1, 1);
	}

	/**
	 * Weighted pick among rows of the given type. The first pass totals the level's weight column,
	 * then a number between 1 and that total is drawn. The second pass walks the same rows with a
	 * running sum until it reaches the draw: with weights 10, 30 and 60, a draw of 35 stops at the
	 * second row (sum 40). Returns -1 if no row is reached, and a level outside the three
	 * constants adds no weight.
	 */
	private int getEquipment(Collection<StaticProbabilityBoss> equipmentValues, int level, int type) 
	{
		int equipmentId = -1;
		
		int sum = 0;
		for(StaticProbabilityBoss bossChance : equipmentValues)
		{
			if(bossChance.getType() == type)
			{
				switch (level) 
				{
					case LEVEL_SIMPLY:
						sum += bossChance.getSimply();
						break;
					case LEVEL_ORDINARY:
						sum += bossChance.getOrdinary();
						break;
					case LEVEL_DIFFICULTY:
						sum += bossChance.getDifficulty();
						break;
				}
			}
		}
		
		// Both passes iterate the same collection, so the row order matches between the total and
		// the walk.
		int random = RequestUtil.random(1, sum);
		
		sum = 0;
		for(StaticProbabilityBoss bossChance : equipmentValues)
		{
			if(bossChance.getType() != type)
				continue;
			
			switch (level) 
			{
				case LEVEL_SIMPLY:
					sum += bossChance.getSimply();
					break;
				case LEVEL_ORDINARY:
					sum += bossChance.getOrdinary();
					break;
				case LEVEL_DIFFICULTY:
					sum += bossChance.getDifficulty();
					break;
			}
			
			if(sum >= random)
			{
				equipmentId = bossChance.getEquipmentId();
				break;
			}
		}
		
		return equipmentId;
	}
	
	/**
	 * Same two-pass weighted pick as getEquipment, reading the doubled weight columns instead.
	 */
	private int getEquipmentDouble(Collection<StaticProbabilityBoss> equipmentValues, int level, int type) 
	{
		int equipmentId = -1;
		
		int sum = 0;
		for(StaticProbabilityBoss bossChance : equipmentValues)
		{
			if(bossChance.getType() == type)
			{
				switch (level) 
				{
					case LEVEL_SIMPLY:
						sum += bossChance.getSimplyDouble();
						break;
					case LEVEL_ORDINARY:
						sum += bossChance.getOrdinaryDouble();
						break;
					case LEVEL_DIFFICULTY:
						sum += bossChance.getDifficultyDouble();
						break;
				}
			}
		}
		
		int random = RequestUtil.random(1, sum);
		sum = 0;
		
		for(StaticProbabilityBoss bossChance : equipmentValues)
		{
			if(bossChance.getType() != type)
				continue;
			
			switch (level) 
			{
				case LEVEL_SIMPLY:
					sum += bossChance.getSimplyDouble();
					break;
				case LEVEL_ORDINARY:
					sum += bossChance.getOrdinaryDouble();
					break;
				case LEVEL_DIFFICULTY:
					sum += bossChance.getDifficultyDouble();
					break;
			}
			
			if(sum >= random)
			{
				equipmentId = bossChance.getEquipmentId();
				break;
			}
		}
		
		return equipmentId;
	}

}
