/*
 * Handles buying one of the six slots of the player's refreshed shop. It validates the slot index,
 * checks that the shop is under six hours old and that the slot's bit in buyStatus is clear, then
 * looks up the slot's goods. It charges gold or diamonds and turns the goods into awards. Only
 * after all of that does it write gold, diamonds and buyStatus back to the entities.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.MarketBuyRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;
import java.util.Map;

/***
 * 商店购买实现
 * 
 * 
 */
public class MarketBuyRequestImpl extends MarketBuyRequest {

	public HandleResult requestHandle(final long sessionId, final int blackGoodsId) {
		int[] goods = new int[6];
		// Valid slots run from 0 to 5, the length of goods minus one.
		if (blackGoodsId < 0 || blackGoodsId > goods.length - 1)
			return error(ResponseState.REQUEST_PARAMS_ERROR);

		UserSession session = SessionManager.getSession(sessionId);
		if (session == null)
			return error(ResponseState.RE_LOGION);

		UserData userData = DataManager.getUserData(session);
		int curDepotLimit = userData.getDepotLimit();
		int curDiamond = userData.getDiamond();
		int curGold = userData.getGold();

		UserShop userShop = DataManager.getUserShop(session);
		byte buyStatus = userShop.getBuyStatus();
		Date curDate = new Date();
		final Date appearTime = userShop.getAppearTime();
		// Counts whole hours since the shop appeared, truncated: 5 hours 59 minutes gives 5 and is
		// still allowed, while 6 hours gives 6 and is refused.
		int existHour = (int) ((curDate.getTime() - appearTime.getTime()) / (3600 * 1000));
		if (existHour >= 6)// 离商店刷新时间超过6小时，失效
			return error(ResponseState.ALREADY_LIMIT);
		// Each slot owns one bit of buyStatus, so slot 3 gives bit 8, and a set bit means that
		// slot was already bought.
		int bit = 1 << blackGoodsId;
		if ((buyStatus & bit) != 0)// 判断是否可以兑换
			return error(ResponseState.ALREADY_BOUGHT);

		Map<Integer, StaticShopGoods> shopGoodMap = DataManager.getStaticShopGoods();
		goods[0] = userShop.getGoods0();
		goods[1] = userShop.getGoods1();
		goods[2] = userShop.getGoods2();
		goods[3] = userShop.getGoods3();
		goods[4] = userShop.getGoods4();
		goods[5] = userShop.getGoods5();
		int goodsId = goods[blackGoodsId];
		StaticShopGoods shopGoods = shopGoodMap.get(goodsId);
		if (shopGoods == null)
			return error(ResponseState.REQUEST_PARAMS_ERROR);

		RequestEvent event = new RequestEvent(session);
		byte type = shopGoods.getType();
		int id = shopGoods.getId();
		byte number = shopGoods.getNumber();

		byte payType = shopGoods.getPayType();
		int price = shopGoods.getPrice();
		// 判断背包是否已满
		if (type < 2 && RequestUtil.isDepotFull(session, curDepotLimit))
			return error(ResponseState.DEPOT_FULL);

		// A payType of 0 charges gold and any other value charges diamonds. The deduction only
		// touches local copies, so an error returned later leaves the player's balances unchanged.
		if (payType == 0) {
			if (price > curGold)
				return error(ResponseState.GOLD_NOT_ENOUGH);
			else {
				curGold -= price;
				event.addEventData("gold", price);
			}
		} else {
			if (price > curDiamond)
				return error(ResponseState.DIAMOND_NOT_ENOUGH);
			else {
				curDiamond -= price;
				event.addEventData("diamond", price);
			}
		}
		Award.MultiAward multiAward = new Award.MultiAward();
		String[] params;
		Award award;
		// Types 0 and 1 add one award per unit of number, with params of the id plus one or two
		// trailing fields. Types 2, 3 and 6 add a single award carrying the count. Any other type
		// is rejected before anything is saved.
		switch (type) {
		case 0:
			for (int i = 0; i < number; i++) {
				params = new String[] { id + "", "0", "1" };
				award = AwardManager.toAward(RequestUtil.getTypeName(type), params);
				multiAward.addAward(award);
			}

			break;
		case 1:
			for (int i = 0; i < number; i++) {
				params = new String[] { id + "", "0" };
				award = AwardManager.toAward(RequestUtil.getTypeName(type), params);
				multiAward.addAward(award);
			}
			break;
		case 2:
		case 3:
		case 6:
			params = new String[] { id + "", number + "" };
			award = AwardManager.toAward(RequestUtil.getTypeName(type), params);
			multiAward.addAward(award);
			break;
		default:
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		buyStatus |= bit;
		String awards[] = multiAward.getAwards(event);

		userData.setGold(curGold);
		userData.setDiamond(curDiamond);
		userShop.setBuyStatus(buyStatus);
		
		return success(event, awards, userData.toString());
	}
}
