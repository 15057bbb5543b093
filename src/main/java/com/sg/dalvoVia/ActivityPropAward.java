/*
 * Records an activity prop award as event data only, without changing any user record: getAward
 * adds one "activityProp" entry with the prop type for each unit of amount, then returns the
 * award's string form.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.ActivityProp;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;

public class ActivityPropAward implements Award
{

	private ActivityProp activityProp;
	
	public ActivityPropAward(int type, int amount)
	{
		this.activityProp = new ActivityProp(type, amount);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		// For example, amount 3 adds three entries, and amount 0 or less adds none.
		for(int index = 0 ; index < activityProp.getAmount() ; index ++)
		{
			event.addEventData("activityProp", activityProp.getType());
		}
		
		return toString();
	}

	@Override
	public boolean check(Session session)
	{	
		return true;
	}
	
	public String toString()
	{
		return activityProp.toString();
	}

}
