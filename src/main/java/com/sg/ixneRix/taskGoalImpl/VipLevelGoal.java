/*
 * Goal met when the VIP level in the user's cached VIP record reaches the configured level; the
 * check runs on each notify and event data is ignored.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.db.entity.UserVip;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * Vip等级达到制定值的任务目标
 *
 */
public class VipLevelGoal implements TaskGoal {

	private int level;

	public VipLevelGoal(int level) {
		this.level = level;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		UserSession session  = (UserSession) event.getSession();
		UserVip userVip = DataManager.getUserVip(session);
		int vipLevel = userVip.getVipLevel();
		// Once set, progress 1 is never reset here, so a later lower level still counts as
		// completed.
		if(vipLevel >= level){
			progress.setProgress(event.getSession(), 1);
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
