// Stand-in for the device's display and GL thread on the host side: what Android's GL thread does for a
// running app (surface created, surface changed, one frame after another) done by hand under Robolectric; and for
// its media player, which plays whatever music file the game opens.
package com.sg.host;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.garrobex.HttpClient;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.quaribex.ZSSTART;
import com.sg.quaroro.NetUtil;
import com.sg.stand.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class GameHost {

	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> r = method.getReturnType();
				if (r == String.class) {
					return ShadowGLES20.glGetString((Integer) args[0]);
				}
				if (r == boolean.class) {
					return false;
				}
				if (r == int.class) {
					return 0;
				}
				return null;
			});

	private static final Duration FRAME = Duration.ofMillis(16);

	private GameHost() {
	}

	/** The surface appears with the display's size: the game's create() and resize() run. */
	public static void surface(AndroidApplication app, int width, int height) {
		// The device's media player takes any music file the game opens (Robolectric's asks what each one holds). An
		// hour long: Robolectric's player schedules its events twice each time a looping track starts over, so the
		// menu music, looping every few seconds, would flood the main looper within a couple of minutes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		AndroidGraphics g = (AndroidGraphics) app.getGraphics();
		g.onSurfaceCreated(GL, null);
		g.onSurfaceChanged(GL, width, height);
	}

	/**
	 * The README start for a returning player (returningSave) with the given diamonds, which the client keeps in its
	 * save: ZSSTART up with the stand-in server as the game's servers, and its surface of 480x848 made.
	 */
	public static ZSSTART start(StandInServer server, int diamonds) {
		System.setProperty("sg.server", server.getAddress());
		ZSSTART activity = Robolectric.buildActivity(ZSSTART.class).setup().get();
		GUserData.getUserData().setDiamond(diamonds);
		returningSave();
		surface(activity, 480, 848);
		return activity;
	}

	/**
	 * A player who has seen the intro CG: the record the game itself writes then (MainMenuGroup: passCG 1, record
	 * 0), written into the app's storage before the game starts (StartLoadScreen reads it).
	 */
	public static void returningSave() {
		GUserData.getUserData().setPassCG(1);
		GRecord.writeRecorddata(0);
	}

	/**
	 * A player further on in the story: the local server's session, which the login hands to the client, has the
	 * story open up to maxRank (the menu's guides and the features that open with the story read it). Called after
	 * surface(), once StartLoadScreen has opened the session, and before the loading ends.
	 */
	public static void storyOpenTo(int maxRank) {
		DataManager.getUserStory(SessionManager.getSession(NetUtil.userid)).setStoryRank((byte) maxRank);
	}

	/** The value of a field the game keeps to itself (e.g. GDirectedGame's currScreen), found up the class chain. */
	public static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(name, e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/**
	 * Draws frames (the game's render(), with posted runnables), letting the UI thread run between them; the
	 * device's clock, which libGDX's frame time reads under Robolectric, moves on 1/60 s a frame. Before and after
	 * each frame the requests under way to the game's server are answered (up to 20 s), however slow the machine,
	 * so the game has each answer at the frame it has it on a fast one, and none is left under way.
	 */
	public static void frames(AndroidApplication app, int count) {
		AndroidGraphics g = (AndroidGraphics) app.getGraphics();
		for (int i = 0; i < count; i++) {
			awaitAnswers();
			g.onDrawFrame(GL);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(FRAME);
			awaitAnswers();
		}
	}

	/**
	 * Waits while HttpClient sends a request (its one under way, whose answer or failure ends it) and while its
	 * worker reads the answer and hands it to the game (sending ends as the answer comes, before it is read), up
	 * to 20 s.
	 */
	private static void awaitAnswers() {
		try {
			Field sending = HttpClient.class.getDeclaredField("sending");
			sending.setAccessible(true);
			Field workers = HttpClient.class.getDeclaredField("executorService");
			workers.setAccessible(true);
			ThreadPoolExecutor worker = (ThreadPoolExecutor) workers.get(null);
			for (long end = System.currentTimeMillis() + 20000; (sending.getBoolean(null) || worker.getActiveCount() > 0)
					&& System.currentTimeMillis() < end;) {
				Thread.sleep(1);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * A finger on the display at (x, y) in its pixels, origin at the top left, as Android hands it to the game's
	 * view; libGDX's input takes it on the next frame. action is MotionEvent's (ACTION_DOWN, _MOVE, _UP).
	 */
	public static void touch(AndroidApplication app, int action, float x, float y) {
		View view = ((AndroidGraphics) app.getGraphics()).getView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Draws frames until the condition holds; false if the frames run out first. Each frame leaves the game's other
	 * threads (a request under way) a moment, as a phone's frame takes its time.
	 */
	public static boolean frames(AndroidApplication app, BooleanSupplier until, int max) {
		for (int i = 0; i < max; i++) {
			if (until.getAsBoolean()) {
				return true;
			}
			frames(app, 1);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return until.getAsBoolean();
	}

	/** The player's plane follows the finger: a drag across the middle of the display by the way from the plane to the point. */
	public static void flyTo(AndroidApplication app, float x, float y) {
		UserPlane plane = GScene.getUserPlane();
		Vector2 from = GStage.getStage().stageToScreenCoordinates(new Vector2(plane.getX(), plane.getY()));
		Vector2 way = GStage.getStage().stageToScreenCoordinates(new Vector2(x, y)).sub(from).scl(0.5f);
		drag(app, 240 - way.x, 424 - way.y, 240 + way.x, 424 + way.y, 4);
	}

	/** Where the middle of the actor is on the display, in its pixels. */
	public static Vector2 onScreen(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return GStage.getStage().stageToScreenCoordinates(p);
	}

	/** A tap on the middle of the actor as the player sees it: finger down, a frame, finger up, a frame. */
	public static void tap(AndroidApplication app, Actor actor) {
		Vector2 p = onScreen(actor);
		touch(app, MotionEvent.ACTION_DOWN, p.x, p.y);
		frames(app, 1);
		touch(app, MotionEvent.ACTION_UP, p.x, p.y);
		frames(app, 1);
	}

	/** A finger drawn from one point of the display to another over the given frames. */
	public static void drag(AndroidApplication app, float x0, float y0, float x1, float y1, int steps) {
		touch(app, MotionEvent.ACTION_DOWN, x0, y0);
		frames(app, 1);
		for (int i = 1; i <= steps; i++) {
			touch(app, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			frames(app, 1);
		}
		touch(app, MotionEvent.ACTION_UP, x1, y1);
		frames(app, 1);
	}

	/** A press of one of the device's keys (e.g. KeyEvent.KEYCODE_BACK), down and up, then a frame. */
	public static void key(AndroidApplication app, int keyCode) {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(app, 1);
	}

	/**
	 * The phone's storage outliving the app's process: copies the files and folders of one folder (the app's
	 * storage, or where a run keeps it) into another.
	 */
	public static void copyStorage(File from, File to) throws IOException {
		File[] files = from.listFiles();
		to.mkdirs();
		for (int i = 0; files != null && i < files.length; i++) {
			File copy = new File(to, files[i].getName());
			if (files[i].isDirectory()) {
				copyStorage(files[i], copy);
			} else {
				Files.copy(files[i].toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/**
	 * The app started again in a process of its own, as a phone starts it anew: the README start (GameStart) with
	 * the given settings (e.g. "phone=dir", "frames=400"); its output goes on to this process's and is returned.
	 */
	public static String startAgain(String... settings) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-Drobolectric.usePreinstrumentedJars=false");
		command.add("--add-opens");
		command.add("java.base/java.io=ALL-UNNAMED");
		for (String setting : settings) {
			command.add("-D" + setting);
		}
		command.add("-cp");
		command.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		command.add("org.junit.runner.JUnitCore");
		command.add(GameStart.class.getName());
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), "UTF-8");
		System.out.print(output);
		if (process.waitFor() != 0) {
			throw new IllegalStateException("the start again failed");
		}
		return output;
	}
}
