/*
 * Handles an equipment level-up request that feeds other depot items into one equipment for
 * experience. The request's id array is looked up in the equipment, material and core maps, and
 * the equipment itself and any worn equipment or core are refused. Gold depends on the current
 * level and the number of items consumed. Experience from all consumed items is added, levels are
 * gained until the level cap is reached or the experience for the next level runs out, and only
 * then are the items removed, gold deducted and level and experience stored.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.zalteZo.request.EquipLevelUpRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 装备等级提升功能Request 实现步骤： 1.根据传入的equipUpNeedRes，判断其合法性。
 * 2.根据传入的正在升级的装备ID，判断阶位，判断是否满足该阶位所需的等级要求 3.根据该阶位的最大等级上限，累计经验，计算出升级后新的等级及经验
 */
public class EquipLevelUpRequestImpl extends EquipLevelUpRequest {

	@Override
	public HandleResult requestHandle(long sessionId, int increment,
			int[] equipUpNeedRes) {
		// A null or empty id array is refused, since there would be nothing to consume.
		if (equipUpNeedRes == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		if (equipUpNeedRes.length == 0) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);
		}
		UserData userData = DataManager.getUserData(session);
		Map<Short, StaticEquipmentInfo> staticEquipmentInfoMap = DataManager.getStaticEquipmentInfo();
		Map<Short, StaticMaterialInfo> staticMaterialInfoMap = DataManager.getStaticMaterialInfo();
		Map<Integer, UserDepotEquipment> userDepotEquipmentMap = DataManager.getUserDepotEquipment(session);
		Map<Integer, UserDepotMaterial> userDepotMaterialMap = DataManager.getUserDepotMaterial(session);
		UserDepotEquipment userDepotEquipment = userDepotEquipmentMap.get(increment);
		Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(session);
		if (userDepotEquipment == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		int curLevel = userDepotEquipment.getLevel();
		int curExp = userDepotEquipment.getExp();
		int curStar = userDepotEquipment.getStar();
		short equipmentId = userDepotEquipment.getEquipmentId();
		StaticEquipmentInfo staticEquipmentInfo = staticEquipmentInfoMap.get(equipmentId);
		if (staticEquipmentInfo == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		byte quality = staticEquipmentInfo.getQuality();
		int levelMax = RequestUtil.getLevelMax(quality, curStar);
		// At or above the cap for this quality and star nothing can be gained.
		if (curLevel >= levelMax) {
			return error(ResponseState.LEVEL_MAX);
		}
		// 检查传入的所有需要的材料的合法性，并转化为对应的对象数组
		@SuppressWarnings("unchecked")
		ArrayList<UserDepotEquipment> equipments = RequestUtil.getDepotList(userDepotEquipmentMap, equipUpNeedRes);
		// A worn equipment or core is not used up, as it is not sold (DepotSoldResRequestImpl).
		if (equipments.contains(userDepotEquipment) || !Collections.disjoint(equipments, RequestUtil.getWornEquipments(session))) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// The same ids are checked against each map, so one request may mix equipments, materials
		// and cores.
		@SuppressWarnings("unchecked")
		ArrayList<UserDepotMaterial> materials = RequestUtil.getDepotList(userDepotMaterialMap, equipUpNeedRes);
		@SuppressWarnings("unchecked")
		ArrayList<UserDepotCore> cores = RequestUtil.getDepotList(userDepotCoreMap, equipUpNeedRes);
		if (!Collections.disjoint(cores, RequestUtil.getWornCores(session))) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// Counts every consumed item; with level 5 and three items, the cost is whatever the gold
		// formula gives for level 5 with 3 items.
		int size = equipments.size() + materials.size() + cores.size();
		// 计算所需的金币。重新计算所有经验
		int needGold = RequestUtil.getLevelUpGold(curLevel, size);
		if (userData.getGold() >= needGold) {
			// Experience is summed before anything is removed, so a missing static material
			// returns an error with the session still unchanged.
			int exp = 0;
			for (UserDepotMaterial userDepotMaterial : materials) {
				// 计算经验
				StaticMaterialInfo staticMaterialInfo = staticMaterialInfoMap.get(userDepotMaterial.getMaterialId());
				if (staticMaterialInfo == null) {
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}
				exp += staticMaterialInfo.getExperience();
			}
			for (UserDepotEquipment udeItem : equipments) {
				// An equipment gives 80 percent of its total experience plus a base of 500; with
				// 1000 from its level and 100 stored, that is (1000+100+500)*0.8 = 1280, and the
				// compound assignment narrows the result to int.
				exp += (RequestUtil.getTotalExp(udeItem.getLevel()) + udeItem
						.getExp() + 500) * 0.8;
			}
			for (UserDepotCore udcItem : cores) {
				exp += (RequestUtil.getTotalExp(udcItem.getLevel()) + udcItem
						.getExp() + 400) * 0.8;
			}

			curExp += exp;
			RequestEvent event = new RequestEvent(session);
			// A positive result from getNextExp ends the loop; otherwise its negation is the
			// experience carried into the next level.
			while (true) {
				int next = RequestUtil.getNextExp(curLevel, curExp);
				if (next > 0) {
					break;
				}
				curExp = -next;
				// Each level gained adds one equipLevelup entry; on reaching the cap the surplus
				// experience is dropped to 0.
				curLevel = Math.min(curLevel + 1, levelMax);
				event.addEventData("equipLevelup", curLevel);
				if (curLevel == levelMax) {
					curExp = 0;
					break;
				}
			}
			// Removal happens only after the level result is known, so no consumed item is lost on
			// an earlier error.
			for (UserDepotEquipment entityHandle : equipments) {
				session.removeEntity(entityHandle);
			}
			for (UserDepotMaterial entityHandle : materials) {
				session.removeEntity(entityHandle);
			}
			for (UserDepotCore entityHandle : cores) {
				session.removeEntity(entityHandle);
			}

			userData.setGold(userData.getGold() - needGold);
			// 更新等级与经验
			userDepotEquipment.setLevel((byte) curLevel);
			userDepotEquipment.setExp(curExp);
			RequestUtil.userPower(session);
			event.addEventData("gold", needGold);
			return success(event, userDepotEquipment.toString(), userData.toString());
		} else {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() "
					+ "金币不足");
			return error(ResponseState.GOLD_NOT_ENOUGH);
		}
	}
}
