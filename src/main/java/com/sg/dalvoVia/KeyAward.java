/*
 * Adds keys to the session user's story record, capping the stored count at Short.MAX_VALUE. It
 * then reports the granted amount under "key" and returns the award's string form.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Key;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class KeyAward implements Award
{

	private Key key;
	
	public KeyAward(int amount)
	{
		this.key = new Key(amount);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		UserStory userStory = DataManager.getUserStory(userSession);
		// Summing in int lets the limit check run before narrowing; for example, 32767 held plus 5
		// stays 32767.
		int keyAmount = userStory.getKeyAmount() + this.key.getAmount();
		if(keyAmount > Short.MAX_VALUE)
		{
			keyAmount = Short.MAX_VALUE;
		}	
		userStory.setKeyAmount((short) keyAmount);
		
		event.addEventData("key", key.getAmount());
		
		return toString();
	}

	@Override
	public boolean check(Session session)
	{
		return true;
	}
	
	public String toString()
	{
		return key.toString();
	}

}
