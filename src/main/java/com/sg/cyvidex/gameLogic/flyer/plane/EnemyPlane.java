/*
 * Runs a pooled regular enemy. init places it in a formation slot from map data and loads its
 * animation, its stats from an enemy formula, its shooters and its action script, then attaches an
 * HP bar for types 1 and 2. Each frame run either advances the death animation, or moves the
 * plane, keeps the bar above it, fades the hit tint and turns the sprite toward its motion.
 * destroy awards score and gems; type 2 then goes through a timed death that drops goods and frees
 * the plane at its end, while the other types drop goods at once. The type byte also picks the bar
 * size, explosion sound and effect, gem scatter radius and gem delay, and HpBar is a separate
 * percent bar.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.flyer.goods.Gem;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GDropGoodsData;
import com.sg.cyvidex.gameLogic.game.GFormula;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.badlogic.gdx.utils.Align;

public class EnemyPlane extends Plane {
	private float colorTime;
	String destoryAnimation;
	Action mainAI;
	/**
	 * Seconds since dead() was called, compared with getDeadTime() in runDead.
	 */
	private float deadTime = 0;
	boolean autoRotation;
	int score;
	
	int gemS;
	int gemM;
	int gemL;
	
	EnemyHPBar hpBar;
	byte type = 0;
	GDropGoodsData dropItem;
	/**
	 * Position when rotation was last applied; autoRotation uses it to find the heading.
	 */
	float lastX;
	float lastY;
	boolean onMap;

	public EnemyPlane() {
		hpBar = new EnemyHPBar();
	}

	public void init(GMapPlaneData data, int id) {
		// Formation slot: each id adds its offset and its wait, e.g. offX 40 and id 3 move x by
		// 120, and a wait of 0.5 gives runTime -1.5.
		int x = data.getX() + data.getOffX() * id;
		int y = data.getY() + data.getOffY() * id;
		float waitTime = data.getWaitTime()*id;
		type = data.getType();

		initAnimation(data.getAnimationPack(), data.getAnimationName(), data.getColorMark(), (byte) 2);
		setPosition(x, y);
		this.lastX = x;
		lastY = y;
		this.autoRotation = data.isAutoRotation();
		// A negative run time makes isWait report waiting while runTime stays below zero.
		setRunTime(-waitTime);
		// 设置各类数值
		displayLevel = data.getLevel();
		// The formula is read in initValue, so level has to be set before it.
		level = GMap.getEnemyLevel(data);
		hitArea = data.getHitArea();
		dropItem = data.getDropItem();

		int formulaId = GMap.getEnemyFormula(data);
		initValue(formulaId);
		initShooter(data.getShooter());
		initMainAI(data.getMainActionFile(), data.getMainActionName());
		initHPBar();
	}

	public void initHPBar() {
		// Test mode never creates bars, and types other than 1 and 2 get none.
		if (GMain.isTest){
			return ;
		}
		switch (type) {
		case 1: {
			hpBar.init('m');
			GScene.addHPBar(hpBar);
			break;
		}
		case 2: {
			hpBar.init('l');
			GScene.addHPBar(hpBar);
			break;
		}
		}
	}

	public void initValue(int model) {
		GFormula.EnemyFormula data = GFormula.getEnemyFormula(model);
		if (data == null) {
			// With no formula, only HP is set, to 100; attack, score and gem counts keep their
			// earlier values.
			hp = hpMax = 100;
		} else {
			hp = hpMax = data.getHp(level);
			this.attack = data.getAttack(level);
			this.score = data.getScore();
			gemS = data.getGemS();
			gemM = data.getGemM();
			gemL = data.getGemL();
		}
	}

	public void initMainAI(String file, String name) {
		mainAI = GData.getAction(file, name);
		if (mainAI != null){
			this.addAction(mainAI);
		}
	}

	@Override
	public void run(float delta) {
		// A dead plane only plays its death animation and skips movement, the bar and tinting.
		if(isDead){
			runDead(delta);
		}else{
			super.run(delta);
			hpBar.setPosition(getX(), getY() + 50);
			runHitedColor(delta);
			autoRotation();
		}
	}

	public void dead() {
		deadTime = 0;
		isDead = true;
	}

	public void runDead(float delta){
		if(isDead){
			float time = getDeadTime();
			deadTime += delta;
			// Over the death time it turns to 15 degrees and shrinks to 0.8 scale; e.g. at half of
			// a 1 s death, rotation 7.5 and scale 0.9.
			setRotation(15 * deadTime / time);
			setScale(1 - 0.2f * deadTime / time);
			setColor(0.5f, 0.5f, 0.5f, 1);
			// At the end goods drop, the plane is freed and isDead is cleared, so this runs only
			// once.
			if(deadTime >= time){
				dropGoods();
				free();
				isDead = false;
			}
		}
	}

	protected float getDeadTime() {
		return 1;
	}

	public void autoRotation() {
		// Rotates only when both x and y changed, so purely horizontal or vertical moves keep the
		// old angle, and the last position is updated only when rotating.
		if(autoRotation && lastX != getX() && lastY != getY()){
			float degree = GMath.getDegree(lastX, lastY, getX(), getY());
			degree = GMath.limitDegree(270 - degree);
			setRotation(degree);
			lastX = getX();
			lastY = getY();
		}
	}

	//用来判断敌机是否正在等待出场
	public boolean isWait() {
		return runTime < 0 || pause;
	}

	public void setOnMap(boolean onMap) {
		this.onMap = onMap;
	}

	public boolean isOnMap() {
		return onMap;
	}

	public void setAutoRotation(boolean autoRotation) {
		this.autoRotation = autoRotation;
	}

	public void setDestoryAnimation(String destoryAnimation) {
		this.destoryAnimation = destoryAnimation;
	}

	public String getDestoryAnimation() {
		return destoryAnimation;
	}

	@Override
	public void hited(String particleName) {
		super.hited(particleName);

		// The tint restarts only when near its end, so rapid hits do not keep it at full strength.
		if (colorTime <= 0.1f) {
			colorTime = 0.3f;
		}
	}

	public void runHitedColor(float delta) {
		if (colorTime <= 0) {
			return;
		}

		colorTime = Math.max(colorTime - delta, 0);
		// Green and blue go from 0.5 at colorTime 0.3 to 1.0 at 0, e.g. 0.75 at 0.15, fading a red
		// tint back to white.
		float color = 0.5f + (0.3f - colorTime) * 0.5f / 0.3f;
		setColor(1f, color, color, 1);
	}

	@Override
	public void reset() {
		super.reset();
		mainAI = null;
		isDead = false;
		onMap = false;
		destoryAnimation = null;
	}

	@Override
	public void destroy() {
		stopShoot();
		addBoomSound();
		clearActions();
		addBoomEffect();
		hpBar.remove();
		// Burst doubles the score, shows x2 and clears this plane's bullets.
		boolean isBurst = GScene.getUserPlane().isBurst();
		{
			int getScore = score;
			if (isBurst) {
				getScore = score * 2;
				addEffect("x2");
				GScene.clearEnemyBullet(this);
			}
			GPlayData.addScore(getScore);
		}
		dropGem();
		// Type 2 gets the delayed death, where runDead drops goods; the others drop goods now and
		// either play a destroy animation or take the inherited destroy.
		if (type == 2){
			dead();
		}else{
			dropGoods();
			if (destoryAnimation != null) {
	            initAnimation(null, destoryAnimation, (byte) 0);
			} else {
				super.destroy();
			}
		}
		
	}

	public void dropGem() {
		for (int i = 0; i < gemS; i++) {
			createGem(0);
		}
		for (int i = 0; i < gemM; i++) {
			createGem(1);
		}
		for (int i = 0; i < gemL; i++) {
			createGem(2);
		}
	}

	protected float getGemDelay() {
		float delay = 0.2f;
		switch (type) {
		case 1: {
			delay = 0.3f;
			break;
		}
		case 2: {
			delay = 0.5f;
			break;
		}
		case 3:
		case 4: {
			delay = 1f;
			break;
		}
		}
		return delay;
	}

	protected int getGemR() {
		int r = 30;
		switch (type) {
		case 1: {
			r = 60;
			break;
		}
		case 2: {
			r = 50;
			break;
		}
		}
		return r;
	}

	public void createGem(int model) {
		Gem gem = (Gem) Flyer.createFlyer(GoodsEnum.gem);
		gem.init(model);
		GScene.addGoods(gem);
		int r = getGemR();
		// Scatter lands in a square of side 2r around the plane, with a random appear delay up to
		// getGemDelay().
		float x = getX() + MathUtils.random(-r, r);
		float y = getY() + MathUtils.random(-r, r);
		gem.setPosition(x, y);
		float delay = MathUtils.random(0, getGemDelay());
		gem.setDelay(delay);
	}

	@Override
	public void dropGoods() {
		if (dropItem != null) {
			Array<GDropGoodsData.DropItem> temp = dropItem.getDrops();
			// Each drop entry is spawned getNum times.
			for(GDropGoodsData.DropItem item  : temp){
				for (int k = 0; k < item.getNum(); k++) {
					this.dropGoods(item.getId());
				}
			}
		}
	}

	@Override
	public void reduceHp(int value) {
		// Damage counts only during a rush or while the player can shoot.
		if (GMap.isRush() || GScene.getUserPlane().isCanShoot()) {
			super.reduceHp(value);
		}
	}

	@Override
	public void addBoomSound() {
		switch (type) {
		case 1: {
			GSound.playSound("boom_m");
			break;
		}
		case 2: {
			GSound.playSound("boom_l");
			break;
		}
		default: {
			GSound.playSound("boom_s");
			break;
		}
		}
	}

	@Override
	public void addBoomEffect() {
		String effName = "boom_s";
		switch (type) {
		case 1: {
			effName = "boom_m";
			break;
		}
		case 2: {
			effName = "boom_l";
			break;
		}
		}
		GParticleSprite sprite = GData.getParticleSprite(effName);
		sprite.setPosition(getX(), getY());
		GScene.getPEffectFG().addActor(sprite);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Debug mode draws hp / hpMax above the animation, then puts the font scale and color
		// back.
		if (GMain.isDebug && drawActor != null) {
			if (hpMax > 0) {
				BitmapFont font = GRes.loadDefaultFont();
				font.getData().setScale(1.3f);
				Color oldColor = font.getColor();
				font.setColor(Color.GREEN);
				String info = hp + " / " + hpMax;
				float x = drawActor.getX();
				float y = drawActor.getY() + drawActor.getHeight() + 4;
				font.draw(batch, info, x, y, 0, Align.center, false);
				font.getData().setScale(1);
				font.setColor(oldColor);
			}
		}
	}

	@Override
	public void free() {
		// Unregisters from the scene and removes the bar before the base free.
		GScene.removeEnemyPlane(this);
		hpBar.remove();
		super.free();
	}
	
	private class EnemyHPBar extends Actor {
		TextureAtlas.AtlasRegion bg;
		int sy;
		GImage bar;

		public EnemyHPBar(){
			sy = 0;
			bar = new GImage();
		}
		
		public void init(char size) {
			String name = "hp_m";
			// Both sizes sit 80 above the plane's center.
			sy = 80;
			if (size == 'l' || size == 'L') {
				name = "hp_l";
			}
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
			bg = atlas.findRegion(name + "_bg");
			bar.setRegion(atlas.findRegion(name));
		}

		public void draw(Batch batch, float parentAlpha) {
			int w = bg.getRegionWidth();
			int h = bg.getRegionHeight();
			// Draws at the owning plane's coordinates, not the bar actor's own position.
			float x = EnemyPlane.this.getX() - w / 2;
			float y = EnemyPlane.this.getY() - h / 2 + sy;
			batch.setColor(Color.WHITE);
			batch.draw(bg, x, y);
			// Fill width is integer hp * w / hpMax, e.g. w 100, hp 30 and hpMax 120 give 25.
			int clipW = EnemyPlane.this.hp * w / EnemyPlane.this.hpMax;
			bar.setClip(0, 0, clipW, bar.getRegionHeight());
			bar.setPosition(x, y);
			bar.draw(batch, parentAlpha);
		}
	}
	
	public static class HpBar extends Actor {
		private TextureAtlas.AtlasRegion back;
		private TextureAtlas.AtlasRegion front;

		private int maxW;
		private int percent;

		public HpBar() {

		}

		public void init() {
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
			back = atlas.findRegion("15");
			// Reuses the front region on later inits; maxW is read before any crop, so the full
			// width is kept.
			if (front == null) {
				front = new TextureAtlas.AtlasRegion(atlas.findRegion("15-2"));
			} else {
				front.setRegion(atlas.findRegion("15-2"));
			}
			maxW = front.getRegionWidth();
			front.setRegionWidth(maxW);
			percent = 100;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			batch.draw(back, x - back.getRegionWidth() / 2, y - back.getRegionHeight() / 2);
			// percent 0..100 maps to width, e.g. 40 of 200 gives 80; the front is left aligned, so
			// it shrinks from the right.
			int w = percent * maxW / 100;
			front.setRegionWidth(w);
			batch.draw(front, x - maxW / 2, y - front.getRegionHeight() / 2);
		}

	}
}
