/*
 * Raises a depot core's quality by one. The core must be below quality 4 and at its quality's
 * level cap, the user must have that quality's gold cost, and the client must name at least
 * quality + 1 other unworn cores to consume. Only after all checks pass does it remove the
 * consumed cores, charge gold, store the new quality and recompute the user's power.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.CoreAdvancedRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class CoreAdvancedRequestImpl extends CoreAdvancedRequest {

	@Override
	public HandleResult requestHandle(long gameSessionId, int increment, int[] coreAdvancedNeedRes) {
		UserSession userSession = SessionManager.getSession(gameSessionId);
		if (userSession == null) {
			return error(ResponseState.RE_LOGION);
		}
		UserData userData = DataManager.getUserData(userSession);
		Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(userSession);
		UserDepotCore userDepotCore = userDepotCoreMap.get(increment);
		if (userDepotCore == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}

		int curGold = userData.getGold();
		byte curCoreLevel = userDepotCore.getLevel();
		byte curCoreQuality = userDepotCore.getQuality();
		int leveMax = RequestUtil.getCoreLevelMax(curCoreQuality);
		// Quality 4 is the ceiling, so a quality 3 core can still advance to 4.
		if (curCoreQuality >= 4) {
			return error(ResponseState.LEVEL_MAX);
		}
		// The core must have reached the level cap of its current quality before it can advance.
		if (curCoreLevel < leveMax) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 等级不足");
			return error(ResponseState.LEVEL_SHORTAGE);
		}

		int needGold = RequestUtil.getCoreUpgradeGold(curCoreQuality);
		if (curGold < needGold) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 金币不足");
			return error(ResponseState.GOLD_NOT_ENOUGH);
		}
		// Only the local copy changes here; gold is stored after the material check passes.
		curGold -= needGold;

		EntityHandle[] udcArray = RequestUtil.getDepotEquipmentArray(userDepotCoreMap, coreAdvancedNeedRes);
		// A quality 2 core needs at least three consumed cores. Naming the target core itself or
		// any worn core, or a null result from the lookup, rejects the request.
		if (udcArray == null || udcArray.length < curCoreQuality + 1
				|| Arrays.asList(udcArray).contains(userDepotCore)
				|| !Collections.disjoint(Arrays.asList(udcArray), RequestUtil.getWornCores(userSession))) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 核心不足");
			return error(ResponseState.RAW_NOT_ENOUGH);
		}

		// The quality is raised after the checks, so the event records the new value; advancing to
		// 3 also adds the key coreAdvance3.
		curCoreQuality++;
		userSession.removeEntity(udcArray);
		userData.setGold(curGold);
		userDepotCore.setQuality(curCoreQuality);
		// Power is recomputed because the core's quality changed.
		RequestUtil.userPower(userSession);
		RequestEvent event = new RequestEvent(userSession);
		event.addEventData("gold", needGold);
		event.addEventData("coreAdvance", curCoreQuality);
		event.addEventData("coreAdvance" + curCoreQuality, 1);

		return success(event, userDepotCore.toString(), userData.toString());
	}

}
