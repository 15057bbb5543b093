package com.sg.cyvidex.gameLogic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.db.entity.UserData;
import com.sg.host.GameHost;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.quaribex.ZSSTART;
import com.sg.stand.StandInServer;
import com.sg.zalteZo.request.ResponseState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README start as GameStart runs it: ZSSTART under Robolectric with the stand-in server as the game's server,
 * for a player whose save has passed the intro CG, drawn frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
public class StartToMainMenuTest {

	private StandInServer server;
	private ZSSTART activity;
	private final List<String> screens = new ArrayList<>();

	/** Starts the game for a returning player who has the given diamonds (the client keeps them in its save). */
	private void start(int diamonds) throws Exception {
		server = StandInServer.start(0);
		activity = GameHost.start(server, diamonds);
		// The first entry is the screen current right after GameHost.start.
		screens.add(screen().getClass().getSimpleName());
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Object screen() {
		return GameHost.field(GMain.me, "currScreen");
	}

	/** Draws frames until the condition holds (or the frames run out), noting each screen the game sets. */
	private void frames(BooleanSupplier until) throws InterruptedException {
		// Up to 3000 frames. Each frame is followed by a 3 ms sleep, so the loader running in the
		// background gets time, as on a phone.
		for (int i = 0; i < 3000 && !until.getAsBoolean(); i++) {
			GameHost.frames(activity, 1);
			String name = screen().getClass().getSimpleName();
			if (!name.equals(screens.get(screens.size() - 1))) {
				screens.add(name);
			}
			Thread.sleep(3);
		}
	}

	private static void find(Actor actor, Class<?> type, List<Actor> found) {
		if (type.isInstance(actor)) {
			found.add(actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				find(child, type, found);
			}
		}
	}

	@Test
	public void returningPlayerReachesTheMainMenu() throws Exception {
		// Nothing is loaded yet, as in a new process (the game's statics outlive a test under Robolectric).
		GAssetsManager.dispose();
		start(321);
		List<Integer> progress = new ArrayList<>();
		frames(() -> {
			if (screen() instanceof LoadingScreen) {
				int shown = ((GNumSprite) GameHost.field(screen(), "num")).getNum();
				if (progress.isEmpty() || progress.get(progress.size() - 1) != shown) {
					progress.add(shown);
				}
			}
			return screen() instanceof MainMenuScreen;
		});
		assertEquals(Arrays.asList("StartLoadScreen", "OpenScreen", "LoadingScreen", "MainMenuScreen"), screens);
		// The loading screen counts up from 0 to 100 as the loader goes.
		assertEquals(0, (int) progress.get(0));
		assertEquals(100, (int) progress.get(progress.size() - 1));
		// More than 10 distinct values: the count rises in steps rather than jumping from 0 to
		// 100.
		assertTrue(progress.toString(), progress.size() > 10);
		// Each noted value must be above the one before it; equal values were never noted.
		for (int i = 1; i < progress.size(); i++) {
			assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
		}

		// The top bar shows the player's gold and energy from the local server's session, and the diamonds of the save.
		UserData player = DataManager.getUserData(SessionManager.getSession(0));
		List<Actor> sprites = new ArrayList<>();
		find((Actor) GameHost.field(UIFrameImpl.me, "infoGroup"), GNumSprite.class, sprites);
		List<String> numbers = new ArrayList<>();
		for (Actor sprite : sprites) {
			numbers.add(((GNumSprite) sprite).getText());
		}
		assertTrue(numbers.toString(), numbers.contains("" + player.getGold()));
		assertTrue(numbers.toString(), numbers.contains("321"));
		// Energy is shown as current over max, for example "100/100".
		assertTrue(numbers.toString(), numbers.contains(player.getVitality() + "/" + GUserData.getUserData().getEnergyMax()));

		// The bottom bar's six buttons slide in side by side, and the player's plane shoots.
		ImageButton[] bar = UIFrameImpl.me.getBtns();
		// The last button's actions running out marks the end of the slide-in, so the positions
		// below are final.
		frames(() -> GScene.getUserBullets().size > 0 && bar[5].getActions().size == 0);
		assertEquals(6, bar.length);
		for (int i = 0; i < bar.length; i++) {
			assertEquals(GStage.getStage(), bar[i].getStage());
			// The buttons stand 79 px apart: x is 0, 79, 158, 237, 316 and 395.
			assertEquals(i * 79, bar[i].getX(), 0.5f);
		}
		assertEquals(GStage.getStage(), GScene.getUserPlane().getStage());
		assertTrue(GScene.getUserBullets().size > 0);
	}

	@Test
	public void refusedLoginGoesBackToTheTitle() throws Exception {
		start(0);
		// The local server, started by StartLoadScreen, no longer knows the player: it refuses the Login at the end
		// of the loading (USER_NOT_EXIST, 171), and NetUtil.updateUI sends a 100-199 code back to the title screen
		// with the server's message.
		UserSession player = SessionManager.getSession(0);
		// With the session gone, the local server no longer knows the player and refuses the
		// Login.
		SessionManager.setSession(null);
		// A fourth screen means the game has left the loading screen, here for the title.
		frames(() -> screens.size() == 4);
		assertEquals(Arrays.asList("StartLoadScreen", "OpenScreen", "LoadingScreen", "OpenScreen"), screens);
		List<Actor> labels = new ArrayList<>();
		find(GStage.getStage().getRoot(), Label.class, labels);
		List<String> texts = new ArrayList<>();
		for (Actor label : labels) {
			texts.add(((Label) label).getText().toString());
		}
		assertTrue(texts.toString(), texts.contains(ResponseState.USER_NOT_EXIST.getMessage()));
		// Known again, the player gets in from the title screen (and the game is left with no request under way).
		SessionManager.setSession(player);
		frames(() -> screen() instanceof MainMenuScreen);
		// Only the screens after the return to the title, from index 3 on.
		assertEquals(Arrays.asList("OpenScreen", "LoadingScreen", "MainMenuScreen"), screens.subList(3, screens.size()));
	}

	@Test
	public void aRestartComesBackWithTheSaveTheFirstRunWrote() throws Exception {
		// The first run: a returning player with 321 diamonds (the client's save) whose gold on the server is 4321
		// plays to the main menu, where the game writes its records (and the local server its role save).
		GAssetsManager.dispose();
		start(321);
		GameHost.frames(activity, 1);
		DataManager.getUserData(SessionManager.getSession(0)).setGold(4321);
		frames(() -> screen() instanceof MainMenuScreen);
		File phone = Files.createTempDirectory("phone").toFile();
		// The local storage written by the first run becomes the second process's storage.
		GameHost.copyStorage(new File(Gdx.files.getLocalStoragePath()), phone);
		// Started again in a process of its own, the game reads what the first run wrote.
		String run = GameHost.startAgain("phone=" + phone, "frames=400");
		assertTrue(run, run.contains("[start] main menu: gold 4321, diamonds 321,"));
	}
}
