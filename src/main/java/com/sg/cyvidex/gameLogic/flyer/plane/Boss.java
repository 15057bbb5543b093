/*
 * Runs a boss enemy on top of the regular enemy plane. On init it reads its action file and looks
 * up its name, changes its action script at HP thresholds, runs a timed shield with particle
 * effects, blinks while invincible and plays a longer death sequence. changeAI ties the phases
 * together: after the first script, each swap either drops goods or raises the shield, and lifts
 * HP back to the floor that checkHpPer last set. The shield and invincibility timers count down
 * only when runShield and runInvincible are given the frame delta. Destruction clears bullets and
 * effects, then hands off to the inherited death animation, which drops goods and frees the plane
 * at its end.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.RankInfo;
import com.sg.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.lang.ref.WeakReference;

public class Boss extends EnemyPlane{
	/**
	 * Shared by every boss; getAttackRevise reads it to look up the team modulus and node values.
	 */
	protected static int rank;
	protected float invincibleTime;
	/**
	 * Shield length in seconds, copied into shieldTime by shield().
	 */
	private final static int SHIELD_TIME = 10;
	protected float shieldTime;
	
	protected Action ai;
	protected String actionFile;
	
	/**
	 * HP floor set by checkHpPer; changeAI lifts hp back up to it on a phase change.
	 */
	int transformHp;
	boolean dropTreasure;
	boolean dropHongbao;
	
	protected WeakReference<GParticleSprite> shieldEffect;
	protected WeakReference<GParticleSprite> shieldEffect_daiji;
	protected WeakReference<GParticleSprite> shieldEffect_beiji;
	
	/**
	 * Counts script swaps after the first one, so the second swap raises the shield instead of
	 * dropping goods.
	 */
	private int changeAicount;
	
	/**
	 * Resets the phase counter and shield, then keeps the action file that changeAI loads later
	 * scripts from; the name comes from the boss table by animation pack and is null when no entry
	 * matches.
	 */
	@Override
	public void init(GMapPlaneData data, int id) {
		super.init(data, id);
		changeAicount = 0;
		shieldTime = 0;
		actionFile = data.getMainActionFile();
		
		String bossName = findName(data.getAnimationPack());
		setName(bossName);
	}

	/**无敌时间计算*/
	public void runInvincible(float delta){
		if(invincibleTime > 0){
			invincibleTime -= delta;
			invincibleTime = Math.max(0, invincibleTime);
			// Steps through 0..9 every 0.05 s, and |5 - step| gives an alpha of 0.5..1.0, so the
			// plane pulses twice a second; e.g. 1.23 s gives 24 % 10 = 4, index 1, alpha 0.6.
			int time = (int)(invincibleTime * 20)%10;
			int index = Math.abs(5-time);
			if(invincibleTime > 0){
				setAlpha(0.5f + index/10f);
			}else{
				setAlpha(1.0f);
			}
		}
	}
	
	public boolean isShield(){
		return shieldTime > 0;
	}
	
	public void clearShield(){
		shieldTime = 0;
		if(shieldEffect != null){
			removeFollowEffect(shieldEffect.get());
			// The idle effect is removed only when the main shield effect reference is set.
			if(shieldEffect_daiji != null){
				removeFollowEffect(shieldEffect_daiji.get());
			}
		}
		shieldEffect = null;
		shieldEffect_daiji = null;
	}
	
	public void runShield(float delta){
		// The shield timer is frozen while the boss cannot shoot.
		if(canShoot && shieldTime > 0) {
			shieldTime -= delta;
			if(shieldTime <= 0){
				clearShield();
				// On expiry, enemy bullets are wiped and the end effect plays.
				GScene.clearEnemyBullet(true);
				GParticleSprite sprite = GData.getParticleSprite("BOSShudun_jieshu");
				addFollowEffect(sprite, GScene.getPEffectFG());
			}else if(shieldTime <= 1.5f){
				// In the last 1.5 s the shield blinks: it is visible in the second half of each
				// 0.2 s window, so it toggles every 0.1 s.
				GParticleSprite sprite = shieldEffect.get();
				sprite.setVisible((shieldTime % 0.2f) >= 0.1f);
			}
		}
	}
	
	/**开启护盾*/
	public void shield(){
		GParticleSprite sprite = GData.getParticleSprite("BOSShudun_kaishi");
		sprite.setVisible(true);
		shieldEffect = new WeakReference<GParticleSprite>(sprite);
		addFollowEffect(sprite, GScene.getPEffectFG());
		shieldTime = SHIELD_TIME;
		
		// The idle shield effect is attached one second later through an actor action, after the
		// start effect.
		addAction(Actions.delay(1, Actions.run(new Runnable(){
			public void run(){
				GParticleSprite sprite = GData.getParticleSprite("BOSShudun_daiji");
				sprite.setVisible(true);
				shieldEffect_daiji = new WeakReference<GParticleSprite>(sprite);
				addFollowEffect(sprite, GScene.getPEffectFG());
			}
		})));
	}
	
	/**击中效果*/
	public void hitEff(){
		final GParticleSprite sprite = GData.getParticleSprite("BOSShudun_beiji");
		sprite.setVisible(true);
		addFollowEffect(sprite, GScene.getPEffectFG());
		// The hit flash is removed again after 0.05 s.
		addAction(Actions.delay(0.05f, Actions.run(new Runnable(){
			public void run(){
				removeFollowEffect(sprite);
			}
		})));
	}
	
	private String findName(String name){
		for (EquipRankGroup.BossInfo boss : EquipRankGroup.BossInfo.bossInfo) {
			if(boss.getAnim().equals(name)){
				return boss.getName();
			}
		}
		return null;
	}
	
	public int getTransformHp(){
		return transformHp;
	}
	
	/**获得血量百分比*/
	public float getHpPercent(){
		// Bomb types report 0..2, with each half of hpMax worth 1.0; e.g. hpMax 100 and hp 75
		// gives 1 + 25/50 = 1.5, and hp 30 gives 0.6.
		if(type == PlaneEnum.T_BOMB){
			if(hp > hpMax/2){
				return 1.0f + (hp*1f - hpMax/2)/(hpMax/2);
			}else{
				return hp*1.0f / (hpMax/2);
			}
		}
		return hp*1.0f / hpMax;
	}
	
	public float getMaxHpPercent(){
		// Upper bound of the getHpPercent range, 2.0 for bombs and 1.0 otherwise.
		if(type == PlaneEnum.T_BOMB){
			return 2.0f;
		}
		return 1.0f;
	}
	
	public boolean checkHpPer(int per){
		// The floor is a percentage of hpMax, e.g. hpMax 2000 at 60 gives 1200; a per of zero or
		// less keeps the previous floor.
		if(per > 0) {
			this.transformHp = hpMax * per / 100;
		}
		return super.checkHpPer(per);
	}
	
	public void changeAI(String action){
		//转形之前
		if(ai != null){
			removeAction(ai);
			changeAicount++;
			if(changeAicount != 2) {
				//掉落带有效果的物品
				dropTransformGoods();
			} else {
				shield();
			}
			// If damage went below the threshold, hp is raised back to it.
			hp = Math.max(hp, transformHp);
		}
		
		// Bullets are cleared and shooting stopped before the new script starts, so the old
		// pattern does not carry over.
		GScene.clearEnemyBullet(true);
		stopShoot();
		
		ai = GData.getAction(actionFile, action);
		addAction(ai);
	}

	//掉落带有效果的物品
	public void dropTransformGoods() {
		//如果是测试下，就不掉落了
		if(GMain.isTest) {
			return;
		}
		// Phase drops use goods ids 0 and 2.
		dropGoods(0);
		dropGoods(2);
	}
	
	public void setRank(int _rank) {
	}
	
	/**
	 * Modes 0 and 2 cut attack by up to half, scaled by how far the character's hp exceeds the
	 * node value; e.g. att 100, excess 50 and modulus 100 give 100 - 50 * 0.5 = 75, and any excess
	 * of at least the modulus fixes the factor at 0.9, giving 55.
	 */
	public static int getAttackRevise(int att){
		float modulus = RankInfo.getTeamMemberModulus(rank);
		int nodePower = RankInfo.getTeamMemberNode(rank);
		
		int mode = GPlayData.getGameMode();
		switch (mode) {
			case 0:
			case 2: {
				int temp = GUserData.getUserData().getCurCharacter().getHp() - nodePower;
				if (temp < 0) temp = 0;
				float xishu = temp / modulus;
				//战力值超过需求要求(9折)
				if (temp >= modulus) {
					xishu = 0.9f;
				}
				// att / 2 uses integer division before the factor is applied.
				att = (int) (att - att / 2 * xishu);
				break;
			}
		}
		return att;
	}
	
	@Override
	public void destroy() {
		// Bullets, actions, follow effects and the shield are cleared before the explosion, so
		// nothing keeps running on the dying boss.
		GScene.clearEnemyBullet(true);
		ai = null;
		clearActions();
		clearFollowEffect();
		clearShield();
		stopShoot();
		
		addBoomEffect();
		addBoomSound();
		setColor(0.5f, 0.5f, 0.5f, 1);
		GScene.shake(
			new long[]{200, 300, 500, 400, 800, 1000},
			-1);
		//掉落宝石等
		dropGem();
		// Starts the inherited death animation; goods drop and the plane is freed when runDead
		// reaches 2.6 s.
		dead();
		
		//如果是无限模式下就把音乐播放下
		if(GPlayData.getGameMode() == 1) {
			UserPlane u = GScene.getUserPlane();
			u.setCanShoot(true);
			GSound.initMusic(GSound.MUSIC_ENDLESS);
			GSound.playMusic();
		}
		
		//关卡模式下延时设置boss显示标记
		if(GPlayData.getGameMode() == 0) {
			// Added after clearActions, so this 1.5 s delayed flag action survives.
			addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					GMap.setBossIsShow(1);
				}
			})));
		}
	}
	
	@Override
	public void dead() {
		super.dead();
		//设置当前的boss为null
		GPlayData.setCurBoss(null);
	}
	
	@Override
	protected float getDeadTime() {
		return 2.6f;
	}
	
	@Override
	public void addBoomEffect() {
		Group group = GScene.getPEffectFG();
		String effectName = "boss_death";
		GParticleSprite sprite = GData.getParticleSprite(effectName);
		group.addActor(sprite);
		sprite.setPosition(getX(), getY());
	}

	@Override
	protected int getGemR() {
		// Gems scatter wider than for any regular type.
		return 70;
	}
	
	@Override
	public void addBoomSound() {
		GSound.playSound("boom_l");
	}

	/**是否掉落宝箱*/
	public boolean isDropTreasure(){
		return dropTreasure;
	}

	public void setDropTreasure(boolean dropTreasure) {
		this.dropTreasure = dropTreasure;
	}

	@Override
	public void dropGoods() {
		// Ignores the map drop table; only goods ids 4 and 7 drop, each gated by its flag.
		if(dropTreasure){
			dropGoods(4);
		}
		if(dropHongbao){
			dropGoods(7);
		}
	}

	public boolean isDropHongbao(){
		return dropHongbao;
	}

	public void setDropHongbao(boolean dropHongbao) {
		this.dropHongbao = dropHongbao;
	}

	@Override
	public void resetValue() {
		super.resetValue();
		// Clears the script and drop flags so a pooled boss does not inherit them.
		ai = null;
		dropTreasure = false;
		dropHongbao = false;
	}
	
}
