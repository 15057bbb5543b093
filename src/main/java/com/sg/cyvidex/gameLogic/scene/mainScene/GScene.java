package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.StraightLaser;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GShopPlaneData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.GMainScene;

/**
 * The battle scene: the object lists and the layer groups of planes, bullets, goods and effects.
 * The flyers move and shoot in their own act(), driven by the stage through the scene group.
 * run() adds what no flyer does for itself: bullets against planes, the rushing plane against enemies,
 * damage, and dropping dead and off-screen enemies and spent goods. Goods are picked up by their own
 * run() once near the player.
 */
public class GScene {
	/**
	 * 0 idle or menu, 1 battle running, 2 loading.
	 */
	public static int runing;
	/**
	 * 1 while the pause menu is open. Cleared when the game is resumed.
	 */
	public static int intoPause;

	/**
	 * A dead enemy that has not freed itself (one showing its destroy animation) is dropped this
	 * long after its death. Planes with a death sequence free themselves within 1 s.
	 */
	private static final float DEAD_FREE_TIME = 1.5f;

	/**
	 * Read by SceneGroup.act. While it is true, no flyer, bullet or effect in the scene group
	 * acts.
	 */
	private static boolean pause;

	private static SceneGroup root;

	private static UserPlane userPlane;
	/**
	 * Indexed by shop id, so the ids run from 0 to 4.
	 */
	private static UserPlane[] shopPlanes = new UserPlane[5];
	private static Array<UserPlane> friendPlanes = new Array<UserPlane>();

	private static Array<Actor> enemies = new Array<Actor>();
	private static Array<EnemyPlane> mapEnemies = new Array<EnemyPlane>();
	private static Array<EnemyPlane> randomEnemies = new Array<EnemyPlane>();
	/**
	 * How long each dead enemy has been dead. The entry goes with the enemy in removeEnemyPlane.
	 */
	private static ObjectFloatMap<Actor> deadTimes = new ObjectFloatMap<Actor>();

	private static Array<Bullet> userBullets = new Array<Bullet>();
	private static Array<Bullet> enemyBullets = new Array<Bullet>();
	private static Array<Goods> goods = new Array<Goods>();

	static {
		// A group exists as soon as the class loads, so the getters and add methods work before
		// init.
		root = new SceneGroup();
	}

	/**
	 * The scene root. Its layers, bottom to top: particle and image effects behind, enemies, their
	 * hp bars, goods, player bullets, player planes, enemy bullets, then particle and image effects
	 * in front. While the game is paused it does not act.
	 */
	private static class SceneGroup extends GClipGroup {
		/**
		 * Each layer is added as its field is made, so the order of the fields is the drawing
		 * order, from back to front.
		 */
		final Group pEffectBG = layer(), effectBG = layer(), enemy = layer(), hpBar = layer(),
				goods = layer(), userBullet = layer(), plane = layer(), enemyBullet = layer(),
				pEffectFG = layer(), effectFG = layer();

		private Group layer() {
			Group group = new Group();
			// Layers never scale or rotate, so they skip the transform and its batch flush.
			group.setTransform(false);
			addActor(group);
			return group;
		}

		@Override
		public void act(float delta) {
			if (!pause) {
				super.act(delta);
			}
		}
	}

	public static void init(GMainScene screen) {
		// The last battle's enemies are freed and their list is emptied first, so initGroup has no
		// enemies to move into the new group.
		clear();
		clearShopPlanes();
		initGroup();
		// The plane may still sit in the old group. addActor moves it into the new one.
		root.plane.addActor(getUserPlane());
	}

	public static void run(float delta) {
		GPlayData.runBombCD(delta);
		// Hits are settled before dropEnemies, so an enemy killed in this frame starts counting
		// towards DEAD_FREE_TIME in the same frame.
		hitEnemies();
		rushIntoEnemies();
		hitUser();
		dropEnemies(delta);
		dropGoods();
	}

	public static void dispose() {
		clear();
		clearUserPlane();
		root.remove();
	}

	private static void clear() {
		pause = false;
		intoPause = 0;
		clearEnemyPlane();
		clearEnemyBullet();
		clearUserBullet();
		clearGoods();
		clearFriendPlane();
	}

	public static void pauseGame(boolean value) {
		pause = value;
		if (!value) {
			intoPause = 0;
		}
	}

	public static boolean isGamePause() {
		return pause;
	}

