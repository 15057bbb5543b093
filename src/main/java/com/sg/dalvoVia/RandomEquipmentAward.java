/*
 * Grants one piece of equipment picked at random by weight. getAward draws an id from the static
 * probability table and stores a new UserDepotEquipment under a fresh increment id in the user's
 * cached depot. It returns the text of a cloned Equipment carrying that id and increment id. The
 * type set at construction picks the probability column that getProbability reads, and for type 0
 * the VIP level further chooses between a normal and a VIP column.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Equipment;
import com.sg.fenrato.data.RandomEquipment;
import com.sg.db.entity.StaticProbabilityEquipment;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

/**随机装备奖励
 */
public class RandomEquipmentAward implements Award {
	/** 随机装备信息 */
	private RandomEquipment randomEquipment;
	/** 装备数据信息 */
	private Equipment equipment;
	private Random random = new Random();
	/** 奖励类型，决定使用哪一列概率 */
	private int type;
	
	public RandomEquipmentAward(int type) {
		randomEquipment = new RandomEquipment(type);
		// The template equipment is only cloned; each grant sets the id and increment id on the
		// copy.
		equipment = new Equipment(-1, -1, 1);
		this.type = type;
	}
	
	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		int incrementId = DataManager.getUserIncrement(userSession);
		int vipLevel = DataManager.getUserVip(userSession).getVipLevel();
		Map<Short, StaticProbabilityEquipment> map = DataManager.getStaticProbabilityEquipment();
		short randomId = (short) getRandomEquipmentId(map, vipLevel);
		// A result of -1 means the weighted walk chose no entry; the table is printed to standard
		// error and the grant still goes ahead with that id.
		if(randomId==-1){
			System.err.println("error random equip! " + map);
		}
		UserDepotEquipment depotEquipment = new UserDepotEquipment();
		depotEquipment.setUserId(userSession.getUserId());
		depotEquipment.setEquipmentId(randomId);
		depotEquipment.setIncrementId(incrementId);
		DataManager.getUserDepotEquipment(userSession).put(incrementId, depotEquipment);
		Equipment temp = (Equipment) equipment.clone();
		temp.setEquipId(randomId);
		temp.setIncrementId(incrementId);
		event.addEventData("equipment", temp.getEquipId());
		return temp.toString();
	}

	/**
	 * 按概率随机选取一件装备
	 * @param map 装备概率表
	 * @param vipLevel VIP 等级
	 * @return 奖励编号
	 */
	private int getRandomEquipmentId(
			Map<Short, StaticProbabilityEquipment> map, int vipLevel) {
		// This is a cumulative-weight draw: it sums every weight, draws rnd in [0, count), then
		// walks the entries again with a running total and returns the first one whose total
		// exceeds rnd. Example: weights 5, 3 and 2 give a count of 10; rnd 6 passes the first
		// total of 5 and stops at 8, returning the second id. Both loops read the same map values
		// in the same order. Random.nextInt throws IllegalArgumentException when count is 0, so
		// the chosen column must hold a positive total.
		int count = 0;
		int rnd;
		int rate;
		
		for (StaticProbabilityEquipment probability : map.values()) {
			count += getProbability(probability, vipLevel);
		}
		//0~count
		rnd = random.nextInt(count);
		rate = 0;
		for (StaticProbabilityEquipment probability : map.values()) {
			rate += getProbability(probability, vipLevel);
			if (rnd < rate) {
				return probability.getEquipmentId();
			}
		}
		return -1;
	}

	/**
	 * 获取某一奖励的概率
	 * @param probability 奖励信息
	 * @param vipLevel VIP 等级
	 * @return 该奖励的概率值
	 */
	private int getProbability(StaticProbabilityEquipment probability,
			int vipLevel) {
		short rate = 0;
		
		// Under type 0, VIP level 0 reads column 1 and any other level reads the VIP column. A
		// type other than 0, 1 or 2 leaves every weight at 0.
		switch (type) {
		case 0:
			rate = vipLevel==0?probability.getProbability1():probability.getProbability1Vip();
			break;
		case 1:
			rate = probability.getProbability2();
			break;
		case 2:
			rate = probability.getProbability3();
			break;
		}
		return rate;
	}

	@Override
	public boolean check(Session session) {
		return true;
	}
	
	@Override
	public String toString() {
		return this.randomEquipment.toString();
	}
}
