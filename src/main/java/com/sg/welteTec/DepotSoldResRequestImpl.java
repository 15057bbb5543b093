/*
 * Sells items from a player's depot for gold. requestHandle validates the id array, resolves the
 * session, then dispatches on type: 0–2 go to the equipment seller, 4 to the material seller and 5
 * to the core seller. Each seller looks up every id in its depot map and throws for the whole
 * batch if any id is missing or unpriced. The equipment and core sellers also throw if any id is
 * currently equipped. Otherwise a seller sums the price and removes the entities only after all
 * its checks pass. Thrown exceptions become REQUEST_PARAMS_ERROR, and the summed price is added to
 * gold.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.zalteZo.request.DepotSoldResRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 出售仓库物品服务器处理
 * 
 */
public class DepotSoldResRequestImpl extends DepotSoldResRequest
{

	@Override
	public HandleResult requestHandle(long sessionId, byte type, int[] id)
	{
		HandleResult result = null;

		// Duplicates are rejected up front because the same id twice would otherwise be looked up
		// and priced twice in one batch.
		if (id == null || id.length == 0 || hasDuplicateId(id)) {
			result = error(ResponseState.REQUEST_PARAMS_ERROR);
		}else
		{
			UserSession session = SessionManager.getSession(sessionId);
			if (session == null)
			{
				result = error(ResponseState.RE_LOGION);
			}else {
				int price = 0;
				UserData userData = DataManager.getUserData(session);
				// Gold is read here but written only once after a seller returns, so any rejected
				// sale leaves the balance untouched.
				int curGold = userData.getGold();
				try {
					switch (type) {
					case 0: case 1: case 2:  
						price = soldEquipment(session, type, id);
						break;
					case 5:
						price = soldCore(session, id);
						break;
					case 4:
						price = soldMaterial(session, id);
						break;
					default:
						// Type 3 and any value other than 0, 1, 2, 4 or 5 are rejected before any
						// depot map is read.
						return error(ResponseState.REQUEST_PARAMS_ERROR);
					}
				} catch (Exception e) {
					// Each seller's own checks throw before its removeEntity call, so a rejection
					// from those checks leaves the depot as it was.
					return error(ResponseState.REQUEST_PARAMS_ERROR);
				}

				userData.setGold(curGold + price);
				RequestEvent event = new RequestEvent(session);
				// The event carries the gold gained by this sale, not the new balance.
				event.addEventData("gold", price);
				result = success(event, userData.toString());
			}
		}

		return result;
	}

	/**
	 * Set.add returns false on a repeat, so the scan stops at the first duplicate; for {3, 7, 3}
	 * it returns true at the third element.
	 */
	private boolean hasDuplicateId(int[] id) {
		Set<Integer> seen = new HashSet<Integer>();
		for (int i : id) {
			if (!seen.add(i)) {
				return true;
			}
		}
		return false;
	}

	// [从仓库中删除材料]
	private int soldMaterial(UserSession session, int[] id) throws Exception {
		// Materials are priced by the flat price of their static entry with no level factor, and a
		// missing static entry for any one material aborts the whole sale.
		Map<Short, StaticMaterialInfo> staticMaterialMap = DataManager.getStaticMaterialInfo();
		Map<Integer, UserDepotMaterial> userDepotMaterialMap = DataManager.getUserDepotMaterial(session);
		UserDepotMaterial[] userDepotMaterials = getDepotMaterial(userDepotMaterialMap, id);
		int price = 0;

		if (userDepotMaterials != null) {
			for (UserDepotMaterial material : userDepotMaterials) {
				StaticMaterialInfo staticMaterialInfo = staticMaterialMap.get(material.getMaterialId());
				if (staticMaterialInfo == null) {
					throw new Exception("请求参数异常");
				}
				price += staticMaterialInfo.getPrice();
			}
		}else {
			throw new Exception("请求参数异常");
		}

		// Removal runs only after every material in the batch has been found and priced.
		session.removeEntity(userDepotMaterials);
		return price;
	}

