/*
 * Grants fragments for a randomly chosen teamer. getAward picks a fragment id weighted by the
 * first probability column of the static fragment table and uses it as the teamer key. If the user
 * has no such teamer, it creates a one-star UserTeamer with unlocked flag 1. It then adds the
 * configured amount to the fragment count, capped at Short.MAX_VALUE, adds one "fragment" event
 * entry per fragment and returns the text of a cloned Fragment carrying the chosen type.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.RandomFragment;
import com.sg.db.entity.StaticProbabilityFragment;
import com.sg.db.entity.UserTeamer;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;
import java.util.Random;

/**随机碎片（队员）奖励
 */
public class RandomFragmentAward implements Award {
	/** 随机碎片信息 */
	private RandomFragment randomFragment;
	/** 碎片奖励信息 */
	private Fragment fragment;
	
	private Random random = new Random();
	
	public RandomFragmentAward(int amount) {
		this.randomFragment = new RandomFragment(amount);
		this.fragment = new Fragment(-1, amount);
	}
	
	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		//随机到的队员Id
		byte randomType = (byte) getRandomFragmentId(DataManager.getStaticProbabilityFragment());
		Map<Byte, UserTeamer> map = DataManager.getUserTeamer(userSession);
		UserTeamer userTeamer = map.get(randomType);
		// A teamer created here gets unlocked flag 1, while TeamerAward creates teamers with flag
		// 0 and turns a flag-1 entry into flag 0.
		if (userTeamer == null) {
			userTeamer = new UserTeamer();
			userTeamer.setUserId(userSession.getUserId());
			//用户增加此队员
			userTeamer.setTeamerId(randomType);
			//默认1星
			userTeamer.setStar((byte) 1);
			userTeamer.setUnlocked((byte) 1);
			map.put(randomType, userTeamer);
		}
		//发送的碎片数量大于上限，更新为上限
		int f = userTeamer.getFragment() + fragment.getAmount();
		// The sum is computed in int before narrowing, so 32,760 + 20 is clamped to 32,767 instead
		// of wrapping negative.
		if(f > Short.MAX_VALUE){
			f = Short.MAX_VALUE;
		}
		userTeamer.setFragment((short) f);
		Fragment temp = (Fragment) fragment.clone();
		temp.setType(randomType);
		//方便给用户推送消息为碎片数量，一个编号发一次信息
		for (int i = 0; i < temp.getAmount(); i++) {
			event.addEventData("fragment",randomType);
		}
		return temp.toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
	/**
	 * 返回按概率随机到的碎片编号
	 */
	private int getRandomFragmentId(Map<Short, StaticProbabilityFragment> map) {
		// This uses the same cumulative-weight draw as the equipment award, over getProbability1
		// only. The count must be positive or nextInt throws.
		int count = 0;
		int rnd;
		int rate;
		
		for(StaticProbabilityFragment probability : map.values()){
			count += probability.getProbability1();
		}
		//0~count
		rnd = random.nextInt(count);
		rate = 0;
		for (StaticProbabilityFragment probability : map.values()) {
			rate += probability.getProbability1();
			if (rnd < rate) {
				return probability.getFragmentId();
			}
		}
		return -1;
	}
	
	@Override
	public String toString() {
		return this.randomFragment.toString();
	}
}
