/*
 * Adds a fixed athletics gold amount to the session user's extended data record, reports the added
 * amount under "athleticsGold" in the event data, and returns the award's string form; check
 * accepts every session.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.AthleticsGold;
import com.sg.db.entity.UserDataExtend;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class AthleticsGoldAward implements Award
{

	private AthleticsGold gold;
	
	public AthleticsGoldAward(int athleticsGold)
	{
		this.gold = new AthleticsGold(athleticsGold);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		
		UserDataExtend userData = DataManager.getUserDataExtend(userSession);
		// The object returned by DataManager is changed in place and not passed back, so later
		// reads of that object see the new total.
		userData.setAthleticsGold(userData.getAthleticsGold() + this.gold.getAthleticsGold());
		
		event.addEventData("athleticsGold", gold.getAthleticsGold());
		
		return toString();
	}

	@Override
	public boolean check(Session session)
	{
		return true;
	}
	
	public String toString()
	{
		return gold.toString();
	}

}