	// [从仓库中删除装备]
	private int soldEquipment(UserSession session, byte type, int[] depotResId) throws Exception {
		Map<Short, StaticEquipmentInfo> staticEquiMap = DataManager.getStaticEquipmentInfo(); // 静态装备
		Map<Integer, UserDepotEquipment> userDepotEquipmentMap = DataManager.getUserDepotEquipment(session); // 仓库中装备
		UserEquipment userEquipment = DataManager.getUserEquipment(session);
		// The three equipped slot ids are gathered so that every requested id can be checked
		// against all three slots.
		int[] equipmentUse = new int[3];
		equipmentUse[0] = userEquipment.getEquipmentIncrementId0();
		equipmentUse[1] = userEquipment.getEquipmentIncrementId1();
		equipmentUse[2] = userEquipment.getEquipmentIncrementId2();
		int price = 0;

		for (int resId : depotResId) {
			// An item equipped in any of the three slots blocks the sale.
			if (equipmentUse[0] == resId || equipmentUse[1] == resId || equipmentUse[2] == resId) {
				throw new Exception("请求参数异常");
			}
		}

		UserDepotEquipment[] userDepotEquipments = getDepotEquipment(userDepotEquipmentMap, depotResId);
		if (userDepotEquipments != null) {
			for (int i = 0; i < userDepotEquipments.length; i++) {
				StaticEquipmentInfo staticEquipmentInfo = staticEquiMap.get(userDepotEquipments[i].getEquipmentId());
				if (staticEquipmentInfo == null) { // 静态数据不存在
					throw new Exception("请求参数异常");
				}

				// Equipment is priced from the static quality and the depot item's own level via
				// getEquipmentPrice.
				price += getEquipmentPrice(staticEquipmentInfo.getQuality(), userDepotEquipments[i].getLevel());
			}
		} else {
			throw new Exception("请求参数异常");
		}

		session.removeEntity(userDepotEquipments);
		return price;
	}

	// [从仓库中删除核心]
	private int soldCore(UserSession session, int[] depotResId) throws Exception {
		Map<Integer, UserDepotCore> userDepotCoreMap = DataManager.getUserDepotCore(session); // 仓库中的核心

		// 出售的核心是否装备
		UserEquipmentCore equipmentCore = DataManager.getUserEquipmentCore(session);
		// Same equipped check as for equipment, applied to the three core slots.
		int core0 = equipmentCore.getCoreIncrementId0();
		int core1 = equipmentCore.getCoreIncrementId1();
		int core2 = equipmentCore.getCoreIncrementId2();
		int price = 0;

		for (int id : depotResId) {
			if (core0 == id || core1 == id || core2 == id) {
				RequestUtil.logD("出售了已经装备的核心");
				throw new Exception("请求参数异常");
			}
		}

		UserDepotCore[] userDepotCores = getDepotCore(userDepotCoreMap, depotResId);
		if (userDepotCores != null) {
			for (int i = 0; i < userDepotCores.length; i++) {
				UserDepotCore core = userDepotCores[i];
				// Unlike equipment, cores take both quality and level from the depot entity, so no
				// static table is consulted.
				price += getCorePrice(core.getQuality(), core.getLevel());
			}
		} else {
			RequestUtil.logD("核心不存在");
			throw new Exception("请求参数异常");
		}

		session.removeEntity(userDepotCores);
		return price;
	}

	// ---------------------[[获取仓库中的材料]]---------------------
	private UserDepotMaterial[] getDepotMaterial(Map<Integer, UserDepotMaterial> userDepotMaterialMap, int[] incrementId) {
		// Returns an array parallel to the ids, or null as soon as any id is absent from the map.
		// Callers therefore read null as "at least one id is not in the depot".
		UserDepotMaterial[] udms = new UserDepotMaterial[incrementId.length];

		for (int i = 0; i < udms.length; i++) {
			udms[i] = userDepotMaterialMap.get(incrementId[i]);
			if (udms[i] == null) {
				udms = null;
				break;
			}
		}
		return udms;
	}

