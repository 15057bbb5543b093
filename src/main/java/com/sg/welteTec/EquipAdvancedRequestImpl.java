/*
 * Handles an equipment advancement request. It loads the session's player data, the target
 * equipment and that equipment's static info, then refuses the request if the equipment is at the
 * top tier, below its level cap, or the player lacks gold. Quality 0 and 1, and quality 2 at star
 * 3 or more, consume one unit from each of four consecutive resource entries and move the
 * equipment to the next equipment id. Otherwise, for quality 2 or 3, it consumes star+1 other
 * equipments to add one star. Gold, star and id are then written back and power is recomputed
 * before the success event is returned.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.EquipAdvancedRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * @Title: EquipAdvancedRequestImpl.java
 * @Description: 装备进阶 处理
 */
public class EquipAdvancedRequestImpl extends EquipAdvancedRequest {

	/**
	 * Every failing check returns before any write, so a refused request leaves gold, resources,
	 * equipment and star untouched.
	 */
	@Override
	public HandleResult requestHandle(long sessionId, int depotResId,
			int[] equipAdvancedNeedRes) {

		UserSession session = SessionManager.getSession(sessionId);
		if (session == null) {
			return (HandleResult) error(ResponseState.RE_LOGION);
		}
		UserData userData = DataManager.getUserData(session);
		Map<Integer, UserDepotEquipment> equipmentMap = DataManager
				.getUserDepotEquipment(session);
		Map<Short, StaticEquipmentInfo> staticEquipmentInfoMap = DataManager
				.getStaticEquipmentInfo();
		Map<Short, UserDepotResource> resourceMap = DataManager
				.getUserDepotResource(session);
		UserDepotEquipment equipment = null;
		equipment = equipmentMap.get(depotResId);
		if (equipment == null) {
			return (HandleResult) error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		int gold = userData.getGold();
		int leve = equipment.getLevel();
		int needGold, leveMax;
		byte star = equipment.getStar();
		short equipmentId = equipment.getEquipmentId();
		// 静态装备信息
		StaticEquipmentInfo equipmentInfo = staticEquipmentInfoMap
				.get(equipmentId);
		if (equipmentInfo == null) {
			return (HandleResult) error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		byte quality = equipmentInfo.getQuality();
		// Cost and required level are both taken from the quality and star before the switch may
		// change either.
		needGold = RequestUtil.getUpgradeGold(quality, star);
		leveMax = RequestUtil.getLevelMax(quality, star);

		// 该装备星级已经达到最高
		if (quality == 3 && star >= 3) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() "
					+ "等级已满");
			return error(ResponseState.LEVEL_MAX);
		}
		// 等级未达到当前上限
		else if (leve < leveMax) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() "
					+ "等级不足");
			return error(ResponseState.LEVEL_SHORTAGE);
		}
		// 金币不足
		else if (gold < needGold) {
			RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() "
					+ "金币不足");
			return error(ResponseState.GOLD_NOT_ENOUGH);
		}

		switch (quality) {
		// 白绿材料
		case 0:
		case 1: {
			UserDepotResource udrArray[] = getResourceArray(resourceMap,
					(short) (quality * 4));
			if (udrArray == null) {
				RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() "
						+ "白绿材料不足" + quality);
				return error(ResponseState.RAW_NOT_ENOUGH);
			}
			// Quality is looked up in static info by equipment id, so the incremented id written
			// back carries the advance; the local quality only feeds the event data.
			equipmentId++;
			quality++;
			for (EntityHandle e : udrArray) {
				UserDepotResource udr = (UserDepotResource) e;
				udr.setAmount((short) (udr.getAmount() - 1));
			}
		}
			break;
		case 2:
		case 3: {
			if (star >= 3) {
				UserDepotResource udrArray[] = getResourceArray(resourceMap,
						(short) (quality * 4));
				if (udrArray == null) {
					RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() "
							+ "蓝紫材料不足" + quality);
					return error(ResponseState.RAW_NOT_ENOUGH);
				}
				equipmentId++;
				quality++;
				// Moving to the next quality starts the star count again from zero.
				star = 0;
				for (EntityHandle e : udrArray) {
					UserDepotResource udr = (UserDepotResource) e;
					udr.setAmount((short) (udr.getAmount() - 1));
				}
			} else {
				EntityHandle udeArray[] = RequestUtil
						.getDepotEquipmentArray(equipmentMap, equipAdvancedNeedRes);
				// Exactly star+1 other equipments are needed, so at star 1 two are consumed; the
				// equipment itself and any worn piece are refused.
				if (udeArray == null || udeArray.length != star + 1
						|| containsEntity(udeArray, equipment)
						|| !Collections.disjoint(Arrays.asList(udeArray), RequestUtil.getWornEquipments(session))) {
					RequestUtil.logD("EquipLevelUpRequestImpl.requestHandle() "
							+ "装备不足");
					return error(ResponseState.RAW_NOT_ENOUGH);
				} else {
					star++;

					// 移除作为材料消耗的装备
					session.removeEntity(udeArray);
				}
			}
		}
			break;

		default:
			break;
		}

		// Reached only after the chosen branch succeeded; a quality outside 0 to 3 falls through
		// the default case and still pays gold and keeps its star.
		userData.setGold(gold - needGold);
		equipment.setStar(star);
		equipment.setEquipmentId(equipmentId);

		RequestUtil.userPower(session);
		RequestEvent event = new RequestEvent(session);
		event.addEventData("gold", needGold);

		// 按装备类型区分的进阶事件
		event.addEventData("equipAdvance" + equipmentInfo.getType(), quality);
		event.addEventData("equipAdvance", quality);
		event.addEventData("enemy", quality);
		return success(event, equipment.toString(), userData.toString());
	}

	/**
	 * 获得指定index起的deportResource 长度为4
	 * 
	 * @param map
	 * @param index
	 * @return null 不足
	 */
	private UserDepotResource[] getResourceArray(
			Map<Short, UserDepotResource> map, short index) {
		// Each of the four consecutive entries must exist with at least one unit, which keeps the
		// caller's decrement from going below zero; a single gap fails the whole set.
		if (map != null) {
			UserDepotResource[] res = new UserDepotResource[4];
			for (int i = 0; i < res.length; i++) {
				res[i] = map.get(index);
				if (res[i] == null || res[i].getAmount() <= 0) {
					return null;
				}
				index++;
			}
			return res;
		}
		return null;
	}

	/**
	 * 判断数组中是否包含指定实体
	 */
	private boolean containsEntity(EntityHandle[] array, EntityHandle target) {
		// Compares by reference, so only the same instance counts, not an equal copy.
		for (EntityHandle e : array) {
			if (e == target) {
				return true;
			}
		}
		return false;
	}

}
