/*
 * Credits a fixed resource. getAward finds or creates the user's UserDepotResource for the
 * configured id in the cached depot map and adds the configured amount. It adds one "resource"
 * event entry per unit and returns the Resource text. The id is fixed at construction, so no copy
 * of the template is made.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Resource;
import com.sg.db.entity.UserDepotResource;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/** 资源奖励
 */
public class ResourceAward implements Award {
	/** 奖励资源信息 */
	private Resource resource;

	public ResourceAward(int resourceId, int amount) {
		this.resource = new Resource(resourceId, amount);
	}

	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		
		//用户仓库内资源
		Map<Short, UserDepotResource> map = DataManager.getUserDepotResource(userSession);
		//资源编号
		short resouceId = (short) this.resource.getResourceId();
		// A first grant creates and registers the entry before the amount is added, so new and
		// existing entries share the same addition step.
		UserDepotResource depotResource = map.get(resouceId);
		if(depotResource == null){
			//该资源第一次增加
			depotResource = new UserDepotResource();
			depotResource.setUserId(userSession.getUserId());
			depotResource.setRessourceId((short) resource.getResourceId());
			map.put(resouceId, depotResource);
		}
		//添加资源数量
		depotResource.setAmount((short) (depotResource.getAmount() + resource.getAmount()));
		//添加对应的资源编号
		for (int i = 0; i < resource.getAmount(); i++) {
			event.addEventData("resource", resouceId);
		}
		
		return toString();
	}
	@Override
	public boolean check(Session session) {
		return true;
	}
	
	@Override
	public String toString() {
		return this.resource.toString();
	}
}
