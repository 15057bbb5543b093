/*
 * Adds a fixed diamond count to the session user's data record, reports that count under "diamond"
 * in the event data, and returns the award's string form; check accepts every session.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Diamond;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class DiamondAward implements Award
{

	private Diamond diamond;
	
	public DiamondAward(int diamond)
	{
		this.diamond = new Diamond(diamond);
	}

	@Override
	public boolean check(Session session)
	{
		return true;
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		
		UserData userData = DataManager.getUserData(userSession);
		// The configured count is added to the current total, so a negative configured count
		// lowers the total.
		userData.setDiamond(userData.getDiamond() + this.diamond.getDiamon());
		
		event.addEventData("diamond", diamond.getDiamon());
		
		return toString();
	}
	
	public String toString()
	{
		return diamond.toString();
	}

}
