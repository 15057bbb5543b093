/*
 * Sets or clears the locked flag on one item in the session user's depot, chosen by its increment
 * key. The key is looked up first among depot equipment and, only if it is absent there, among
 * depot cores. The first match gets flag 1 for protect or 0 for unprotect.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.zalteZo.request.EquipProtectRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * @Title: EquipProtectRequestImpl.java
 * @Description: 装备保护Request实现
 */
public class EquipProtectRequestImpl extends EquipProtectRequest {

	@Override
	public HandleResult requestHandle(long sessionId, int increment,
			boolean isProtect) {
		// An unknown session ends with USER_NOT_EXIST before any map is read.
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		HandleResult result;
		UserDepotEquipment ude = getSelectEquipment(session, increment);
		// When both maps hold the same key, only the equipment entry is changed and the core is
		// left as it was.
		if (ude != null) {
			ude.setLocked((byte) (isProtect ? 1 : 0));
			result = success(null);
		} else {
			UserDepotCore udc = getSelectCore(session, increment);
			if (udc == null) {
				RequestUtil.logD("EquipProtectRequestImpl.requestHandle() ude and udc is null 装备或核心不存在");
				// Neither map holds the key, so nothing is changed and the caller gets a parameter
				// error.
				result = error(ResponseState.REQUEST_PARAMS_ERROR);
			} else {
				udc.setLocked((byte) (isProtect ? 1 : 0));
				result = success(null);
			}
		}
		return result;
	}

	private UserDepotEquipment getSelectEquipment(UserSession session,
			int increment) {
		Map<Integer, UserDepotEquipment> udeMap = DataManager
				.getUserDepotEquipment(session);
		return udeMap.get(increment);
	}

	private UserDepotCore getSelectCore(UserSession session, int increment) {
		Map<Integer, UserDepotCore> cores = DataManager
				.getUserDepotCore(session);
		return cores.get(increment);
	}

}
