/*
 * Levels up a depot core by feeding it the equipment, materials and other cores named in one id
 * array. It resolves the ids against the three depot maps and rejects the target core or any worn
 * item. It charges gold by current level and item count, converts the items into experience, and
 * climbs levels until the experience runs out or the quality's level cap is reached. Consumed
 * items, gold, level and experience are written only after every check succeeds.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.zalteZo.request.CoreLevelUpRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class CoreLevelUpRequestImpl extends CoreLevelUpRequest {

	@Override
	public HandleResult requestHandle(long gameSessionId, int increment, int[] coreUpNeedRes) {
		// An empty or null id array is rejected before the session is even looked up.
		if (coreUpNeedRes == null || coreUpNeedRes.length == 0) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession userSession = SessionManager.getSession(gameSessionId);
		if (userSession == null) {
			return error(ResponseState.RE_LOGION);
		}
		UserData userData = DataManager.getUserData(userSession);
		Map<Short, StaticMaterialInfo> staticMaterialInfoMap = DataManager.getStaticMaterialInfo();
		Map<Integer, UserDepotMaterial> userDepotMaterialMap = DataManager.getUserDepotMaterial(userSession);
		Map<Integer, UserDepotEquipment> userDepotEquipmentMap = DataManager.getUserDepotEquipment(userSession);
		Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(userSession);
		UserDepotCore userDepotCore = userDepotCoreMap.get(increment);
		if (userDepotCore == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}

		int curLevel = userDepotCore.getLevel();
		int curExp = userDepotCore.getExp();
		byte quality = userDepotCore.getQuality();
		int levelMax = RequestUtil.getCoreLevelMax(quality);
		if (curLevel >= levelMax) {
			return error(ResponseState.LEVEL_MAX);
		}

		// The same id array is resolved against each depot map, so one request can mix equipment,
		// materials and cores.
		ArrayList<UserDepotEquipment> equipments = RequestUtil.getDepotList(userDepotEquipmentMap, coreUpNeedRes);
		ArrayList<UserDepotMaterial> materials = RequestUtil.getDepotList(userDepotMaterialMap, coreUpNeedRes);
		ArrayList<UserDepotCore> cores = RequestUtil.getDepotList(userDepotCoreMap, coreUpNeedRes);
		// A worn core or equipment is not used up, as it is not sold (DepotSoldResRequestImpl).
		if (cores.contains(userDepotCore) || !Collections.disjoint(cores, RequestUtil.getWornCores(userSession))
				|| !Collections.disjoint(equipments, RequestUtil.getWornEquipments(userSession))) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// The gold cost depends on the current level and on how many items resolved across all
		// three maps.
		int size = equipments.size() + materials.size() + cores.size();
		int needGold = RequestUtil.getLevelUpGold(curLevel, size);
		if (userData.getGold() < needGold) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() 金币不足");
			return error(ResponseState.GOLD_NOT_ENOUGH);
		}

		// 解析经验
		int exp = 0;
		for (UserDepotMaterial userDepotMaterial : materials) {
			System.out.println("CoreLevelUpRequestImpl.requestHandle()" + userDepotMaterial.getMaterialId());
			StaticMaterialInfo staticMaterialInfo = staticMaterialInfoMap.get(userDepotMaterial.getMaterialId());
			// An unknown material id aborts the request before anything is removed or charged.
			if(staticMaterialInfo==null) return error(ResponseState.REQUEST_PARAMS_ERROR);
			exp += staticMaterialInfo.getExperience();
		}
		for (UserDepotEquipment udeItem : equipments) {
			// Equipment yields 80% of its total experience plus a 500 base. For total 1000 and
			// current experience 200, the gain is (1000 + 200 + 500) × 0.8 = 1360; the cast
			// truncates each addition.
			exp = (int) (exp + (RequestUtil.getTotalExp(udeItem.getLevel()) + udeItem.getExp() + 500) * 0.8);
		}
		for (UserDepotCore udcItem : cores) {
			// Consumed cores use the same 80% rule with a 400 base instead of 500.
			exp = (int) (exp + (RequestUtil.getTotalExp(udcItem.getLevel()) + udcItem.getExp() + 400) * 0.8);
		}
		curExp += exp;

		// 解析等级
		int next;
		RequestEvent event = new RequestEvent(userSession);
		// A positive result from getCoreNextExp means the experience does not reach the next
		// level. A non-positive result is the negated leftover, so -150 raises the level and
		// carries 150 forward. Each level reached is added to the event.
		while (true) {
			next = RequestUtil.getCoreNextExp(curLevel, curExp);
			if (next > 0) {
				break;
			}
			curExp = -next;
			// Math.min keeps the level at the cap; reaching the cap discards any leftover
			// experience.
			curLevel = Math.min(curLevel+1, levelMax);
			event.addEventData("coreLevelup", curLevel);
			if (curLevel == levelMax) {
				curExp = 0;
				break;
			}
		}

		// 数据操作
		for (UserDepotEquipment equipment : equipments) {
			// Items are removed only after the experience and the gold check are settled.
			userSession.removeEntity(equipment);
		}
		for (UserDepotMaterial material : materials) {
			userSession.removeEntity(material);
		}
		for (UserDepotCore core : cores) {
			userSession.removeEntity(core);
		}
		userData.setGold(userData.getGold() - needGold);
		// The byte cast holds because the level never exceeds levelMax.
		userDepotCore.setLevel((byte) curLevel);
		userDepotCore.setExp(curExp);
		RequestUtil.userPower(userSession);
		event.addEventData("gold", needGold);
		return success(event, userDepotCore.toString(), userData.toString());
	}

}
