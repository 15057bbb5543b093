/*
 * Adds vitality. getAward adds the configured amount to the vitality in the user's cached
 * UserData, clamps the total to the VIP-dependent maximum from Vip.getUserVitalityMax and stores
 * it.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Vitality;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

/**体力奖励
 */
public class VitalityAward implements Award {
	/** 体力信息 */
	private Vitality vitality;
	
	public VitalityAward(int amount) {
		this.vitality = new Vitality(amount);
	}
	
	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		UserData userData = DataManager.getUserData(userSession);
		
		short vit = (short) (userData.getVitality() + this.vitality.getAmount());
		// Example: vitality 95, an award of 20 and a maximum of 100 give 115, which is clamped to
		// 100.
		vit = (short) Math.min(vit, Vip.getUserVitalityMax(userSession));
		userData.setVitality(vit);
		
		// The event carries the configured amount even when clamping kept less of it.
		event.addEventData("vitality", this.vitality.getAmount());
		
		return toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
	@Override
	public String toString() {
		return this.vitality.toString();
	}
}
