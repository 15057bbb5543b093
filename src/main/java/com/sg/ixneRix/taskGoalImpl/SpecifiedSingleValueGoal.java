/*
 * Goal met once a single integer under the configured event key reaches value; entries are not
 * summed, and progress stays 1 once set.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 制定数据只需一次达到一定值就可以的任务目标
 *	数据按key获取，返回的集合不做null判断，判断请使用返回集合的isEmpty()方法
 *
 *
 */
public class SpecifiedSingleValueGoal implements TaskGoal{

	private String key;
	private int value;
	
	public SpecifiedSingleValueGoal(String key,int value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		List<Integer> eventData = event.getEventData(key);
		for (Integer data : eventData) {
			// The first qualifying entry ends the loop; with value 10, data [4, 7] fails although
			// the sum is 11, while [12] passes.
			if(data >= value){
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
