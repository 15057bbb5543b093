/*
 * Equips a depot core into one of three slots of the user's equipped-core record, chosen by the
 * static core type 0, 1 or 2. The core's increment id overwrites whatever that slot held. After
 * setting the slot it recomputes user power and returns the updated record.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticCoreInfo;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.zalteZo.request.CoreResRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class CoreResRequestImpl extends CoreResRequest {

	@Override
	public HandleResult requestHandle(long gameSessionId, int increment) {
		UserSession userSession = SessionManager.getSession(gameSessionId);
		if (userSession == null) {
			return error(ResponseState.RE_LOGION);
		}
		Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(userSession);
		UserDepotCore userDepotCore = userDepotCoreMap.get(increment);
		// An increment that is not in the user's depot is rejected before any slot changes.
		if (userDepotCore == null) {
			RequestUtil.logD("CoreProtectRequestImpl.requestHandle() userDepotCore is null 装备不存在");
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		Map<Short, StaticCoreInfo> staticCoreInfoMap = DataManager.getStaticCoreInfo();
		StaticCoreInfo coreInfo = staticCoreInfoMap.get(userDepotCore.getCoreId());
		// A core whose id has no static entry has no type, so it cannot be placed in a slot.
		if (coreInfo == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		byte type = coreInfo.getType();
		UserEquipmentCore equipmentCore = DataManager.getUserEquipmentCore(userSession);
		// The static type alone selects the slot; any type other than 0, 1 or 2 is rejected before
		// the record is touched.
		switch (type) {
		case 0:
			equipmentCore.setCoreIncrementId0(increment);
			break;
		case 1:
			equipmentCore.setCoreIncrementId1(increment);
			break;
		case 2:
			equipmentCore.setCoreIncrementId2(increment);
			break;
		default:
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// Power is recomputed because the set of equipped cores changed.
		RequestUtil.userPower(userSession);
		RequestEvent event = new RequestEvent(userSession);
		return success(event, equipmentCore.toString());
	}

}
