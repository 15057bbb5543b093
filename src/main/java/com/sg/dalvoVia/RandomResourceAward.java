/*
 * Grants a quantity of one randomly chosen resource. getAward draws a resource id weighted by the
 * first probability column of the static resource table and creates the user's depot entry for it
 * if absent. It then adds the configured amount, adds one "resource" event entry per unit and
 * returns the text of a cloned Resource with that id.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.RandomResource;
import com.sg.fenrato.data.Resource;
import com.sg.db.entity.StaticProbabilityResource;
import com.sg.db.entity.UserDepotResource;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

/**随机资源奖励
 */
public class RandomResourceAward implements Award {
	/** 随机资源信息 */
	private RandomResource randomResource;
	/** 具体奖励资源信息 */
	private Resource resource;
	
	private Random random = new Random();
	
	/**
	 * @param amount	奖励资源数量
	 */
	public RandomResourceAward(int amount) {
		this.randomResource = new RandomResource(amount);
		// The template's resource id is not used for crediting; each grant sets the drawn id on a
		// copy.
		this.resource = new Resource(0, amount);
	}
	
	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		
		// The drawn int is narrowed to short to match the depot map's key type.
		short randomId = (short) getRandomResourceId(DataManager.getStaticProbabilityResource());
		Map<Short, UserDepotResource> resources = DataManager.getUserDepotResource(userSession);
		UserDepotResource userResource = resources.get(randomId);
		if (userResource == null) {
			userResource = new UserDepotResource();
			userResource.setUserId(userSession.getUserId());
			userResource.setRessourceId(randomId);
			resources.put(randomId, userResource);
		}
		
		// The new total is computed in int and narrowed to short when stored.
		userResource.setAmount((short) (userResource.getAmount() + this.resource.getAmount()));
		Resource temp = (Resource)resource.clone();
		temp.setResourceId(randomId);
		
		//方便给用户推送消息为资源数量，一个编号发一次信息
		for (int i = 0; i < temp.getAmount(); i++) {
			event.addEventData("resource",randomId);
		}
		return temp.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
	private int getRandomResourceId(Map<Short, StaticProbabilityResource> map) {
		// Cumulative-weight draw, for example with weights 4 and 6: rnd 0 to 3 picks the first id
		// and rnd 4 to 9 picks the second. nextInt needs count to be greater than 0.
		int count = 0;
		int rnd = 0;
		int rate = 0;
		
		for(StaticProbabilityResource probability : map.values()){
			count += probability.getProbability1();
		}
		//0~count
		rnd = random.nextInt(count);
		rate = 0;
		for (StaticProbabilityResource  probability : map.values()) {
			rate += probability.getProbability1();
			if (rnd < rate) {
				return probability.getResourceId();
			}
		}
		return -1;
	}
	
	@Override
	public String toString() {
		return this.randomResource.toString();
	}
}
