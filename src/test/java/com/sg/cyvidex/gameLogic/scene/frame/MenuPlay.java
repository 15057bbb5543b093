package com.sg.cyvidex.gameLogic.scene.frame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.db.entity.UserSign7;
import com.sg.host.GameHost;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.quaribex.ZSSTART;
import com.sg.quaroro.NetUtil;
import com.sg.stand.StandInServer;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * The README start for the menu's jobs: ZSSTART with the stand-in server, a returning player whose story is open
 * to rank 5 (every menu feature open), played by touches on the running game.
 */
public abstract class MenuPlay {

	protected StandInServer server;
	protected ZSSTART app;

	/**
	 * Starts the game and plays to the main menu. The player's session (the local server's, before the login hands
	 * it to the client) is first given what the test needs; by default he has signed in today, so the daily
	 * sign-in does not pop.
	 */
	protected void toMenu(Consumer<UserSession> player) throws Exception {
		// No storage is handed on, so the returning player's save is laid down instead.
		toMenu(null, player);
	}

	/**
	 * As toMenu(player), for the player whose phone storage a start before left (GameHost.startAgain), handed to
	 * this start as GameStart hands it on.
	 */
	protected void toMenu(File phone, Consumer<UserSession> player) throws Exception {
		// Nothing is loaded yet, as in a new process (the game's statics outlive a test under Robolectric).
		GAssetsManager.dispose();
		server = StandInServer.start(0);
		// The address is set before the game is built, so it is there from the game's first step.
		System.setProperty("sg.server", server.getAddress());
		app = Robolectric.buildActivity(ZSSTART.class).setup().get();
		// Gdx.files exists only once the activity is set up, so the save is laid down after it and
		// before any frame runs.
		if (phone == null) {
			GameHost.returningSave();
		} else {
			GameHost.copyStorage(phone, new File(Gdx.files.getLocalStoragePath()));
		}
		// Touch points such as dismissAward's (20, 820) are measured on this 480 by 848 display.
		GameHost.surface(app, 480, 848);
		GameHost.storyOpenTo(5);
		UserSession session = session();
		// Today's date is set before the test's own setup runs, so a test can set another date and
		// have the sign-in pop.
		DataManager.getUserSign7(session).setLastDate(new java.util.Date());
		player.accept(session);
		// At most 3000 frames, at least 9 s of sleep in all. The loop ends as soon as the main
		// menu is current and does not fail if it never is; the next check then fails.
		for (int i = 0; i < 3000 && !(GameHost.field(GMain.me, "currScreen") instanceof MainMenuScreen); i++) {
			GameHost.frames(app, 1);
			Thread.sleep(3);
		}
		// The menu polls the mail on the way in; HttpClient sends one remote request at a time.
		frames(100);
	}

	/**
	 * toMenu starts a new server for each test, so each one is stopped after its test.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	protected static UserSession session() {
		// Keyed by NetUtil.userid, so the player's session is found only once the login has set
		// that id.
		return SessionManager.getSession(NetUtil.userid);
	}

	/** Frames, with time for the stand-in's answers to come back. */
	protected void frames(int count) throws InterruptedException {
		// frames(100) sleeps at least 400 ms in all.
		for (int i = 0; i < count; i++) {
			GameHost.frames(app, 1);
			Thread.sleep(4);
		}
	}

	/** A touch on the actor, then a second for the game (and the server) to answer. */
	protected void tap(Actor actor) throws InterruptedException {
		GameHost.tap(app, actor);
		frames(60);
	}

	/** The award notice stays until its dimmed surround is touched (here near the display's bottom left). */
	protected void dismissAward() throws InterruptedException {
		GameHost.touch(app, MotionEvent.ACTION_DOWN, 20, 820);
		frames(1);
		// Down and up, at the same point and on separate frames, make one touch.
		GameHost.touch(app, MotionEvent.ACTION_UP, 20, 820);
		frames(60);
	}

	/** The first actor of the type on the stage, or null. */
	protected static <T extends Actor> T find(Class<T> type) {
		List<T> all = all(type);
		// With no shown actor of the type this gives null, not an exception.
		return all.isEmpty() ? null : all.get(0);
	}

	protected static <T extends Actor> List<T> all(Class<T> type) {
		return all(GStage.getStage().getRoot(), type);
	}

	/** The shown actors of the type within the actor (itself included). */
	protected static <T extends Actor> List<T> all(Actor within, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(within, type, found);
		return found;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
		// An invisible actor is left out even when its type matches.
		if (type.isInstance(actor) && actor.isVisible()) {
			found.add((T) actor);
		}
		// An invisible group hides its whole subtree. Parents come before children, so find
		// returns the outermost, earliest match.
		if (actor instanceof Group && actor.isVisible()) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, type, found);
			}
		}
	}

	/** The texts the player sees. */
	protected static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Label label : all(Label.class)) {
			texts.add(label.getText().toString());
		}
		return texts;
	}

	/** The shown label with the text, or null. */
	protected static Label label(String text) {
		for (Label label : all(Label.class)) {
			// Only the exact text matches, and the first such label in stage order wins; a hidden
			// label never matches.
			if (label.getText().toString().equals(text)) {
				return label;
			}
		}
		return null;
	}

	protected static UserSign7 sign() {
		return DataManager.getUserSign7(session());
	}
}
