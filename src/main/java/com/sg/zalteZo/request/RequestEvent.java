/*
 * Gathers, during one request, the entities to return with the response and a log of named integer
 * events. Handlers call appendResponseEntity and addEventData; getAppendResponseString then adds
 * the current time as a Time entity and renders all entities, and getEventData reads logged values
 * back by name.
 */
package com.sg.zalteZo.request;

import com.sg.db.entity.Time;
import com.sg.db.util.EntityHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 请求事件
 */
public class RequestEvent {

	/**
	 * 每次都外加返回内容
	 */
	private List<EntityHandle> appendEntitys = new ArrayList<EntityHandle>();

	/**
	 * Client session given at construction; handed back as whatever Session subtype the caller
	 * asks for.
	 */
	private Session session;
	
	/**
	 * 远程事件日志
	 */
	private List<String> keys = new ArrayList<String>();
	/**
	 * 远程事件日志{@link RequestEvent#keys}事件发生数据
	 */
	private List<Integer> values = new ArrayList<Integer>();


	public RequestEvent(Session session) {
		this.session = session;
	}
	
	/**
	 * 获取客户端会话
	 * @return
	 */
	public <T extends Session> T getSession() {
		// Unchecked cast: asking for the wrong subtype fails with ClassCastException where the
		// result is assigned, not here.
		return (T) session;
	}
	
	/**
	 * 添加到返回内容
	 * @param entity
	 */
	public void appendResponseEntity(EntityHandle entity) {
		// Duplicates are skipped by equals, so the first-added entity keeps its place and each
		// distinct entity is rendered once.
		if (!appendEntitys.contains(entity)) {
			appendEntitys.add(entity);
		}
	}

	/**
	 * 添加到返回内容
	 * @param entitys
	 */
	public void appendResponseEntity(Collection<? extends EntityHandle> entitys) {
		// Goes through the single-entity overload so the same duplicate check applies; order
		// follows the collection's iterator.
		for (EntityHandle entity : entitys) {
			appendResponseEntity(entity);
		}
	}
	
	/**
	 * Builds "~" followed by Name=value pairs joined by "#", using each entity's simple class name
	 * and toString, e.g. "~Time=..." when only the time is present.
	 */
	String getAppendResponseString() {
		StringBuffer result = new StringBuffer();
		result.append("~");
		Time time = new Time();
		time.setTime(System.currentTimeMillis());
		// The Time entity stays in the list after this call, so it is always part of the output,
		// and a later call adds another Time unless equals treats the two as the same.
		appendResponseEntity(time);
		for (int i = 0; i < appendEntitys.size(); i++) {
			// The separator goes only between pairs, so the text has no trailing "#".
			if (i > 0) {
				result.append("#");
			}
			result.append(appendEntitys.get(i).getClass().getSimpleName());
			result.append("=");
			result.append(appendEntitys.get(i));
		}
		return result.toString();
	}
	
	/**
	 * 添加事件日志
	 * @param event	事件
	 * @param data	数据
	 */
	public void addEventData(String event, int data) {
		// keys and values are parallel lists: the i-th event name pairs with the i-th value, so
		// both must always be added together.
		keys.add(event);
		values.add(data);
	}
	
	/**
	 * 查找
	 */
	public List<Integer> getEventData(String event) {
		// Returns every value logged under this name in the order added, repeats included, in a
		// new list that is empty when nothing matches.
		List<Integer> data = new ArrayList<Integer>();
		for(int i = 0; i < this.keys.size(); i++) {
			if(keys.get(i).equals(event)) {
				data.add(values.get(i));
			}
		}
		return data;
	}
	
	/** 英雄升级 */
	public static final String EVENT_CARD 			= "card";
	/** 队员升级 */
	public static final String EVENT_TEAMER 		= "teamer";
	/** 核升级 */
	public static final String EVENT_CORE_LEVELUP 	= "coreLevelup";
	/** 核进阶 */
	public static final String EVENT_CORE_ADVANCE 	= "coreAdvance";
	/** 钥匙 */
	public static final String EVENT_KEY 			= "key";
	/** 碎片 */
	public static final String EVENT_FRAGMENT 		= "fragment";
	/** 金币 */
	public static final String EVENT_GOLD			= "gold";
	/** 金币消耗 */
	public static final String EVENT_COMSUME_GOLD	= "consumeGold";
	/** 钻石 */
	public static final String EVENT_DIAMOND 		= "diamond";
	/** 积分 */
	public static final String EVENT_SCORE 			= "score";
	/** 挑战成功 */
	public static final String EVENT_CHALLENGE_SUCCESS = "challenge";
	/** 道具 */
	public static final String EVENT_ACTIVITY_PROP  = "activityProp";
	/** 领取每日签到累计礼包  */
	public static final String EVENT_CONTINUESSIGN 	= "continuousSign";
	/** 领取基金礼包 */
	public static final String EVENT_MONTHLY_CARD 	= "monthlyCard";
	/**  资源  */
	public static final String EVENT_RESOURCE 		= "resource";
	/**  核  */
	public static final String EVENT_CORE 			= "core";
	/**  无尽商品  */
	public static final String EVENT_ENDLESSGOODS 	= "endlessGoods";
	/**  探索层数  */
	public static final String EVENT_STORY 		= "story";
	/**  无尽历史奇迹  */
	public static final String EVENT_SPECIAL_STORY 	= "specialRank";
	/**  Boss历史奇迹  */
	public static final String EVENT_BOSS_RANK 	= "bossRank";
	/**  资材  */
	public static final String EVENT_MATERIAL		= "material";
	/**  经验核  */
	public static final String EVENT_EXP_CORE		= "expCore";
	/**  装备升级  */
	public static final String EVENT_EQUIPMENT_LEVELUP 	= "equipLevelup";
	/**  装备进阶  */
	public static final String EVENT_EQUIPMENT_ADVANCE 	= "equipAdvance";
	/**  装备  */
	public static final String EVENT_EQUIPMENT 	= "equipment";
	/**  购买  */
	public static final String EVENT_BUY = "buy";
	/**  RMB  */
	public static final String EVENT_RMB = "rmb";
	/**  竞技点  */
	public static final String EVENT_ATHLETICS_GOLD = "athleticsGold";
	/**  怪  */
	public static final String EVENT_ENEMY = "enemy";
	/**  活力  */
	public static final String EVENT_VITALITY = "vitality";
	/**  成就任务ID  */
	public static final String EVENT_TASK_ID = "taskId";
	/**  玩家VIP经验增长  */
	public static final String EVENT_VIP_EXP = "vipExp";

	/**  充值  */
	public static final String EVENT_PRODUCT_ID = "productId";
	
	/**  无尽排行榜  */
	public static final String EVENT_RANKING_ENDLESS = "rankingEndless";
	
	/**  充值排行榜  */
	public static final String EVENT_RANKING_RECHARGE = "rankingRecharge";
	
	/**  战力排行榜  */
	public static final String EVENT_RANKING_CAPACITY = "rankingCapacity";
	
}
