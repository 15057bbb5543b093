package com.sg.welteTec;

import static org.junit.Assert.assertTrue;

import java.util.Date;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.sg.db.entity.UserPhoto;
import com.sg.garrobex.HttpClient;
import com.sg.ixneRix.taskGoalImpl.PropertyValueGoal;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskProgress;
import com.sg.zalteZo.request.RequestEvent;

import org.junit.Before;
import org.junit.Test;

/** Rules of the local server that the menu's jobs rest on. */
public class ServerRulesTest {

	private UserSession session;

	@Before
	public void newPlayer() {
		Gdx.files = new Lwjgl3Files();
		// Deleting the local save means the player for session 0 is not left over from an earlier
		// test.
		Gdx.files.local("role0.sav").delete();
		HttpClient.init(0);
		session = SessionManager.getSession(0);
	}

	@Test
	public void loginDropsEveryExpiredPhoto() {
		for (int id = 1; id <= 3; id++) {
			UserPhoto photo = new UserPhoto();
			photo.setPhotoId(id);
			// A deadline 1000 ms after the epoch is long past. All three photos must go, not only
			// the first.
			photo.setDeadline(new Date(1000));
			DataManager.getUserPhoto(session).put(id, photo);
		}
		LoginRequestImpl.getUserPhotos(session);
		assertTrue(DataManager.getUserPhoto(session).isEmpty());
	}

	@Test
	public void aPropertyGoalReadsANarrowColumn() {
		// UserDayStatistics.buyVitality is a byte (TINYINT).
		PropertyValueGoal goal = new PropertyValueGoal("UserDayStatistics", "buyVitality", 1);
		TaskProgress progress = new TaskProgress.TaskProgressImpl(9001, 1);
		DataManager.getUserDayStatistics(session).setBuyVitality((byte) 1);
		// The goal is notified, then checked: a byte column compared against the int target 1.
		goal.taskNotify(new RequestEvent(session), progress);
		assertTrue(goal.isCompleted(session, progress));
	}
}
