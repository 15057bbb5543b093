/*
 * Sells one lottery draw. The player's lottery count picks the draw: a count of 0 gets a free
 * teaching draw. Any other count gets a paid draw whose weight column depends on the count, and
 * the count then advances and cycles. The drawn static row is turned into awards by
 * addGooldsToAward according to its reward type, one fixed material award is appended, and the
 * awards are returned with the user data.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.dalvoVia.MaterialAward;
import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.BuyExpCoreRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Collection;
import java.util.Map;

/** 
 * 购买经验核心
 */
public class BuyExpCoreRequestImpl extends BuyExpCoreRequest 
{

	/**
	 * Diamond price of every draw after the first.
	 */
	private final int DIAMOND = 288;
	
	@Override
	public HandleResult requestHandle(long sessionId) 
	{
		HandleResult result = null;
		
		UserSession session = SessionManager.getSession(sessionId);
		
		if(session == null)
		{
			result = error(ResponseState.RE_LOGION);
			return result;
		}
		
		UserData userData = DataManager.getUserData(session);
		int curDiamond = userData.getDiamond();
		byte curCount = userData.getLotteryCount();
		short depotLimit = userData.getDepotLimit();
		
		//判断包裹是否已满
		if(RequestUtil.isDepotFull(session, depotLimit))
		{
			result = error(ResponseState.DEPOT_FULL);
			return result;
		}
		
		int lotteryId;
		Map<Integer, StaticLottery> lotteryMap = DataManager.getStaticLottery();
		RequestEvent event = new RequestEvent(session);
		
		// A count of 0 marks the first draw, which uses the teaching weights and costs nothing.
		if(curCount == 0)
			lotteryId = getLotteryId(lotteryMap);
		else if(curDiamond >= DIAMOND)
		{
			lotteryId = getLotteryId(lotteryMap, curCount);
			
			curDiamond = curDiamond- DIAMOND;
			userData.setDiamond(curDiamond);
			
			event.addEventData("diamond", DIAMOND);
			event.addEventData("expCore", 1);
		}
		else
		{
			result = error(ResponseState.DIAMOND_NOT_ENOUGH);
			return result;
		}
		
		//记录购买次数
		if(curCount == 20)
		{
			// The count cycles: 20 resets to 10 before the increment, so after reaching 20 it runs
			// 11 to 20 again. The count-20 draw then uses the ten column, as the count-10 draw
			// did, once in every ten draws.
			curCount = 10;
		}
		
		++curCount;
		userData.setLotteryCount(curCount);
		
		//生成奖励
		StaticLottery lottery = lotteryMap.get(lotteryId);
		if(lottery == null)
		{
			result = error(ResponseState.REQUEST_PARAMS_ERROR);
			return result;
		}
		
		Award.MultiAward multiAward = new Award.MultiAward();
		try 
		{
			addGooldsToAward(lottery, multiAward);
		}
		catch (Exception e) 
		{
			result = error(ResponseState.REQUEST_PARAMS_ERROR);
			return result;
		}
		
		// Each successful draw also grants this fixed material award alongside the lottery reward.
		multiAward.addAward(new MaterialAward(1, -1));
		
		String[] awards = multiAward.getAwards(event);
		
		result = success(event, awards, userData.toString());
		return result;
	}
	
