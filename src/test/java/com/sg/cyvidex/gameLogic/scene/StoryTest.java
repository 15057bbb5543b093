package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.AcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.LoginGroup;
import com.sg.cyvidex.gameLogic.scene.group.MainMenuGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankInfoGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserStoryPattern;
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
 * Story mode from the README start, played by input: the chapter map, a stage's panel, its battle and result,
 * sweep, chapter unlock, energy, and the controls in battle. The player is a returning one further on in the story
 * (GameHost.storyOpenTo), whose session on the local server holds what each job needs.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	private StandInServer server;
	private ZSSTART activity;
	private UserSession session;

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Starts the game for a returning player with the given diamonds (the client's save) and story rank, whose
	 * server session the setup changes before the login (the player has signed in today); draws frames to the
	 * main menu.
	 */
	private void start(int diamonds, int maxRank, Consumer<UserSession> setup) throws Exception {
		server = StandInServer.start(0);
		System.setProperty("sg.server", server.getAddress());
		activity = Robolectric.buildActivity(ZSSTART.class).setup().get();
		// The save of this player, in a new process (the game's statics outlive a test under Robolectric): the map
		// first shows centred on the furthest rank.
		java.lang.reflect.Field first = RankSelectGroup.class.getDeclaredField("isFirst");
		first.setAccessible(true);
		first.set(null, true);
		// Diamonds and the die count live in the static user data, so they are set here for each
		// test.
		GUserData.getUserData().setDiamond(diamonds);
		GUserData.getUserData().setDieNum(0);
		GameHost.returningSave();
		GameHost.surface(activity, 480, 848);
		GameHost.storyOpenTo(maxRank);
		// Looked up after storyOpenTo, under the id the game itself uses for its requests.
		session = SessionManager.getSession(NetUtil.userid);
		// Signed in today already: the menu's daily sign-in does not pop up.
		DataManager.getUserSign7(session).setLastDate(new Date());
		// Runs before any frame is drawn, so the login at the end of loading already sees the
		// changed session.
		setup.accept(session);
		// The screen alone is not enough: the menu's group must also be on the stage before the
		// menu can be tapped.
		assertTrue(loaded(() -> screen() instanceof MainMenuScreen && find(MainMenuGroup.class) != null));
		// The menu's guides come after a short delay.
		GameHost.frames(activity, 100);
		assertNull(find(LoginGroup.class));
	}

	/** A loading screen loads in the background: frames at about the pace of a phone's until the condition holds. */
	private boolean loaded(BooleanSupplier until) throws InterruptedException {
		// Up to 6000 frames, each followed by a 3 ms sleep.
		for (int i = 0; i < 6000 && !until.getAsBoolean(); i++) {
			GameHost.frames(activity, 1);
			Thread.sleep(3);
		}
		// Checked once more, so the result is false if the frames ran out before the condition
		// held.
		return until.getAsBoolean();
	}

	private static Object screen() {
		return GameHost.field(GMain.me, "currScreen");
	}

	/**
	 * Depth first with the parent before its children, so find() returns the actor nearest the
	 * root along the first branch.
	 */
	private static <T> List<T> all(Actor actor, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(actor)) {
			found.add(type.cast(actor));
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	/** The first actor of the type on the stage, or null. */
	private static <T> T find(Class<T> type) {
		List<T> found = all(GStage.getStage().getRoot(), type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Looks up by simple name, for classes this test does not import ("Qianghua", "OpenUI");
	 * returns the first match, or null.
	 */
	private static <T> T find(String simpleName) {
		for (Actor actor : all(GStage.getStage().getRoot(), Actor.class)) {
			if (actor.getClass().getSimpleName().equals(simpleName)) {
				@SuppressWarnings("unchecked")
				T t = (T) actor;
				return t;
			}
		}
		return null;
	}

	private void tap(Object owner, String button) {
		GameHost.tap(activity, (Actor) GameHost.field(owner, button));
	}

	private static List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (Label label : all(GStage.getStage().getRoot(), Label.class)) {
			texts.add(label.getText().toString());
		}
		return texts;
	}

	/** The Story button of the main menu opens the chapter map, built once the friend list has come. */
	private RankSelectGroup openMap() {
		GameHost.tap(activity, (Actor) GameHost.field(find(MainMenuGroup.class), "btnStory"));
		// keyNum being set is taken as the sign the map is built. The 60 frames that follow let it
		// settle before taps.
		assertTrue(GameHost.frames(activity, () -> RankSelectGroup.rsGroup != null && GameHost.field(RankSelectGroup.rsGroup, "keyNum") != null, 300));
		GameHost.frames(activity, 60);
		return RankSelectGroup.rsGroup;
	}

	private static Actor rankItem(RankSelectGroup map, int rank) {
		// Ranks count from 1 and items from 0: rank 1 is items[0].
		return (Actor) ((Object[]) GameHost.field(map, "items"))[rank - 1];
	}

	/** The map dragged (a little at a time, so it does not fling on) until the rank's point is mid-screen. */
	private void scrollTo(RankSelectGroup map, int rank) {
		// 424 is the middle of the 848 high screen. The map is dragged until the point is within
		// 150 px of it, or for at most 30 drags.
		for (int i = 0; i < 30 && Math.abs(GameHost.onScreen(rankItem(map, rank)).y - 424) > 150; i++) {
			float off = GameHost.onScreen(rankItem(map, rank)).y - 424;
			// Each drag is at most 300 px. With an offset of 500 the finger goes from y 574 to 274
			// in 100 steps; with 200, from 524 to 324 in 66 steps.
			float way = Math.max(-300, Math.min(300, off));
			GameHost.drag(activity, 240, 424 + way / 2, 240, 424 - way / 2, (int) Math.abs(way) / 3);
			GameHost.frames(activity, 10);
		}
	}

	/** A tap on the rank's point of the map opens its panel. */
	private RankInfoGroup openRank(RankSelectGroup map, int rank) {
		scrollTo(map, rank);
		GameHost.tap(activity, rankItem(map, rank));
		assertTrue(GameHost.frames(activity, () -> find(RankInfoGroup.class) != null, 60));
		// The panel fades in (and a new player's guide points at its fight button).
		GameHost.frames(activity, 100);
		return find(RankInfoGroup.class);
	}

	private static boolean inBattle() {
		// All three conditions must hold: the battle scene is set, the scene is running, and its
		// ui exists.
		return screen() instanceof GMainScene && GScene.runing == 1 && GameHost.field(screen(), "ui") != null;
	}

	private static UserPlane plane() {
		return GScene.getUserPlane();
	}

	/** Plays until the condition holds: flies under an enemy on screen to shoot it (and be shot at). */
	private boolean play(BooleanSupplier until, int max) {
		// max counts frames: each round draws 10.
		for (int i = 0; i < max; i += 10) {
			if (until.getAsBoolean()) {
				return true;
			}
			// The plane is steered only when the player can steer it. While it is paused, dead or
			// not yet in control, frames just pass.
			if (inBattle() && plane().isUserCtrl() && plane().isAlive() && !GScene.isGamePause()) {
				float x = 240;
				for (Actor enemy : GScene.getEnemy()) {
					if (enemy.getY() > 0 && ((EnemyPlane) enemy).isAlive()) {
						x = enemy.getX();
					}
				}
				// y stays at 650; only x follows the enemy.
				GameHost.flyTo(activity, x, 650);
			}
			GameHost.frames(activity, 10);
		}
		return until.getAsBoolean();
	}

	@Test
	public void stageOneIsWonForItsGoldStarsAndTheNextRank() throws Exception {
		start(500, 1, s -> {
		});
		UserData player = DataManager.getUserData(session);
		int gold = player.getGold();
		RankSelectGroup map = openMap();
		RankInfoGroup info = openRank(map, 1);
		// The stage's panel: a plain stage (no boss) new to the player (no stars yet), its energy cost.
		assertNull(GameHost.field(info, "animBoss"));
		// The stage's energy cost, 6, shows as a label on the panel.
		assertTrue(texts().contains("6"));
		GameHost.tap(activity, info.getBtnAttack());
		assertTrue(loaded(StoryTest::inBattle));
		assertEquals(1, GPlayData.getCurRank());
		// The result is shown over the main menu screen, so the battle is played until that screen
		// is set.
		assertTrue(play(() -> screen() instanceof MainMenuScreen, 3000));
		assertTrue(GameHost.frames(activity, () -> find(AcountGroup.class) != null, 100));

		// Won: the result shows the stars, the score and the gold paid; the player has them, and the next rank.
		int stars = GPlayData.getStar();
		assertTrue(stars > 0);
		assertNotNull(GameHost.field(find(AcountGroup.class), "account"));
		List<Integer> numbers = new ArrayList<>();
		for (GNumSprite sprite : all(find(AcountGroup.class), GNumSprite.class)) {
			numbers.add(sprite.getNum());
		}
		assertTrue(numbers.toString(), numbers.contains(GPlayData.getScore()));
		assertTrue(GPlayData.getRankPassGold() > 0);
		assertTrue(numbers.toString(), numbers.contains(GPlayData.getRankPassGold()));
		assertEquals(gold + GPlayData.getRankPassGold(), player.getGold());
		assertEquals(player.getGold(), GUserData.getUserData().getGold());
		assertEquals(1, GUserData.getUserData().getKeyNum());
		// The stage cost its energy.
		assertEquals(94, player.getVitality());
		assertEquals(94, GUserData.getUserData().getEnergy());
		// Winning rank 1 opens rank 2, on the client and on the server alike.
		assertEquals(2, GUserData.getUserData().getMaxRank());
		assertEquals(2, DataManager.getUserStory(session).getStoryRank());
		assertEquals(stars, GUserData.getUserData().getRankInfo(1).getStarNum());
		assertEquals(stars, DataManager.getUserStoryPattern(session).get((byte) 1).getStar());
		// The drops are the awards the result paid (a key among them); the top bar shows the new gold.
		assertEquals(GPlayData.getRankPassAward().size, all(find(AcountGroup.class), Icon.class).size());
		assertTrue(GPlayData.getRankPassAward().size > 0);
		List<String> bar = new ArrayList<>();
		for (GNumSprite sprite : all((Actor) GameHost.field(UIFrameImpl.me, "infoGroup"), GNumSprite.class)) {
			bar.add(sprite.getText());
		}
		assertTrue(bar.toString(), bar.contains("" + player.getGold()));
	}

	/** The player at max rank 8 takes on its boss stage, far above their power: warned, they fight it anyway. */
	private void fightStageEight() throws Exception {
		start(500, 8, s -> {
		});
		RankInfoGroup info = openRank(openMap(), 8);
		// A boss stage: its boss is shown.
		assertNotNull(GameHost.field(info, "animBoss"));
		fightAnyway(info);
		// The trial plane's offer comes before the fight; cancel goes on to it.
		assertTrue(GameHost.frames(activity, () -> find(DialogManager.SimpleDialog.class) != null, 120));
		// The dialog is given 30 frames to come in before its button is tapped.
		GameHost.frames(activity, 30);
		GameHost.tap(activity, find(DialogManager.SimpleDialog.class).getBtnCancle());
		assertTrue(loaded(StoryTest::inBattle));
		assertEquals(8, GPlayData.getCurRank());
	}

	/** The stage's enemies' power is above the player's: warned, the player fights it anyway. */
	private void fightAnyway(RankInfoGroup info) {
		assertTrue(info.isLow());
		GameHost.tap(activity, info.getBtnAttack());
		GameHost.frames(activity, 30);
		// The warning dialog is found by its simple name. Its button sits on its ui.
		tap(GameHost.field(find("Qianghua"), "ui"), "btnSure");
	}

	@Test
	public void anEnemyLetThroughLeavesAndTheStageGoesOnToItsEnd() throws Exception {
		start(500, 3, s -> {
		});
		// Below rank 4 the warning's sure starts the fight (no trial plane offer).
		fightAnyway(openRank(openMap(), 3));
		assertTrue(loaded(() -> inBattle() && plane().isUserCtrl()));
		// The first wave comes in; the plane keeps to the left, away from its right-hand enemy.
		assertTrue(GameHost.frames(activity, () -> GScene.getEnemy().size > 0, 300));
		// Picks the enemy furthest right in the first wave.
		EnemyPlane passed = (EnemyPlane) GScene.getEnemy().get(0);
		for (Actor enemy : GScene.getEnemy()) {
			passed = enemy.getX() > passed.getX() ? (EnemyPlane) enemy : passed;
		}
		EnemyPlane letThrough = passed;
		// x 40 keeps the plane at the far left, out of that enemy's line.
		GameHost.flyTo(activity, 40, 650);
		// It flies on past the plane, below the screen, and leaves the game at the end of its way.
		assertTrue(GameHost.frames(activity, () -> letThrough.getY() > 848 || !letThrough.isAlive(), 1200));
		// Still alive shows it passed rather than being shot down.
		assertTrue(letThrough.isAlive());
		assertTrue(GameHost.frames(activity, () -> !GScene.getEnemy().contains(letThrough, true), 600));
		// The next wave comes, and the stage is won.
		assertTrue(play(() -> screen() instanceof MainMenuScreen, 3000));
		assertTrue(GameHost.frames(activity, () -> find(AcountGroup.class) != null, 100));
		assertNotNull(GameHost.field(find(AcountGroup.class), "account"));
		// Winning rank 3 raises the max rank from 3 to 4.
		assertEquals(4, GUserData.getUserData().getMaxRank());
	}

	/** Plays until the plane is shot down and the revive offer (gift 7, the first revive) shows. */
	private RankSelectGroup.GiftGroup dieAndGetTheReviveOffer() {
		assertTrue(play(() -> !plane().isAlive() || plane().getHp() <= 0, 3000));
		assertTrue(GameHost.frames(activity, () -> find(RankSelectGroup.GiftGroup.class) != null, 300));
		GameHost.frames(activity, 30);
		assertTrue(GScene.isGamePause());
		return find(RankSelectGroup.GiftGroup.class);
	}

	/** The stage settled as lost: the failed result, and the player's gold, rank, stars and energy as before. */
	private void lost(UserData player, int gold) {
		assertTrue(GameHost.frames(activity, () -> find(AcountGroup.class) != null, 600));
		assertNull(GameHost.field(find(AcountGroup.class), "account"));
		assertEquals(0, GPlayData.getStar());
		assertEquals(gold, player.getGold());
		assertEquals(100, player.getVitality());
		assertEquals(8, DataManager.getUserStory(session).getStoryRank());
		assertEquals(8, GUserData.getUserData().getMaxRank());
		assertEquals(0, GUserData.getUserData().getRankInfo(8).getStarNum());
	}

	@Test
	public void aStageLostPaysNothing() throws Exception {
		fightStageEight();
		UserData player = DataManager.getUserData(session);
		int gold = player.getGold();
		// No bomb left: the bomb button offers the gift of bombs; the player looks at it and closes it.
		assertTrue(play(() -> GScene.getEnemy().size > 0 && plane().isCanShoot(), 600));
		GameHost.tap(activity, find(GPlayUI.BombButton.class));
		assertTrue(GScene.isGamePause());
		DialogManager.SimpleDialog offer = find(DialogManager.SimpleDialog.class);
		assertTrue(texts().contains("核弹不够，是否购买超值礼包？"));
		GameHost.frames(activity, 30);
		GameHost.tap(activity, offer.getBtnBuy());
		RankSelectGroup.GiftGroup gift = find(RankSelectGroup.GiftGroup.class);
		assertTrue(gift.isReleaseBoom());
		tap(gift, "closeImage");
		assertNull(find(RankSelectGroup.GiftGroup.class));
		assertFalse(GScene.isGamePause());
		// Shot down, the player declines the revive: the stage settles as lost.
		tap(dieAndGetTheReviveOffer(), "closeImage");
		lost(player, gold);
		// Its continue button leads back to the chapter map.
		RankSelectGroup before = RankSelectGroup.rsGroup;
		GameHost.frames(activity, 80);
		tap(find(AcountGroup.class), "btnContinue");
		// A new map instance, not the one shown before the battle.
		assertTrue(GameHost.frames(activity, () -> RankSelectGroup.rsGroup != before && RankSelectGroup.rsGroup != null, 300));
	}

	@Test
	public void anUnpaidReviveDoesNotRevive() throws Exception {
		fightStageEight();
		UserData player = DataManager.getUserData(session);
		int gold = player.getGold();
		RankSelectGroup.GiftGroup offer = dieAndGetTheReviveOffer();
		// The revive is bought through the billing stand-in, which answers unpaid.
		tap(offer, "buyImage");
		assertTrue(GameHost.frames(activity, () -> texts().contains("购买失败"), 120));
		lost(player, gold);
		// No revive counted, and the die count is still the 0 that start() set.
		assertEquals(0, GPlayData.getReviveCount());
		assertEquals(0, GUserData.getUserData().getDieNum());
	}

	/**
	 * The first ImageButton on the ui layer other than the bomb button is taken as the pause
	 * button, so this depends on the order of the layer's children.
	 */
	private static Actor pauseButton() {
		for (ImageButton button : all(GLayer.ui.getGroup(), ImageButton.class)) {
			if (!(button instanceof GPlayUI.BombButton)) {
				return button;
			}
		}
		return null;
	}

	@Test
	public void inBattleThePlaneMovesBombsAndPausesAndBackSettlesTheStageAsLost() throws Exception {
		// A player at max rank 4 (the pause menu's back opens there) with one bomb, on boss stage 2.
		start(500, 4, s -> DataManager.getUserEndlessGoods(s).setNumber4((short) 1));
		UserData player = DataManager.getUserData(session);
		int gold = player.getGold();
		GameHost.tap(activity, openRank(openMap(), 2).getBtnAttack());
		assertTrue(loaded(() -> inBattle() && plane().isUserCtrl()));
		// A drag moves the plane by the finger's way.
		GameHost.flyTo(activity, 100, 300);
		assertEquals(100, plane().getX(), 1);
		assertEquals(300, plane().getY(), 1);

		// The bomb destroys the enemies on screen and is used up.
		List<EnemyPlane> onScreen = new ArrayList<>();
		assertTrue(play(() -> {
			onScreen.clear();
			for (Actor enemy : GScene.getEnemy()) {
				// Only live enemies between the top and bottom edges count as on screen.
				if (enemy.getY() > 0 && enemy.getY() < 848 && ((EnemyPlane) enemy).isAlive()) {
					onScreen.add((EnemyPlane) enemy);
				}
			}
			return !onScreen.isEmpty() && plane().isCanShoot();
		}, 600));
		assertEquals(1, GUserData.getUserData().getBombNum());
		GameHost.tap(activity, find(GPlayUI.BombButton.class));
		assertEquals(0, GUserData.getUserData().getBombNum());
		assertEquals(1, GPlayData.getBombCount());
		// 60 frames for the bomb to take effect before the enemies are checked.
		GameHost.frames(activity, 60);
		for (EnemyPlane enemy : onScreen) {
			assertFalse(enemy.isAlive());
		}
		// The HUD shows the score.
		assertTrue(GPlayData.getScore() > 0);
		List<Integer> hud = new ArrayList<>();
		for (GNumSprite sprite : all(GLayer.ui.getGroup(), GNumSprite.class)) {
			hud.add(sprite.getNum());
		}
		assertTrue(hud.toString(), hud.contains(GPlayData.getScore()));

		// Pause holds the battle; continue counts down and lets it go on.
		GameHost.tap(activity, pauseButton());
		assertTrue(GScene.isGamePause());
		Actor pause = find(GPlayUI.PauseUI.class);
		// 90 frames without input: the pause holds by itself.
		GameHost.frames(activity, 90);
		assertTrue(GScene.isGamePause());
		tap(pause, "btnContinue");
		// Still paused right after continue, because the countdown runs first.
		assertTrue(GScene.isGamePause());
		// Up to 240 frames for the countdown to end.
		assertTrue(GameHost.frames(activity, () -> !GScene.isGamePause(), 240));
		assertNull(pause.getStage());

		// The boss comes with its bar, showing its hit points.
		assertTrue(play(() -> GPlayData.getCurBoss() != null && ((Actor) GameHost.field(GPlayUI.getUI(), "bossHpBar")).getStage() != null, 3000));
		assertTrue(GameHost.frames(activity, () -> (Float) GameHost.field(GameHost.field(GPlayUI.getUI(), "bossHpBar"), "value") > 0, 120));

		// Pause, then back: the stage settles as lost, the bomb used is spent.
		GameHost.tap(activity, pauseButton());
		// 70 frames for the pause menu to come in before exit is tapped.
		GameHost.frames(activity, 70);
		tap(find(GPlayUI.PauseUI.class), "btnExit");
		assertTrue(GameHost.frames(activity, () -> find(AcountGroup.class) != null, 600));
		// The failed result's layout (no score lines), nothing paid, the bomb used spent.
		assertNull(GameHost.field(find(AcountGroup.class), "account"));
		assertEquals(0, GPlayData.getStar());
		assertEquals(gold, player.getGold());
		assertEquals(4, DataManager.getUserStory(session).getStoryRank());
		assertEquals(0, DataManager.getUserEndlessGoods(session).getNumber4());
	}

	@Test
	public void upToMaxRankThreeThePauseMenusExitIsShut() throws Exception {
		start(500, 3, s -> {
		});
		fightAnyway(openRank(openMap(), 3));
		assertTrue(loaded(() -> inBattle() && plane().isUserCtrl()));
		GameHost.tap(activity, pauseButton());
		Actor pause = find(GPlayUI.PauseUI.class);
		GameHost.frames(activity, 70);
		// The exit, greyed out, does nothing: the menu stays and the battle with it; continue goes on with the fight.
		tap(pause, "btnExit");
		// The button reads disabled even after the tap; the menu staying below shows the tap did
		// nothing.
		assertTrue(((ImageButton) GameHost.field(pause, "btnExit")).isDisabled());
		assertNotNull(pause.getStage());
		assertTrue(GScene.isGamePause());
		tap(pause, "btnContinue");
		assertTrue(GameHost.frames(activity, () -> !GScene.isGamePause(), 240));
		assertTrue(inBattle());
		assertNull(find(AcountGroup.class));
		assertEquals(3, GPlayData.getCurRank());
	}

	@Test
	public void energyIsBoughtWithDiamondsWhenAStageNeedsMore() throws Exception {
		// Vitality 0 on the server means the stage's energy cannot be paid.
		start(500, 1, s -> DataManager.getUserData(s).setVitality((short) 0));
		UserData player = DataManager.getUserData(session);
		RankInfoGroup info = openRank(openMap(), 1);
		// Too little energy: the fight is refused, and the energy dialog offers it for 50 diamonds.
		GameHost.tap(activity, info.getBtnAttack());
		assertTrue(GameHost.frames(activity, () -> find(DialogManager.SimpleDialog.class) != null, 120));
		assertFalse(inBattle());
		assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.startsWith("是否消耗▲[YELLOW]X50[]购买体力？")));
		GameHost.frames(activity, 30);
		GameHost.tap(activity, find(DialogManager.SimpleDialog.class).getBtnBuy());
		assertTrue(GameHost.frames(activity, () -> texts().contains("体力已满！"), 120));
		// 500 less the 50 paid.
		assertEquals(450, GUserData.getUserData().getDiamond());
		// Refilled to the full 100, which is the max.
		assertEquals(100, player.getVitality());
		assertEquals(GUserData.getUserData().getEnergyMax(), GUserData.getUserData().getEnergy());
		// Now the stage starts.
		GameHost.frames(activity, 60);
		GameHost.tap(activity, info.getBtnAttack());
		assertTrue(loaded(StoryTest::inBattle));
	}

	@Test
	public void aClearedStageIsSweptForItsAwards() throws Exception {
		// Max rank 25 (sweep opens after 24), chapters 1-3 open, one sweep card, stage 23 cleared with three stars.
		start(500, 25, s -> {
			DataManager.getUserStory(s).setStoryUnlockChapter((byte) 3);
			DataManager.getUserStory(s).setCardAmount((short) 1);
			UserStoryPattern cleared = new UserStoryPattern();
			cleared.setUserId(NetUtil.userid);
			cleared.setStoryId((byte) 23);
			cleared.setStar((byte) 3);
			// Stored under key 23, the same as its story id.
			DataManager.getUserStoryPattern(s).put((byte) 23, cleared);
		});
		UserData player = DataManager.getUserData(session);
		int gold = player.getGold();
		RankSelectGroup map = openMap();
		// A stage without three stars is not swept.
		RankInfoGroup info = openRank(map, 24);
		tap(info, "btnKillPass");
		assertTrue(texts().contains("不到三星，无法扫荡"));
		// The refused sweep left the one card untouched.
		assertEquals(1, GUserData.getUserData().getKillCardNum());
		tap(info, "btnClose");
		GameHost.frames(activity, 60);
		// Stage 23 is: the card and its energy are spent, its awards paid and shown.
		info = openRank(map, 23);
		assertEquals(3, GUserData.getUserData().getRankInfo(23).getStarNum());
		tap(info, "btnKillPass");
		assertTrue(GameHost.frames(activity, () -> find(RankInfoGroup.WipeoutUI.class) != null, 120));
		RankInfoGroup.WipeoutUI shown = find(RankInfoGroup.WipeoutUI.class);
		assertTrue(GPlayData.getRankPassGold() > 0);
		assertEquals(gold + GPlayData.getRankPassGold(), player.getGold());
		assertTrue(texts().contains("X" + GPlayData.getRankPassGold()));
		assertEquals(GPlayData.getRankPassAward().size, all(shown, Icon.class).size());
		assertEquals(0, DataManager.getUserStory(session).getCardAmount());
		assertEquals(0, GUserData.getUserData().getKillCardNum());
		assertEquals("x0", ((Label) GameHost.field(info, "numKillCord")).getText().toString());
		// The sweep took the stage's energy as well: from 100 down to 94.
		assertEquals(94, player.getVitality());
		// One sweep counted on stage 23's record.
		assertEquals(1, DataManager.getUserStoryPattern(session).get((byte) 23).getCount());
	}

	/** The lock on the first rank of the locked chapter: a tap opens its dialog, whose sure button opens it. */
	private void openTheLock(RankSelectGroup map) {
		GameHost.tap(activity, (Actor) GameHost.field(map, "lock"));
		assertTrue(GameHost.frames(activity, () -> find("OpenUI") != null, 60));
		GameHost.frames(activity, 30);
		tap(GameHost.field(find("OpenUI"), "ui"), "btnSure");
	}

	@Test
	public void theChapterMapShowsTheStoryAndWithoutKeysOrDiamondsNothingIsBought() throws Exception {
		// No energy, no diamonds; stage 1 cleared with two stars.
		start(0, 9, s -> {
			DataManager.getUserData(s).setVitality((short) 0);
			UserStoryPattern cleared = new UserStoryPattern();
			cleared.setStoryId((byte) 1);
			cleared.setStar((byte) 2);
			DataManager.getUserStoryPattern(s).put((byte) 1, cleared);
		});
		RankSelectGroup map = openMap();
		// The ranks stand at rank.json's positions (the map's content lifted by its top padding): those played open,
		// rank 9 grey behind its chapter's lock, the later ones locked; stage 1 wears its two stars; the chapters'
		// names at theirs.
		for (int r = 1; r <= GUserData.MAX_RANK; r++) {
			// rankPosition.get(3) holds the rank points and get(4) the chapter names' points, both
			// in map order.
			Vector2 at = CommonUtils.rankPosition.get(3).get(r - 1);
			assertEquals(at.x, rankItem(map, r).getX(), 0.01f);
			// 100 is the map's top padding, added to each y.
			assertEquals(at.y + 100, rankItem(map, r).getY(), 0.01f);
			// With max rank 9, ranks 1 to 8 take taps. Rank 9 stays disabled behind its chapter's
			// lock.
			assertEquals("rank " + r, r <= 8 ? Touchable.enabled : Touchable.disabled, rankItem(map, r).getTouchable());
		}
		// One child per star: two for stage 1.
		assertEquals(2, ((Group) GameHost.field(rankItem(map, 1), "levelGroup")).getChildren().size);
		Group ranks = (Group) ((List<?>) GameHost.field(map, "rankMaps")).get(3);
		List<Vector2> names = new ArrayList<>();
		for (Actor name : ranks.getChildren()) {
			if (name instanceof Image) {
				// The padding is taken off again to compare with rank.json's raw points.
				names.add(new Vector2(name.getX(), name.getY() - 100));
			}
		}
		assertEquals(CommonUtils.rankPosition.get(4), names);
		Actor lock = (Actor) GameHost.field(map, "lock");
		// The lock is centred on rank 9's point, within 1 px.
		assertEquals(rankItem(map, 9).getX(Align.center), lock.getX(Align.center), 1);
		assertEquals(0, ((GNumSprite) GameHost.field(map, "keyNum")).getNum());

		// No keys: the eight missing cost 80 diamonds, which the player has not. The chapter stays locked.
		openTheLock(map);
		assertTrue(GameHost.frames(activity, () -> texts().contains("钻石[RED]不足[]，是否购买钻石？"), 60));
		GameHost.frames(activity, 30);
		assertFalse(GUserData.getUserData().isChapterUnlock(2));
		assertEquals(1, DataManager.getUserStory(session).getStoryUnlockChapter());
		// The lock is still in place inside the map.
		assertEquals(map, lock.getParent().getParent());
		assertEquals(Touchable.disabled, rankItem(map, 9).getTouchable());
		GameHost.tap(activity, find(DialogManager.SimpleDialog.class).getBtnCancle());
		GameHost.frames(activity, 30);

		// The map's gift button shows its gift, closed again.
		GameHost.tap(activity, map.getChuangguanBtn());
		RankSelectGroup.GiftGroup gift = find(RankSelectGroup.GiftGroup.class);
		// The map's gift button opens gift 1.
		assertEquals(1, GameHost.field(gift, "id"));
		tap(gift, "closeImage");
		assertNull(gift.getStage());

		// Nor does the top bar's energy button buy energy: the diamonds are too few.
		GameHost.tap(activity, (Actor) GameHost.field(UIFrameImpl.me, "buyEnergy"));
		GameHost.frames(activity, 30);
		GameHost.tap(activity, find(DialogManager.SimpleDialog.class).getBtnBuy());
		assertTrue(GameHost.frames(activity, () -> texts().contains("钻石[RED]不足[]，是否购买钻石？"), 60));
		assertEquals(0, GUserData.getUserData().getEnergy());
		assertEquals(0, DataManager.getUserData(session).getVitality());
	}

	@Test
	public void theNextChapterOpensWithItsKeys() throws Exception {
		// 8 keys, exactly what the lock takes, so no diamonds are needed.
		start(500, 9, s -> DataManager.getUserStory(s).setKeyAmount((short) 8));
		RankSelectGroup map = openMap();
		Actor lock = (Actor) GameHost.field(map, "lock");
		assertEquals(8, ((GNumSprite) GameHost.field(map, "keyNum")).getNum());
		openTheLock(map);
		// The lock opens (its animation, then it goes); rank 9 lights up, the keys are spent, no diamonds.
		assertTrue(GameHost.frames(activity, () -> lock.getParent() == null, 200));
		assertTrue(GUserData.getUserData().isChapterUnlock(2));
		assertEquals(2, DataManager.getUserStory(session).getStoryUnlockChapter());
		assertEquals(0, DataManager.getUserStory(session).getKeyAmount());
		assertEquals(0, ((GNumSprite) GameHost.field(map, "keyNum")).getNum());
		// Still 500: the keys paid in full and no diamonds were spent.
		assertEquals(500, GUserData.getUserData().getDiamond());
		assertEquals(Touchable.enabled, rankItem(map, 9).getTouchable());
	}
}