	// ---------------------[[获取仓库中的装备]]---------------------
	private UserDepotEquipment[] getDepotEquipment(Map<Integer, UserDepotEquipment> userDepotEquipmentMap, int[] depotResId) {
		// Same lookup as getDepotMaterial: a parallel array, or null on the first missing id.
		UserDepotEquipment[] udes = new UserDepotEquipment[depotResId.length];

		for (int i = 0; i < udes.length; i++) {
			udes[i] = userDepotEquipmentMap.get(depotResId[i]);
			if (udes[i] == null) {
				udes = null;
				break;
			}
		}
		return udes;
	}

	// ---------------------[[获取仓库中的核心]]---------------------
	private UserDepotCore[] getDepotCore(Map<Integer, UserDepotCore> userDepotCoreMap, int[] depotResId) {
		// Same lookup for cores: a parallel array, or null on the first missing id.
		UserDepotCore[] udes = new UserDepotCore[depotResId.length];

		for (int i = 0; i < udes.length; i++) {
			udes[i] = userDepotCoreMap.get(depotResId[i]);
			if (udes[i] == null) {
				udes = null;
				break;
			}
		}
		return udes;
	}

	// ---------------------[[根据装备的品质与等级获取售价]]---------------------
	private int getEquipmentPrice(int quality, int level) {
		// Piecewise linear by quality, with segments that meet at their breakpoints: quality 2
		// gives 200 at level 30 from either formula. Examples: quality 2 at level 40 gives
		// (40-30)*8+200 = 280, and quality 3 at level 70 gives (70-60)*15+550 = 700. Any quality
		// outside 0–3 yields 0.
		int price = 0;

		switch (quality) {
		case 0:
			price = level * 2 + 40;
			break;
		case 1:
			price = level * 3 + 60;
			break;
		case 2:
			if (level <= 30) {
				price = level * 4 + 80;
			} else {
				price = ((level - 30) * 8) + 200;
			}
			break;
		case 3:
			if (level <= 30) {
				price = level * 5 + 100;
			} else if (level <= 60) {
				price = ((level - 30) * 10) + 250;
			} else {
				price = ((level - 60) * 15) + 550;
			}
			break;
		}
		return price;
	}

	// ---------------------[[根据核心品质与等级获取价格]]---------------------
	private int getCorePrice(int quality, int level) {
		int sell_money = 0;
		
		// Quality is shifted up by one first, so quality 0 is computed as 1.
		quality++;
		// Each 20-level band adds one more (level - bound)*(quality+1) term. Quality 0, level 10
		// gives 1+20+1+20+9*2 = 60. Level 25 gives 1+20+1+20+24*2+5*2 = 100.
		if (level < 20) {
			sell_money = quality + 20 + 1 + quality * 20 + (level - 1) * (quality + 1);
		} else if (level < 40) {
			sell_money = quality + 20 + 1 + quality * 20 + (level - 1) * (quality + 1) + (level - 20) * (quality + 1);
		} else if (level < 60) {
			sell_money = quality + 20 + 1 + quality * 20 + (level - 1) * (quality + 1) + (level - 20) * (quality + 1) + (level - 40) * (quality + 1);
		} else if (level < 80) {
			sell_money = quality + 20 + 1 + quality * 20 + (level - 1) * (quality + 1) + (level - 20) * (quality + 1) + (level - 40) * (quality + 1) + (level - 60) * (quality + 1);
		} else {
			sell_money = quality + 20 + 1 + quality * 20 + (level - 1) * (quality + 1) + (level - 20) * (quality + 1) + (level - 40) * (quality + 1) + (level - 60) * (quality + 1) + (level - 80) * (quality + 1);
		}

		return sell_money;
	}
}
