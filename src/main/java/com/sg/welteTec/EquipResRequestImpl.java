/*
 * Equips a depot item by writing its increment key into one of the user's three equipment slots.
 * The item is found in the depot equipment map, and its static definition is fetched by equipment
 * id. The definition's type picks the slot. After the write, RequestUtil.userPower runs for the
 * session, and the reply carries the slot record as text.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserEquipment;
import com.sg.zalteZo.request.EquipResRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class EquipResRequestImpl extends EquipResRequest {

	@Override
	public HandleResult requestHandle(long sessionId, int increment) {

		UserSession session = SessionManager.getSession(sessionId);
		if (session == null) {
			return (HandleResult) error(ResponseState.RE_LOGION);
		}
		Map<Integer, UserDepotEquipment> userDepotEquipmentMap = DataManager
				.getUserDepotEquipment(session);
		UserDepotEquipment userDepotEquipment = userDepotEquipmentMap
				.get(increment);
		// The key must belong to an item the user holds in the depot; otherwise nothing is
		// written.
		if (userDepotEquipment == null) {
			RequestUtil.logD("EquipProtectRequestImpl.requestHandle() userDepotEquipment is null 装备不存在");
			return (HandleResult) error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		Map<Short, StaticEquipmentInfo> staticEquipmentInfoMap = DataManager
				.getStaticEquipmentInfo();
		StaticEquipmentInfo staticEquipmentInfo = staticEquipmentInfoMap
				.get(userDepotEquipment.getEquipmentId());
		// A depot entry whose equipment id has no static definition is rejected the same way.
		if (staticEquipmentInfo == null) {
			return (HandleResult) error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// 按装备类型设置对应的装备位
		byte type = staticEquipmentInfo.getType();
		UserEquipment userEquipment = DataManager.getUserEquipment(session);
		// Types 0, 1 and 2 map to slots 0, 1 and 2; for example, a type 1 item with key 57
		// replaces whatever key slot 1 held.
		switch (type) {
		case 0: {
			userEquipment.setEquipmentIncrementId0(increment);
		}
			break;
		case 1: {
			userEquipment.setEquipmentIncrementId1(increment);
		}
			break;
		case 2: {
			userEquipment.setEquipmentIncrementId2(increment);
		}
			break;

		// Any other type returns before userPower runs, so the slots stay as they were.
		default:
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}

		RequestUtil.userPower(session);
		RequestEvent event = new RequestEvent(session);

		return success(event, userEquipment.toString());
	}
}
