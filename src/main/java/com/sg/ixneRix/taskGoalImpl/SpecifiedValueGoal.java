/*
 * Goal met once an integer under the configured event key exactly equals value, recording progress
 * 1 and leaving it there.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 制定数据只需一次等于指定值的任务目标
 *	数据按key获取，返回的集合不做null判断，判断请使用返回集合的isEmpty()方法
 *
 *
 */
public class SpecifiedValueGoal implements TaskGoal{

	private String key ;
	private int value;
	
	public SpecifiedValueGoal(String key, int value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		List<Integer> eventData = event.getEventData(key);
		for (Integer data : eventData) {
			// data unboxes to int before ==, so this compares numbers rather than Integer
			// references; with value 5, data [3, 5] marks completion.
			if(data == this.value){
				progress.setProgress(event.getSession(), 1);
				break;
			}
		}
	}

	@Override
	public boolean isCompleted(Session session, TaskProgress progress) {
		return progress.getProgress(session) == 1;
	}

	@Override
	public void reset(Session session) {
	}

}
