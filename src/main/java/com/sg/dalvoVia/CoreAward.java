/*
 * Grants a new core: getAward takes a fresh increment id for the session user and builds a depot
 * entry with the configured core id and quality, raising the level to at least twenty times the
 * quality. It stores the entry in the user's core map under that id and reports the core id under
 * "core". It returns the string of a clone that carries the real increment id and level, so the
 * configured core stays unchanged for later grants.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Core;
import com.sg.db.entity.UserDepotCore;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class CoreAward implements Award
{

	private Core core;
	
	public CoreAward(int coreId, int incrementId, int level, int quality)
	{
		this.core = new Core((short) coreId, incrementId, (byte) level, (byte) quality);
	}

	@Override
	public String getAward(RequestEvent event)
	{
		UserSession userSession = (UserSession) event.getSession();
		
		int incrementId = DataManager.getUserIncrement(userSession);
		UserDepotCore userDepotCore = new UserDepotCore();
		userDepotCore.setUserId(userSession.getUserId());
		userDepotCore.setIncrementId(incrementId);
		userDepotCore.setCoreId(this.core.getCoreId());
		
		// The level is at least 20 per quality step
		byte level = this.core.getLevel();
		// For example, level 10 with quality 2 is raised to 40, while level 50 with quality 2
		// stays at 50.
		if(level < this.core.getQuality() * 20)
		{
			level = (byte) (this.core.getQuality() * 20);
		}
		userDepotCore.setLevel(level);
		userDepotCore.setQuality(this.core.getQuality());
		
		Map<Integer, UserDepotCore> map = DataManager.getUserDepotCore(userSession);
		map.put(incrementId, userDepotCore);
		
		event.addEventData("core", this.core.getCoreId());
		
		Core temp = (Core) this.core.clone();
		temp.setIncrementId(incrementId);
		temp.setLevel(level);
		
		return temp.toString();
	}

	@Override
	public boolean check(Session session)
	{
		return true;
	}
	
	public String toString()
	{
		return core.toString();
	}
}
