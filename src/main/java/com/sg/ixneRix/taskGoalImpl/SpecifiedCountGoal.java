/*
 * Goal that accumulates the integers under the configured event key into the session's progress
 * and completes once the total reaches value.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 制定数据累加一定程度的任务目标
 *	数据按key获取，返回的集合不做null判断，判断请使用返回集合的isEmpty()方法
 *
 *
 */
public class SpecifiedCountGoal implements TaskGoal{

	private String key ;
	private int value;
	
	public SpecifiedCountGoal(String key, int value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		int value = progress.getProgress(event.getSession());
		List<Integer> eventData = event.getEventData(key);
		for (Integer data : eventData) {
			// Every entry is added, negatives included, using int arithmetic that wraps past
			// Integer.MAX_VALUE; e.g. progress 10 with data [2, 3] becomes 15.
			value += data;
		}
		progress.setProgress(event.getSession(), value);
	}

	@Override
	public boolean isCompleted(Session session, TaskProgress progress) {
		return progress.getProgress(session) >= this.value;
	}

	@Override
	public void reset(Session session) {
	}

}
