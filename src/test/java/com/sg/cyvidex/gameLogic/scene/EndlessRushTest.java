package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.item.EndlessItem;
import com.sg.cyvidex.gameLogic.scene.group.EndlessAcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.host.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An endless run that starts with a rush, played by input with the game's own draws (a class of its own: the
 * blessing and the sign-in are the day's first once a process).
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessRushTest {

	private ModePlayer game;

	@After
	public void stop() {
		game.stop();
	}

	@Test
	public void aRunWithARushGoesOnToItsResult() throws Exception {
		game = new ModePlayer(10);
		// Whatever blessing the server draws, the start-rush prop starts the run with a rush: the plane flies on its
		// own, takes no hits and hurts what it flies into, bosses too, until the rush has passed its waves; then the
		// plane is the player's again.
		game.bless();
		// START_RUSH indexes the blessing list to buy the start-rush prop.
		game.tap(((List<?>) GameHost.field(ModePlayer.ui(), "blessItems")).get(EndlessItem.START_RUSH), "btnBuy");
		game.tap(ModePlayer.ui(), "btnAttack");
		assertTrue(game.battle());
		// The rush may take up to 3000 frames to start and up to 20000 to end while it flies
		// through its waves.
		assertTrue(game.frames(() -> GMap.isRush(), 3000));
		assertTrue(game.frames(() -> !GMap.isRush(), 20000));
		// The rush hurts what it flies into, so the score has risen.
		assertTrue(GPlayData.getScore() > 0);

		// Shot down (after an end rush, where the blessing is one) and the revive offer closed: the run's result.
		RankSelectGroup.GiftGroup revive = game.shotDown();
		assertNotNull(revive);
		game.tap(revive, "closeImage");
		assertTrue(game.frames(() -> ModePlayer.screen() instanceof MainMenuScreen, 300));
		assertTrue(ModePlayer.ui() instanceof EndlessAcountGroup);
		assertEquals(GPlayData.getScore(), ((GNumSprite) GameHost.field(ModePlayer.ui(), "txt2")).getNum());
	}
}
