package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.group.EndLessShopGroup;
import com.sg.cyvidex.gameLogic.scene.group.LeaderboardGroup;
import com.sg.host.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The endless leaderboard, reached back from the blessings, and a purchase in its shop (a class of its own: the
 * game's statics are those of one run of the game).
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessShopTest {

	private ModePlayer game;

	@After
	public void stop() {
		game.stop();
	}

	@Test
	public void theLeaderboardOpensTheShopWhereAGoodIsBought() throws Exception {
		game = new ModePlayer(10);
		game.bless();
		// Back from the blessings is the endless leaderboard; its shop shows the goods the server refreshed.
		game.tap(ModePlayer.ui(), "btnback");
		assertTrue(ModePlayer.ui() instanceof LeaderboardGroup);
		assertFalse(LeaderboardGroup.isBack);
		game.tap(ModePlayer.ui(), "endlessShopbtn");
		assertTrue(game.frames(() -> ModePlayer.ui() instanceof EndLessShopGroup, 120));
		Group goods = (Group) GameHost.field(ModePlayer.ui(), "tab");
		assertEquals(6, goods.getChildren().size);
		// The first goods is bought with athletics coins.
		int coins = GUserData.getSportsGold();
		Actor first = goods.getChildren().first();
		int price = (Integer) GameHost.field(GameHost.field(first, "itemData"), "price");
		game.tap(first, "btnBuy");
		assertTrue(game.frames(() -> GUserData.getSportsGold() == coins - price, 120));
		assertFalse(((Actor) GameHost.field(first, "btnBuy")).isVisible());
		assertNotNull(((Actor) GameHost.field(first, "imgHasBuy")).getStage());
	}
}