	/**
	 * Player bullets against enemies and against enemy bullets that can be shot down. A bullet
	 * that is not "through" ends at its first hit; a through bullet hits each target once.
	 */
	private static void hitEnemies() {
		for (int i = userBullets.size - 1; i >= 0; i--) {
			// A hit can free flyers and shorten the list, so an index past the end is skipped. The
			// other backward loops here guard the same way.
			if (i >= userBullets.size) {
				continue;
			}
			Bullet bullet = userBullets.get(i);
			// A laser skips the isActive check and all of the handling below.
			if (bullet instanceof StraightLaser) {
				// A laser finds its nearest target and applies its damage per frame itself.
				((StraightLaser) bullet).checkHitEnemy();
				continue;
			}
			if (!bullet.isActive()) {
				continue;
			}
			// A bullet that ended on a plane does not also hit a bullet. A through bullet can hit
			// both.
			if (!hitEnemyPlanes(bullet)) {
				hitEnemyBullets(bullet);
			}
		}
	}

	/**
	 * @return true when the bullet has ended on a hit
	 */
	private static boolean hitEnemyPlanes(Bullet bullet) {
		for (int j = enemies.size - 1; j >= 0; j--) {
			if (j >= enemies.size) {
				continue;
			}
			// addEnemyPlane and addRandomPlane add only EnemyPlanes.
			EnemyPlane enemy = (EnemyPlane) enemies.get(j);
			// hit is tested before addHitFlyer, so only an actual touch is recorded against the
			// bullet.
			if (!enemy.isAlive() || enemy.isWait() || enemy.getHitArea() == null
					|| !bullet.hit(enemy) || !bullet.addHitFlyer(enemy)) {
				continue;
			}
			// The bullet is stopped also by a shielded boss.
			hurt(enemy, bullet, bullet.getHitEffectName());
			if (!bullet.isThrough()) {
				bullet.end();
				return true;
			}
		}
		return false;
	}

	/**
	 * The plane rushing (UserPlane.rush: neither side shoots, the plane takes no hits) hurts the enemies it flies
	 * into with its own attack, every frame it touches them, dead as it may be in an end rush.
	 */
	private static void rushIntoEnemies() {
		if (!GMap.isRush()) {
			return;
		}
		for (int j = enemies.size - 1; j >= 0; j--) {
			if (j >= enemies.size) {
				continue;
			}
			EnemyPlane enemy = (EnemyPlane) enemies.get(j);
			// No addHitFlyer here, so the same enemy is hurt again in every frame of contact.
			if (enemy.isAlive() && !enemy.isWait() && enemy.getHitArea() != null && userPlane.hit(enemy)) {
				hurt(enemy, userPlane, null);
			}
		}
	}

	/**
	 * A hit on an enemy: a shielded boss only shows its shield.
	 */
	private static void hurt(EnemyPlane enemy, Flyer attacker, String effect) {
		if (enemy instanceof Boss && ((Boss) enemy).isShield()) {
			((Boss) enemy).hitEff();
		} else {
			enemy.hited(effect);
			enemy.reduceHp(getHurt(attacker, enemy));
		}
	}

	private static void hitEnemyBullets(Bullet bullet) {
		for (int j = enemyBullets.size - 1; j >= 0; j--) {
			if (j >= enemyBullets.size) {
				continue;
			}
			Bullet target = enemyBullets.get(j);
			if (!target.isCanHited() || !target.isActive() || !bullet.hit(target)
					|| !bullet.addHitFlyer(target)) {
				continue;
			}
			target.reduceHp(getHurt(bullet, target));
			if (!bullet.isThrough()) {
				bullet.end();
				return;
			}
		}
	}

	/**
	 * Attack less defence, corrected by the power gap of the rank, and at least 1.
	 */
	private static int getHurt(Flyer attacker, Flyer target) {
		// Attack 100 against defence 30 passes 70 to getAttackRevise. A result of 0 or less still
		// deals 1.
		return Math.max(GPlayData.getAttackRevise(attacker.getAttack() - target.getDefence()), 1);
	}

