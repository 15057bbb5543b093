/*
 * Grants an achievement amount: getAward adds the stored amount to the session user's active
 * value, hands the updated record to the event's appendResponseEntity, and returns the
 * achievement's string form. check accepts every session.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Achievement;
import com.sg.db.entity.UserActive;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class AchievementAward implements Award
{

	/**
	 * Holds the amount added on every getAward call; toString reports it as well.
	 */
	private Achievement achievement;
	
	public AchievementAward(int amount)
	{
		achievement = new Achievement(amount);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		
		UserActive userActive = DataManager.getUserActive(userSession);
		// The sum is narrowed to short before it is stored.
		userActive.setActiveValue((short) (userActive.getActiveValue() + achievement.getAmount()));
		
		event.appendResponseEntity(userActive);
		
		return toString();
	}

	@Override
	public boolean check(Session session)
	{	
		return true;
	}
	
	public String toString()
	{
		return achievement.toString();
	}

}
