package com.sg.cyvidex.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.MenuPlay;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.loginReward.LoginMainGroup;
import com.sg.cyvidex.gameLogic.scene.frame.reward.RichangGroup;
import com.sg.db.entity.UserTaskProgress;
import com.sg.host.GameHost;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tasks (daily, achievements) from the top bar and the limited-time events, claimed by touch. */
@RunWith(RobolectricTestRunner.class)
public class TasksAndEventsTest extends MenuPlay {

	private static void done(UserSession session, int task, int progress) {
		// Builds a progress entry and puts it in the session under its task id, replacing any
		// entry already there.
		UserTaskProgress p = new UserTaskProgress();
		p.setUserId(session.getUserId());
		p.setTaskId((short) task);
		p.setProgress(progress);
		DataManager.getUserTaskProgress(session).put((short) task, p);
	}

	@Test
	public void aFinishedTaskIsClaimedOnceAnUnfinishedOneHasNoClaim() throws Exception {
		// Daily task 2 (buy gold once) is done; task 1 (win three stories) is not. Login task 5002 (three days
		// signed in a row) is done.
		toMenu(session -> {
			done(session, 2, 1);
			done(session, 5002, 3);
		});
		int gold = GUserData.getUserData().getGold();
		// This button opens the daily tasks (RichangGroup).
		tap(UIFrameImpl.me.getOptionBtn());
		RichangGroup daily = find(RichangGroup.class);
		assertNotNull(daily);
		List<?> rows = (List<?>) GameHost.field(daily, "items");
		// The claimable task comes first; the unfinished one shows its progress and no claim.
		Actor claim = (Actor) GameHost.field(rows.get(0), "btnGet");
		assertTrue(claim.isVisible());
		Actor unfinished = (Actor) GameHost.field(rows.get(1), "btnGet");
		assertFalse(unfinished.isVisible());
		// A tap on the unfinished row grants nothing; the gold stays the same.
		tap((Actor) GameHost.field(rows.get(1), "circlebg"));
		assertEquals(gold, GUserData.getUserData().getGold());
		tap(claim);
		// Task 2 gives 200 gold.
		assertEquals(gold + 200, GUserData.getUserData().getGold());
		assertTrue(GTask.getTask(2).isFinish());
		dismissAward();
		// Claimed, the task leaves the list: it cannot be claimed twice.
		assertEquals(GTask.getCurTask((byte) 0).size, ((List<?>) GameHost.field(find(RichangGroup.class), "items")).size());
		// dismissAward has closed the pop-up.
		assertNull(find(AwardUI.class));
		tap(RewardGroup.getMe().getCloseImage());

		// The limited-time events: the login tab lists the login tasks below the monthly card's.
		tap(UIFrameImpl.me.getXshuodongBtn());
		LoginMainGroup events = find(LoginMainGroup.class);
		// Tab 1 is the login tab.
		tap(((Actor[]) GameHost.field(events, "btn"))[1]);
		assertTrue(texts().toString(), texts().contains("连续签到3天"));
		Object login = GameHost.field(GameHost.field(events, "main"), "items");
		tap((Actor) GameHost.field(((List<?>) login).get(0), "btnGet"));
		// Task 5002 gives 1000 more, so 200 + 1000 = 1200. The device and the server record must
		// agree.
		assertEquals(gold + 1200, GUserData.getUserData().getGold());
		assertEquals(gold + 1200, DataManager.getUserData(session()).getGold());
	}
}
