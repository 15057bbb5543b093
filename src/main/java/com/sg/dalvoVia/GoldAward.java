/*
 * Adds a fixed gold amount to the session user's data record, reports the amount under "gold" in
 * the event data, and returns the award's string form; check accepts every session.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Gold;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class GoldAward implements Award
{

	private Gold gold;
	
	public GoldAward(int amount)
	{
		this.gold = new Gold(amount);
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
		// The record is changed in place, and a negative configured amount lowers the total.
		userData.setGold(userData.getGold() + this.gold.getGold());
		
		event.addEventData("gold", gold.getGold());
		
		return this.toString();	
	}
	
	public String toString()
	{
		return this.gold.toString();
	}

}
