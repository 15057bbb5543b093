/*
 * Tracks a consecutive sign-in streak in task progress from states under the continuousSign event
 * key, and completes once the streak reaches value.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.List;

/**
 * 连续签到
 * 
 *
 */
public class ContinuousSignGoal implements TaskGoal {
	private int value;

	public ContinuousSignGoal(int value) {
		this.value = value;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		int value = progress.getProgress(event.getSession());
		List<Integer> eventData = event.getEventData("continuousSign");
		for (Integer state : eventData) {
			// -1 restarts the streak at 1, 0 adds one, 1 keeps it; other states continue to the
			// next entry, e.g. progress 3 with data [5, 0] becomes 4.
			switch (state) {
			case -1:
				progress.setProgress(event.getSession(), 1);
				break;
			case 1:
				break;
			case 0:
				progress.setProgress(event.getSession(), value+1);
				break;
			default:
				continue;
			}
			break;	//处理到已知状态后就跳出，因为一般不会多次签到
		}
	}

	@Override
	public boolean isCompleted(Session session, TaskProgress progress) {
		int value = progress.getProgress(session);
		return value >= this.value;
	}

	@Override
	public void reset(Session session) {
	}

}
