package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The one stage the whole game draws on. It outlives screens: init builds it once with a y-down
 * camera over the game size and one GLayerGroup per GLayer, and screens only add to and clear its
 * layers. Update services are kept in a static name-keyed registry that works before init.
 */
public final class GStage {

	/**
	 * Runs once per frame before the stage acts. Returning true removes the service.
	 */
	public interface GUpdateService {
		boolean update(float delta);
	}

	/**
	 * Draws the strips outside the game area when the screen's aspect differs from the game's.
	 * borderDiff is the (negative) world coordinate of the visible left or top edge; the other
	 * argument is the visible extent along the strip.
	 */
	public interface GStageBorder {
		void drawVerticalBorder(SpriteBatch batch, float updateWorldHeight, float borderDiff);

		void drawHorizontalBorder(SpriteBatch batch, float updateWorldWidth, float borderDiff);
	}

	private static Stage stage;
	private static PolygonSpriteBatch stageBatch;
	private static SpriteBatch borderBatch;
	private static GStageBorder border;
	private static int gameWidth, gameHeight;
	private static float offsetX, offsetY;
	/**
	 * At 1 the game runs in real time. At 0 the services and every actor get zero deltas, so the
	 * game stands still.
	 */
	private static float speedScale = 1;
	private static final Color clearColor = new Color(0, 0, 0, 1);
	private static final OrderedMap<String, GUpdateService> services = new OrderedMap<String, GUpdateService>();
	/**
	 * Reused every frame, so running the services does not build a new list each time.
	 */
	private static final Array<String> runNames = new Array<String>();

	private GStage() {
	}

