/*
 * Handles buying one plane-shop item. It resolves the session, looks up the static shop entry, and
 * rejects an item that is already bought or a full depot. It then charges gold or diamonds
 * according to the entry's pay type, grants the equipment through the event, and sets the item's
 * bit in the user's buy-status mask. Every check runs before any state changes, so an error
 * response leaves the user's currency and the mask unchanged.
 */
package com.sg.welteTec;

import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticPlanShop;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.zalteZo.request.BuyPlaneRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class BuyPlaneRequestImpl extends BuyPlaneRequest {

	@Override
	public HandleResult requestHandle(long gameSessionId, byte planeShopId) {
		UserSession userSession = SessionManager.getSession(gameSessionId);
		if (userSession == null) {
			return error(ResponseState.RE_LOGION);
		}

		UserData userData = DataManager.getUserData(userSession);
		int curDepotLimit = userData.getDepotLimit();

		Map<Byte, StaticPlanShop> planShopMap = DataManager.getStaticPlanShop();
		StaticPlanShop staticPlanShop = planShopMap.get(planeShopId);
		if (staticPlanShop == null) {
			RequestUtil.logD("BuyPlaneRequestRequestplanShopMap non-existent " + planShopMap.size());
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}

		// 是否已购买
		UserPlaneShopStatus userPlaneShopStatus = DataManager.getUserPlaneShopStatus(userSession);
		int statu = userPlaneShopStatus.getBuyStatus();
		// Each shop id owns one bit of the int mask; for id 3 the bit is 8 (binary 1000). Java
		// takes an int shift distance modulo 32, so id 35 would map to the same bit as id 3.
		int bit = 1 << planeShopId;
		if ((statu & bit) != 0) {
			return error(ResponseState.ALREADY_BOUGHT);
		}
		// 装备栏不足
		if (RequestUtil.isDepotFull(userSession, curDepotLimit)) {
			return error(ResponseState.DEPOT_FULL);
		}

		short equipmentId = staticPlanShop.getEquipmentId();
		// The award object is only built here; it is not applied until the currency has been
		// deducted below.
		EquipmentAward equipmentAward = new EquipmentAward(equipmentId, -1, 1);
		RequestEvent event = new RequestEvent(userSession);
		int price = staticPlanShop.getPrice();
		// Pay type 0 charges gold and pay type 1 charges diamonds. Any other value is treated as
		// bad static data, and the request fails before anything is deducted.
		switch (staticPlanShop.getPayType()) {
		case 0:
			if (price > userData.getGold()) {
				return error(ResponseState.GOLD_NOT_ENOUGH);
			}
			userData.setGold(userData.getGold() - price);
			event.addEventData("gold", price);
			break;
		case 1:
			if (price > userData.getDiamond()) {
				return error(ResponseState.DIAMOND_NOT_ENOUGH);
			}
			userData.setDiamond(userData.getDiamond() - price);
			event.addEventData("diamond", price);
			break;
		default:
			RequestUtil.logD("BuyPlaneRequestRequest.requestHandle() 类型异常" + staticPlanShop.getPayType());
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}

		// The equipment is granted only after payment succeeds. The status bit is stored
		// afterwards, so a repeat request is refused as already bought.
		String equipment = equipmentAward.getAward(event);
		userPlaneShopStatus.setBuyStatus(statu | bit);
		return success(event, equipment, userData.toString());
	}

}
