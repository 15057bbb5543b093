package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.group.SpecialGroup;
import com.sg.cyvidex.gameLogic.scene.group.SpecialRankAcountGroup;
import com.sg.host.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu's Special button, played by input: a special stage cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialStageTest {

	private ModePlayer game;

	@After
	public void stop() {
		game.stop();
	}

	@Test
	public void aSpecialStageIsPlayedToItsResult() throws Exception {
		game = new ModePlayer(10);
		GUserData user = GUserData.getUserData();
		int energy = user.getEnergy();
		// Special, then the resource stages' second difficulty (special id 2) and its attack button.
		game.tap(ModePlayer.ui(), "btnSpecial");
		Object resource = ((Object[]) GameHost.field(ModePlayer.ui(), "items"))[0];
		game.tap(((Actor[]) GameHost.field(resource, "imgUps"))[1]);
		// 30 frames for the chosen difficulty to take before the attack button is pressed.
		game.frames(() -> false, 30);
		// The battle's waves and the boss's fire are drawn at random: one course of them (a seeded draw).
		MathUtils.random.setSeed(2);
		game.tap(resource, "btnAttack");
		assertTrue(game.battle());
		assertEquals(GPlayData.MODE_SPECIAL, GPlayData.getGameMode());
		assertEquals(2, GPlayData.getCurSpecialRankId());

		// A wave and the stage's boss; once it falls the result shows the stage's awards.
		assertTrue(game.fight(() -> GPlayData.getCurBoss() != null));
		// The result is shown over the main menu screen, so the battle is played until that screen
		// is set.
		assertTrue(game.fight(() -> ModePlayer.screen() instanceof MainMenuScreen));
		assertTrue(ModePlayer.ui() instanceof SpecialRankAcountGroup);
		assertTrue(SpecialRankAcountGroup.succees);
		assertTrue(GPlayData.getRankPassAward().size > 0);
		// The stage took its energy (10) and one of the day's resource-stage tries.
		assertEquals(energy - 10, user.getEnergy());
		// One try of the day used: the limit reads 1 after this stage.
		assertEquals(1, user.getSpecialResourceLimit());
		// Continue leads back to the special stages.
		Actor next = (Actor) GameHost.field(ModePlayer.ui(), "btnContinue");
		// The continue button is not touchable at first; up to 120 frames are allowed for it to
		// become touchable.
		assertTrue(game.frames(() -> next.isTouchable(), 120));
		game.tap(next);
		game.frames(() -> false, 30);
		assertTrue(ModePlayer.ui() instanceof SpecialGroup);
	}
}
