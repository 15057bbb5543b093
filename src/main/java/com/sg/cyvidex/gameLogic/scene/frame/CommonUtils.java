/*
 * Static helpers for a libGDX scene2d game UI: bitmap-font labels, full-screen masks, stacked
 * toast messages, particle placement, level-number arithmetic, level map positions loaded from
 * JSON, and typed static data tables. The helpers share static state. publicAtlas must be set
 * through setPublicAtlas before any method that looks up a region, such as the masks, toasts, star
 * rows and character icons. Each toast overwrites imgBG and textActor, so setTop always acts on
 * the most recent toast. loadRankJson fills rankPosition, which other code reads by index 0 to 4.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.FileClient;
import com.sg.garrobex.entity.StaticBossInfo;
import com.sg.garrobex.entity.StaticSpecialInfo;
import com.sg.garrobex.entity.StaticVipLevel;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.GTextSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.group.AwardUI;
import com.sg.cyvidex.gameLogic.scene.group.Star;

import java.util.ArrayList;

public class CommonUtils {

	/**
	 * Background image of the latest toast; it is null until toast runs, so calling setTop before
	 * any toast throws a NullPointerException.
	 */
	private static Image imgBG;

	/**
	 * Shadowed label of the latest toast or toastNobg call, which setTop moves.
	 */
	private static Actor textActor;

	/**
	 * Source of every named region used here; it stays null until setPublicAtlas is called.
	 */
	private static TextureAtlas publicAtlas;

	/**
	 * One container shared by toast and toastNobg; its child count decides where a new toast
	 * stacks and when the oldest one is dropped.
	 */
	private static ManageGroup toastGroup = new ManageGroup();

	/**
	 * Alternates between 0 and 1 on each non-debug enterRank call.
	 */
	static int fightSound = 0;

	/**
	 * 每一章节关卡坐标集合(5章节，每章8个关卡)
	 */
	public static ArrayList<ArrayList<Vector2>> rankPosition = new ArrayList<ArrayList<Vector2>>();

	public static void setPublicAtlas(TextureAtlas atlas) {
		publicAtlas = atlas;
	}

	public static void loadFont() {
		GAssetsManager.loadBitmapFont("font1.fnt");
	}

	public static CrossInterface getCrossInterface() {
		return GMain.crossInterface;
	}

	public static TextureAtlas getPublicAtlas() {
		return publicAtlas;
	}

	/**
	 * 模拟点击屏幕
	 * 
	 * @param x
	 * @param y
	 */
	public static void clickScreen(float x, float y) {
		// Stage.touchDown and touchUp expect screen coordinates, where y points down, so the stage
		// point is converted first; the event uses pointer 0 and button 0.
		Vector2 v = new Vector2(x, y);
		v = GStage.getStage().stageToScreenCoordinates(v);
		GStage.getStage().touchDown((int) v.x, (int) v.y, 0, 0);
		GStage.getStage().touchUp((int) v.x, (int) v.y, 0, 0);
	}

	public static Action getUIJuqing(int rank) {
		// The rank is turned into a string key, so rank 3 looks up the action "3" in the "juqing"
		// group.
		return GData.getAction("juqing", "" + rank);
	}

	public static void openRole(int num) {
	}

	public static int parseIdFromName(Actor actor) {
		// The actor name must be digits with optional surrounding spaces, for example " 12 " gives
		// 12; any other name throws NumberFormatException.
		return Integer.parseInt(actor.getName().trim());
	}

	public static void lockRole(int num) {
	}

	/**
	 * 设置灰色
	 * 
	 * @param actor
	 * @param gray
	 */
	public static void setGray(final Actor actor, float gray) {
		// All three channels get the same value and alpha is forced to 1, so 0.5 gives an even
		// half-tone and replaces any earlier transparency.
		actor.setColor(gray, gray, gray, 1f);
	}

	/**
	 * 设置透明度
	 * 
	 * @param actor
	 * @param alpha
	 */
	public static void setAlpha(final Actor actor, float alpha) {
		// Only alpha changes; the current tint is read back and kept.
		actor.setColor(actor.getColor().r, actor.getColor().g,
				actor.getColor().b, alpha);
	}

	/**
	 * 以当前位置偏移
	 * 
	 * @param x
	 *            x偏移
	 * @param y
	 *            y偏移
	 */
	public static void moveBy(final Actor actor, float x, float y) {
		actor.setX(actor.getX() + x);
		actor.setY(actor.getY() + y);
	}

	public static void moveTo(final Actor actor, float x, float y) {
		actor.setX(x);
		actor.setY(y);

	}

	/**
	 * 创建一个矩形遮罩
	 * 
	 * @param alpha
	 * @return
	 */
	public static Actor createMask(float alpha) {
		GShapeSprite gs = new GShapeSprite();
		// Filled rectangle starting at the origin and as large as the game area, so it covers the
		// whole screen when the actor sits at (0,0).
		gs.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
		gs.setColor(new Color(0, 0, 0, alpha));
		return gs;
	}

	public static Actor createMask(float r, float g, float b, float alpha) {
		GShapeSprite gs = new GShapeSprite();
		gs.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
		gs.setColor(new Color(r, g, b, alpha));
		return gs;
	}

	public static TextureAtlas.AtlasRegion getBlackTexture() {
		// findRegion returns null when the atlas has no region of that name.
		return publicAtlas.findRegion("black");
	}

	public static Actor createImgMask(float r, float g, float b, float alpha) {
		// The image tint multiplies the region's pixels, and setBounds stretches the region to the
		// full game size.
		Image img = new Image(getBlackTexture());
		img.setColor(r, g, b, alpha);
		img.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
		return img;
	}

	public static Actor createImgMask(float alpha) {
		Image img = new Image(getBlackTexture());
		img.setColor(0, 0, 0, alpha);
		img.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
		return img;
	}

	public static boolean isInGameScreen() {
		// Always returns false.
		return false;
	}

	/**
	 * 铺满
	 * 
	 * @param actor
	 */
	public static void fullScreen(Actor actor) {
		actor.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
	}

	/**
	 * 填充
	 * 
	 * @param target
	 * @param source
	 */
	public static void fill(Actor target, Actor source) {
		// Copies only width and height; the target's position is unchanged.
		target.setWidth(source.getWidth());
		target.setHeight(source.getHeight());
	}

	public static GTextSprite getText(String txt) {
		// These overloads default to a font size of 22 and white text.
		return new GTextSprite(txt, "jinqiao.ttf", 22, Color.WHITE);
	}

	public static GTextSprite getText(String txt, Color color) {
		return new GTextSprite(txt, "jinqiao.ttf", 22, color);
	}

	public static GTextSprite getText(String txt, int size) {
		return new GTextSprite(txt, "jinqiao.ttf", size, Color.WHITE);
	}

	public static GTextSprite getText(String txt, int size, Color color) {
		return new GTextSprite(txt, "jinqiao.ttf", size, color);
	}

	public static Label getTextSystem(String txt, Color color) {
		BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
		// Markup is turned on for the font the asset manager returns, so color tags in txt are
		// parsed instead of drawn. Wrapping only takes effect once the label is given a width.
		font.getData().markupEnabled = true;
		LabelStyle style = new LabelStyle(font, color);
		Label l = new Label(txt, style);
		l.setWrap(true);
		l.setFontScale(1);
		return l;
	}

	public static Label getTextSystem(String txt, Color color, float scale) {
		BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
		font.getData().markupEnabled = true;
		LabelStyle style = new LabelStyle(font, color);
		Label l = new Label(txt, style);
		l.setWrap(true);
		l.setFontScale(scale);
		return l;
	}

	public static Label getTextBitmap(String txt, Color color, float scale) {
		BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
		font.getData().markupEnabled = true;

		LabelStyle style = new LabelStyle(font, color);
		Label l = new Label(txt, style);
		l.setWrap(true);
		l.setFontScale(scale);
		return l;
	}

	public static Label getTextBitmapOneLine(String txt, Color color,
			float scale) {
		BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
		font.getData().markupEnabled = true;

		LabelStyle style = new LabelStyle(font, color);
		Label l = new Label(txt, style);
		l.setFontScale(scale);
		return l;
	}

	public static Label getShadowTextBitmapShadow(String txt, Color color,
			float scale) {

		BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
		font.getData().markupEnabled = true;

		LabelStyle style = new LabelStyle(font, color);
		Label l = new Label(txt, style) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// The label is drawn twice: first tinted black at 0.8 alpha and shifted 1 unit
				// right and up as a shadow, then shifted back and drawn with the color read from
				// the batch at the start.
				Color tmpColor = batch.getColor();
				setColor(0, 0, 0, 0.8f);
				int offSet = 1;
				moveBy(offSet, offSet);
				super.draw(batch, parentAlpha);
				setColor(tmpColor);
				moveBy(-offSet, -offSet);
				super.draw(batch, parentAlpha);
			}

		};
		l.setWrap(true);
		l.setFontScale(scale);
		return l;

	}

	public static Label getTextBitmapUnwrap(String txt, Color color, float scale) {
		BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
		font.getData().markupEnabled = true;
		LabelStyle style = new LabelStyle(font, color);
		Label l = new Label(txt, style);
		l.setFontScale(scale);
		return l;
	}

	public static Label getTextBitmap(String txt, Color color, float scale,
			int num) {
		// A newline is inserted after every num characters. With num 3, "abcdefg" becomes
		// "abc\ndef\ng" (inserts at i=4 and i=8). builder.length is read again on every pass, so
		// the inserted characters are counted. num must be at least 1. This overload does not turn
		// on markup.
		com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder(
				txt);
		for (int i = 1; i <= builder.length; i++) {
			if (i % (num + 1) == 0)
				builder.insert(i - 1, '\n');
		}
		LabelStyle style = new LabelStyle(
				GAssetsManager.getBitmapFont("font1.fnt"), color);
		Label l = new Label(builder, style);
		l.setFontScale(scale);
		return l;
	}

	public static void setTop() {
		// Swaps the latest toast background for the "top" region, moves it 215 down, re-centers
		// the text on it, and then lowers the text by 10.
		imgBG.setDrawable(new TextureRegionDrawable(publicAtlas
				.findRegion("top")));
		imgBG.moveBy(0, -215);
		CoordTools.centerTo(imgBG, textActor);
		textActor.moveBy(0, -10);

	}

	/**
	 * toast ui消息
	 * 
	 * @param txt
	 * @param color
	 * @param time
	 */
	public static void toast(final String txt, Color color, final float time) {
		GStage.addToLayer(GLayer.top, toastGroup);
		Group group = new Group();
		toastGroup.addActor(group);
		imgBG = new Image(publicAtlas.findRegion("center"));
		// Image(region) takes the region's size, so the group takes the background's size before
		// both are centered.
		fill(group, imgBG);
		textActor = CommonUtils.getShadowTextBitmapShadow(txt, color, 1f);
		group.addActor(imgBG);
		group.addActor(textActor);
		CoordTools.centerTo(imgBG, textActor);
		CoordTools.center(group);

		// The count includes the group just added. Once it exceeds 3, the oldest child is removed
		// and every remaining child slides down 50. The new group is the last child, so it also
		// gets that slide.
		int num = toastGroup.getChildren().size;
		if (num > 3) {
			toastGroup.getChildren().get(0).remove();
			num--;
			for (int i = 0; i < num; i++) {
				toastGroup.getChildren().get(i)
						.addAction(Actions.moveBy(0, -50, 0.2f));
			}
		}

		// Stacked by position, so the first toast sits at y=220, the second at 270 and the third
		// at 320.
		group.setY((num - 1) * 50 + 220);
		group.setWidth((float) (group.getWidth() / 2.0) * 2);
		// The origin is put at the center so that scaling y from 0 to 1 grows the toast outward
		// from its middle line.
		setOrigin(group, 0, 0);
		group.setScaleY(0f);
		// The toast opens over 0.3 s, stays for time seconds, drifts down 30 while fading for 0.3
		// s, and then removes itself, which frees a slot in toastGroup.
		group.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out),
				Actions.delay(time), Actions.parallel(Actions.moveBy(0, -30, 0.3f), Actions.alpha(0, 0.3f)),
				Actions.removeActor()));
	}

	public static void toastNobg(final String txt, Color color,
			final float time, float x, float y) {
		// This toast shares toastGroup with toast, so it counts toward toast's limit of three, but
		// it does not move the others and is not moved itself.
		GStage.addToLayer(GLayer.top, toastGroup);
		Group group = new Group();
		toastGroup.addActor(group);
		textActor = CommonUtils.getShadowTextBitmapShadow(txt, color, 1f);
		group.addActor(textActor);
		textActor.setPosition(x, y);
		// The group has no size of its own, so setOrigin puts the origin at (0,0) and the scale
		// grows from the group's corner, not from the text.
		group.setWidth((float) (group.getWidth() / 2.0) * 2);
		setOrigin(group, 0, 0);
		group.setScaleY(0f);
		group.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out),
				Actions.delay(time), Actions.parallel(Actions.moveBy(0, -30, 0.3f), Actions.alpha(0, 0.3f)),
				Actions.removeActor()));
	}

	public static void setOrigin(Actor actor, float offsetX, float offsetY) {
		// The origin is the center plus the offsets; for example, a 100×40 actor with offsets
		// (0,0) gets origin (50,20).
		actor.setOrigin(actor.getWidth() / 2f + offsetX,
				actor.getHeight() / 2f + offsetY);
	}

	public static void setParticleState(Actor target, GParticleSprite particle) {
		setParticleState(target, particle, 0, 0);
	}

	public static boolean rankisOpen(int rank) {
		// A rank counts as open up to and including the highest rank the user has reached.
		return rank <= GUserData.getUserData().getMaxRank();
	}

	/**
	 * 根据关卡ID获取章节数
	 */
	public static int getRankNum(int rank) {
		// Groups of eight: ranks 1 to 8 give 1 and rank 9 gives 2.
		return (((rank - 1) / 8) + 1);
	}

	/**
	 * 根据关卡ID获取关卡数
	 */
	public static int getChapterNum(int rank) {
		// Position within a group of eight: rank 9 gives 1 and rank 16 gives 8.
		return (((rank - 1) % 8) + 1);
	}

	public static void setParticleState(Actor target, GParticleSprite particle,
			float x, float y) {
		// With no target, the particle, if present, is hidden rather than left at a stale
		// position.
		if (target == null || particle == null) {
			if (particle != null) {
				particle.setVisible(false);
			}
			return;
		}
		CoordTools.setParticleToCenter(target, particle, x, y);

		// The particle follows the target's visibility and is also hidden while the target is even
		// partly transparent, such as during a fade.
		particle.setVisible(target.isVisible());
		if (target.getColor().a < 1) {
			particle.setVisible(false);
		}
	}

	public static void showParticle(final GParticleSprite p, boolean show) {
		// Shows or hides by alpha only; setVisible is never called.
		if (show) {
			CommonUtils.setAlpha(p, 1f);
		} else {
			CommonUtils.setAlpha(p, 0f);
		}
	}

	/**
	 * 重新设置tab cell边距
	 * 
	 * @param tab
	 * @param padLeft
	 */
	public static void reSizeTabPad(Table tab, float padLeft, float padRight,
			float padTop, float padBottom) {
		Array<Cell> cells = tab.getCells();
		// Overwrites all four pads on every cell with the same values.
		for (Cell cell : cells) {
			cell.padLeft(padLeft);
			cell.padRight(padRight);
			cell.padTop(padTop);
			cell.padBottom(padBottom);
		}
	}

	public static void enterRank(int rank) {
		// 调试状态 通本地G
		if (DebugTools.isDebug()) {
			GPlayData.setScorePer(120);
			GPlayData.setScore(9999999);
			GUserData.getUserData().setMaxRank(
					GUserData.getUserData().getMaxRank() + 1);
			UIFrameImpl.me.setUI(MainUI.ACCOUNT);
		} else {
			fightSound++;
			if (fightSound > 1) {
				fightSound = 0;
			}
			GSound.initMusic(GSound.MUSIC_FIGHT1);
			GSound.playMusic();
			// 当前关卡
			GPlayData.initStoryMode(rank);
			UIFrameImpl.me.setScreen(new GMainScene());
		}
	}

	public static void loadRankJson() {
		// Existing lists are emptied and five more are appended on every call. Data always goes to
		// indices 0 to 4, so after a repeat call those hold the fresh positions and the extra
		// lists stay empty.
		for (ArrayList<Vector2> tmpArr : rankPosition) {
			tmpArr.clear();
		}
		rankPosition.add(new ArrayList<Vector2>());
		rankPosition.add(new ArrayList<Vector2>());
		rankPosition.add(new ArrayList<Vector2>());
		rankPosition.add(new ArrayList<Vector2>());
		rankPosition.add(new ArrayList<Vector2>());
		JsonReader jReader = new JsonReader();

		JsonValue root = jReader.parse(GAssetManagerImpl.reolver
				.resolve("data/rankMap/rank.json"));
		root.getInt("id");
		JsonValue datas = root.get("data");
		// Reads entries until get(i) returns null, meaning past the end of the array.
		for (int i = 0; datas.get(i) != null; i++) {
			JsonValue tmp = datas.get(i);
			int tmpIndex = 0;
			Vector2 tmpVec = new Vector2();
			// The id range picks the index and the y scale. 100–199 goes to 0 with y halved,
			// 200–299 goes to 1 with y×0.9 (id 205 with y 400 gives y 360), and 300–399, 500–599
			// and 600–699 go to 2, 3 and 4 unscaled. Any other id leaves a (0,0) vector at index
			// 0.
			if (tmp.getInt("id") >= 100 && tmp.getInt("id") < 200) {
				tmpIndex = 0;
				tmpVec.x = tmp.getInt("x");
				tmpVec.y = tmp.getInt("y") * 0.5F;
			} else if (tmp.getInt("id") >= 200 && tmp.getInt("id") < 300) {
				tmpIndex = 1;
				tmpVec.x = tmp.getInt("x");
				tmpVec.y = (float) (tmp.getInt("y") * 0.9);
			} else if (tmp.getInt("id") >= 300 && tmp.getInt("id") < 400) {
				tmpIndex = 2;
				tmpVec.x = tmp.getInt("x");
				tmpVec.y = tmp.getInt("y");
			} else if (tmp.getInt("id") >= 500 && tmp.getInt("id") < 600) {
				tmpIndex = 3;
				tmpVec.x = tmp.getInt("x");
				tmpVec.y = tmp.getInt("y");
			} else if (tmp.getInt("id") >= 600 && tmp.getInt("id") < 700) {
				tmpIndex = 4;
				tmpVec.x = tmp.getInt("x");
				tmpVec.y = tmp.getInt("y");
			}
			rankPosition.get(tmpIndex).add(tmpVec);
		}
	}

	public static int getScreenDelta() {
		// Height shortfall against 848; for example, a game height of 800 gives 48, and a taller
		// game gives a negative result.
		return 848 - GMain.gameHeight();
	}

	/**
	 * The first index is type (0 or 1) and the second is iconId (0 to 4); other values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[][] charactorIcons = { { "oudi", "tianyuan",
			"qianfeng", "xiaowu", "wanghan" },
			{ "oudi-2", "yuhaoming-2", "qianfeng-2", "xiaowu-2", "wanghan-2" } };

	public static Image getCharctorIcon(int type, int iconId) {
		return new Image(getPublicAtlas().findRegion(
				charactorIcons[type][iconId]));
	}

	public static GParticleSprite pBlueTreasure() {
		return GData.getNewParticleSprite("ui_kaibaoxiang");
	}

	public static GParticleSprite pPurpleTreasure() {
		return GData.getNewParticleSprite("ui_kaibaoxiang_Z");
	}

	public static boolean checkBagSpace() {
		int max = GUserData.getUserData().getBagMax();
		int cur = GUserData.getUserData().getBag().size;
		// Also returns true when the bag holds exactly max items.
		return cur <= max;
	}

	public static Color getColor(int type) {
		Color tmp = null;
		// Only types 0 and 1 yield a color; any other type returns null.
		switch (type) {
		case 0:
			tmp = new Color(0x02 / 255f, 0xFD / 255f, 0xEF / 255f, 1);
			break;
		case 1:
			tmp = new Color(0x9F / 256f, 0xF7 / 256f, 0x09 / 256f, 1);

			break;
		}
		return tmp;
	}

	public static void getFinishDialog() {
		final DialogManager.SimpleDialog finishDialog = DialogManager
				.getInstance().CreateSimpleDialog();
		finishDialog.setTxt("是否退出游戏？");
		// Cancel only closes the dialog, while the other button ends the application.
		finishDialog.getBtnCancle().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				finishDialog.exitAction();
			}
		});
		finishDialog.getBtnBuy().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				Gdx.app.exit();
			}
		});
	}

	public static Preferences getPrefbs() {
		// Every call asks Gdx.app for the same named preferences store, "prefbs".
		return Gdx.app.getPreferences("prefbs");
	}

	public static Star getStar(Equip item) {
		String[] regions = new String[] { "tong", "yin", "jin", "huangguan" };
		// Quality picks the region and getStar()+1 gives the star count; for example, quality 2
		// with star 0 shows one "jin" star. A quality outside 0 to 3 throws.
		return new Star(publicAtlas.findRegion(regions[item.getQuality()]), -2,
				item.getStar() + 1, true);
	}

	public static Star getStar(Core item) {
		String[] regions = new String[] { "tong", "yin", "jin", "huangguan",
				"huangguan", "huangguan" };
		// Cores accept quality 0 to 5; qualities 3, 4 and 5 all use "huangguan".
		return new Star(publicAtlas.findRegion(regions[item.getQuality()]), -2,
				item.getStar() + 1, true);
	}

	public static int[] getEquipIds(Array<? extends Item> items) {
		int[] ids = new int[items.size];
		// Collects each item's flag in list order; getCoreIds below does exactly the same.
		for (int i = 0; i < items.size; i++) {
			ids[i] = items.get(i).getFlag();
		}
		return ids;
	}

	public static int[] getCoreIds(Array<? extends Item> items) {
		int[] ids = new int[items.size];
		for (int i = 0; i < items.size; i++) {
			ids[i] = items.get(i).getFlag();
		}
		return ids;
	}

	public static void toastAward(Array<Item> items) {
		AwardUI tmpui = new AwardUI(items);
		// The award UI is shown by adding it to the top layer.
		GStage.addToLayer(GLayer.top, tmpui);
	}

	public static void showBlackShopTip() {
		// The flag is cleared after the toast, so the tip shows once until the flag is set again.
		if (OtherData.instance().isShowShopTip()) {
			toast("黑市商人出现，前往寻宝中进入黑市", Color.WHITE, 1f);
			OtherData.instance().setShowShopTip(false);
		}
	}

	public static StaticVipLevel[] getStaticVipLevel() {
		Class clazz = StaticVipLevel.class;
		FileHandle fh = GAssetManagerImpl.reolver
				.resolve("data/static_vip_level.data");
		// Loads the table from the resolved data file and casts the result of FileClient.getData
		// to the typed array; the three loaders below follow the same pattern with their own
		// files.
		StaticVipLevel[] vipLevels = (StaticVipLevel[]) FileClient.getData(
				clazz, fh);
		return vipLevels;
	}

	public static StaticVipLimitUp[] getStaticVipLimitUp() {
		Class clazz = StaticVipLimitUp.class;
		FileHandle fh = GAssetManagerImpl.reolver
				.resolve("data/static_vip_limit_up.data");
		StaticVipLimitUp[] viplimitup = (StaticVipLimitUp[]) FileClient
				.getData(clazz, fh);
		return viplimitup;
	}

	public static StaticBossInfo[] getBossRankInfo() {
		Class clazz = StaticBossInfo.class;
		FileHandle fh = GAssetManagerImpl.reolver
				.resolve("data/static_boss_info.data");
		StaticBossInfo[] bossInfos = (StaticBossInfo[]) FileClient.getData(
				clazz, fh);
		return bossInfos;
	}

	public static StaticSpecialInfo[] getSpecialInfo() {
		Class clazz = StaticSpecialInfo.class;
		FileHandle fh = GAssetManagerImpl.reolver
				.resolve("data/static_special_info.data");
		StaticSpecialInfo[] staticSpecialInfo = (StaticSpecialInfo[]) FileClient
				.getData(clazz, fh);
		return staticSpecialInfo;
	}

}
