/*
 * Loads task definitions from eleven JSON files into one static map keyed by task id, then tracks
 * each task's progress as reported in UserTaskProgress entities. initTask must run first: it fills
 * the map in file order and registers an HttpClient handler that routes each received entity by
 * task id to update. An update stores count, goal index and raw progress, fires the shared
 * listener when progress is at 100 percent, and recounts completed tasks of the task's type in the
 * static completeCount array. Getters pick the current goal by index, or the last goal once count
 * reaches countMax.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.zalteZo.request.StringUtil;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Item;

import java.util.LinkedHashMap;

public class GTask {

	public static final byte TYPE_DALIY = 0;
	/** 成就 **/
	public static final byte TYPE_ACHIEVE = 1;
	/** 活动 **/
	public static final byte TYPE_CAMPAIGN = 2;
	/** 活跃 **/
	public static final byte TYPE_ACTIVE = 3;
	/** 教学 **/
	public static final byte TYPE_TEACH = 4;
	/** 登录 **/
	public static final byte TYPE_LOGIN = 5;
	/** VIP **/
	public static final byte TYPE_VIP = 6;
	/** 累计充值 **/
	public static final byte TYPE_RECHARGE = 7;
	/** 首冲 **/
	public static final byte TYPE_FIRSTRECHARGE = 8;
	/** VIP礼物 **/
	public static final byte TYPE_VIPGIFT = 9;
	/** 支付 **/
	public static final byte TYPE_PAY = 10;

	public static interface TaskCompleteListener {
		void taskComplete(GTask task);
	}

	/**
	 * Insertion-ordered, so the list getters return tasks in load order; a repeated id replaces
	 * the earlier task in the map.
	 */
	private static LinkedHashMap<Integer, GTask> taskMap = new LinkedHashMap<>();
	private int id;
	private byte type;
	private int countMax;
	private TaskGoal[] goals;
	private static TaskCompleteListener completeListener;
	/**
	 * Eight slots indexed by type; only slots 0, 1 and 7 are ever recomputed, by
	 * updateCompleteTaskCount.
	 */
	private static int[] completeCount = new int[8];

	/**
	 * index selects the current goal, count is compared with countMax to decide finish, and
	 * curProgress is the raw value measured against the current goal's max.
	 */
	private int index;
	private int count;
	private int curProgress;

	public static void initTask() {
		load("daily", TYPE_DALIY);
		load("achievement", TYPE_ACHIEVE);
		load("temp", TYPE_CAMPAIGN);
		load("liveness", TYPE_ACTIVE);
		load("teach", TYPE_TEACH);
		load("login", TYPE_LOGIN);
		load("vip", TYPE_VIP);
		load("recharge", TYPE_RECHARGE);
		load("firstrecharge", TYPE_FIRSTRECHARGE);
		load("vipGift", TYPE_VIPGIFT);
		load("pay", TYPE_PAY);

		HttpClient.registUpdateEntity(UserTaskProgress.class, new HttpClient.UpdateEntity<UserTaskProgress>() {
			@Override
			public void update(UserTaskProgress entity) {
				GTask.update(entity);
			}
		});
	}
	
	/**
	 * Each task's reset also zeroes the whole static completeCount, so every count stays 0 until a
	 * later update recomputes its type.
	 */
	public static void resetTask(){
		for (GTask task : taskMap.values()) {
			task.reset();
		}
	}

	public static void setCompleteListener(TaskCompleteListener completeListener) {
		GTask.completeListener = completeListener;
	}

	public static void update(UserTaskProgress entity) {
		GTask task = getTask(entity.getTaskId());
		// Entities whose task id is not in the map are ignored.
		if (task != null) {
			task.update(entity.getCount(), entity.getIndex(), entity.getProgress());
		}
	}

	public int getId() {
		return id;
	}
	
	public void reset(){
		index = 0 ;
		curProgress = 0 ;
		count = 0;
		for (int i = 0; i < completeCount.length; i++) {
			completeCount[i] = 0 ;
		}
	}

	private void update(int count, int index, int curProgress) {
		this.index = index;
		this.curProgress = curProgress;
		this.count = count;
		// The listener fires on every update that leaves the task complete, not only on the change
		// to complete, so repeated updates at 100 percent fire it each time.
		if (completeListener != null) {
			if (isComplete()) {
				completeListener.taskComplete(this);
			}
		}
		updateCompleteTaskCount(this.type);
	}

	/**
	 * Keeps only tasks of the type whose count is still below countMax.
	 */
	public static Array<GTask> getCurTask(byte type) {
		Array<GTask> tasks = new Array<>();
		for (GTask task : taskMap.values()) {
			if (task.getType() == type && !task.isFinish()) {
				tasks.add(task);
			}
		}
		return tasks;
	}
	
	public static Array<GTask> getVipTask(byte type) {
		Array<GTask> tasks = new Array<>();
		for (GTask task : taskMap.values()) {
			if (task.getType() == type) {
				tasks.add(task);
			}
		}
		return tasks;
	}

	public static Array<GTask> getAllTask(byte type) {
		Array<GTask> tasks = new Array<>();
		for (GTask task : taskMap.values()) {
			if (task.getType() == type) {
				tasks.add(task);
			}
		}
		return tasks;
	}

	public static int getCompleteTaskCount(byte type) {
		// type must be 0 to 7 to index the eight-slot array.
		return completeCount[type];
	}
	
	public static int getCompleteTaskCount() {
		int count = 0 ;
		for (int value : completeCount) {
			count += value ;
		}
		return count;
	}
	
	public static void updateActiveAward() {
	}

	/**
	 * Recounts from scratch over all tasks instead of adjusting by one, so repeated updates of one
	 * task cannot push the total off; any type other than the three cases leaves its slot
	 * unchanged.
	 */
	private static void updateCompleteTaskCount(byte type) {
		int i = 0;
		switch (type) {
		case TYPE_DALIY:
			for (GTask task : taskMap.values()) {
				if (task.getType() == TYPE_DALIY && task.isComplete()) {
					i++;
				}
			}
			completeCount[0] = i;
			break;
		case TYPE_ACHIEVE:
			for (GTask task : taskMap.values()) {
				if (task.getType() == TYPE_ACHIEVE && task.isComplete()) {
					i++;
				}
			}
			completeCount[1] = i;
			break;
		case TYPE_RECHARGE:
			for (GTask task : taskMap.values()) {
				if (task.getType() == TYPE_RECHARGE) {
					if(task.isComplete()){
						i++;						
					}
				}
			}
			completeCount[7] = i;
			break;
		}
	}

	public boolean isFinish() {
		return count>=countMax ? true : false;
	}

	public boolean isComplete() {
		// A finished task reports progress 0, so it never counts as complete here.
		return getProgress()==100 ? true:false;
	}

	public byte getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public int getCountMax() {
		return countMax;
	}

	/** 奖励 **/
	public String getAwards() {
		if (isFinish()) {
			return goals[goals.length - 1].awards;
		} else {
			return goals[index].awards;
		}
	}
	
	public Item getAwardsItem() {
		// An empty award list makes libGDX Array.get(0) throw.
		return getAwardsItems().get(0) ;
	}

	public Array<Item> getAwardsItems() {
		Array<Item> items = new Array<>() ;
		String awards = getAwards();
		if (awards != null) {
			String[] data = new String[0] ;
			try {
				// If parsing throws, data stays the empty array and parseAward receives that.
				data = (String[])StringUtil.resolver(awards, String[].class)[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
			items = GameAward.parseAward(data);
		}
		return items;
	}

	/** 当前进度 **/
	public int getProgress() {
		// Integer percent: curProgress 3 against max 5 gives 300/5 = 60, while 7 against 5 gives
		// 140, capped at 100; a goal max of 0 returns 0 before any division.
		return isFinish() || goals[index].max == 0 ? 0
				: Math.min(curProgress * 100 / goals[index].max,100);
	}

	public int getGoalMax() {
		// Unlike getProgress, this also guards an index past the last goal and then returns 0.
		return isFinish()||index>=goals.length ? 0 : goals[index].max;
	}

	/** 文字跳转 **/
	public int getLink() {
		return goals[index].link;
	}

	/** 任务标题 **/
	public String getTitle() {
		if (isFinish()) {
			return goals[goals.length - 1].title;
		} else {
			return goals[index].title;
		}
	}

	/** 任务描述 **/
	public String getDiscription() {
		if (isFinish()) {
			return goals[goals.length - 1].discription;
		} else {
			return goals[index].discription;
		}
	}

	public static GTask getTask(int id) {
		return taskMap.get(id);
	}

	private static GTask[] load(String file, byte type) {
		// Each file is a JSON array of tasks, each with id, count and a goal array whose entries
		// carry awards, title, discription, link and max; only link has a default, -1.
		String path = GRes.getTaskPath(file) + ".json";
		FileHandle fileHandle = GAssetManagerImpl.reolver.resolve(path);
		JsonReader reader = new JsonReader();
		JsonValue groups = reader.parse(fileHandle);
		int size = groups.size;
		GTask[] tasks = new GTask[size];
		for (int i = 0; i < size; i++) {
			JsonValue groupData = groups.get(i);
			GTask task = new GTask();
			tasks[i] = task;
			task.type = type;
			task.id = groupData.getInt("id");
			taskMap.put(task.id, task);
			task.countMax = groupData.getInt("count");
			JsonValue goalData = groupData.get("goal");
			int goalSize = goalData.size;
			task.goals = new TaskGoal[goalSize];
			for (int j = 0; j < goalSize; j++) {
				TaskGoal goal = new TaskGoal();
				task.goals[j] = goal;
				JsonValue data = goalData.get(j);
				goal.awards = data.getString("awards");
				goal.title = data.getString("title");
				goal.discription = data.getString("discription");
				goal.link = data.getInt("link", -1);
				goal.max = data.getInt("max");
			}
		}
		return tasks;
	}

	private static class TaskGoal {
		private String awards;
		/** 文字跳转 **/
		private int link;

		private String title;
		/** 描述 **/
		private String discription;

		/** 进度条最大值 **/
		private int max;
	}

}
