package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.gameLogic.scene.test.HitDebug;
import com.sg.host.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GMain starts on StartLoadScreen, which on its first frame picks the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartLoadScreenTest {
	/** The screen StartLoadScreen hands over to; it is recorded, not shown. */
	static GScreen next;

	/**
	 * Shows StartLoadScreen only. Whatever screen it picks next is recorded in next and never
	 * shown, so the test stops at the choice.
	 */
	public static class Host extends AndroidApplication {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			initialize(new GMain("1.0") {
				@Override
				public void setScreen(GScreen screen, GTransition transition) {
					// StartLoadScreen itself must be shown, because it makes its choice on its
					// first frame.
					if (screen instanceof StartLoadScreen) {
						super.setScreen(screen, transition);
					} else {
						next = screen;
					}
				}
			});
		}
	}

	private static GScreen start() {
		// next is static and outlives a test, so it is reset before each start.
		next = null;
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		GameHost.surface(host, 480, 848);
		// One frame is enough, because the choice is made on StartLoadScreen's first frame.
		GameHost.frames(host, 1);
		return next;
	}

	@After
	public void tearDown() {
		// These statics outlive the test, so they are reset to keep later tests out of test mode.
		GMain.isTest = false;
		GMain.testScreen = null;
	}

	@Test
	public void testModeOpensTheTestScreenOfTestType() {
		GMain.isTest = true;
		GMain.testType = GMain.TEST_HIT_DEBUG;

		GScreen screen = start();

		assertTrue(screen instanceof HitDebug);
		assertSame(screen, GMain.testScreen);
	}
}
