/*
 * Goal met once any integer under the configured event key falls within the inclusive range
 * min..max; progress is set to 1 and is not cleared here.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 制定的数据在一定范围内的任务目标
 *	数据按key获取，返回的集合不做null判断，判断请使用返回集合的isEmpty()方法
 *
 *
 */
public class SpecifiedBetweenGoal  implements TaskGoal{

	private String key;
	private int min;
	private int max;
	
	public SpecifiedBetweenGoal(String key,int min, int max) {
		this.key = key;
		this.min = min;
		this.max = max;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {

		List<Integer> eventData = event.getEventData(key);
		for (Integer data : eventData) {
			// The first match ends the loop; e.g. min 3, max 5, data [1, 4] marks progress at 4,
			// while an empty list changes nothing.
			if(data >= min && data <= max){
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
