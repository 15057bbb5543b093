/*
 * Adds fragments for one teamer: getAward looks up the teamer in the session user's teamer map by
 * the fragment type. If the teamer is absent, it creates an unlocked one-star entry. It then adds
 * the amount to the fragment count, capped at Short.MAX_VALUE, and adds one "fragment" event entry
 * per unit.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class FragmentAward implements Award
{

	private Fragment fragment;
	
	public FragmentAward(int teamerId, int amount)
	{
		fragment = new Fragment(teamerId, amount);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		
		Map<Byte, UserTeamer> map = DataManager.getUserTeamer(userSession);
		
		// The fragment's type serves as the teamer id and is narrowed to byte to match the map's
		// key type.
		byte teamerId = (byte) this.fragment.getType();
		UserTeamer userTeamer = map.get(teamerId);
		if(userTeamer == null)
		{
			userTeamer = new UserTeamer();
			userTeamer.setUserId(userSession.getUserId());
			userTeamer.setTeamerId(teamerId);
			userTeamer.setStar((byte) 1);
			userTeamer.setUnlocked((byte) 1);
			map.put(teamerId, userTeamer);
		}
		
		// For example, 32000 held plus 1000 gives 33000, which is stored as 32767.
		int amount = userTeamer.getFragment() + fragment.getAmount();
		if(amount > Short.MAX_VALUE)
		{
			amount = Short.MAX_VALUE;
		}
		
		userTeamer.setFragment((short) amount);
		
		for(int i = 0 ; i < fragment.getAmount() ; i ++)
		{
			event.addEventData("fragment", teamerId);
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
		return fragment.toString();
	}

}
