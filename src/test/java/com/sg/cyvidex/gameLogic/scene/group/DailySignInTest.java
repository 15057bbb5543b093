package com.sg.cyvidex.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.MenuPlay;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.host.GameHost;
import com.sg.jalriro.db.cache.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily sign-in pops on the day's first visit to the menu; it is claimed once a day (SignIn7). */
@RunWith(RobolectricTestRunner.class)
public class DailySignInTest extends MenuPlay {

	@Test
	public void theDaysAwardIsClaimedOnceAndTheStreakGoesOn() throws Exception {
		// Signed in yesterday for the first day of the seven: today is the second day (Gold@1000).
		toMenu(session -> {
			// This runs after toMenu sets today's date, so the date set here wins and the sign-in
			// pops.
			sign().setSignNumber((byte) 1);
			// 86400000 ms is 24 hours, so the last sign-in is exactly a day back.
			sign().setLastDate(new Date(System.currentTimeMillis() - 86400000L));
		});
		LoginGroup login = find(LoginGroup.class);
		assertNotNull(login);
		int gold = GUserData.getUserData().getGold();
		List<?> days = (List<?>) GameHost.field(GameHost.field(login, "ui"), "items");
		// Day 1 is taken: its claim is not shown. Day 2 is today's.
		assertEquals(false, ((com.badlogic.gdx.scenes.scene2d.Actor) GameHost.field(days.get(0), "btnGet")).isVisible());
		tap((com.badlogic.gdx.scenes.scene2d.Actor) GameHost.field(days.get(1), "btnGet"));
		assertEquals(gold + 1000, GUserData.getUserData().getGold());
		// The gold is checked both on the client and in the server's session.
		assertEquals(gold + 1000, DataManager.getUserData(session()).getGold());
		// The streak count goes from 1 to 2.
		assertEquals(2, sign().getSignNumber());
		dismissAward();
		frames(30);
		assertNull(find(LoginGroup.class));
		// The game server keeps the sign-in: the game started again comes back with its gold.
		File phone = Files.createTempDirectory("phone").toFile();
		// The storage is copied out first, so the second start gets this save rather than a new
		// one.
		GameHost.copyStorage(new File(Gdx.files.getLocalStoragePath()), phone);
		String run = GameHost.startAgain("phone=" + phone, "frames=400");
		// The comma ends the number, so a gold figure that merely begins with these digits does
		// not match.
		assertTrue(run, run.contains("[start] main menu: gold " + (gold + 1000) + ","));

		// Back on the menu the same day, the sign-in does not pop again.
		tap(UIFrameImpl.me.getBtns()[1]);
		// Leaving the menu and coming back makes a second visit on the same day.
		tap(UIFrameImpl.me.getBtns()[0]);
		assertNull(find(LoginGroup.class));
		assertEquals(gold + 1000, GUserData.getUserData().getGold());
	}
}
