package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.group.BlessGroup;
import com.sg.cyvidex.gameLogic.scene.group.EndLessShopGroup;
import com.sg.cyvidex.gameLogic.scene.group.EndlessAcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.LeaderboardGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.group.TreasureHuntGroup;
import com.sg.host.GameHost;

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

	/**
	 * Endless, where the first visit's tutorial points at the blessing, which is bought; the first blessing is
	 * free.
	 */
	private void blessing() {
		int gold = GUserData.getUserData().getGold();
		game.tap(ModePlayer.ui(), "btnEndless");
		assertTrue(ModePlayer.ui() instanceof BlessGroup);
		Object blessing = ((List<?>) GameHost.field(ModePlayer.ui(), "blessItems")).get(0);
		game.teach((Actor) GameHost.field(blessing, "btnBuy"));
		assertTrue(GUserData.getUserData().getBlessId() >= 1000);
		assertEquals(gold, GUserData.getUserData().getGold());
	}

	@Test
	public void aRunWithABlessingEndsInItsResult() throws Exception {
		game = new ModePlayer(10);
		GUserData user = GUserData.getUserData();
		blessing();
		int energy = user.getEnergy(), gold = user.getGold();
		// The run chases the next-ranked player (the first: 10 energy at the end).
		game.tap(ModePlayer.ui(), "btnAttack");
		assertTrue(game.frames(() -> ModePlayer.screen() instanceof GMainScene, 300));
		assertEquals(GPlayData.MODE_ENDLESS, GPlayData.getGameMode());
		// A rank stage, then a boss; the day's first treasure boss drops a treasure, which is picked up.
		assertTrue(game.fight(() -> GPlayData.getCurBoss() != null));
		Boss boss = GPlayData.getCurBoss();
		assertTrue(boss.isDropTreasure());
		assertTrue(game.fight(() -> GPlayData.getTreasureCount() == 1));
		assertFalse(boss.isAlive());
		int score = GPlayData.getScore();
		assertTrue(score > 0);

		// The run ends when the plane is shot down and the revive offer is closed: the result shows the score and
		// the treasure's award over it; the blessing is used up.
		RankSelectGroup.GiftGroup revive = game.shotDown();
		assertNotNull(revive);
		game.tap(revive, "closeImage");
		assertTrue(game.frames(() -> ModePlayer.screen() instanceof MainMenuScreen, 300));
		assertTrue(ModePlayer.ui() instanceof EndlessAcountGroup);
		assertEquals(score, ((GNumSprite) GameHost.field(ModePlayer.ui(), "txt2")).getNum());
		assertNotNull(ModePlayer.find(TreasureHuntGroup.GetItemGroup.class));
		assertEquals(score, user.getHighScore());
		assertEquals(gold + GPlayData.getRankPassGold(), user.getGold());
		assertEquals(energy - 10, user.getEnergy());
		assertEquals(-1, user.getBlessId());
	}

	@Test
	public void theLeaderboardOpensTheShopWhereAGoodIsBought() throws Exception {
		game = new ModePlayer(10);
		blessing();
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
