/*
 * Adds VIP experience. getAward hands the value to Vip.addExpUpVipLevel and then appends the
 * user's UserVip entity to the response. It records the value as event data and returns a copy's
 * text.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.VipExp;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

/**贵族值
 */
public class VipExpAward implements Award {
	/** VIP经验信息 */
	private VipExp vipExp;

	public VipExpAward(int value) {
		vipExp = new VipExp(value);
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		
		Vip.addExpUpVipLevel(userSession, vipExp.getValue());
		// This runs after the experience call, so the entity appended is the one that call has
		// just updated.
		event.appendResponseEntity(DataManager.getUserVip(userSession));
		VipExp temp = (VipExp) vipExp.clone();
		event.addEventData("vipExp", temp.getValue());
		return temp.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
	@Override
	public String toString() {
		return this.vipExp.toString();
	}
}
