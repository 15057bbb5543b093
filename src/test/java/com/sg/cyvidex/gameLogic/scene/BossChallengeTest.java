package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.group.BossRankAcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.host.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu's Boss button, played by input: a boss challenge won, then one lost, and a plane boss's fight refused
 * for the gold it costs.
 */
@RunWith(RobolectricTestRunner.class)
public class BossChallengeTest {

	private ModePlayer game;

	@After
	public void stop() {
		game.stop();
	}

	/** Turns the weapon bosses' pages to the rank's and starts its fight with a free ticket. */
	private void challenge(int rank) throws InterruptedException {
		EquipRankGroup bosses = (EquipRankGroup) ModePlayer.ui();
		// Pages are zero-based: rank 2 is page 1.
		while (EquipRankGroup.getPageId() != rank - 1) {
			game.tap(bosses, "btnRight");
		}
		// The battle's waves and the boss's fire are drawn at random: one course of them (a seeded draw).
		MathUtils.random.setSeed(rank);
		game.tap(GameHost.field(bosses, "info"), "btn");
		game.tap(ModePlayer.find(EquipRankGroup.SimpleDialog.class).getBtnBuy());
		assertTrue(game.battle());
		assertEquals(GPlayData.MODE_BOSS, GPlayData.getGameMode());
		assertEquals(rank, GPlayData.getCurBossRankId());
	}

	@Test
	public void aPlaneBossAsksForTheGoldItCosts() throws Exception {
		game = new ModePlayer(10);
		// Enough gold for the weapon bosses' first fight (500), not for the plane bosses' (2000).
		GUserData.getUserData().setGold(1000);
		game.tap(ModePlayer.ui(), "btnBoss");
		// Index 1 of the boss kinds is the plane bosses.
		game.tap(((Object[]) GameHost.field(ModePlayer.ui(), "items"))[1], "imgbg");
		game.tap(GameHost.field(ModePlayer.ui(), "info"), "btn");
		// Short of the boss's power (900), the warning's go-on button leads to the fight's dialog all the same.
		game.tap(GameHost.field(ModePlayer.named("Qianghua"), "ui"), "btnSure");
		game.tap(ModePlayer.find(EquipRankGroup.SimpleDialog.class).getBtnBuy());
		// The refusal shows as a DialogManager dialog within 60 frames.
		assertTrue(game.frames(() -> ModePlayer.find(DialogManager.SimpleDialog.class) != null, 60));
		assertTrue(ModePlayer.screen() instanceof MainMenuScreen);
		// The game is still on the main menu with gold untouched, so the fight never started.
		assertEquals(1000, GUserData.getUserData().getGold());
	}

	@Test
	public void aBossChallengeWonThenOneLost() throws Exception {
		game = new ModePlayer(10);
		GUserData user = GUserData.getUserData();
		// Read before the fight so the fight's cost and pass gold can be checked against it.
		int gold = user.getGold();
		// Boss, the weapon bosses (the first of the three kinds), then the fight of boss rank 2 (its second page).
		game.tap(ModePlayer.ui(), "btnBoss");
		game.tap(((Object[]) GameHost.field(ModePlayer.ui(), "items"))[0], "imgbg");
		challenge(2);

		// The plane left where it starts: a wave flies past, then the boss of rank 2's row waits through its warning
		// out of the reach of the plane's bullets and comes in whole.
		assertTrue(game.frames(() -> GPlayData.getCurBoss() != null && GPlayData.getCurBoss().isWait(), 3000));
		Boss boss = GPlayData.getCurBoss();
		assertTrue(game.frames(() -> !boss.isWait(), 600));
		// Full HP shows the plane's bullets never reached the boss while it waited.
		assertEquals(boss.getHpMax(), boss.getHp());
		// Fought, it falls and the result shows what it dropped.
		assertEquals(EquipRankGroup.BossrankInfo.getBossrankInfo().get(1).getName(), boss.getName());
		assertTrue(game.fight(() -> ModePlayer.screen() instanceof MainMenuScreen));
		assertFalse(boss.isAlive());
		assertTrue(ModePlayer.ui() instanceof BossRankAcountGroup);
		assertTrue(BossRankAcountGroup.succees);
		assertTrue(GPlayData.getRankPassAward().size > 0);
		// A won challenge costs the rank's gold and uses a free ticket and one of the rank's tries today.
		assertEquals(gold - 1000 + GPlayData.getRankPassGold(), user.getGold());
		assertEquals(1, user.getBossFreeLimit());
		assertEquals(1, user.bossInfoMapDayCount(2));

		// Continue (it takes taps after a second) leads back to the weapon bosses; rank 3's boss shoots the plane
		// down, and the revive offer closed ends the challenge lost: nothing dropped, nothing used.
		Actor next = (Actor) GameHost.field(ModePlayer.ui(), "btnContinue");
		assertTrue(game.frames(() -> next.isTouchable(), 120));
		game.tap(next);
		// Read again so the lost fight is measured alone.
		gold = user.getGold();
		challenge(3);
		RankSelectGroup.GiftGroup revive = game.shotDown();
		assertNotNull(revive);
		game.tap(revive, "closeImage");
		assertTrue(game.frames(() -> ModePlayer.screen() instanceof MainMenuScreen, 300));
		assertTrue(ModePlayer.ui() instanceof BossRankAcountGroup);
		assertFalse(BossRankAcountGroup.succees);
		assertEquals(0, GPlayData.getRankPassAward().size);
		assertEquals(gold, user.getGold());
		// Still 1: the lost fight did not use a free ticket.
		assertEquals(1, user.getBossFreeLimit());
		assertEquals(0, user.bossInfoMapDayCount(3));
	}
}
