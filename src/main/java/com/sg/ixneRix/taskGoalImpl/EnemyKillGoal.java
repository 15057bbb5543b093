/*
 * Kill-count goal: each notify adds the number of enemy IDs under the enemy event key that match
 * the configured ID (-1 matches any), and the goal completes once the running total reaches num.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 *  击杀敌人任务
 *   	提供被击杀怪物的ID给事件 <br>事件Key为enemy
 *
 *
 */
public class EnemyKillGoal  implements TaskGoal{

	private int enemyID;
	private int num;
	
	/**
	 * 创建一个击杀怪物数量的任务目标
	 * @param enemyID 怪物的ID， -1 表示不论击杀的是什么怪物
	 * @param num 击杀数量
	 */
	public EnemyKillGoal(int enemyID, int num) {
		this.enemyID = enemyID;
		this.num = num;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		int value = progress.getProgress(event.getSession());
		List<Integer> eventData = event.getEventData("enemy");
		for (Integer data : eventData) {
			// data unboxes, so IDs compare by value; e.g. enemyID 7, data [7, 3, 7] and progress 2
			// give 4.
			if(enemyID == -1 || enemyID == data){
				value++;
			}
		}
		progress.setProgress(event.getSession(), value);
	}
	
	@Override
	public boolean isCompleted(Session session, TaskProgress progress) {
		int count = progress.getProgress(session);
		return count >= num;
	}
	
	@Override
	public String toString() {
		return " enemyID :  "+enemyID+" * "+num;
	}

	@Override
	public void reset(Session session) {
	}

}
