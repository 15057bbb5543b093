// The host's start (stands in for a phone running the app; not a test of its own): runs the game's Android start
// ZSSTART under Robolectric and plays the part of Android's GL thread: surface created, surface changed (480x848,
// the game's size), then one frame after another at about 60 per second, printing each screen the game sets and the
// player's numbers once the main menu is up.
// The game's config server is the stand-in server on this machine (setting sg.server), never the fixed address.
// The phone's storage outlives a run: it is kept in target/phone (setting phone) and handed to the next run, as a
// phone keeps an app's files between starts. The player is the one whose save the game itself wrote in the run
// before; where there is none yet, a first run in a process of its own (a player past the intro CG, -Dsave=cg) plays
// to the main menu and leaves its save. -Dsave=new clears the storage and starts with no save.
// Run: mvn -o -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false [-Dframes=600] [-Dsave=new]
package com.sg.host;

import java.io.File;
import java.util.Arrays;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.garrobex.Util;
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
		File phone = new File(System.getProperty("phone", "target/phone"));
		String save = System.getProperty("save", "");
		int frames = Integer.getInteger("frames", 600);
		if (save.equals("new")) {
			Util.delete(phone);
			phone.mkdirs();
		} else if (!save.equals("cg") && !new File(phone, "sg_game_dayDayUp_0").exists()) {
			System.out.println("[start] no save in " + phone + " yet: a first run plays to the main menu");
			GameHost.startAgain("phone=" + phone.getAbsolutePath(), "save=cg", "frames=" + frames);
		}
		StandInServer server = StandInServer.start(0);
		System.setProperty("sg.server", server.getAddress());
		File storage = null;
		try {
			ZSSTART activity = Robolectric.buildActivity(ZSSTART.class).setup().get();
			System.out.println("[start] ZSSTART up: package " + activity.getName() + ", version "
					+ GMain.crossInterface.visionNameString() + ", operator " + ZSSTART.operatorId
					+ ", config server " + NetUtil.urlConfig);
			storage = new File(Gdx.files.getLocalStoragePath());
			GameHost.copyStorage(phone, storage);
			if (save.equals("cg")) {
				GameHost.returningSave();
				System.out.println("[start] save: a player past the intro CG");
			} else {
				System.out.println("[start] storage: " + Arrays.toString(storage.list()));
			}
			GameHost.surface(activity, 480, 848);
			Object shown = GameHost.field(GMain.me, "currScreen");
			System.out.println("[start] surface 480x848: GMain.create ran, game size " + GMain.gameWidth() + "x"
					+ GMain.gameHeight() + ", screen " + shown.getClass().getSimpleName());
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
					if (screen instanceof MainMenuScreen) {
						GUserData player = GUserData.getUserData();
						System.out.println("[start] main menu: gold " + player.getGold() + ", diamonds "
								+ player.getDiamond() + ", energy " + player.getEnergy() + ", max rank "
								+ player.getMaxRank() + ", planes bought " + Arrays.toString(GUserData.getIsPlaneBuy()));
					}
				}
				Thread.sleep(16);
			}
			System.out.println("[start] " + frames + " frames drawn");
		} finally {
			if (storage != null) {
				GameHost.copyStorage(storage, phone);
			}
			server.stop();
		}
	}
}
