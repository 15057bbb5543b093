/*
 * Grants one material to the session's user. getAward takes a fresh increment id from DataManager
 * and stores a new UserDepotMaterial under that id in the user's cached depot map. It then records
 * the material id as event data and returns the text of a copy of the template Material that
 * carries the new id.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Material;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

/**材料奖励
 */
public class MaterialAward implements Award {
	/** 材料数据信息 */
	private Material material;
	
	/**
	 * @param materialId 奖励材料
	 */
	public MaterialAward(int materialId, int incrementId) {
		// The template keeps increment id -1; each grant sets the real id only on a clone, so
		// toString on this award reports the template as built.
		this.material = new Material(materialId, -1);
	}
	
	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		int incrementId = DataManager.getUserIncrement(userSession);
		UserDepotMaterial depotMaterial = new UserDepotMaterial();
		depotMaterial.setUserId(userSession.getUserId());
		depotMaterial.setMaterialId((short) material.getMaterialId());
		depotMaterial.setIncrementId(incrementId);
		
		// The increment id is both the map key and the entity's own id, so each grant adds a
		// separate depot entry rather than merging with an existing one.
		DataManager.getUserDepotMaterial(userSession).put(incrementId, depotMaterial);
		// Cloning leaves the shared template untouched, so repeated grants from the same award
		// object each report their own increment id.
		Material temp = (Material)material.clone();
		temp.setIncrementId(incrementId);
		event.addEventData("material", material.getMaterialId());
		return temp.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
	@Override
	public String toString() {
		return this.material.toString();
	}
}
