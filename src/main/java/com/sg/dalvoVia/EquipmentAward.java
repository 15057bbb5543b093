/*
 * Grants a new equipment item: getAward takes a fresh increment id for the session user and stores
 * a depot entry with the configured equipment id and level under that id in the user's equipment
 * map. It reports the equipment id under "equipment" and returns the string of a clone that
 * carries the new increment id.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Equipment;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class EquipmentAward implements Award
{

	private Equipment equipment;
	
	public EquipmentAward(int equiId,int incrementId, int level)
	{
		// The stored equipment always gets increment id -1; getAward assigns the real id on each
		// grant, working on a clone so this object keeps -1.
		this.equipment = new Equipment(equiId,-1, level);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		
		int incrementId = DataManager.getUserIncrement(userSession);
		
		UserDepotEquipment userDepotEquipment = new UserDepotEquipment();
		userDepotEquipment.setUserId(userSession.getUserId());
		userDepotEquipment.setEquipmentId((short) this.equipment.getEquipId());
		userDepotEquipment.setIncrementId(incrementId);
		userDepotEquipment.setLevel((byte) this.equipment.getLevel());
		
		Map<Integer, UserDepotEquipment> map = DataManager.getUserDepotEquipment(userSession);
		map.put(incrementId, userDepotEquipment);
		
		Equipment temp = (Equipment) this.equipment.clone();
		temp.setIncrementId(incrementId);
		
		event.addEventData("equipment", this.equipment.getEquipId());
		
		return temp.toString();
	}

	@Override
	public boolean check(Session session)
	{	
		return true;
	}
	
	public String toString()
	{
		return equipment.toString();
	}

}
