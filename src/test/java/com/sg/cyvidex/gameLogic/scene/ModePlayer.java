package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.AwardUI;
import com.sg.cyvidex.gameLogic.scene.group.BlessGroup;
import com.sg.cyvidex.gameLogic.scene.group.LoginGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.host.GameHost;
import com.sg.quaribex.ZSSTART;
import com.sg.stand.StandInServer;

import org.robolectric.Robolectric;

/**
 * The README start for a returning player further on in the story, played by input: the helpers the tests of the
 * modes the main menu opens (boss, special, endless) share.
 */
final class ModePlayer {

	final StandInServer server;
	final ZSSTART activity;

	/**
	 * Starts the game with the stand-in server for a player whose story is open up to maxRank and plays to the main
	 * menu, where the day's sign-in (maxRank >= 4) is claimed, which closes it.
	 */
	ModePlayer(int maxRank) throws Exception {
		server = StandInServer.start(0);
		System.setProperty("sg.server", server.getAddress());
		activity = Robolectric.buildActivity(ZSSTART.class).setup().get();
		// The save is in place before the first surface and frame.
		GameHost.returningSave();
		GameHost.surface(activity, 480, 848);
		GameHost.frames(activity, 1);
		GameHost.storyOpenTo(maxRank);
		// Uses loaded, not frames, because the loading screen works in real time.
		assertTrue(loaded(() -> screen() instanceof MainMenuScreen && find(LoginGroup.class) != null));
		LoginGroup signIn = find(LoginGroup.class);
		// Lets the sign-in settle before its buttons are read.
		frames(() -> false, 30);
		for (Object day : (List<?>) GameHost.field(GameHost.field(signIn, "ui"), "items")) {
			Actor claim = (Actor) GameHost.field(day, "btnGet");
			// Only the days that can be claimed now show their button.
			if (claim.isVisible()) {
				tap(claim);
			}
		}
		// The day's awards show until the dark round them is tapped.
		frames(() -> signIn.getStage() == null && find(AwardUI.class) != null, 100);
		// 240, 20 is at the middle of the 480-wide display's edge, away from the award panel.
		GameHost.touch(activity, MotionEvent.ACTION_DOWN, 240, 20);
		GameHost.touch(activity, MotionEvent.ACTION_UP, 240, 20);
		frames(() -> find(AwardUI.class) == null, 100);
	}

	static Object screen() {
		return GameHost.field(GMain.me, "currScreen");
	}

	/** The group the menu frame shows now (UIFrameImpl's ui). */
	static Object ui() {
		return GameHost.field(UIFrameImpl.me, "ui");
	}

	/** Draws frames until the condition holds (false if the frames run out). */
	boolean frames(BooleanSupplier until, int max) {
		for (int i = 0; i < max; i++) {
			if (until.getAsBoolean()) {
				return true;
			}
			GameHost.frames(activity, 1);
		}
		// Checked once more, so a condition met by the last frame still counts.
		return until.getAsBoolean();
	}

	/**
	 * A loading screen loads in the background (in real time, as on a phone): frames at about a phone's pace until
	 * the condition holds (false if it never does).
	 */
	boolean loaded(BooleanSupplier until) throws InterruptedException {
		for (int i = 0; i < 6000 && !until.getAsBoolean(); i++) {
			GameHost.frames(activity, 1);
			// Each frame waits 3 ms for the background loader. With 6000 tries, that is at least
			// 18 s before giving up.
			Thread.sleep(3);
		}
		return until.getAsBoolean();
	}

	/** The battle's loading screen gone: the fight is on. */
	boolean battle() throws InterruptedException {
		// runing == 1 once the battle runs.
		return loaded(() -> screen() instanceof GMainScene && GScene.runing == 1);
	}