	/**
	 * Enemy bullets against the player plane. Nothing hits it while dead, invincible (after a hit
	 * or a rebirth) or rushing. A shield absorbs the bullet without damage.
	 */
	private static void hitUser() {
		UserPlane user = userPlane;
		if (GMap.isRush()) {
			return;
		}
		for (int i = enemyBullets.size - 1; i >= 0; i--) {
			if (i >= enemyBullets.size) {
				continue;
			}
			// Tested inside the loop, because a hit earlier in this loop can kill the plane or
			// make it invincible. The remaining bullets are then ignored.
			if (!user.isAlive() || user.isInvincible()) {
				return;
			}
			Bullet bullet = enemyBullets.get(i);
			if (!bullet.isActive() || !bullet.hit(user)) {
				continue;
			}
			if (user.isShield()) {
				// destroy, unlike free, plays the bullet's disappear effect.
				bullet.destroy();
				continue;
			}
			// A through laser has already dealt its damage inside hit().
			if (!(bullet instanceof StraightLaser && bullet.isThrough())) {
				user.reduceHp(bullet.getAttack());
			}
			user.hited();
			// A through bullet keeps flying. After the hit, the invincible check keeps it from
			// counting again at once.
			if (!bullet.isThrough()) {
				bullet.destroy();
			}
		}
	}

	/**
	 * Drops enemies that died without freeing themselves, and enemies that have finished their
	 * path outside the screen.
	 */
	private static void dropEnemies(float delta) {
		for (int i = enemies.size - 1; i >= 0; i--) {
			if (i >= enemies.size) {
				continue;
			}
			EnemyPlane enemy = (EnemyPlane) enemies.get(i);
			if (!enemy.isAlive()) {
				// A dead boss is never freed here, however long it has been dead.
				if (enemy instanceof Boss) {
					continue;
				}
				// At 60 fps a dead enemy is freed about 90 frames after its death (1.5 / 0.0167).
				float time = deadTimes.get(enemy, 0) + delta;
				if (time >= DEAD_FREE_TIME) {
					enemy.free();
				} else {
					deadTimes.put(enemy, time);
				}
			} else if (!enemy.isWait() && !enemy.isInScreen() && enemy.getActions().size == 0) {
				enemy.free();
			}
		}
	}

	/**
	 * Goods free themselves when picked up (or, for gems, when they fall off the screen). Freed
	 * goods have left the stage and are taken off the list here.
	 */
	private static void dropGoods() {
		for (int i = goods.size - 1; i >= 0; i--) {
			Goods g = goods.get(i);
			if (g.getParent() == null) {
				goods.removeIndex(i);
			} else if (!g.isInScreen()) {
				// Goods off the screen are taken off the list and freed here.
				goods.removeIndex(i);
				g.free();
			}
		}
	}

	private static void clearGoods() {
		for (int i = goods.size - 1; i >= 0; i--) {
			goods.get(i).free();
		}
		goods.clear();
	}

	public static Group getPEffectFG() {
		return root.pEffectFG;
	}

	public static Group getPEffectBG() {
		return root.pEffectBG;
	}

	public static Group getEffectFG() {
		return root.effectFG;
	}

	public static Group getEffectBG() {
		return root.effectBG;
	}

	/**
	 * Made from the player's own data the first time it is asked for.
	 */
	public static UserPlane getUserPlane() {
		if (userPlane == null) {
			initUserPlane();
		}
		return userPlane;
	}

	/**
	 * (Re)loads the player plane from the player's data and puts it into the scene group, able to
	 * shoot: a battle ends with its shooting off, which also holds a shield it had.
	 */
	public static void initUserPlane() {
		if (userPlane == null) {
			// The same plane object is used in every battle; only its data is reloaded.
			userPlane = new UserPlane();
		}
		userPlane.setUserData(GUserData.getUserData());
		userPlane.clearShield();
		userPlane.setCanShoot(true);
		root.plane.addActor(userPlane);
	}

	/**
	 * Takes the player plane out of the scene. The plane itself is kept.
	 */
	public static void clearUserPlane() {
		removePlane(userPlane);
	}

	private static void removePlane(UserPlane plane) {
		if (plane != null) {
			// Shooting stops before the plane leaves the group.
			plane.stopShoot();
			plane.clearFollowEffect();
			plane.remove();
		}
	}

	/**
	 * Starts a new, empty scene group and adds it to the sprite layer. Enemies already listed move
	 * into it; player planes, bullets and effects of the old group stay behind.
	 */
	public static void initGroup() {
		root = new SceneGroup();
		// Each enemy that is still listed moves from the old group to the new one.
		for (Actor enemy : enemies) {
			root.enemy.addActor(enemy);
		}
		GStage.addToLayer(GLayer.sprite, root);
	}

