/*
 * Buys one endless-stage goods item. It looks up the static goods entry by resId, charges its
 * price in gold or diamond according to payType, and grants the award through EndlessGoodsAward.
 * It then returns the user's endless-goods and user-data entities. Balances are changed on local
 * copies and written back to userData only after the price and resId checks pass.
 */
package com.sg.welteTec;

import com.sg.dalvoVia.EndlessGoodsAward;
import com.sg.db.entity.StaticEndlessGoodsInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserTaskProgress;
import com.sg.zalteZo.request.EndlessBuyPropRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 无尽关卡购买物品
 * 
 */
public class EndlessBuyPropRequestImpl extends EndlessBuyPropRequest
{

	@Override
	public HandleResult requestHandle(long sessionId, short resId)
	{
		HandleResult result = null;
		UserSession session = SessionManager.getSession(sessionId);

		if (session == null)
		{
			result = error(ResponseState.USER_NOT_EXIST);
		} else
		{
			UserData userData = DataManager.getUserData(session);
			int curGold = userData.getGold();
			int curDiamond = userData.getDiamond();

			Map<Integer, StaticEndlessGoodsInfo> staticEndlessGoodsMap = DataManager.getStaticEndlessGoodsInfo();
			// resId is widened to int because the static goods map is keyed by Integer; a boxed
			// Short key would never equal an Integer key.
			int goodsId = resId;
			StaticEndlessGoodsInfo endlessGoods = staticEndlessGoodsMap.get(goodsId);
			if (endlessGoods == null)
			{
				result = error(ResponseState.REQUEST_PARAMS_ERROR);
			} else
			{
				RequestEvent event = new RequestEvent(session);

				byte payType = endlessGoods.getPayType();
				int price = endlessGoods.getPrice();
				
				// 任务4019尚无进度时, 0号物品不消耗金币
				Map<Short, UserTaskProgress> entitys = DataManager.getUserTaskProgress(session);
				UserTaskProgress userTaskProgress = entitys.get((short)4019);
				if (resId == 0 && userTaskProgress == null) {
					// Adding the price to the local gold makes the later gold deduction net to
					// zero: with 50 gold and price 100, gold goes to 150 and back to 50. This only
					// cancels out when the item is paid in gold.
					curGold += price;
				}
				
				if (payType == 0)
				{
					if (price > curGold)
					{
						return error(ResponseState.GOLD_NOT_ENOUGH);
					}
					curGold -= price;
					event.addEventData("gold", price);
				} else
				{
					if (price > curDiamond)
					{
						return error(ResponseState.DIAMOND_NOT_ENOUGH);
					}
					curDiamond -= price;
					event.addEventData("diamond", price);
				}

				short blessId = 1;
				// Only resIds 0–5 are accepted; this error return happens before setGold, so
				// nothing is charged. Item 0 gets a random bless id, and the others keep 1.
				switch (resId)
				{
				case 0:
					blessId = RequestUtil.randomBless();
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:

					break;
				default:
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}

				EndlessGoodsAward endlessGoodsAward = new EndlessGoodsAward(resId, blessId);
				userData.setGold(curGold);
				userData.setDiamond(curDiamond);
				endlessGoodsAward.getAward(event);

				UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
				RequestUtil.logD("EndlessBuyPropRequestImpl.requestHandle() " + userData.getUserId() + " " + resId);
				result = success(event, userEndlessGoods.toString(), userData.toString());
			}
		}

		return result;
	}

}
