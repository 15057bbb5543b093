/*
 * Goal met when the user's monthly card, read from the cached VIP record, expires now or later;
 * once progress is set to 1 nothing here clears it.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.db.entity.UserVip;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

import java.util.Date;

/**
 * 购买月卡任务目标
 *
 */
public class MonthlyCardGoal implements TaskGoal {

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		UserSession session = (UserSession) event.getSession();
		UserVip userVip = DataManager.getUserVip(session);
		Date mothlyDate = userVip.getMonthlyCard();
		Date nowDate = new Date();
		// Not before now means the expiry date equals or follows the current time; a past date
		// leaves progress untouched.
		if (!(mothlyDate.before(nowDate))) {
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