	static <T> List<T> findAll(Actor actor, Class<T> type, List<T> found) {
		// Parents come before their children, in child order, so actors in lower layers are found
		// first.
		if (type.isInstance(actor)) {
			found.add(type.cast(actor));
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				findAll(child, type, found);
			}
		}
		return found;
	}

	/** The first actor of the type on the stage, or null. */
	static <T> T find(Class<T> type) {
		List<T> found = findAll(GStage.getStage().getRoot(), type, new ArrayList<>());
		return found.isEmpty() ? null : found.get(0);
	}

	void tap(Actor actor) {
		GameHost.tap(activity, actor);
	}

	/** Taps the actor the owner keeps in the field, then lets the screen settle. */
	void tap(Object owner, String field) {
		tap((Actor) GameHost.field(owner, field));
		// Every field tap is followed by 30 frames.
		frames(() -> false, 30);
	}

	/** The first actor on the stage whose class has the name (the tutorials' own, which are not public), or null. */
	static Actor named(String simpleName) {
		for (Actor actor : findAll(GStage.getStage().getRoot(), Actor.class, new ArrayList<>())) {
			if (actor.getClass().getSimpleName().equals(simpleName)) {
				return actor;
			}
		}
		return null;
	}

	/** Plays a menu tutorial (UITeach) through: taps each talk away, and the actor it points at. */
	void teach(Actor pointedAt) {
		// Up to 20 steps, each waiting 40 frames for the next talk or pointer. The loop ends when
		// neither is on stage.
		for (int i = 0; i < 20; i++) {
			frames(() -> false, 40);
			if (named("TalkTeach") != null) {
				tap(named("TalkTeach"));
			} else if (named("GuideTeach") != null) {
				tap(pointedAt);
			} else {
				return;
			}
		}
	}

	/** The plane follows the finger: a drag across the middle of the display by the way from the plane to the point. */
	void flyTo(float x, float y) {
		UserPlane plane = GScene.getUserPlane();
		Vector2 from = GStage.getStage().stageToScreenCoordinates(new Vector2(plane.getX(), plane.getY()));
		// The way is halved and laid either side of the display's centre (240, 424 on the 480 x
		// 848 display), so the drag spans the whole way.
		Vector2 way = GStage.getStage().stageToScreenCoordinates(new Vector2(x, y)).sub(from).scl(0.5f);
		GameHost.drag(activity, 240 - way.x, 424 - way.y, 240 + way.x, 424 + way.y, 4);
	}

	/**
	 * Plays the battle as a player does until the condition holds (false if it never does, or the plane is shot
	 * down): picks up goods, else flies under the nearest enemy on screen to shoot it, keeping out of the way of the
	 * enemy bullets coming down at the plane.
	 */
	boolean fight(BooleanSupplier until) {
		// At most 600 rounds of 6 frames each. The loop stops early once the revive offer shows.
		for (int i = 0; i < 600 && find(RankSelectGroup.GiftGroup.class) == null; i++) {
			if (until.getAsBoolean()) {
				return true;
			}
			UserPlane plane = GScene.getUserPlane();
			if (plane.isUserCtrl() && !GScene.isGamePause()) {
				// With no enemy or good to aim at, the plane holds its x at y 650.
				float x = plane.getX(), y = 650;
				Actor nearest = null;
				for (Actor enemy : GScene.getEnemy()) {
					// Only live enemies above y 0 count; of these, the one with the greatest y is
					// aimed at.
					if (enemy.getY() > 0 && ((EnemyPlane) enemy).isAlive() && (nearest == null || enemy.getY() > nearest.getY())) {
						nearest = enemy;
						x = enemy.getX();
					}
				}
				// A good on screen overrides the enemy aim. The last good in the list wins.
				for (Actor goods : ((Group) GameHost.field(GScene.getGroups(), "goods")).getChildren()) {
					x = goods.getX();
					y = goods.getY();
				}
				// The place nearest the aim that no bullet coming down at the plane is near.
				float aim = x, least = Float.MAX_VALUE;
				for (float at = 40; at <= 440; at += 20) {
					// Distance costs 1 per 100 px, and each near bullet adds 10. Columns span only
					// 400 px, so a column with no bullet always beats one with a bullet.
					float cost = Math.abs(at - aim) / 100;
					for (Actor bullet : GScene.getEnemyBullets()) {
						// A bullet counts if it lies from 300 below the plane to 20 above it and
						// within 50 px across.
						if (bullet.getY() > plane.getY() - 300 && bullet.getY() < plane.getY() + 20 && Math.abs(bullet.getX() - at) < 50) {
							cost += 10;
						}
					}
					if (cost < least) {
						least = cost;
						x = at;
					}
				}
				flyTo(x, y);
			}
			frames(() -> false, 6);
		}
		return until.getAsBoolean();
	}

	/**
	 * Flies into the enemies' fire until the plane is shot down and the revive offer shows: onto the lowest enemy
	 * bullet on screen, else under the first enemy (the battle's waves may wait for their art to load).
	 */
	RankSelectGroup.GiftGroup shotDown() {
		// At most 1000 rounds of 10 frames each.
		for (int i = 0; i < 1000 && find(RankSelectGroup.GiftGroup.class) == null; i++) {
			if (GScene.getUserPlane().isUserCtrl() && !GScene.isGamePause() && GScene.getEnemy().size > 0) {
				Actor target = GScene.getEnemy().first();
				// 120 means no bullet has been picked yet. Once one is picked, the plane aims 40
				// past it.
				float below = 120;
				for (Actor bullet : GScene.getEnemyBullets()) {
					if (bullet.getY() > 0 && bullet.getY() < 650 && (below == 120 || bullet.getY() > target.getY())) {
						target = bullet;
						below = 40;
					}
				}
				// y is capped at 650, the highest point the plane is flown to.
				flyTo(target.getX(), Math.min(650, target.getY() + below));
			}
			frames(() -> false, 10);
		}
		return find(RankSelectGroup.GiftGroup.class);
	}

	/**
	 * Endless, where the first visit's tutorial points at the blessing, which is bought; the first blessing is
	 * free.
	 */
	void bless() {
		int gold = GUserData.getUserData().getGold();
		tap(ui(), "btnEndless");
		assertTrue(ui() instanceof BlessGroup);
		Object blessing = ((List<?>) GameHost.field(ui(), "blessItems")).get(0);
		teach((Actor) GameHost.field(blessing, "btnBuy"));
		// A held blessing has an id of 1000 or more. EndlessRunTest shows -1 for none.
		assertTrue(GUserData.getUserData().getBlessId() >= 1000);
		assertEquals(gold, GUserData.getUserData().getGold());
	}

	void stop() {
		server.stop();
	}
}
