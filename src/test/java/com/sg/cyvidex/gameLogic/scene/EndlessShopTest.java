package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.sg.cyvidex.gameLogic.scene.group.EndLessShopGroup;
import com.sg.cyvidex.gameLogic.scene.group.LeaderboardGroup;
import com.sg.host.GameHost;
import com.sg.welteTec.RequestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The endless leaderboard, reached back from the blessings, and a purchase and a paid refresh in its shop (a class
 * of its own: the game's statics are those of one run of the game).
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessShopTest {

	private ModePlayer game;

	@After
	public void stop() {
		game.stop();
	}

	/** What each good of the shop is: its item's kind and id, and how many. */
	private static List<String> shown(Group goods) {
		// Each good is listed as kind, id, "x" and count, so the goods can be compared before and
		// after a refresh.
		List<String> shown = new ArrayList<>();
		for (Actor good : goods.getChildren()) {
			Object data = GameHost.field(good, "itemData");
			Item item = (Item) GameHost.field(data, "item");
			shown.add(item.getClass().getSimpleName() + item.getId() + "x" + GameHost.field(data, "num"));
		}
		return shown;
	}

	@Test
	public void theLeaderboardOpensTheShopWhereAGoodIsBoughtAndTheGoodsRefreshed() throws Exception {
		game = new ModePlayer(10);
		game.bless();
		// The blessings asked the game server for the endless ranking. Back from them is the endless leaderboard:
		// the world's players, best first, the player (no run yet) last; the third row is the one a run chases.
		assertTrue(game.frames(() -> RankingEndLessPlayer.friendCount() == 4, 300));
		game.tap(ModePlayer.ui(), "btnback");
		assertTrue(ModePlayer.ui() instanceof LeaderboardGroup);
		assertFalse(LeaderboardGroup.isBack);
		List<?> rows = (List<?>) GameHost.field(ModePlayer.ui(), "items");
		assertEquals(4, rows.size());
		assertEquals("玩家3", ((Label) GameHost.field(rows.get(0), "name")).getText().toString());
		assertEquals("分数：2000", ((Label) GameHost.field(rows.get(2), "score")).getText().toString());
		// The player, with no run yet, is fourth of four.
		assertEquals(4, ((GNumSprite) GameHost.field(ModePlayer.ui(), "numPaiming1")).getNum());
		assertEquals("玩家1", GUserData.getUserData().getBePursue().getName());
		game.tap(ModePlayer.ui(), "endlessShopbtn");
		assertTrue(game.frames(() -> ModePlayer.ui() instanceof EndLessShopGroup, 120));
		Group goods = (Group) GameHost.field(ModePlayer.ui(), "tab");
		assertEquals(6, goods.getChildren().size);
		// The first goods is bought with athletics coins.
		int coins = GUserData.getSportsGold();
		Actor first = goods.getChildren().first();
		// The price is read before buying, so the drop in coins can be checked.
		int price = (Integer) GameHost.field(GameHost.field(first, "itemData"), "price");
		game.tap(first, "btnBuy");
		// The coins are taken over the following frames, not at the tap.
		assertTrue(game.frames(() -> GUserData.getSportsGold() == coins - price, 120));
		assertFalse(((Actor) GameHost.field(first, "btnBuy")).isVisible());
		// A bought good hides its buy button and shows its bought mark on stage.
		assertNotNull(((Actor) GameHost.field(first, "imgHasBuy")).getStage());

		// A paid refresh of a player with 200 diamonds (the client keeps them) rolls other goods (one course of the
		// server's draw, seeded): 100 diamonds are taken, on the top bar and in the player's save.
		List<String> before = shown(goods);
		Field random = RequestUtil.class.getDeclaredField("RANDOM");
		random.setAccessible(true);
		((Random) random.get(null)).setSeed(1);
		GUserData.getUserData().setDiamond(200);
		GNumSprite shown = ModePlayer.findAll((Actor) GameHost.field(UIFrameImpl.me, "infoGroup"), GNumSprite.class,
				new ArrayList<>()).stream().filter(n -> n.getX() == 385).findFirst().get();
		game.tap(ModePlayer.ui(), "btnRefresh");
		// Nothing is taken until the dialog is confirmed.
		assertEquals(200, shown.getNum());
		game.tap(ModePlayer.find(DialogManager.SimpleDialog.class).getBtnBuy());
		assertTrue(game.frames(() -> shown.getNum() == 100, 120));
		assertEquals(100, GUserData.getUserData().getDiamond());
		Group rolled = (Group) GameHost.field(ModePlayer.ui(), "tab");
		// A refresh builds a new tab group whose goods can be bought again.
		assertTrue(rolled != goods && ((Actor) GameHost.field(rolled.getChildren().first(), "btnBuy")).isVisible());
		assertNotEquals(before, shown(rolled));
		// The new goods lie under the shop's frames and buttons: once the toast is gone, a touch on the refresh
		// button's middle reaches it, and today's one refresh (VIP 0) is used up.
		game.frames(() -> false, 120);
		game.tap(ModePlayer.ui(), "btnRefresh");
		assertTrue(ModePlayer.findAll(GStage.getStage().getRoot(), Label.class, new ArrayList<>()).stream()
				.anyMatch(label -> label.getText().toString().equals("刷新次数已经用完")));
		// Reloads save slot 0, so the check reads the saved diamonds, not only the ones in memory.
		GRecord.readRecorddata(0);
		assertEquals(100, GUserData.getUserData().getDiamond());
	}
}
