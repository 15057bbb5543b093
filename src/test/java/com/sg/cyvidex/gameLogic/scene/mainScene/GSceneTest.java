package com.sg.cyvidex.gameLogic.scene.mainScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GStageTest;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.CommonBullet;
import com.sg.cyvidex.gameLogic.flyer.goods.Gem;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.RankInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The battle rules in GScene, run each frame from a stage update service as GMainScene runs it. */
@RunWith(RobolectricTestRunner.class)
public class GSceneTest {
	private UserPlane user;

	@Before
	public void setUp() throws IOException {
		GStageTest.Host.start();
		loadRankWithPower0();
		GPlayData.setCurRank(0);
		GSound.silence_sound = true;
		GPlayData.setScorePer(100);
		GScene.init(null);
		user = GScene.getUserPlane();
		// The plane may come from an earlier test's menu, where it shoots.
		user.stopShoot();
		// No pilot: a pilot's skills (e.g. halving a hit by chance) come from a player an earlier test played.
		user.updateCharacter(null);
		user.setHp(100);
		user.setInvincibleTime(0);
		user.setPosition(240, 700);
		// GMainScene's service: the scene runs unless the game is paused.
		GStage.registerUpdateService("runScreen", delta -> {
			if (!GScene.isGamePause()) {
				GScene.run(delta);
			}
			return false;
		});
	}

	/** One story rank whose enemy power equals the player's, so damage is not corrected. */
	private static void loadRankWithPower0() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(1);
		out.writeShort(0);
		out.writeInt(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(1);
		out.writeShort(0);
		out.writeInt(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(1);
		RankInfo.RankData.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	private static <T extends Flyer> T at(T flyer, float x, float y, int hp) {
		flyer.setHitArea(new int[][] { { -10, -10, 20, 20, 0, 0 } });
		GMath.getR(flyer.getHitArea()[0]);
		flyer.setPosition(x, y);
		flyer.setHp(hp);
		return flyer;
	}

	private static Bullet bullet(boolean friend, float x, float y, int attack) {
		CommonBullet bullet = at(new CommonBullet(), x, y, 1);
		bullet.setFriend(friend);
		bullet.setAttack(attack);
		GScene.addBullet(bullet);
		return bullet;
	}

	@Test
	public void userBulletDamagesEnemyAndIsRemoved() {
		EnemyPlane enemy = at(new EnemyPlane(), 240, 300, 100);
		GScene.addEnemyPlane(enemy);
		Bullet bullet = bullet(true, 245, 305, 30);

		GStage.render(0.02f);

		assertEquals(70, enemy.getHp());
		assertTrue(GScene.getUserBullets().isEmpty());
		assertNull(bullet.getParent());
	}

	@Test
	public void enemyBulletHitsPlayerOnceThenPlayerIsInvincible() {
		bullet(false, 240, 700, 10);
		bullet(false, 240, 700, 10);

		GStage.render(0.02f);

		assertEquals(90, user.getHp());
		assertTrue(user.isInvincible());
	}

	@Test
	public void gemNearPlayerIsPickedUp() {
		Gem gem = new Gem();
		gem.setPosition(240, 700);
		GScene.addGoods(gem);
		int score = GPlayData.getScore();

		GStage.render(0.1f);
		GStage.render(0.1f);

		assertEquals(score + 5, GPlayData.getScore());
		assertNull(gem.getParent());
	}

	@Test
	public void finishedEnemyOffScreenIsDroppedButWaitingOneStays() {
		EnemyPlane gone = at(new EnemyPlane(), 240, -400, 100);
		EnemyPlane waiting = at(new EnemyPlane(), 240, -400, 100);
		waiting.setRunTime(-5);
		GScene.addEnemyPlane(gone);
		GScene.addEnemyPlane(waiting);

		GStage.render(0.02f);

		assertFalse(GScene.getEnemy().contains(gone, true));
		assertTrue(GScene.getEnemy().contains(waiting, true));
		assertEquals(1, GScene.mapEnemyCount());
	}

	@Test
	public void pauseFreezesTheSceneUntilResumed() {
		EnemyPlane enemy = at(new EnemyPlane(), 240, 300, 100);
		GScene.addEnemyPlane(enemy);
		enemy.addAction(Actions.moveBy(0, 100, 1));
		Bullet bullet = bullet(true, 240, 300, 30);
		GScene.pauseGame(true);
		GScene.intoPause = 1;

		GStage.render(0.5f);

		assertEquals(300, enemy.getY(), 0);
		assertEquals(100, enemy.getHp());
		assertTrue(GScene.getUserBullets().contains(bullet, true));

		GScene.pauseGame(false);
		GStage.render(0.5f);

		assertEquals(0, GScene.intoPause);
		assertEquals(70, enemy.getHp());
		assertEquals(350, enemy.getY(), 0.01f);
	}

	@Test
	public void aBulletValueFromHighToLowRunsDownward() {
		// A fade-out: alpha from 1 at the start to 0 at the end, the curve rising from 0 to 1.
		ScaledNumericValue fade = new ScaledNumericValue();
		fade.setActive(true);
		fade.setTimeline(new float[] { 0, 1 });
		fade.setScaling(new float[] { 0, 1 });
		float quarter = new CommonBullet() {
			float value() {
				return getCurValue(fade, 1, 1, 0, 0.25f);
			}
		}.value();

		assertEquals(0.75f, quarter, 0.001f);
	}
}
