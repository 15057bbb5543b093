/*
 * Goal that counts as completed at all times; notifying merely records progress 1 for the session.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 随便调用一下就算完成任务的目标
 *
 */
public class DefaultGoal implements TaskGoal{

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		progress.setProgress(event.getSession(), 1);
	}

	@Override
	public boolean isCompleted(Session session, TaskProgress progress) {
		// Progress is not read, so this holds even before any notify.
		return true;
	}

	@Override
	public void reset(Session session) {
	}

}
