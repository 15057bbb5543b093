// The host's start (stands in for a phone running the app; not a test of its own): runs the game's Android start
// ZSSTART under Robolectric and plays the part of Android's GL thread: surface created, surface changed (480x848,
// the game's size), then one frame after another at about 60 per second, printing each screen the game sets.
// The game's config server is the stand-in server on this machine (setting sg.server), never the fixed address.
// The player is one whose save has passed the intro CG (GameHost.returningSave); -Dsave=new starts with no save.
// Run: mvn -o -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false [-Dframes=600] [-Dsave=new]
package com.sg.host;

import com.sg.cyvidex.GMain;
import com.sg.quaribex.ZSSTART;
import com.sg.quaroro.NetUtil;
import com.sg.stand.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void run() throws Exception {
		StandInServer server = StandInServer.start(0);
		System.setProperty("sg.server", server.getAddress());
		try {
			ZSSTART activity = Robolectric.buildActivity(ZSSTART.class).setup().get();
			System.out.println("[start] ZSSTART up: package " + activity.getName() + ", version "
					+ GMain.crossInterface.visionNameString() + ", operator " + ZSSTART.operatorId
					+ ", config server " + NetUtil.urlConfig);
			if (!"new".equals(System.getProperty("save"))) {
				GameHost.returningSave();
				System.out.println("[start] save: a player past the intro CG");
			}
			GameHost.surface(activity, 480, 848);
			Object shown = GameHost.field(GMain.me, "currScreen");
			System.out.println("[start] surface 480x848: GMain.create ran, game size " + GMain.gameWidth() + "x"
					+ GMain.gameHeight() + ", screen " + shown.getClass().getSimpleName());
			int frames = Integer.getInteger("frames", 600);
			for (int i = 0; i < frames; i++) {
				try {
					GameHost.frames(activity, 1);
				} catch (RuntimeException | Error e) {
					System.out.println("[start] frame " + i + ": the game stopped:");
					e.printStackTrace(System.out);
					throw e;
				}
				Object screen = GameHost.field(GMain.me, "currScreen");
				if (screen != shown) {
					System.out.println("[start] frame " + i + ": screen "
							+ (screen == null ? "none" : screen.getClass().getSimpleName()));
					shown = screen;
				}
				Thread.sleep(16);
			}
			System.out.println("[start] " + frames + " frames drawn");
		} finally {
			server.stop();
		}
	}
}
