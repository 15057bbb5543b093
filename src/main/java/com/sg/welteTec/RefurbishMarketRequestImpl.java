package com.sg.welteTec;

import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RefurbishMarketRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Date;
import java.util.Map;

/**
 * 刷新黑市: the black market's six goods (their StaticShopGoods rows, slot by slot), the shop and the user data.
 * Type 0 shows the shop as it stands (rolled again each 6 h period; from VIP 5 the shop is always open), type 1
 * rolls new goods for 100 diamonds, up to the VIP's refreshes a day.
 */
public class RefurbishMarketRequestImpl extends RefurbishMarketRequest {

	private static final int DIAMOND = 100;
	private static final long SHOW_TIME = 6L * 60 * 60 * 1000;

	@Override
	public HandleResult requestHandle(long sessionId, byte type) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null)
			return error(ResponseState.RE_LOGION);
		UserData userData = DataManager.getUserData(session);
		UserShop userShop = DataManager.getUserShop(session);
		RequestEvent event = new RequestEvent(session);
		long now = System.currentTimeMillis();
		if (type == 1) {
			if (userShop.getRefreshCount() >= Vip.getShopRefreshLimit(session))
				return error(ResponseState.COUNT_USED_UP);
			if (userData.getDiamond() < DIAMOND)
				return error(ResponseState.DIAMOND_NOT_ENOUGH);
			userData.setDiamond(userData.getDiamond() - DIAMOND);
			userShop.setRefreshCount((byte) (userShop.getRefreshCount() + 1));
			RequestUtil.rollGoods(userShop, now);
			event.addEventData("diamond", DIAMOND);
		} else {
			RequestUtil.updateMarket(session, userShop);
		}
		if (Vip.isShopExist(session) && now - userShop.getAppearTime().getTime() >= SHOW_TIME)
			userShop.setAppearTime(new Date(now));
		Map<Integer, StaticShopGoods> shopGoods = DataManager.getStaticShopGoods();
		int[] slots = { userShop.getGoods0(), userShop.getGoods1(), userShop.getGoods2(), userShop.getGoods3(),
				userShop.getGoods4(), userShop.getGoods5() };
		String[] goods = new String[slots.length];
		for (int i = 0; i < slots.length; i++)
			goods[i] = shopGoods.get(slots[i]).toString();
		return success(event, goods, userShop.toString(), userData.toString());
	}
}