	public static GClipGroup getGroups() {
		return root;
	}

	/**
	 * Shop plane id (0 based) flies the plane body of that shop entry, where the player plane is.
	 */
	public static void initShopPlane(int id) {
		UserPlane plane = new UserPlane();
		// The id must be from 0 to 4. A larger id runs past the end of shopPlanes.
		plane.setUserData(new GUserData(new Equip(GShopPlaneData.getData(id).getId())));
		UserPlane user = getUserPlane();
		plane.setPosition(user.getX(), user.getY());
		root.plane.addActor(plane);
		shopPlanes[id] = plane;
	}

	public static UserPlane getShopPlane(int id) {
		return shopPlanes[id];
	}

	public static void clearShopPlanes() {
		for (int i = 0; i < shopPlanes.length; i++) {
			removePlane(shopPlanes[i]);
			shopPlanes[i] = null;
		}
	}

	/**
	 * A friend's plane for the profile view, built from the friend's equips at the group origin.
	 */
	public static void initFriendPlane(GUserData data) {
		UserPlane plane = new UserPlane();
		plane.setUserData(data);
		// This plane is kept on no list, so clearShopPlanes and clearFriendPlane leave it alone.
		// It leaves along with its group.
		root.plane.addActor(plane);
	}

	/**
	 * The tutorial flies the player plane with equips of its own, so the plane gets an empty data
	 * set and the player's equips stay untouched. initUserPlane restores them.
	 */
	public static void initTeachPlane() {
		getUserPlane().setUserData(new GUserData());
	}

	/**
	 * Tutorial wingmen.
	 */
	public static void addFriendPlane(UserPlane plane) {
		friendPlanes.add(plane);
		root.plane.addActor(plane);
	}

	public static void clearFriendPlane() {
		for (UserPlane plane : friendPlanes) {
			removePlane(plane);
		}
		friendPlanes.clear();
	}

	/**
	 * Test screens bring their own plane, which then acts as the player plane.
	 */
	public static void addRolePlane(UserPlane plane) {
		// From here on, the hit checks and getTrackTarget use this plane as the player.
		userPlane = plane;
		root.plane.addActor(plane);
	}

	public static void addEnemyPlane(EnemyPlane enemy) {
		enemies.add(enemy);
		mapEnemies.add(enemy);
		root.enemy.addActor(enemy);
	}

	public static void addRandomPlane(EnemyPlane enemy) {
		enemies.add(enemy);
		randomEnemies.add(enemy);
		root.enemy.addActor(enemy);
	}

	public static void removeEnemyPlane(EnemyPlane enemy) {
		// true compares by identity, so an equal but different actor stays.
		enemies.removeValue(enemy, true);
		mapEnemies.removeValue(enemy, true);
		randomEnemies.removeValue(enemy, true);
		deadTimes.remove(enemy, 0);
	}

	public static void clearEnemyPlane() {
		for (int i = enemies.size - 1; i >= 0; i--) {
			// free may remove the enemy and shorten the list, hence the index check. The clears
			// below empty whatever is left.
			if (i < enemies.size) {
				((EnemyPlane) enemies.get(i)).free();
			}
		}
		enemies.clear();
		mapEnemies.clear();
		randomEnemies.clear();
		deadTimes.clear();
	}

	public static int mapEnemyCount() {
		return mapEnemies.size;
	}

	public static int randomEnemyCount() {
		return randomEnemies.size;
	}

	/**
	 * Enemies standing on the map scroll with it.
	 */
	public static void moveEnemyPlane(float moveY) {
		for (Actor actor : enemies) {
			EnemyPlane enemy = (EnemyPlane) actor;
			// Enemies that are not on the map keep to their own paths and do not scroll.
			if (enemy.isOnMap()) {
				enemy.moveBy(0, moveY);
			}
		}
	}

	public static Array<Actor> getEnemy() {
		return enemies;
	}