	/**
	 * Builds the awards for one lottery row by its type. Types 0, 1 and 8 add one award per unit
	 * of number, and types 2, 3 and 6 add a single award carrying the number. Type 5 adds one
	 * award holding only the number. Any other type throws, which the caller answers with
	 * REQUEST_PARAMS_ERROR.
	 */
	public static void addGooldsToAward(StaticLottery lottery, Award.MultiAward multiAward) throws Exception
	{
		byte type = lottery.getType();
		int number = lottery.getNumber();
		int id = lottery.getEquipmentId();
		
		//按奖励类型生成奖励
		switch (type) 
		{
			case 0:
			{
				// The type-0 level comes from the quality id % 4: id 1234 gives quality 2.
				int level = RequestUtil.getExpCoreEquimentLevel(getQuality(id));
				for(int i=0; i<number; i++)
				{
					Award award = AwardManager.toAward(RequestUtil.getTypeName(type), 
							new String[]{id+"", 0+"", level+""});
					multiAward.addAward(award);
				}
				break;
			}
			case 1:
			{
				for(int i=0; i<number; i++)
				{
					Award award = AwardManager.toAward(RequestUtil.getTypeName(type), 
							new String[]{id+"", 0+""});
					multiAward.addAward(award);
				}
				break;
			}
			case 2:
			case 3:
			case 6:
			{
				Award award = AwardManager.toAward(RequestUtil.getTypeName(type), 
						new String[]{id+"", number+""});
				multiAward.addAward(award);
				break;
			}
			case 5:
			{
				Award award = AwardManager.toAward(RequestUtil.getTypeName(type), 
						new String[]{number+""});
				multiAward.addAward(award);
				break;
			}
			case 8:
			{
				for(int i=0; i<number; i++)
				{
					Award award = AwardManager.toAward(RequestUtil.getTypeName(type), 
							new String[]{id+"", "-1", 1+"", 0+""});
					multiAward.addAward(award);
				}
				break;
			}
			default:
			{
				throw new Exception("请求参数异常");
			}
		}
		
	}
	
	private static int getQuality(int id)
	{
		final int segment = 4;
		return id % segment;
	}
	
	//抽奖逻辑
	private int getLotteryId(Map<Integer, StaticLottery> lotteryMap, int curCount) 
	{
		// Weighted draw for a paid purchase. The count picks the column: 1 the first, 2 the
		// second, 10 and 20 the ten column, anything else the normal single one. The first pass
		// totals that column. The second returns the first row whose running sum reaches a draw
		// between 1 and the total, or -1 if none does.
		int lotteryId;
		
		Collection<StaticLottery> iter = lotteryMap.values();
		
		int sum = 0;
		
		for(StaticLottery staticLottery : iter)
		{
			switch (curCount) 
			{
				case 1:
				{
					sum += staticLottery.getSingleOne();//第一次购买
					break;
				}
				case 2:
				{
					sum += staticLottery.getSingleTwo();//第二次购买
					break;
				}
				case 10:
				case 20:
				{
					sum += staticLottery.getSingleTen();//十次之后
					break;
				}
				default:
				{
					sum += staticLottery.getSingle();//普通购买
					break;
				}
			}
		}
		
		int random = RequestUtil.random(1, sum);
		
		sum = 0;
		lotteryId = -1;
		for(StaticLottery staticLottery : iter)
		{
			switch (curCount) 
			{
				case 1:
				{
					sum += staticLottery.getSingleOne();//第一次购买
					break;
				}
				case 2:
				{
					sum += staticLottery.getSingleTwo();//第二次购买
					break;
				}
				case 10:
				case 20:
				{
					sum += staticLottery.getSingleTen();//十次之后
					break;
				}
				default:
				{
					sum += staticLottery.getSingle();//普通购买
					break;
				}
			}
			
			if(sum >= random)
			{
				lotteryId = staticLottery.getLotteryId();
				break;
			}
		}
		
		return lotteryId;
	}

	//教学抽奖
	private int getLotteryId(Map<Integer, StaticLottery> lotteryMap) 
	{
		// Teaching draw: the same two-pass weighted pick over the teaching column, with no count
		// involved.
		int lotteryId;
				
		Collection<StaticLottery> iter = lotteryMap.values();
				
		int sum = 0;
		for(StaticLottery staticLottery : iter)
		{
			sum += staticLottery.getSingleTeach();
		}
				
		int random = RequestUtil.random(1, sum);
				
		sum = 0;
		lotteryId = -1;
		for(StaticLottery staticLottery : iter)
		{
			sum += staticLottery.getSingleTeach();
			
			if(sum >= random)
			{
				lotteryId = staticLottery.getLotteryId();
				break;
			}
		}
				
		return lotteryId;
	}

}
