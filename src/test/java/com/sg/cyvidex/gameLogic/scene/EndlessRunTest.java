package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import java.lang.reflect.Field;
import java.util.Random;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.group.EndlessAcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.group.TreasureHuntGroup;
import com.sg.host.GameHost;
import com.sg.welteTec.RequestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu's Endless button, played by input: a run with a blessing bought and its result; the endless
 * leaderboard and a purchase in its shop.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessRunTest {

	private ModePlayer game;

	@After
	public void stop() {
		game.stop();
	}

	@Test
	public void aRunWithABlessingEndsInItsResult() throws Exception {
		game = new ModePlayer(10);
		GUserData user = GUserData.getUserData();
		// The blessing is drawn at random by the server, and the run's waves by the game; the run is played with the
		// gold blessing and one course of waves (seeded draws), as a rush blessing flies the plane on its own
		// (EndlessRushTest plays a rush).
		Field random = RequestUtil.class.getDeclaredField("RANDOM");
		// RANDOM is private and static, so it is reached by reflection to seed the server's draws.
		random.setAccessible(true);
		((Random) random.get(null)).setSeed(1);
		game.bless();
		// Read after the blessing, so only the run's own costs show in the checks at the end.
		int energy = user.getEnergy(), gold = user.getGold();
		// The run chases the next-ranked player (the first: 10 energy at the end).
		MathUtils.random.setSeed(1);
		game.tap(ModePlayer.ui(), "btnAttack");
		assertTrue(game.battle());
		assertEquals(GPlayData.MODE_ENDLESS, GPlayData.getGameMode());
		assertEquals("玩家3", user.getBePursue().getName());
		// A rank stage, whose planes are shot down for score, then a boss; the day's first treasure boss drops a
		// treasure, which is picked up.
		assertTrue(game.fight(() -> GPlayData.getCurBoss() != null));
		assertTrue(GPlayData.getScore() > 0);
		Boss boss = GPlayData.getCurBoss();
		assertTrue(boss.isDropTreasure());
		// The count reaching 1 shows the dropped treasure was picked up.
		assertTrue(game.fight(() -> GPlayData.getTreasureCount() == 1));
		assertFalse(boss.isAlive());

		// The run ends when the plane is shot down and the revive offer is closed: the result shows the score and
		// the treasure's award over it; the blessing is used up.
		RankSelectGroup.GiftGroup revive = game.shotDown();
		assertNotNull(revive);
		game.tap(revive, "closeImage");
		assertTrue(game.frames(() -> ModePlayer.screen() instanceof MainMenuScreen, 300));
		assertTrue(ModePlayer.ui() instanceof EndlessAcountGroup);
		int score = GPlayData.getScore();
		assertEquals(score, ((GNumSprite) GameHost.field(ModePlayer.ui(), "txt2")).getNum());
		assertNotNull(ModePlayer.find(TreasureHuntGroup.GetItemGroup.class));
		// This is the player's first run, so its score is the high score.
		assertEquals(score, user.getHighScore());
		// The run itself costs no gold; only the pass gold is added.
		assertEquals(gold + GPlayData.getRankPassGold(), user.getGold());
		assertEquals(energy - 10, user.getEnergy());
		// -1 means no blessing is held.
		assertEquals(-1, user.getBlessId());
	}
}
