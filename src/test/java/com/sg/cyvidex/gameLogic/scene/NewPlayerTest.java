package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.Teach;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.host.GameHost;
import com.sg.quaribex.ZSSTART;
import com.sg.stand.StandInServer;
import com.spine.SimpleSkeletonActor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README start for a player with no save, played by input: the intro CG, the tutorial battle (story rank 0,
 * with Teach), then the main menu; the next start goes straight to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPlayerTest {

	private StandInServer server;
	private ZSSTART activity;
	/**
	 * Names of the screens the game set, in order; a screen is noted once however many frames it
	 * stays, and again if it comes back after another.
	 */
	private final List<String> screens = new ArrayList<>();

	@After
	public void stop() {
		server.stop();
	}

	private void start() {
		// setup() runs the activity through create, start and resume, so the game's first screen
		// is already set here.
		activity = Robolectric.buildActivity(ZSSTART.class).setup().get();
		// Every position the test uses (x 240 as the middle, y 848 as the bottom edge) rests on
		// this 480 by 848 surface.
		GameHost.surface(activity, 480, 848);
		// Cleared so that the second start's list begins anew; its first entry is the screen
		// current right after the activity is set up.
		screens.clear();
		screens.add(screen().getClass().getSimpleName());
	}

	private static Object screen() {
		return GameHost.field(GMain.me, "currScreen");
	}

	/** Draws frames until the condition holds (false if the frames run out), noting each screen the game sets. */
	private boolean frames(BooleanSupplier until, int max) {
		return GameHost.frames(activity, () -> {
			String name = screen().getClass().getSimpleName();
			// Only the last entry is compared, so StartLoadScreen, OpenScreen, StartLoadScreen
			// would be noted as three entries.
			if (!name.equals(screens.get(screens.size() - 1))) {
				screens.add(name);
			}
			return until.getAsBoolean();
		}, max);
	}

	/** The panel the tutorial shows now (talk or a teach step), or null. */
	private static Actor panel() {
		// Only the direct children of the top layer are searched: a Teach placed deeper is not
		// found and the result is null.
		for (Actor actor : GLayer.top.getGroup().getChildren()) {
			if (actor instanceof Teach) {
				return (Actor) GameHost.field(actor, "teachActor");
			}
		}
		return null;
	}

	private static UserPlane plane() {
		return GScene.getUserPlane();
	}

	/** The highest fire level the plane has had (hits lower it, power ups raise it). */
	private int power;

	/**
	 * Plays as a player does until a teach step shows its panel or the condition holds: taps through the talk, flies
	 * to goods to pick them up, else under an enemy on screen to shoot it.
	 */
	private Actor play(BooleanSupplier until) {
		// At most 800 rounds of 10 frames (8000 frames). The result is null both when the
		// condition holds and when the rounds run out.
		for (int i = 0; i < 800 && !until.getAsBoolean(); i++) {
			// Read before anything else in the round, so a power up counts even if a hit lowers it
			// again later.
			power = Math.max(power, (Integer) GameHost.field(plane(), "curPower"));
			Actor panel = panel();
			// Talk panels are tapped through here; any other panel is returned untapped, for the
			// caller to check and press.
			if (panel instanceof Teach.TalkUI) {
				GameHost.tap(activity, panel);
			} else if (panel != null) {
				return panel;
			} else if (plane().isUserCtrl()) {
				// With no enemy and no goods, the plane goes to the middle, low on the screen.
				float x = 240, y = 650;
				for (Actor enemy : GScene.getEnemy()) {
					// The last live enemy in the list that is below the top edge decides x.
					if (enemy.getY() > 0 && ((EnemyPlane) enemy).isAlive()) {
						x = enemy.getX();
					}
				}
				// Goods take precedence over enemies: the last goods in the group sets both x and
				// y.
				for (Actor goods : ((Group) GameHost.field(GScene.getGroups(), "goods")).getChildren()) {
					x = goods.getX();
					y = goods.getY();
				}
				GameHost.flyTo(activity, x, y);
			}
			// The condition is never true, so exactly 10 frames pass each round.
			frames(() -> false, 10);
		}
		return null;
	}

	/** The step holds the game (paused) until the player presses the button it shows, then goes. */
	private void waitsFor(Actor panel, String button) {
		assertTrue(GScene.isGamePause());
		// 120 frames with no input, after which the same panel must still be showing.
		frames(() -> false, 120);
		assertSame(panel, panel());
		GameHost.tap(activity, (Actor) GameHost.field(panel, button));
		// After the tap the tutorial shows another panel or none.
		assertNotSame(panel, panel());
	}

	@Test
	public void newPlayerSeesTheCgPlaysTheTutorialAndReachesTheMenu() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("sg.server", server.getAddress());
		// No save, and nothing in memory from an earlier test (the game's statics outlive a test under Robolectric).
		GUserData.getUserData().setPassCG(0);
		start();
		assertTrue(frames(() -> screen() instanceof CGScreen, 3000));

		// The CG: each clip loops one animation with the event "sound"; the first passes to the second by itself,
		// the skip button passes on from there, and skipping the last starts the tutorial battle.
		CGScreen cg = (CGScreen) screen();
		SimpleSkeletonActor clip = (SimpleSkeletonActor) GameHost.field(GameHost.field(cg, "cgGroup"), "cg");
		assertEquals(GStage.getStage(), clip.getStage());
		assertEquals("play", clip.getAnimationState().getCurrent(0).getAnimation().getName());
		assertNotNull(clip.findEvent("sound"));
		// Clip 2 must come without any tap, within 400 frames.
		assertTrue(frames(() -> cg.currentId == 2, 400));
		Actor skip = (Actor) GameHost.field(cg, "skip");
		GameHost.tap(activity, skip);
		assertEquals(3, cg.currentId);
		GameHost.tap(activity, skip);
		assertTrue(frames(() -> screen() instanceof GMainScene, 600));
		assertEquals(0, GPlayData.getCurRank());

		// The tutorial's talk, then its first step: the plane's hit point, shown until OK.
		Actor hitTeach = play(() -> false);
		assertTrue(hitTeach instanceof Teach.HitTeach);
		waitsFor(hitTeach, "btnOK");
		// The plane moves with a drag and fires; the first waves fly in, shoot and are shot down.
		assertNull(play(() -> GScene.getEnemy().size > 0 && GScene.getUserBullets().size > 0));
		GameHost.flyTo(activity, 100, 600);
		assertEquals(100, plane().getX(), 1);
		assertEquals(600, plane().getY(), 1);
		Actor itemTeach = play(() -> false);
		assertTrue(GPlayData.getScore() > 0);
		// The drops, explained until OK, are picked up (a power up raises the plane's fire).
		assertTrue(itemTeach instanceof Teach.ItemTeach);
		waitsFor(itemTeach, "btnOK");
		Actor bombTeach = play(() -> false);
		assertTrue(power > 0);
		// The bomb, waiting for its button, clears the enemies on screen.
		assertTrue(bombTeach instanceof Teach.BombTeach);
		// Taken before the button is pressed, so the planes checked afterwards are those that were
		// on screen when the bomb went off.
		List<EnemyPlane> onScreen = new ArrayList<>();
		for (Actor enemy : GScene.getEnemy()) {
			onScreen.add((EnemyPlane) enemy);
		}
		assertFalse(onScreen.isEmpty());
		waitsFor(bombTeach, "button");
		for (EnemyPlane enemy : onScreen) {
			assertFalse(enemy.isAlive());
		}
		// The boss comes with its warning and falls; the tutorial won, the main menu follows.
		assertNull(play(() -> GPlayData.getCurBoss() != null));
		Boss boss = GPlayData.getCurBoss();
		assertEquals(GMap.ST_WARNING, GameHost.field(GMap.getMap(), "curStatus"));
		assertNull(play(() -> screen() instanceof MainMenuScreen));
		assertFalse(boss.isAlive());
		// The rank's action scripts are dropped with it (they are kept under the file name without ".json").
		assertNull(GData.getActionList("0"));
		assertEquals(Arrays.asList("StartLoadScreen", "OpenScreen", "LoadingScreen", "CGScreen", "GMainScene",
				"MainMenuScreen"), screens);
		assertTrue(GUserData.getUserData().passCG());
		// The menu shows the player's own plane shooting, as after any start.
		assertTrue(frames(() -> GScene.getUserBullets().size > 0, 300));
		assertSame(GUserData.getUserData(), GameHost.field(plane(), "userData"));

		// The next start, as a new process: only the save says the CG was seen.
		GUserData.getUserData().setPassCG(0);
		start();
		// Waits for either screen, so a CG shown by mistake fails on the list below rather than on
		// a timeout.
		assertTrue(frames(() -> screen() instanceof MainMenuScreen || screen() instanceof CGScreen, 3000));
		assertEquals(Arrays.asList("StartLoadScreen", "OpenScreen", "LoadingScreen", "MainMenuScreen"), screens);
	}
}