	/**
	 * offsetX and offsetY are the world point shown at the top-left corner of the game area (0,0
	 * shows the world from its origin). The polygon batch lets GPolygonTextureSprite draw through
	 * the stage; the border gets a SpriteBatch of its own.
	 */
	public static void init(int gameW, int gameH, int offsetX, int offsetY, GStageBorder border) {
		gameWidth = gameW;
		gameHeight = gameH;
		GStage.offsetX = offsetX;
		GStage.offsetY = offsetY;
		GStage.border = border;
		OrthographicCamera camera = new OrthographicCamera();
		// With true, 0,0 is the top-left corner. The offsets and the border projections below rely
		// on y running down.
		camera.setToOrtho(true, gameW, gameH);
		stageBatch = new PolygonSpriteBatch();
		// FitViewport keeps the game's aspect and leaves bars at the sides or at top and bottom,
		// which drawBorders fills.
		stage = new Stage(new FitViewport(gameW, gameH, camera), stageBatch);
		for (GLayer layer : GLayer.values()) {
			GLayerGroup group = new GLayerGroup();
			group.setName(layer.name());
			// Layers never scale or rotate, so they skip the transform and its batch flush.
			group.setTransform(false);
			layer.setGroup(group);
			stage.addActor(group);
		}
		if (border != null) {
			borderBatch = new SpriteBatch();
		}
		// GDevice's key processor goes first, so the device keys work on every screen.
		Gdx.input.setInputProcessor(new InputMultiplexer(GDevice.keyProcessor, stage));
		// Sizes the viewport to the current window before the first frame. A resize needs another
		// call to setViewport.
		setViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public static Stage getStage() {
		return stage;
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layer.getGroup().addActor(actor);
	}

	public static void removeActor(GLayer layer, Actor actor) {
		layer.getGroup().removeActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layer.getGroup().clearChildren();
	}

	/**
	 * Empties every layer and keeps the layers themselves.
	 */
	public static void clearAllLayers() {
		for (GLayer layer : GLayer.values()) {
			clearLayer(layer);
		}
	}

	/**
	 * Removes the capture and normal listeners of the stage root.
	 */
	public static void clearListeners() {
		stage.getRoot().clearListeners();
	}

	/**
	 * Empties the layers and drops the root's listeners and actions; the stage stays usable.
	 */
	public static void clearStage() {
		clearAllLayers();
		stage.getRoot().clearActions();
		clearListeners();
	}

	public static void dispose() {
		if (stage != null) {
			stage.dispose();
			// The stage was given this batch from outside, so it has to be disposed here as well.
			stageBatch.dispose();
			stage = null;
			stageBatch = null;
		}
		if (borderBatch != null) {
			borderBatch.dispose();
			borderBatch = null;
		}
		for (GLayer layer : GLayer.values()) {
			// The layers let go of the groups of the disposed stage. init gives them new groups.
			layer.setGroup(null);
		}
	}

	/**
	 * Clears, runs the update services with the scaled delta, acts the stage with it and draws the
	 * stage and then the borders.
	 */
	public static void render(float delta) {
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// For example, a delta of 0.016 at speedScale 2 is passed on as 0.032.
		float scaled = delta * speedScale;
		// Services run before act, so the actors see what the services change in the same frame.
		runServices(scaled);
		stage.act(scaled);
		// apply restores the stage's GL viewport, which drawBorders set to the whole screen in the
		// previous frame.
		stage.getViewport().apply();
		stage.draw();
		drawBorders();
	}

	/**
	 * Runs over a copy of the names, so services may register or remove services while they run.
	 * A service that returns true is removed, unless its name has meanwhile been given to another.
	 */
	private static void runServices(float delta) {
		runNames.clear();
		runNames.addAll(services.orderedKeys());
		for (int i = 0; i < runNames.size; i++) {
			String name = runNames.get(i);
			// This is null when a service that ran earlier in this frame removed this name.
			GUpdateService service = services.get(name);
			if (service != null && service.update(delta) && services.get(name) == service) {
				services.remove(name);
			}
		}
	}

	private static void drawBorders() {
		if (border == null) {
			return;
		}
		Viewport viewport = stage.getViewport();
		// Screen pixels per world unit. A 480-wide game shown 960 pixels wide gives 2.
		float scale = viewport.getScreenWidth() / (float) gameWidth;
		int screenW = Gdx.graphics.getWidth();
		int screenH = Gdx.graphics.getHeight();
		// Bars sit at the left and right when the screen is wider than the game, and above and
		// below otherwise. FitViewport never leaves both.
		if (viewport.getScreenX() > 0) {
			// The bar's width in world units, as a negative number. A 60-pixel bar at scale 2
			// gives -30, so the projection spans -30 to gameWidth + 30.
			float diff = -viewport.getScreenX() / scale;
			// Covers the whole screen, bars included, because the stage's own viewport would clip
			// them.
			HdpiUtils.glViewport(0, 0, screenW, screenH);
			// With bottom at gameHeight and top at the bar edge, y runs down as it does under the
			// stage camera.
			borderBatch.getProjectionMatrix().setToOrtho(diff, gameWidth - diff, gameHeight, 0, -1, 1);
			borderBatch.begin();
			border.drawVerticalBorder(borderBatch, gameHeight, diff);
			borderBatch.end();
		} else if (viewport.getScreenY() > 0) {
			float diff = -viewport.getScreenY() / scale;
			HdpiUtils.glViewport(0, 0, screenW, screenH);
			borderBatch.getProjectionMatrix().setToOrtho(0, gameWidth, gameHeight - diff, diff, -1, 1);
			borderBatch.begin();
			border.drawHorizontalBorder(borderBatch, gameWidth, diff);
			borderBatch.end();
		}
	}

	/**
	 * Fits the game area into the screen, keeping the aspect.
	 */
	public static void setViewport(int screenW, int screenH) {
		Viewport viewport = stage.getViewport();
		// Passes false because the camera is placed by hand on the next line, with the offsets
		// added.
		viewport.update(screenW, screenH, false);
		// Centring at half the game size plus the offset puts offsetX, offsetY at the top-left
		// corner. For example, 480x800 with offsets 0, 100 centres at 240, 500.
		viewport.getCamera().position.set(gameWidth / 2f + offsetX, gameHeight / 2f + offsetY, 0);
		viewport.getCamera().update();
	}

	public static void setClearColor(Color color) {
		clearColor.set(color);
	}

	public static float getStageWidth() {
		return gameWidth;
	}

	public static float getStageHeight() {
		return gameHeight;
	}

	public static float getHeight() {
		return gameHeight;
	}

	/**
	 * Scales the delta the services and actors get, e.g. 2 runs the game at double speed.
	 */
	public static void setSpeedScale(float scale) {
		speedScale = scale;
	}

	public static float getSpeedScale() {
		return speedScale;
	}

	/**
	 * A name registered again replaces the earlier service.
	 */
	public static void registerUpdateService(String name, GUpdateService service) {
		services.put(name, service);
	}

	public static void removeUpdateService(String name) {
		services.remove(name);
	}

	/**
	 * Removes the service under every name it is registered with.
	 */
	public static void removeUpdateService(GUpdateService service) {
		// Runs backwards, because a removal shifts the ordered keys that come after it.
		for (int i = services.size - 1; i >= 0; i--) {
			String name = services.orderedKeys().get(i);
			if (services.get(name) == service) {
				services.remove(name);
			}
		}
	}
}
