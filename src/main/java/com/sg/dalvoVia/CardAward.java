/*
 * Adds cards to the session user's story record, capping the stored count at Short.MAX_VALUE. It
 * then reports the granted amount under "card" and returns the award's string form.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Card;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

public class CardAward implements Award
{

	private Card card;
	
	public CardAward(int amount)
	{
		this.card = new Card(amount);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		
		UserStory userStory = DataManager.getUserStory(userSession);
		// The sum is taken in int so it can be checked against the short limit before narrowing;
		// for example, 32760 held plus 20 gives 32780, which is stored as 32767.
		int amount = userStory.getCardAmount() + this.card.getAmount();
		
		if(amount > Short.MAX_VALUE)
		{
			amount = Short.MAX_VALUE;
		}
				
		userStory.setCardAmount((short) amount);
		
		event.addEventData("card", card.getAmount());
		
		return toString();
	}

	@Override
	public boolean check(Session session)
	{
		return true;
	}
	
	public String toString()
	{
		return card.toString();
	}

}