	/**
	 * @param friend true for a target on the player side (the player plane), false for the living
	 *            enemy on screen nearest the player plane, or null when there is none
	 */
	public static Flyer getTrackTarget(boolean friend) {
		UserPlane user = getUserPlane();
		if (friend) {
			return user.isAlive() ? user : null;
		}
		Flyer target = null;
		float min = Float.MAX_VALUE;
		for (Actor actor : enemies) {
			EnemyPlane enemy = (EnemyPlane) actor;
			float x = enemy.getX();
			float y = enemy.getY();
			// Only living, non-waiting enemies whose x, y lies inside the game area can be
			// targeted.
			if (!enemy.isAlive() || enemy.isWait() || x < 0 || x > GMain.gameWidth() || y < 0
					|| y > GMain.gameHeight()) {
				continue;
			}
			float dx = x - user.getX();
			float dy = y - user.getY();
			// Squared distance sorts the same as distance without a square root. An enemy 30, 40
			// away gives 2500.
			float dist = dx * dx + dy * dy;
			if (dist < min) {
				min = dist;
				target = enemy;
			}
		}
		return target;
	}

	/**
	 * Player bullets and enemy bullets are kept apart by their side.
	 */
	public static void addBullet(Bullet bullet) {
		if (bullet.isFriend()) {
			userBullets.add(bullet);
			root.userBullet.addActor(bullet);
		} else {
			enemyBullets.add(bullet);
			root.enemyBullet.addActor(bullet);
		}
	}

	public static Array<Bullet> getUserBullets() {
		return userBullets;
	}

	public static Array<Bullet> getEnemyBullets() {
		return enemyBullets;
	}

	public static void clearEnemyBullet() {
		clearEnemyBullet(false);
	}

	/**
	 * @param effect true plays each bullet's disappear effect
	 */
	public static void clearEnemyBullet(boolean effect) {
		for (int i = enemyBullets.size - 1; i >= 0; i--) {
			if (i >= enemyBullets.size) {
				continue;
			}
			if (effect) {
				enemyBullets.get(i).destroy();
			} else {
				// free removes a bullet silently. destroy plays its disappear effect.
				enemyBullets.get(i).free();
			}
		}
		enemyBullets.clear();
	}

	/**
	 * Clears the bullets fired by one plane, with their disappear effect.
	 */
	public static void clearEnemyBullet(EnemyPlane owner) {
		for (int i = enemyBullets.size - 1; i >= 0; i--) {
			if (i < enemyBullets.size && enemyBullets.get(i).getSrcFlyer() == owner) {
				enemyBullets.get(i).destroy();
			}
		}
	}

	public static void clearUserBullet() {
		for (int i = userBullets.size - 1; i >= 0; i--) {
			if (i < userBullets.size) {
				userBullets.get(i).free();
			}
		}
		userBullets.clear();
	}

	/**
	 * Dropped goods and gems; they pick themselves up when they reach the player plane.
	 */
	public static void addGoods(Goods g) {
		goods.add(g);
		root.goods.addActor(g);
	}

	public static void addHPBar(Actor bar) {
		root.hpBar.addActor(bar);
	}

	/**
	 * Fires the bomb: starts its cooldown, clears enemy bullets and hits every enemy on the way in
	 * with the bomb attack. A shielded boss takes no damage.
	 */
	public static void initBomb() {
		GPlayData.resetBombCD();
		GParticleSprite sprite = GData.getParticleSprite("bomb");
		// Without a bomb particle the bomb still fires.
		if (sprite != null) {
			sprite.setPosition(GMain.centerX(), GMain.centerY());
			getEffectFG().addActor(sprite);
		}
		// Enemy bullets go first, each with its disappear effect.
		clearEnemyBullet(true);
		int attack = GPlayData.getBombAttack();
		for (int i = enemies.size - 1; i >= 0; i--) {
			if (i >= enemies.size) {
				continue;
			}
			EnemyPlane enemy = (EnemyPlane) enemies.get(i);
			// The bomb ignores hit areas and screen bounds, so every living enemy that is not
			// waiting is hit.
			if (!enemy.isAlive() || enemy.isWait()) {
				continue;
			}
			if (enemy instanceof Boss && ((Boss) enemy).isShield()) {
				((Boss) enemy).hitEff();
			} else {
				// The bomb attack is applied as it is, without getHurt's defence or its minimum of
				// 1.
				enemy.reduceHp(attack);
			}
		}
		// Vibrates for 300 ms.
		shake(300);
	}

	/**
	 * Vibrates the device for ms milliseconds.
	 */
	public static void shake(int ms) {
		Gdx.input.vibrate(ms);
	}

	/**
	 * Vibrates the device in a pattern of off/on times in ms; repeat -1 plays it once.
	 */
	public static void shake(long[] pattern, int repeat) {
		Gdx.input.vibrate(pattern, repeat);
	}
}
