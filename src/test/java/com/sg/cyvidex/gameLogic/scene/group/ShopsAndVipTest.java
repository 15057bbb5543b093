package com.sg.cyvidex.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserVip;
import com.sg.host.GameHost;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.quaribex.ZSSTART;
import com.sg.stand.StandInServer;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shops, purchases, VIP, treasure hunt and black market, played by touch on the README start (ZSSTART under
 * Robolectric with the stand-in server) by a player at story rank 4 who has signed in today.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsAndVipTest {

	/**
	 * Set anew by start in each test.
	 */
	private StandInServer server;
	private ZSSTART activity;
	private UserSession session;

	/**
	 * Starts the game for the player, with the diamonds on the device and in the local server's record; more of the
	 * player is set in the server's session before the login hands it to the client.
	 */
	private void start(int diamonds, Consumer<UserSession> player) throws Exception {
		server = StandInServer.start(0);
		// A player without VIP (the game's statics, GUserData's too, outlive a test under Robolectric).
		user().setVipExp(0);
		user().setVipLv(-1);
		// Every VIP gift not yet taken; a gift's index is its VIP level (index 1 for VIP 1).
		Arrays.fill(user().getVipGiftIsget(), 0);
		activity = GameHost.start(server, diamonds);
		GameHost.storyOpenTo(4);
		session = SessionManager.getSession(0);
		// Signed in today: the menu does not offer the day's sign-in.
		DataManager.getUserSign7(session).setLastDate(new Date());
		// The server's record gets the same diamonds as the device, because tests compare both.
		DataManager.getUserData(session).setDiamond(diamonds);
		player.accept(session);
		// Waits for the main menu, then gives it another second of frames.
		frames(() -> GameHost.field(GMain.me, "currScreen") instanceof MainMenuScreen);
		GameHost.frames(activity, 60);
	}

	@After
	public void stop() {
		// Sets billing back to unpaid, the answer the other tests expect; the test result is
		// static and would otherwise carry into the next test.
		GameInterface.setTestResult(2);
		server.stop();
	}

	private void frames(BooleanSupplier until) throws InterruptedException {
		// At most 3000 frames, 2 ms apart so answers from other threads can arrive. Running out is
		// not a failure here; the caller's next assertion fails instead.
		for (int i = 0; i < 3000 && !until.getAsBoolean(); i++) {
			GameHost.frames(activity, 1);
			Thread.sleep(2);
		}
	}

	/** A tap on the actor, then a second of frames for what it starts. */
	private void tap(Object actor) {
		GameHost.tap(activity, (Actor) actor);
		GameHost.frames(activity, 60);
	}

	/** A tap near the left end of a button, beside what is drawn on its middle. */
	private void tapLeftOf(Object button) {
		Actor actor = (Actor) button;
		// 10 units in from the left edge, at half the height. Stage coordinates are turned into
		// screen coordinates because touch takes screen coordinates.
		Vector2 p = GStage.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(10, actor.getHeight() / 2)));
		GameHost.touch(activity, MotionEvent.ACTION_DOWN, p.x, p.y);
		// A frame between down and up, so each is handled as its own event.
		GameHost.frames(activity, 1);
		GameHost.touch(activity, MotionEvent.ACTION_UP, p.x, p.y);
		GameHost.frames(activity, 60);
	}

	/** The actors on stage whose class has the simple name, in drawing order. */
	private static List<Actor> find(String type) {
		List<Actor> found = new ArrayList<>();
		find(GStage.getStage().getRoot(), type, found);
		return found;
	}

	private static void find(Actor actor, String type, List<Actor> found) {
		// && binds tighter than ||: for "Label", subclasses of Label match too.
		if (actor.getClass().getSimpleName().equals(type) || type.equals("Label") && actor instanceof Label) {
			found.add(actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				find(child, type, found);
			}
		}
	}

	private static Actor last(String type) {
		List<Actor> found = find(type);
		// The last one found is drawn on top. With none found this throws
		// IndexOutOfBoundsException.
		return found.get(found.size() - 1);
	}

	/**
	 * A substring match, so markup such as [RED] inside a text must be part of the searched text.
	 */
	private static boolean shows(String text) {
		for (Actor label : find("Label")) {
			if (((Label) label).getText().toString().contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static GUserData user() {
		return GUserData.getUserData();
	}

	/** The "you got" pop-up of granted awards, closed by its button. */
	private void takeAwards() {
		tap(GameHost.field(GameHost.field(last("AwardUI"), "ui"), "btn"));
	}

	/** The treasure hunt's guide, done with the player's first hunt. */
	private static void huntedBefore(UserSession session) {
		DataManager.getUserTaskProgress(session).put((short) 4016, new UserTaskProgress("0$4016$0$1$0"));
		// A lottery count of 1 stands for the player's one hunt.
		DataManager.getUserData(session).setLotteryCount((byte) 1);
	}

	@Test
	public void diamondShopAndGiftPacksStayUnpaid() throws Exception {
		start(100, s -> {
		});
		UserVip vip = DataManager.getUserVip(session);
		int gold = user().getGold();
		// The top bar's "+": 600 diamonds for 6 yuan, confirmed; China Mobile's billing answers unpaid.
		tap(GameHost.field(UIFrameImpl.me, "buyDiamond"));
		assertEquals(3, find("DiamondItem").size());
		tap(GameHost.field(find("DiamondItem").get(0), "buyImage"));
		DialogManager.SimpleDialog confirm = (DialogManager.SimpleDialog) last("SimpleDialog");
		tap(confirm.getBtnBuy());
		assertTrue(shows("购买失败"));
		tap(confirm.getBtnCancle());
		// The 15 yuan pack, from its pop-up: unpaid too.
		tap(((Group) last("DiamoundGroup")).getChildren().get(0));
		tap(GameHost.field(last("GiftGroup"), "buyImage"));
		assertTrue(shows("购买失败"));
		// Unpaid purchases change nothing: diamonds, gold and VIP exp all stay as they were.
		assertEquals(100, user().getDiamond());
		assertEquals(gold, user().getGold());
		assertEquals(0, user().getVipExp());
		assertEquals(0, vip.getVipExp());
		assertEquals(-1, user().getVipLv());

		// The bottom bar's diamond button opens the same shop.
		tap(GameHost.field(GameHost.field(last("ListDialog"), "ui"), "btnClose"));
		assertEquals(0, find("ListDialog").size());
		tap(UIFrameImpl.me.getBtns()[4]);
		assertEquals(1, find("ListDialog").size());
		tap(GameHost.field(GameHost.field(last("ListDialog"), "ui"), "btnClose"));

		// The first-purchase button offers the free gift, granted by the local server.
		tap(UIFrameImpl.me.getFisrtbuyBtn());
		tap(GameHost.field(last("GiftGroup"), "buyImage"));
		assertEquals(gold + 2000, user().getGold());
		assertEquals(1, user().getBuyCurstu());
	}

	@Test
	public void paidPacksGrantDiamondsAndVipExpThenTheVipGiftOfThatLevel() throws Exception {
		start(0, s -> {
		});
		int gold = user().getGold();
		// Only the test sets China Mobile's billing to paid: 600 diamonds for 6 yuan give 60 VIP exp, VIP 0.
		GameInterface.setTestResult(1);
		tap(GameHost.field(UIFrameImpl.me, "buyDiamond"));
		tap(GameHost.field(find("DiamondItem").get(0), "buyImage"));
		DialogManager.SimpleDialog confirm = (DialogManager.SimpleDialog) last("SimpleDialog");
		tap(confirm.getBtnBuy());
		// The VIP level-up effect plays for 2.5 s.
		GameHost.frames(activity, 150);
		takeAwards();
		assertEquals(600, user().getDiamond());
		assertEquals(600, DataManager.getUserData(session).getDiamond());
		// 6 yuan give 60 exp. The 15 yuan pack below gives 150, so 60 + 150 = 210 for VIP 1, and
		// 600 + 1000 = 1600 diamonds.
		assertEquals(60, user().getVipExp());
		assertEquals(0, user().getVipLv());
		tap(confirm.getBtnCancle());
		// The 15 yuan pack: 1000 diamonds, 40000 gold, goods and cards, 150 VIP exp, VIP 1.
		tap(((Group) last("DiamoundGroup")).getChildren().get(0));
		tap(GameHost.field(last("GiftGroup"), "buyImage"));
		GameHost.frames(activity, 150);
		takeAwards();
		assertEquals(1600, user().getDiamond());
		assertEquals(gold + 40000, user().getGold());
		assertEquals(210, user().getVipExp());
		assertEquals(1, user().getVipLv());
		assertEquals(210, DataManager.getUserVip(session).getVipExp());
		assertEquals(1, DataManager.getUserVip(session).getVipLevel());
		tap(GameHost.field(GameHost.field(last("ListDialog"), "ui"), "btnClose"));

		// The VIP screen opens on the player's level: its privileges, and its gift, granted.
		tap(GameHost.field(UIFrameImpl.me, "vipBtn"));
		assertTrue(shows("体力上限120"));
		tap(GameHost.field(last("Libao"), "btnGet"));
		takeAwards();
		// The VIP 1 gift: 1600 + 50 = 1650 diamonds and 20000 gold.
		assertEquals(1650, user().getDiamond());
		assertEquals(gold + 40000 + 20000, user().getGold());
		assertEquals(1, user().getVipGiftIsget()[1]);
		// The next page's gift needs VIP 2: refused.
		tap(GameHost.field(last("Top"), "right"));
		assertTrue(shows("体力上限130"));
		tap(GameHost.field(last("Libao"), "btnGet"));
		assertTrue(shows("vip等级"));
		assertEquals(1650, user().getDiamond());
		// A refused gift leaves its flag at 0 and the diamonds at 1650.
		assertEquals(0, user().getVipGiftIsget()[2]);
	}

	@Test
	public void goldAndEnergyForDiamondsRefusedWhenTooFew() throws Exception {
		start(110, s -> DataManager.getUserData(s).setVitality((short) 30));
		UserData record = DataManager.getUserData(session);
		// Energy for 50 diamonds fills it up.
		tap(GameHost.field(UIFrameImpl.me, "buyEnergy"));
		tap(((DialogManager.SimpleDialog) last("SimpleDialog")).getBtnBuy());
		// 110 - 50 = 60.
		assertEquals(60, user().getDiamond());
		assertEquals(user().getEnergyMax(), user().getEnergy());
		assertEquals(60, record.getDiamond());
		// Gold: 800 for 10 diamonds, 4800 for 50; 10000 for 100 is refused.
		int gold = record.getGold();
		tap(GameHost.field(UIFrameImpl.me, "buyGold"));
		List<Actor> rows = find("BuyItem");
		// The price sits on the middle of each button: a finger on the button's left end.
		tapLeftOf(GameHost.field(rows.get(0), "btn"));
		tapLeftOf(GameHost.field(rows.get(1), "btn"));
		// 60 - 10 - 50 = 0. That leaves too few for the 100 diamond row.
		assertEquals(0, user().getDiamond());
		assertEquals(gold + 800 + 4800, user().getGold());
		assertEquals(gold + 800 + 4800, record.getGold());
		tapLeftOf(GameHost.field(rows.get(2), "btn"));
		assertTrue(shows("钻石[RED]不足"));
		assertEquals(gold + 800 + 4800, record.getGold());
	}

	@Test
	public void treasureHuntOnceAndTenTimesWithTheirDrops() throws Exception {
		start(3500, ShopsAndVipTest::huntedBefore);
		int depot = DataManager.getUserDepotEquipment(session).size() + DataManager.getUserDepotMaterial(session).size();
		tap(UIFrameImpl.me.getTreasureBtn());
		Actor[] hunts = (Actor[]) GameHost.field(last("TreasureHuntGroup"), "hunts");
		tap(hunts[1]);
		// One hunt costs 288, leaving 3212. Ten cost 3000, leaving 212, which is under 288.
		assertEquals(3500 - 288, user().getDiamond());
		assertEquals(3500 - 288, DataManager.getUserData(session).getDiamond());
		assertEquals(1, find("GetItemGroup").size());
		// The drop shows for a second before a tap beside the icons (one opens the item's details) takes it away.
		GameHost.frames(activity, 30);
		tapLeftOf(GameHost.field(last("GetItemGroup"), "mask"));
		assertEquals(0, find("GetItemGroup").size());
		tap(hunts[2]);
		assertEquals(212, user().getDiamond());
		assertTrue(((List<?>) GameHost.field(last("GetItemGroup"), "icons")).size() >= 10);
		assertTrue(DataManager.getUserDepotEquipment(session).size() + DataManager.getUserDepotMaterial(session).size() >= depot + 2);
		GameHost.frames(activity, 150);
		tapLeftOf(GameHost.field(last("GetItemGroup"), "mask"));
		assertEquals(0, find("GetItemGroup").size());
		// 212 diamonds are too few for one more.
		tap(hunts[1]);
		assertTrue(shows("钻石[RED]不足"));
		assertEquals(212, user().getDiamond());
	}

	@Test
	public void blackMarketRefreshedAndBoughtFrom() throws Exception {
		// The black market merchant has appeared (after a battle).
		start(160, s -> {
			huntedBefore(s);
			DataManager.getUserShop(s).setAppearTime(new Date());
		});
		UserData record = DataManager.getUserData(session);
		int gold = record.getGold();
		tap(UIFrameImpl.me.getTreasureBtn());
		// hunts[0] opens the black market.
		tap(((Actor[]) GameHost.field(last("TreasureHuntGroup"), "hunts"))[0]);
		// The market's goods come with the stand-in's answer; the treasure screen's mask takes taps until it is gone.
		assertTrue(GameHost.frames(activity, () -> find("SellItem").size() == 6 && find("TreasureHuntGroup").isEmpty(), 600));
		List<Actor> goods = find("SellItem");
		assertEquals(6, goods.size());
		// Slot 0 for gold, slot 4 for 50 diamonds.
		tap(GameHost.field(goods.get(0), "btnBuy"));
		assertTrue(record.getGold() < gold);
		assertEquals(record.getGold(), user().getGold());
		tap(GameHost.field(goods.get(4), "btnBuy"));
		// 160 - 50 = 110.
		assertEquals(110, user().getDiamond());
		assertEquals(110, record.getDiamond());
		// One bit for each bought slot: slot 0 gives 1, slot 4 gives 16, which makes 17.
		assertEquals(1 | 16, DataManager.getUserShop(session).getBuyStatus());
		// A refresh for 100 diamonds rolls new goods, all on sale again; slot 5 (100 or more) is then too dear.
		tap(GameHost.field(last("BlackShopGroup"), "btnRefresh"));
		tap(((DialogManager.SimpleDialog) last("SimpleDialog")).getBtnBuy());
		// The game server (the stand-in) answers the refresh.
		assertTrue(GameHost.frames(activity, () -> user().getDiamond() == 10, 600));
		assertEquals(10, record.getDiamond());
		assertEquals(0, DataManager.getUserShop(session).getBuyStatus());
		// The new goods lie under the refresh button: once the toast is gone, a touch on it finds today's one
		// refresh (VIP 0) used up.
		GameHost.frames(activity, 120);
		tap(GameHost.field(last("BlackShopGroup"), "btnRefresh"));
		assertTrue(shows("刷新次数已经用完"));
		tap(GameHost.field(find("SellItem").get(5), "btnBuy"));
		assertTrue(shows("钻石[RED]不足"));
		assertEquals(10, user().getDiamond());
	}
}
