package com.sg.cyvidex.gameLogic.scene.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.host.GameHost;
import com.sg.quaribex.ZSSTART;
import com.sg.stand.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer test screens from the README start: ZSSTART with the stand-in server, with GMain.isTest set and
 * GMain.testType naming the screen, played by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

	private StandInServer server;
	private ZSSTART activity;

	/** Starts the game with the test screen of the type and returns the screen it shows after its first frame. */
	private Object start(int type) throws Exception {
		// GMain's test flags go in before the activity is built, and stop puts them back so later
		// tests do not inherit this screen.
		GMain.isTest = true;
		GMain.testType = type;
		server = StandInServer.start(0);
		System.setProperty("sg.server", server.getAddress());
		activity = Robolectric.buildActivity(ZSSTART.class).setup().get();
		// 480 × 848 puts the middle of the screen at (240, 424), where the map test's plane
		// stands.
		GameHost.surface(activity, 480, 848);
		GameHost.frames(activity, 1);
		return GameHost.field(GMain.me, "currScreen");
	}

	@After
	public void stop() {
		// These are static, so they are reset here; otherwise the next test would start on this
		// test's screen or in debug mode.
		GMain.isTest = false;
		GMain.testType = GMain.TEST_HIT_DEBUG;
		GMain.isDebug = false;
		GMain.testScreen = null;
		server.stop();
	}

	/** Where the finger was, within the pixel the stage's coordinates of a display point may round to. */
	private static void assertAt(float x, float y, Actor actor) {
		assertEquals(x, actor.getX(), 1);
		assertEquals(y, actor.getY(), 1);
	}

	/** Draws frames until the plane is at (x, y); false if it is not there within the frames. */
	private boolean flies(Actor plane, float x, float y, int frames) {
		// Within one unit on each axis; frames is only the upper bound on how long to wait.
		return GameHost.frames(activity, () -> Math.abs(plane.getX() - x) < 1 && Math.abs(plane.getY() - y) < 1, frames);
	}

	/** A finger drawn from (x0, y0) to (x1, y1) takes the screen's shooting plane, its cross and its flags there. */
	private void dragMovesTheShootingPlane(int type, Class<?> screenType, int x0, int y0, int x1, int y1) throws Exception {
		Object screen = start(type);
		assertTrue(screenType.isInstance(screen));

		GameHost.drag(activity, x0, y0, x1, y1, 4);

		// The plane, its cross and its flags must all end at the finger's last point.
		for (String moved : new String[] { "enemy", "crossLine", "flagGroup" }) {
			assertAt(x1, y1, (Actor) GameHost.field(screen, moved));
		}
	}

	@Test
	public void childShooterTestMovesTheShootingPlaneAndItsCrossWithTheFinger() throws Exception {
		dragMovesTheShootingPlane(GMain.TEST_CHILD_SHOOTER, GShooterTest.class, 100, 300, 300, 500);
	}

	@Test
	public void shooterDataTestMovesTheShootingPlaneAndItsCrossWithTheFinger() throws Exception {
		dragMovesTheShootingPlane(GMain.TEST_SHOOTER_DATA, GPlaneShooterTest.class, 380, 600, 120, 200);
	}

	@Test
	public void mapTestDrawsAHitAreaByDragAndReportsItFromThePlane() throws Exception {
		Object screen = start(GMain.TEST_MAP);
		assertTrue(screen instanceof GMapPlaneTest);
		int[] area = new int[4];
		GMapPlaneTest.setAreaListener((x, y, w, h) -> System.arraycopy(new int[] { x, y, w, h }, 0, area, 0, 4));

		// Drawn up and to the left from (260, 450), the plane standing at the middle (240, 424).
		GameHost.touch(activity, MotionEvent.ACTION_DOWN, 260, 450);
		// One frame after each touch, so the screen handles each event before the next arrives.
		GameHost.frames(activity, 1);
		GameHost.touch(activity, MotionEvent.ACTION_MOVE, 200, 400);
		GameHost.frames(activity, 1);
		GameHost.touch(activity, MotionEvent.ACTION_UP, 200, 400);
		GameHost.frames(activity, 1);

		// The area is relative to the plane at (240, 424): x = 200 - 240 = -40 and y = 400 - 424 =
		// -24 at the release point; w = 260 - 200 = 60 and h = 450 - 400 = 50 are the drag's size.
		int[] expected = { -40, -24, 60, 50 };
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i], area[i], 1);
		}
	}

	@Test
	public void hitDebugFliesTheLizardInAndAlongItsArcsShowingHitAreas() throws Exception {
		Object screen = start(GMain.TEST_HIT_DEBUG);
		assertTrue(screen instanceof HitDebug);
		assertTrue(GMain.isDebug);
		// The lizard is expected to be the first child of the top layer.
		EnemyPlane enemy = (EnemyPlane) GLayer.top.getGroup().getChildren().first();
		assertEquals("xiyiS", GameHost.field(enemy, "drawActor").toString());

		// Down from (160, -50) to (160, 200) in 0.8 s, then the first arc to (320, 200) in 2 s.
		assertTrue(flies(enemy, 160, 200, 60));
		assertTrue(flies(enemy, 320, 200, 130));
	}
}
