/*
 * Goal that counts notifications: every taskNotify call adds one to the session's progress
 * regardless of event data, and the goal completes once the count reaches times.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 通过累计次数达成的任务目标<n>
 * 只要完成了就累计一次，累计到指定次数后即为达成状态
 *
 */
public class CountGoal implements TaskGoal{

	private int times;
	
	public CountGoal(int times) {
		this.times = times;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		int value = progress.getProgress(event.getSession()) + 1;
		progress.setProgress(event.getSession(), value);
	}

	@Override
	public boolean isCompleted(Session session, TaskProgress progress) {
		// The local holds progress and shadows the field compared on the next line.
		int times = progress.getProgress(session);
		return times >= this.times;
	}

	@Override
	public void reset(Session session) {
	}

}
