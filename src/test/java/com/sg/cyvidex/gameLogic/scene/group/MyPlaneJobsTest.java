package com.sg.cyvidex.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.pager.PagerGridSelect;
import com.sg.cyvidex.gameLogic.scene.group.widget.HouseItem;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserIncrement;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.host.GameHost;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.quaribex.ZSSTART;
import com.sg.quaroro.NetUtil;
import com.sg.stand.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs of the bottom bar's my plane, pilots and warehouse buttons, played by touch on the game started as
 * GameStart starts it, against the local server; the player is further on in the story (the features are open),
 * has signed in today and has done the equip and upgrade guides.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlaneJobsTest {

	private StandInServer server;
	private ZSSTART app;
	private UserSession session;

	@After
	public void stop() {
		server.stop();
	}

	/** Starts the game for a player with the story open to maxRank, the client's diamonds, and what more gives. */
	private void start(int maxRank, int diamonds, Consumer<UserSession> more) throws Exception {
		server = StandInServer.start(0);
		// The property is set before the activity is built, so the new start reaches this server.
		System.setProperty("sg.server", server.getAddress());
		app = Robolectric.buildActivity(ZSSTART.class).setup().get();
		GUserData.getUserData().setDiamond(diamonds);
		GameHost.returningSave();
		GameHost.surface(app, 480, 848);
		GameHost.storyOpenTo(maxRank);
		// The session is looked up only after the start, by the user id it set.
		session = SessionManager.getSession(NetUtil.userid);
		DataManager.getUserSign7(session).setLastDate(new Date());
		for (int guide : new int[] { 4011, 4017 }) {
			// The guide id is both the key and the second field of the entry.
			DataManager.getUserTaskProgress(session).put((short) guide, new UserTaskProgress("0$" + guide + "$0$1$0"));
		}
		// Every depot id the tests put by hand is below 100.
		session.getEntity(UserIncrement.class).setIncrementId(100);
		// The extra setup runs after the defaults, so a test can remove a guide entry. It runs
		// before the menu is reached, so the game sees the result.
		more.accept(session);
		menu();
	}

	private void menu() throws InterruptedException {
		// This waits up to 3000 single frames for the main menu, then gives 60 more for its
		// actions. It does not fail when the menu never comes.
		for (int i = 0; i < 3000 && !(GameHost.field(GMain.me, "currScreen") instanceof MainMenuScreen); i++) {
			frames(1);
		}
		frames(60);
	}

	/** The game closed and started again on the same phone: its storage handed to a new start, as GameStart does. */
	private void restart() throws Exception {
		// The storage is copied out before the server stops and the assets are disposed, and
		// copied back only after the new activity is built. Gdx.files then points at the new
		// start's storage. The story rank, the diamonds and the guides are not set again: they
		// come from the copied save.
		File phone = Files.createTempDirectory("phone").toFile();
		GameHost.copyStorage(new File(Gdx.files.getLocalStoragePath()), phone);
		server.stop();
		GAssetsManager.dispose();
		server = StandInServer.start(0);
		System.setProperty("sg.server", server.getAddress());
		app = Robolectric.buildActivity(ZSSTART.class).setup().get();
		GameHost.copyStorage(phone, new File(Gdx.files.getLocalStoragePath()));
		GameHost.surface(app, 480, 848);
		session = SessionManager.getSession(NetUtil.userid);
		menu();
	}

	private void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			GameHost.frames(app, 1);
			// The sleep lets some time pass between frames as well as frames being counted.
			Thread.sleep(2);
		}
	}

	/** A tap on the actor, then most of a second for the answer and the screen's actions. */
	private void tap(Actor actor) throws InterruptedException {
		GameHost.tap(app, actor);
		frames(45);
	}

	/** The buy button carries the price and its currency's icon in the middle: the finger lands on its left end. */
	private void buy(MyPlaneGroup myPlane) throws InterruptedException {
		Actor button = (Actor) GameHost.field(myPlane, "btnBuy");
		// The point (15, 25) in the button's own coordinates is near its left end, clear of the
		// price and the icon.
		Vector2 p = GStage.getStage().stageToScreenCoordinates(button.localToStageCoordinates(new Vector2(15, 25)));
		// Down and up go in separate frames, so the button sees a press before the release.
		GameHost.touch(app, MotionEvent.ACTION_DOWN, p.x, p.y);
		frames(1);
		GameHost.touch(app, MotionEvent.ACTION_UP, p.x, p.y);
		frames(45);
	}

	private void tap(Object owner, String field) throws InterruptedException {
		tap((Actor) GameHost.field(owner, field));
	}

	/** The shown actors of a type, on the whole stage. */
	private static <T> List<T> shown(Class<T> type) {
		List<T> found = new ArrayList<>();
		find(GStage.getStage().getRoot(), type, found);
		return found;
	}

	@SuppressWarnings("unchecked")
	private static <T> void find(Actor actor, Class<T> type, List<T> found) {
		// An invisible actor hides its whole subtree, even children that are visible themselves.
		if (!actor.isVisible()) {
			return;
		}
		if (type.isInstance(actor)) {
			found.add((T) actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				find(child, type, found);
			}
		}
	}

	private static List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (Label label : shown(Label.class)) {
			texts.add(label.getText().toString());
		}
		return texts;
	}

	/** The warehouse's shown cell that holds the item with the depot id (increment). */
	private static HouseItem cell(Group pager, int flag) {
		for (HouseItem cell : shown(HouseItem.class)) {
			// The same depot id can sit in more than one shown warehouse. The cell must belong to
			// the given pager.
			if (cell.getItem().getFlag() == flag && cell.isDescendantOf(pager)) {
				return cell;
			}
		}
		// This fails with the depot id rather than returning null, so a missing cell is named in
		// the test's failure.
		throw new AssertionError("no cell for " + flag);
	}

	private static boolean inBag(int flag) {
		for (Item item : GUserData.getUserData().getBag()) {
			if (item.getFlag() == flag) {
				return true;
			}
		}
		return false;
	}

	private static Item equipped(int slot) {
		return GUserData.getUserData().getEquip((byte) slot);
	}

	private UserData player() {
		return player(session);
	}

	private static UserData player(UserSession session) {
		return DataManager.getUserData(session);
	}

	private static void put(UserSession session, UserDepotEquipment e) {
		DataManager.getUserDepotEquipment(session).put(e.getIncrementId(), e);
	}

	private static void put(UserSession session, UserDepotCore c) {
		DataManager.getUserDepotCore(session).put(c.getIncrementId(), c);
	}

	/** In the warehouse dialog of the given type (the last one opened), the items with these depot ids, then its button. */
	private void choose(Class<? extends Group> dialog, String button, int... flags) throws InterruptedException {
		List<? extends Group> open = shown(dialog);
		// Dialogs are found in stage order, so the last one found is taken as the one opened last.
		Group house = open.get(open.size() - 1);
		for (int flag : flags) {
			tap(cell(house, flag));
		}
		tap(house, button);
	}

	/** Upgrade and advance: the item is picked in the warehouse, then the materials (if any), then the button; 3 s of effects. */
	private void upgrade(Group ui, int item, int... materials) throws InterruptedException {
		tap(ui, "curGroup");
		choose(WareHouseSelectGroup.class, "equipBtn", item);
		if (materials.length > 0) {
			// The first material slot opens the warehouse that picks several items.
			tap((Actor) ((List<?>) GameHost.field(ui, "groups")).get(0));
			choose(WareHouseSelectsGroup.class, "equipBtn", materials);
		}
		tap(ui, "btn");
		frames(200);
	}

	/**
	 * The upgrade guide's steps from the item to upgrade: the third item in the warehouse and its button, the
	 * automatic choice of materials and the upgrade button; 3 s of effects.
	 */
	private void guidedUpgrade(AdvanceGroup advance) throws InterruptedException {
		tap(advance.getUiGroupUpdate(), "curGroup");
		WareHouseSelectGroup house = shown(WareHouseSelectGroup.class).get(0);
		tap(((PagerGridSelect) house.getCurPager()).getTempitem1()[0]);
		tap(house, "equipBtn");
		tap(advance.getUiGroupUpdate(), "imgAuto");
		// The test stops here, before the upgrade button, if the automatic choice picked no
		// materials.
		assertTrue(advance.getUiGroupUpdate().getItems().size > 0);
		tap(advance.getUiGroupUpdate(), "btn");
		frames(200);
	}

	/** A guide's talk on the stage (a touch on it goes on), or null. */
	private static Actor talk() {
		for (UITeach.CommonTeach teach : shown(UITeach.CommonTeach.class)) {
			// The teach kinds are told apart by their simple class names.
			if (teach.getClass().getSimpleName().equals("TalkTeach")) {
				return teach;
			}
		}
		return null;
	}

	/** The actor a guide's pointing finger shows on the stage (the copy it lays over the item, if any), or null. */
	private static Actor pointed() {
		for (UITeach.CommonTeach teach : shown(UITeach.CommonTeach.class)) {
			if (teach.getClass().getSimpleName().equals("GuideTeach")) {
				Actor copy = (Actor) GameHost.field(teach, "fuzhi");
				// Where the guide lays a copy over the item, the copy is what takes the tap.
				return copy != null ? copy : (Actor) GameHost.field(teach, "actor1");
			}
		}
		return null;
	}

	/**
	 * The rank played from the story's map to a win: its point on the map (dragged to mid-screen) and the fight
	 * button, past the low strength warning; in the fight the plane flies under an enemy on screen to shoot it.
	 */
	private void winStage(int rank) throws InterruptedException {
		tap(shown(MainMenuGroup.class).get(0), "btnStory");
		// The map is ready only once rsGroup exists and its keyNum is set.
		for (int i = 0; i < 1000 && !(RankSelectGroup.rsGroup != null && GameHost.field(RankSelectGroup.rsGroup, "keyNum") != null); i++) {
			frames(1);
		}
		frames(60);
		Actor point = (Actor) ((Object[]) GameHost.field(RankSelectGroup.rsGroup, "items"))[rank - 1];
		// 424 and 240 are the middle of the 848 by 480 surface. The map is dragged until the point
		// is within 150 px of mid-height, with each drag capped at 300 px. For example, a point at
		// y 900 gives way 300: a drag from 574 to 274 in 100 steps. The loop gives up after 30
		// drags and taps the point wherever it is.
		for (int i = 0; i < 30 && Math.abs(GameHost.onScreen(point).y - 424) > 150; i++) {
			float way = Math.max(-300, Math.min(300, GameHost.onScreen(point).y - 424));
			GameHost.drag(app, 240, 424 + way / 2, 240, 424 - way / 2, (int) Math.abs(way) / 3);
			frames(10);
		}
		tap(point);
		frames(60);
		tap(shown(RankInfoGroup.class).get(0).getBtnAttack());
		// The strength warning may not appear; it is confirmed only when one is shown.
		for (Group warning : shown(Group.class)) {
			if (warning.getClass().getSimpleName().equals("Qianghua")) {
				tap(GameHost.field(warning, "ui"), "btnSure");
			}
		}
		for (int i = 0; i < 6000 && !(GameHost.field(GMain.me, "currScreen") instanceof GMainScene && GScene.runing == 1); i++) {
			frames(1);
		}
		for (int i = 0; i < 400 && !(GameHost.field(GMain.me, "currScreen") instanceof MainMenuScreen); i++) {
			// The plane is steered only while the player has control and the fight is not paused.
			// x ends at the last live enemy above y 0, or at 240 when there is none. Each round
			// runs 10 frames, so the fight gets at most 4000 frames before the rank check.
			if (GScene.runing == 1 && GScene.getUserPlane().isUserCtrl() && !GScene.isGamePause()) {
				float x = 240;
				for (Actor enemy : GScene.getEnemy()) {
					if (enemy.getY() > 0 && ((EnemyPlane) enemy).isAlive()) {
						x = enemy.getX();
					}
				}
				GameHost.flyTo(app, x, 650);
			}
			GameHost.frames(app, 10);
		}
		// The win is judged by maxRank moving to rank + 1, not by the screen reached. A loss or a
		// timeout fails here.
		assertEquals(rank + 1, GUserData.getUserData().getMaxRank());
		frames(100);
	}

	/** The pilots screen's shown button drawn with the region of ui_brothers (22 buy, 23 train, 24 advance, 10 fight). */
	private static Actor pilotButton(String region) {
		TextureRegion drawn = GAssetsManager.getTextureAtlas("ui/ui_brothers.pack").findRegion(region);
		for (SimpleButton button : shown(SimpleButton.class)) {
			// The regions are compared by identity, so the button must draw the atlas's own region
			// object.
			if (((TextureRegionDrawable) button.getDrawable()).getRegion() == drawn) {
				return button;
			}
		}
		throw new AssertionError("no button " + region);
	}

	@Test
	public void myPlaneBuysPlanesAndEquipsPlanesAndCores() throws Exception {
		// Two more cores in the depot, one for the weapon's core slot and one for the wings'.
		start(5, 1000, s -> {
			put(s, new UserDepotCore("0$20$6$0$1$0$0"));
			put(s, new UserDepotCore("0$21$12$0$1$0$0"));
		});
		tap(UIFrameImpl.me.getBtns()[2]);
		MyPlaneGroup myPlane = shown(MyPlaneGroup.class).get(0);
		Plans plans = (Plans) GameHost.field(myPlane, "plans");
		// The bag size is taken before buying; each bought plane adds one item.
		int bag = GUserData.getUserData().getBag().size;

		// The first shop plane costs 5000 gold (the local server takes it), the second 480 diamonds (the client).
		tap(plans.getRightArr());
		assertEquals(1, plans.getCurId());
		buy(myPlane);
		assertTrue(GUserData.getIsPlaneBuy()[0]);
		assertEquals(5000, player().getGold());
		assertEquals(5000, GUserData.getUserData().getGold());
		tap(plans.getRightArr());
		buy(myPlane);
		assertTrue(GUserData.getIsPlaneBuy()[1]);
		// 1000 - 480 leaves 520, short of the third plane's 680.
		assertEquals(520, GUserData.getUserData().getDiamond());
		assertEquals(bag + 2, GUserData.getUserData().getBag().size);
		// The third costs 680 diamonds: the game offers diamonds instead, and nothing is bought.
		tap(plans.getRightArr());
		buy(myPlane);
		DialogManager.SimpleDialog refusal = shown(DialogManager.SimpleDialog.class).get(0);
		assertTrue(texts().toString(), refusal.getTxt().getText().toString().startsWith("钻石[RED]不足"));
		assertFalse(GUserData.getIsPlaneBuy()[2]);
		assertEquals(520, GUserData.getUserData().getDiamond());
		tap(refusal.getBtnCancle());
		// Three left taps bring the shown plane from id 3 back to 0.
		for (int i = 0; i < 3; i++) {
			tap(plans.getLeftArr());
		}
		assertEquals(0, plans.getCurId());

		// The plane slot opens the warehouse of planes: each bought plane is equipped in turn (equipment 4, then 0).
		for (int id : new int[] { 4, 0 }) {
			tap(shown(EquipItem.class).get(0));
			WareHouseGroup house = shown(WareHouseGroup.class).get(0);
			HouseItem plane = null;
			for (HouseItem cell : shown(HouseItem.class)) {
				// Skipping the equipped cell picks the bought copy of the plane, not the one
				// already worn.
				if (cell.getItem().getId() == id && !cell.isEquiped()) {
					plane = cell;
				}
			}
			tap(plane);
			tap(house, "sureBtn");
			assertEquals(id, equipped(0).getId());
			assertEquals(equipped(0).getFlag(), DataManager.getUserEquipment(session).getEquipmentIncrementId0());
			assertTrue(shown(WareHouseGroup.class).isEmpty());
		}

		// The switch shows the core slots; the weapon's and the wings' core slots take the two cores.
		tap(myPlane, "imgCutover");
		assertEquals(3, shown(CoreItem.class).size());
		for (int slot = 1; slot <= 2; slot++) {
			tap(shown(CoreItem.class).get(slot));
			WareHouseGroup house = shown(WareHouseGroup.class).get(0);
			// The core put with depot id 20 fills slot 1 and the one with id 21 fills slot 2.
			tap(cell(house.getCurPager(), 19 + slot));
			tap(house, "sureBtn");
			assertEquals(19 + slot, GUserData.getUserData().getCore((byte) slot).getFlag());
		}
		assertEquals(20, DataManager.getUserEquipmentCore(session).getCoreIncrementId1());
		assertEquals(21, DataManager.getUserEquipmentCore(session).getCoreIncrementId2());
	}

	@Test
	public void upgradeAndAdvanceEquipmentAndCores() throws Exception {
		// Gold for four upgrades (21 each) and four advances (500 each), and 100 more; two planes at their level cap
		// (the first equipped), two more materials, a core to upgrade, and three cores at their cap each with a like
		// core to give.
		start(5, 0, s -> {
			// 2184 gold is four upgrades at 21 (84), four advances at 500 (2000) and 100 left
			// over. This is why the later checks read 2184 - 42, then 2184 - 1042, and end at
			// exactly 100.
			player(s).setGold(2184);
			put(s, new UserDepotEquipment("0$30$0$0$25$0$0"));
			DataManager.getUserEquipment(s).setEquipmentIncrementId0(30);
			put(s, new UserDepotEquipment("0$31$28$0$25$0$0"));
			for (String m : new String[] { "0$40$2", "0$42$3" }) {
				UserDepotMaterial material = new UserDepotMaterial(m);
				DataManager.getUserDepotMaterial(s).put(material.getIncrementId(), material);
			}
			for (String c : new String[] { "0$41$1$0$1$0$0", "0$43$2$0$20$0$0", "0$44$2$0$1$0$0", "0$45$3$0$20$0$0",
					"0$46$3$0$1$0$0", "0$47$5$0$20$0$0", "0$48$5$0$1$0$0" }) {
				put(s, new UserDepotCore(c));
			}
		});
		tap(UIFrameImpl.me.getBtns()[2]);
		tap(shown(MyPlaneGroup.class).get(0), "btnUpgrade");
		AdvanceGroup advance = shown(AdvanceGroup.class).get(0);
		assertEquals(0, advance.getMode());

		// Upgrade: the plane with material 0 (100 exp), the weapon with material 1 (200 exp), 21 gold each.
		upgrade(advance.getUiGroupUpdate(), 1, 6);
		upgrade(advance.getUiGroupUpdate(), 2, 7);
		UserDepotEquipment weapon = DataManager.getUserDepotEquipment(session).get(2);
		assertEquals(2, weapon.getLevel());
		assertEquals(120, weapon.getExp());
		assertEquals(2, DataManager.getUserDepotEquipment(session).get(1).getLevel());
		assertTrue(texts().contains("2/25"));
		assertEquals(2184 - 42, player().getGold());
		assertFalse(DataManager.getUserDepotMaterial(session).containsKey(7));
		assertFalse(inBag(7));

		// Advance: two planes at their level cap (25) take one of each white resource and 500 gold each, to green.
		tap(advance, "btnAdvance");
		assertEquals(1, advance.getMode());
		for (int flag : new int[] { 30, 31 }) {
			upgrade(advance.getUiGroupAdvance(), flag);
			// the new quality is shown over the screen until a tap
			tap(GameHost.field(advance, "equitJinjieParticle"), "maskActor");
		}
		assertEquals(1, DataManager.getUserDepotEquipment(session).get(30).getEquipmentId());
		assertEquals(29, DataManager.getUserDepotEquipment(session).get(31).getEquipmentId());
		assertEquals(0, DataManager.getUserDepotResource(session).get((short) 3).getAmount());
		assertEquals(0, GUserData.getUserData().getResources()[3].getNum());
		assertTrue(texts().toString(), texts().contains("25/30"));
		assertEquals(2184 - 1042, player().getGold());

		// The cores, from my plane's core slots: upgrade two cores with materials 2 and 3.
		tap(UIFrameImpl.me.getBtns()[2]);
		MyPlaneGroup myPlane = shown(MyPlaneGroup.class).get(0);
		tap(myPlane, "imgCutover");
		tap(myPlane, "btnUpgrade");
		advance = shown(AdvanceGroup.class).get(0);
		assertEquals(2, advance.getMode());
		upgrade(advance.getCoreuiGroupUpdate(), 4, 40);
		upgrade(advance.getCoreuiGroupUpdate(), 41, 42);
		assertEquals(3, DataManager.getUserDepotCore(session).get(4).getLevel());
		assertEquals(3, DataManager.getUserDepotCore(session).get(41).getLevel());
		assertTrue(texts().toString(), texts().contains("3/20"));
		assertFalse(DataManager.getUserDepotMaterial(session).containsKey(42));

		// Advance two cores at their cap (20), each taking a like core and 500 gold.
		tap(advance, "btnAdvance");
		assertEquals(3, advance.getMode());
		for (int flag : new int[] { 43, 45 }) {
			upgrade(advance.getCoreuiGroupAdvance(), flag);
			tap(GameHost.field(advance, "coreJinjieParticle"), "maskActor");
			assertEquals(1, DataManager.getUserDepotCore(session).get(flag).getQuality());
			// Each core at its cap is paired with the like core whose depot id is one higher (43
			// with 44, 45 with 46, 47 with 48). That core must be gone from the depot and from the
			// bag.
			assertFalse(DataManager.getUserDepotCore(session).containsKey(flag + 1));
			assertFalse(inBag(flag + 1));
		}
		assertTrue(texts().toString(), texts().contains("20/40"));
		assertEquals(100, player().getGold());
		// A third with 100 gold left: the game offers gold instead, and the core stays as it is.
		upgrade(advance.getCoreuiGroupAdvance(), 47);
		assertTrue(shown(DialogManager.SimpleDialog.class).get(0).getTxt().getText().toString().startsWith("金币[RED]不足"));
		assertEquals(0, DataManager.getUserDepotCore(session).get(47).getQuality());
		assertTrue(DataManager.getUserDepotCore(session).containsKey(48));
	}

	@Test
	public void upgradeGuideGivesBackTheGoldSpentAndEndsOnItsStep() throws Exception {
		// A player at stage 2, who has not done the upgrade guide (the menu's guide to stage 2 set aside); five more
		// materials for an upgrade after the guide.
		start(2, 0, s -> {
			DataManager.getUserTaskProgress(s).remove((short) 4011);
			DataManager.getUserTaskProgress(s).put((short) 4012, new UserTaskProgress("0$4012$0$1$0"));
			for (int flag = 40; flag < 45; flag++) {
				DataManager.getUserDepotMaterial(s).put(flag, new UserDepotMaterial("0$" + flag + "$0"));
			}
		});
		int gold = player().getGold();
		// The guide points at my plane's upgrade, the item to upgrade, the third item in the warehouse and its
		// button, the automatic choice of materials, and the upgrade button.
		tap(UIFrameImpl.me.getBtns()[2]);
		tap(shown(MyPlaneGroup.class).get(0), "btnUpgrade");
		AdvanceGroup advance = shown(AdvanceGroup.class).get(0);
		guidedUpgrade(advance);
		// The item went up a level for gold, and the guide gave the gold back (GainAward).
		int flag = advance.getUiGroupUpdate().getCurItem().getFlag();
		assertTrue(DataManager.getUserDepotEquipment(session).get(flag).getLevel() > 1);
		assertEquals(gold, player().getGold());
		assertEquals(gold, GUserData.getUserData().getGold());
		// Last it points at the home button; then it is over: a second item is upgraded at will.
		assertTrue(GameHost.frames(app, () -> pointed() == UIFrameImpl.me.getBtns()[0], 600));
		tap(pointed());
		tap(UIFrameImpl.me.getBtns()[2]);
		tap(shown(MyPlaneGroup.class).get(0), "btnUpgrade");
		advance = shown(AdvanceGroup.class).get(0);
		// The second item is whichever of the two the guide did not upgrade.
		int second = flag == 1 ? 2 : 1;
		tap(advance.getUiGroupUpdate(), "curGroup");
		assertEquals(null, pointed());
		choose(WareHouseSelectGroup.class, "equipBtn", second);
		tap(advance.getUiGroupUpdate(), "imgAuto");
		tap(advance.getUiGroupUpdate(), "btn");
		frames(200);
		assertTrue(DataManager.getUserDepotEquipment(session).get(second).getLevel() > 1);
	}

	@Test
	public void guidesAfterStage3ResumeAtTheNextStartAndEndOnTheirStep() throws Exception {
		// A player at stage 3, who has won stages 1 and 2 as the menu's guides led him (tasks 4009 and 4012) and
		// done the upgrade guide, but not the guides after stage 3; for the advance after them, a plane at its
		// level cap, gold and five more materials.
		start(3, 0, s -> {
			DataManager.getUserTaskProgress(s).put((short) 4009, new UserTaskProgress("0$4009$0$1$0"));
			DataManager.getUserTaskProgress(s).put((short) 4012, new UserTaskProgress("0$4012$0$1$0"));
			DataManager.getUserTaskProgress(s).remove((short) 4017);
			player(s).setGold(1000);
			put(s, new UserDepotEquipment("0$30$0$0$25$0$0"));
			for (int flag = 40; flag < 45; flag++) {
				DataManager.getUserDepotMaterial(s).put(flag, new UserDepotMaterial("0$" + flag + "$0"));
			}
		});
		// The menu's guide points at the story (its mask takes the touches until the finger shows); stage 3 is won.
		Actor story = (Actor) GameHost.field(shown(MainMenuGroup.class).get(0), "btnStory");
		assertTrue(GameHost.frames(app, () -> pointed() == story, 600));
		winStage(3);
		// On the result the treasure hunt's guide talks, then points at the treasure button: there the game is
		// closed. The next start opens the result again, with the guide.
		for (int i = 0; i < 10 && pointed() != UIFrameImpl.me.getTreasureBtn(); i++) {
			frames(60);
			if (talk() != null && pointed() == null) {
				tap(talk());
			}
		}
		assertEquals(UIFrameImpl.me.getTreasureBtn(), pointed());
		restart();
		assertEquals(1, shown(AcountGroup.class).size());
		// The guide's hunt (the first, free) brings a second wing; then my plane, where the equip guide points at
		// the wing slot, that wing and its button, and last at the home button.
		List<Actor> steps = new ArrayList<>();
		// Each round either taps a talk, or records and taps the finger's actor, or stops once no
		// guide is shown. The last four recorded steps are therefore the wing slot, the wing, its
		// button and the home button.
		for (int i = 0; i < 30; i++) {
			frames(60);
			if (talk() != null && pointed() == null) {
				tap(talk());
			} else if (pointed() != null) {
				steps.add(pointed());
				tap(pointed());
			} else if (shown(UITeach.class).isEmpty()) {
				break;
			}
		}
		assertEquals(UIFrameImpl.me.getTreasureBtn(), steps.get(0));
		assertTrue(steps.toString(), steps.get(1) instanceof TreasureHuntGroup.HuntUI);
		assertTrue(steps.get(steps.size() - 4) instanceof EquipItem);
		HouseItem guided = (HouseItem) steps.get(steps.size() - 3);
		assertEquals(guided.getItem().getFlag(), equipped(2).getFlag());
		assertEquals(49, equipped(2).getId());
		assertEquals(UIFrameImpl.me.getBtns()[0], steps.get(steps.size() - 1));
		// Then the guides are over: the warehouse opens again without them.
		tap(UIFrameImpl.me.getBtns()[2]);
		MyPlaneGroup myPlane = shown(MyPlaneGroup.class).get(0);
		tap(myPlane, "equipTeach");
		assertEquals(1, shown(WareHouseGroup.class).size());
		assertEquals(null, pointed());
		assertEquals(null, talk());
		// Started again in a process of its own, the game reads the save it wrote (the hunt's wing equipped, after a
		// core in the bag): another wing is equipped at will.
		File phone = Files.createTempDirectory("phone").toFile();
		GameHost.copyStorage(new File(Gdx.files.getLocalStoragePath()), phone);
		// The game runs in a process of its own on the copied storage, and its output is returned.
		String run = GameHost.startAgain("phone=" + phone, "frames=400");
		assertTrue(run, run.contains("[start] main menu"));
		tap(UIFrameImpl.me.getBtns()[2]);
		myPlane = shown(MyPlaneGroup.class).get(0);
		tap(myPlane, "equipTeach");
		WareHouseGroup house = shown(WareHouseGroup.class).get(0);
		assertEquals(null, pointed());
		HouseItem other = null;
		for (HouseItem cell : shown(HouseItem.class)) {
			if (!cell.isEquiped() && cell.isDescendantOf(house.getCurPager())) {
				other = cell;
			}
		}
		tap(other);
		tap(house, "sureBtn");
		assertEquals(other.getItem().getFlag(), equipped(2).getFlag());
		// The plane at its cap is advanced.
		tap(myPlane, "btnUpgrade");
		AdvanceGroup advance = shown(AdvanceGroup.class).get(0);
		tap(advance, "btnAdvance");
		// Of the 1000 gold, one advance's 500 is spent.
		upgrade(advance.getUiGroupAdvance(), 30);
		tap(GameHost.field(advance, "equitJinjieParticle"), "maskActor");
		assertEquals(1, DataManager.getUserDepotEquipment(session).get(30).getEquipmentId());
	}

	@Test
	public void pilotsAreBoughtSentToFightTrainedAndAdvanced() throws Exception {
		// 3500 diamonds (on the client and on the local server), pilot 1 at its star's level cap (20) with 10
		// chips, and pilot 5 owned, at level 20 with 20 chips.
		start(5, 3500, s -> {
			player(s).setDiamond(3500);
			DataManager.getUserTeamer(s).get((byte) 0).setLevel((byte) 20);
			DataManager.getUserTeamer(s).get((byte) 0).setFragment((short) 10);
			DataManager.getUserTeamer(s).put((byte) 4, new UserTeamer("0$4$20$1$20$0"));
		});
		tap(UIFrameImpl.me.getBtns()[1]);
		CharacterSelectGroup pilots = shown(CharacterSelectGroup.class).get(0);
		GUserData user = GUserData.getUserData();

		// Pilots 2 and 3 are bought for 1000 and 2000 diamonds; pilot 4's 3000 are more than are left.
		for (int id = 1; id <= 3; id++) {
			tap(pilots, "btnRight");
			tap(pilotButton("22"));
		}
		assertFalse(user.getCharacter(1).isLock());
		assertFalse(user.getCharacter(2).isLock());
		assertTrue(user.getCharacter(3).isLock());
		// 3500 - 1000 - 2000 leaves 500, short of pilot 4's 3000. The diamonds are set on the
		// server as well, so both sides must show 500.
		assertEquals(500, user.getDiamond());
		assertEquals(500, player().getDiamond());
		DialogManager.SimpleDialog refusal = shown(DialogManager.SimpleDialog.class).get(0);
		assertTrue(refusal.getTxt().getText().toString().startsWith("钻石[RED]不足"));
		tap(refusal.getBtnCancle());
		assertFalse(DataManager.getUserTeamer(session).containsKey((byte) 3));

		// Pilot 3, then pilot 2, is sent to fight; each is trained a level for 1000 gold.
		int gold = player().getGold();
		// The left arrow goes from pilot 4 back to pilot 3 (id 2), then to pilot 2 (id 1). Each
		// training costs 1000 gold.
		for (int id = 2; id >= 1; id--) {
			tap(pilots, "btnLeft");
			tap(pilotButton("10"));
			assertEquals(id, user.getCurCharacter().getId());
			assertEquals(id, player().getTeamerId());
			tap(pilotButton("23"));
			frames(150);
			assertEquals(2, user.getCharacter(id).getLevel());
			assertEquals(2, DataManager.getUserTeamer(session).get((byte) id).getLevel());
		}
		assertEquals(gold - 2000, player().getGold());

		// Pilot 1 (10 chips) and pilot 5 (20 chips) at level 20 advance to 2 stars with 10 chips each.
		for (int id : new int[] { 0, 4 }) {
			tap(pilots, "btnLeft");
			tap(GameHost.field(pilots, "detailGroup"), "btnA");
			tap(pilotButton("24"));
			frames(200);
			assertEquals(2, user.getCharacter(id).getStar());
			assertEquals(2, DataManager.getUserTeamer(session).get((byte) id).getStar());
			// Each advance takes 10 chips: pilot 1 goes from 10 to 0 and pilot 5 from 20 to 10.
			assertEquals(id == 0 ? 0 : 10, DataManager.getUserTeamer(session).get((byte) id).getFragment());
		}
	}

	@Test
	public void warehouseShowsLocksSellsAndExpands() throws Exception {
		// 60 diamonds, and two more planes (equipment 4 and 8) in the depot.
		start(5, 60, s -> {
			put(s, new UserDepotEquipment("0$50$4$0$1$0$0"));
			put(s, new UserDepotEquipment("0$51$8$0$1$0$0"));
		});
		tap(UIFrameImpl.me.getBtns()[3]);
		WareHouseGroupMenu house = shown(WareHouseGroupMenu.class).get(0);
		Group grid = house.getCurPager();
		// The planes' page: the start plane (equipped), plane 1 and the two more.
		assertEquals(4, shown(HouseItem.class).size());
		assertTrue(texts().toString(), texts().contains("9/100"));

		// A second tap on an item shows its information; there it is locked (plane 1, then plane 2) and unlocked.
		for (int flag : new int[] { 5, 50, 50 }) {
			tap(cell(grid, flag));
			// The first tap selects the cell; only the second opens its information.
			tap(cell(grid, flag));
			ItemInfoGroup info = shown(ItemInfoGroup.class).get(0);
			boolean locked = DataManager.getUserDepotEquipment(session).get(flag).getLocked() != 0;
			tap(info, locked ? "btnUnLock" : "btnLock");
			assertEquals(!locked, DataManager.getUserDepotEquipment(session).get(flag).getLocked() != 0);
			assertEquals(!locked, GUserData.getUserData().getBagEquipByFlag(flag).isLocked());
			frames(60); // the toast over the close button goes
			tap(info, "closeBtn");
		}

		// Selling: the two unlocked planes are picked and sold for gold.
		int gold = player().getGold();
		tap(house, "sellBtn");
		tap(cell(grid, 50));
		tap(cell(grid, 51));
		tap(house, "sellBtn");
		assertTrue(player().getGold() > gold);
		assertFalse(DataManager.getUserDepotEquipment(session).containsKey(50));
		assertFalse(inBag(51));
		// The locked plane cannot be picked: nothing is sold.
		gold = player().getGold();
		tap(cell(grid, 5));
		tap(house, "sellBtn");
		assertTrue(texts().toString(), texts().contains("请选择要出售的物品"));
		assertTrue(inBag(5));
		assertEquals(gold, player().getGold());
		tap(house, "cancleBtn");

		// Ten more places for 50 diamonds; with 10 left, the game offers diamonds instead.
		for (int i = 0; i < 2; i++) {
			// The first round spends 50 of the 60 diamonds. The second press of buy, with 10 left,
			// brings the refusal checked below.
			tap(house, "extBtn");
			tap(shown(DialogManager.SimpleDialog.class).get(0).getBtnBuy());
		}
		assertEquals(110, player().getDepotLimit());
		assertEquals(110, GUserData.getUserData().getBagMax());
		assertEquals(10, GUserData.getUserData().getDiamond());
		// Nine items were counted before and two planes were sold, so 7 of the new 110.
		assertTrue(texts().toString(), texts().contains("7/110"));
		List<DialogManager.SimpleDialog> dialogs = shown(DialogManager.SimpleDialog.class);
		assertTrue(dialogs.get(dialogs.size() - 1).getTxt().getText().toString().startsWith("钻石[RED]不足"));
	}
}
