/*
 * Fires bullets for one flyer from a ShooterData template and an array of ChildShooter patterns.
 * After start or restart, runShoot is called each frame with the elapsed delta. For each child,
 * checkShoot finds which groups and shots fall between the previous and current time, and
 * initBullet creates, aims and powers each bullet and adds it to the scene. The static realX,
 * realY and shootOver are shared by all shooters and only hold meaning inside one runShoot call.
 * Trans bits mirror offsets and angles, and ShooterData is stored as tagged binary records.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GFormula;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**子弹发射器，负责管理子弹的个数，速度，轨迹和方向,子弹的所有者标记 
 *
 */
public class Shooter implements Pool.Poolable{
	/**
	 * Seconds since restart, compared against the child delays and periods.
	 */
	protected float time = 0;
	protected boolean isShoot;
	protected ChildShooter[] children;
	protected Flyer flyer;
	protected Array<Bullet> followBullets = new Array<Bullet>();
	protected ShooterData shooterData;
	protected float aimDegree;
	
	/**
	 * Launch point of the batch being fired and the no-child-has-shots-left flag.
	 */
	protected static float realX, realY;
	protected static boolean shootOver;
	
	/**
	 * Mirror bits; both set (3) mirrors through the center.
	 */
	public static final byte TRANS_NONE = 0x0, TRANS_HORIZENTAL = 0x1, TRANS_VERTICAL = 0x2, TRANS_CENTER = 0x3;
	
	protected byte trans;
	protected GParticleSprite fireEffect;
	
	public ShooterData getShooterData() {
		return shooterData;
	}
	public void setShooterData(ShooterData shooterData) {
		this.shooterData = shooterData;
	}
	
	public void setDataChildren() {
		this.children = GData.getChildShooter(shooterData.getChidrenName());
	}
	
	public void setChildren(ChildShooter[] children){
		this.children = children;
	}
	
	public void setTrans(byte trans) {
		this.trans = trans;
	}
	
	public byte getShooterTrans() {
		// XOR lets the instance mirror and the data mirror cancel: instance 1 with data 3 gives 2,
		// a vertical mirror.
		return (byte) (trans ^ shooterData.trans);
	}
	
	/**
	 * A new effect is spawned only when none exists or the previous one has finished. It is placed
	 * at the absolute point or offset from the flyer.
	 */
	private void addFireEffect() {
		if (fireEffect == null || !fireEffect.isActive()) {
			freeFireEffect();
			fireEffect = GData.getParticleSprite(shooterData.fireEffect);
			GScene.getPEffectBG().addActor(fireEffect);
			if (shooterData.absolute) {
				fireEffect.setPosition(shooterData.x, shooterData.y);
			} else {
				fireEffect.setPosition(flyer.getX() + shooterData.x, flyer.getY() + shooterData.y);
			}
		}
	}
	
	/**
	 * Moves a relative fire effect along with the flyer; a finished effect is freed instead.
	 */
	public void moveFireEffect(float xDelta, float yDelta){
		if (fireEffect != null && !shooterData.absolute) {
			if (fireEffect.isActive()) {
				fireEffect.moveBy(xDelta, yDelta);
			} else {
				freeFireEffect();
			}
		}
	}
	
	//state == true 为继续更新， false为发射完成， 删除
	public boolean runShoot(float delta){
		// Returns true while any child has shots pending or follow bullets remain. When not
		// started or without children, it frees the effect and reports done.
		if (!isShoot || children == null) {
			freeFireEffect();
			return false;
		}
		
		time += delta;
		boolean state = false;
		// Starts true; checkShoot clears it for each child still in its delay or with shots left.
		shootOver = true;
		for (ChildShooter child : children) {
			boolean isShootChild = checkShoot(delta, child);
			// True if any child fired this frame, which spawns the fire effect.
			if (isShootChild || state) {
				state = true;
			}
		}
		
		if (state && shooterData.fireEffect != null) {
			addFireEffect();
		}
		
		// Ending needs both no pending shots and no follow bullets; stop then frees the effect.
		if (shootOver && followBullets.size == 0) {
			stop();
			return false;
		} else 
			return true;
		
	}
	
	//只有确实有射击时才返回true
	private boolean checkShoot(float delta, ChildShooter child) {
		// The child delay adds to the shooter delay. num -1 means unlimited shots per group and
		// group -1 unlimited groups. loopTime is the group period and waitTime the spacing of
		// shots within a group.
		float delay = child.getDelay() + shooterData.delay;
		float loopTime = child.getLoopTime();
		int num = child.getNum();
		int group = child.getGroup();
		float waitTime = child.getWaitTime();
		
		boolean isShoot = false;
		
		if (time < delay) {
			shootOver = false;
			return false;
		}
		float showTime = time;
		float oldShowTime = time - delta;
		
		// A limited pattern is over once the previous frame already passed its end time, and
		// shootOver stays true for it.
		if (num != -1 && group != -1) {//有限次射击时判断结束
			float endTotalTime = child.getMaxTime() + shooterData.delay;
			if (oldShowTime > endTotalTime) {
				return false;
			}
		}
		
		shootOver = false;
		
		float relativeShowTime = showTime - delay;
		float relativeOldTime = oldShowTime - delay;
		// Clamped so the first frame after the delay counts from zero and includes shot 0.
		relativeOldTime = Math.max(relativeOldTime, 0);
		
		//init group and num
		int runningI = 0;
		int endI = 0;
		
		// Converts times into group indexes and times within a group. With loopTime 1, old 1.2 and
		// now 2.1, groups 1 to 2 are covered, with times 0.2 and 0.1. With no period, the first
		// frame fires every group at once.
		if (num != -1) {
			if (loopTime > 0) {
				runningI = (int) (relativeOldTime / loopTime);
				endI = (int) (relativeShowTime / loopTime);
				relativeShowTime %= loopTime;
				relativeOldTime %= loopTime;
			} else if (relativeOldTime == 0) {
				endI = group - 1;
			}
		}
		if (group != -1) {
			endI = Math.min(endI, group - 1);
		}
		//init done
		
		if (waitTime != 0) {
			// Shot j is due at j*waitTime, and the ceilings pick the shots due in [old, now). With
			// waitTime 0.1, old 0.25 and now 0.42, shots 3 and 4 fire.
			float startHitGroupF = relativeOldTime / waitTime;
			float endHitGroupF = relativeShowTime / waitTime;
			int startHitGroup = (int) startHitGroupF;
			startHitGroup += startHitGroup == startHitGroupF ? 0 : 1;
			int endHitGroup = (int) endHitGroupF;
			endHitGroup += endHitGroup == endHitGroupF ? 0 : 1;
			if (num != -1) {
				endHitGroup = Math.min(endHitGroup, num);
			}
			
			if (endI > runningI || endHitGroup > startHitGroup) {
				isShoot = true;
				updateRealPosition();
			}
			
			for (int i = runningI; i <= endI; i++) {
				// The first group resumes at startHitGroup, middle groups fire all num shots, and
				// the last stops before endHitGroup.
				for (int j = i == runningI ? startHitGroup : 0; j < (i == endI ? endHitGroup : num); j++) {
					initBullet(child, i, j);
				}
			}
		} else {
			// With no spacing, a whole group fires at its start, and these adjustments pick group
			// starts in [old, now). With loopTime 1, old 0.9 and now 1.1, group 1 fires.
			runningI += relativeOldTime == 0 ? 0 : 1;
			endI -= relativeShowTime == 0 ? 1 : 0;
			
			if (endI >= runningI) {
				isShoot = true;
				updateRealPosition();
			}
			
			for (int i = runningI; i <= endI; i++) {
				for (int j = 0; j < num; j++) {
					initBullet(child, i, j);
				}
			}
		}
		
		return isShoot;
	}
	
	public float getTransX(float x) {
		return (getShooterTrans() & TRANS_HORIZENTAL) != 0 ? -x : x;
	}
	
	public float getTransY(float y) {
		return (getShooterTrans() & TRANS_VERTICAL) != 0 ? -y : y;
	}
	
	public float getTransDegree(float degree) {
		switch (getShooterTrans()) {
		case TRANS_HORIZENTAL:
			return 180 - degree;
		case TRANS_VERTICAL:
			return 360 - degree;
		case TRANS_CENTER:
			return degree + 180;
		default:
			return degree;
		}
	}
	
	public float getTransRotation(float rotation){
		switch (getShooterTrans()) {
		case TRANS_HORIZENTAL:
			return 360 - rotation;
		case TRANS_VERTICAL:
			return 180 - rotation;
		case TRANS_CENTER:
			return rotation + 180;
		default:
			return rotation;
		}
	}
	
	private void updateRealPosition(){
		if (shooterData.absolute) {
			realX = shooterData.x;
			realY = shooterData.y;
		} else {
			float[] realXY = flyer.getRealPosition(shooterData.x, shooterData.y);
			realX = realXY[0];
			realY = realXY[1];
		}
	}
	
	/**
	 * 创建第i组第j颗子弹并加入场景
	 */
	private void initBullet(ChildShooter child, int i, int j ) {
		float speed0 = child.getSpeed0(i, j);
		// Child offsets are mirrored by the trans bits and added to the shared launch point.
		float x0 = realX + getTransX(child.getX0(i, j));
		float y0 = realY + getTransY(child.getY0(i, j));
		float degree0 = child.getDegree0(i, j);
		//init degree
		if (child.isAimUser()) {
			UserPlane role = GScene.getUserPlane();
			float aimDegree = GMath.getDegree(x0, y0, role.getX() + child.aimX, role.getY() + child.aimY);
			aimDegree = getTransDegree(aimDegree);
			degree0 += aimDegree;
		} else {
			degree0 += flyer.getRotation() + aimDegree;
		}
		degree0 = GMath.limitDegree(degree0);
		
		float skipTime = child.getSkipTime();
		if (skipTime > 0) {
			// Bullets start as if already flown for skipTime: speed 200, skipTime 0.1 and
			// speedRate 100 move the start 20 units along the direction.
			float skipLength = speed0 * skipTime * shooterData.speedRate / 100;
			x0 += getTransX(skipLength * MathUtils.cosDeg(degree0));
			y0 -= getTransY(skipLength * MathUtils.sinDeg(degree0));
		}
		
		BulletEnum bulletType;
		bulletType = BulletEnum.common;
		int bulletTypeIndex = child.getBulletType();
		BulletEnum[] values = BulletEnum.values();
		// An index beyond the enum falls back to common.
		if (bulletTypeIndex < values.length) {
			bulletType = values[bulletTypeIndex];
		}
		
		Bullet bullet = (Bullet) Flyer.createFlyer(bulletType);
		bullet.setPosition(x0, y0);
		bullet.setSrcShooter(this);
		bullet.setSpeed0(speed0);
		bullet.setDegree0(degree0);
		bullet.setFriend(flyer.isFriend());
		
		// Friendly bullets split the flyer's attack by fire rate and child count. Attack 100
		// firing unlimited shots every 0.1 is 10 per second, so each bullet gets 10 for one child.
		// Limited groups divide by their total shot count instead.
		if (flyer.isFriend()) {
			int num = child.getNum();
			int group = child.getGroup();
			float waitTime = child.getWaitTime();
			float groupWaitTime = child.getGroupWaitTime();
			float countInATime = 0;
			if (num == -1) {//无限次
				countInATime = 1 / waitTime;
			} else if (group == -1) {//不限组数
				float maxTime = num * waitTime + groupWaitTime;
				countInATime = num / maxTime;
			} else {
				countInATime = group * num;//无视效率
			}
			int maxAttack = (int) (flyer.getAttack() / countInATime / children.length);
			// Integer arithmetic: maxAttack 7 with power 150 gives 10.
			bullet.setAttack(maxAttack * shooterData.power / 100);
		} else {
			bullet.setAttack(flyer.getAttack() * shooterData.power / 100);
		}
		
		// Hittable bullets get a third of the hp from enemy formula 5 at the flyer's level.
		if (child.canHited) {//设置子弹的血量
			com.sg.cyvidex.gameLogic.game.GFormula.EnemyFormula enemyFormula = GFormula.getEnemyFormula(5);
			if (enemyFormula != null) {
				bullet.setHp(enemyFormula.getHp(flyer.getLevel()) / 3);
			}
		}
		bullet.setLevel(flyer.getLevel());
		bullet.init(child);
		GScene.addBullet(bullet);
	}
	
	public void freeFireEffect() {
		if (fireEffect != null) {
			fireEffect.free();
			fireEffect = null;
		}
	}
	
	public Flyer getFlyer() {
		return flyer;
	}

	public void setFlyer(Flyer flyer) {
		this.flyer = flyer;
	}
	
	public void start() {
		// Does nothing while already shooting; restart instead always resets time to zero.
		if (!isShoot) {
			restart();
		}
	}
	
	public void restart() {
		time = 0;
		isShoot = true;
		// The aim angle is taken once, from the launch point to the user plane, and kept until the
		// next restart.
		if (shooterData.isAim) {
			updateRealPosition();
			UserPlane role = GScene.getUserPlane();
			float aimDegree = GMath.getDegree(realX, realY, role.getX(), role.getY());
			this.aimDegree = getTransDegree(aimDegree);
		} else {
			this.aimDegree = 0;
		}
	}
	
	public void stop() {
		isShoot = false;
		clearFollowBullets();
		freeFireEffect();
	}
	
	/**
	 * Unlike restart, keeps the elapsed time.
	 */
	public void resume() {
		isShoot = true;
	}
	
	public void addFollowBullet(Bullet bullet) {
		followBullets.add(bullet);
	}
	
	public void removeFollowBullet(Bullet bullet) {
		followBullets.removeValue(bullet, true);
	}
	
	public void moveFollowBullets(float xDelta, float yDelta){
		for (Bullet b : followBullets) {
			b.moveBy(xDelta, yDelta);
		}
	}
	
	public void clearFollowBullets() {
		for (int i = followBullets.size - 1; i >= 0; i--) {
			Bullet b = followBullets.get(i);
			b.free();
		}
		followBullets.clear();
	}
	
	public static Shooter getNewShooter() {
		return new Shooter();
	}
	
	@Override
	public void reset() {
		// Stops first, so follow bullets and the fire effect are freed before the data and flyer
		// references are dropped.
		stop();
		time = 0;
		shooterData = null;
		flyer = null;
		trans = 0;
		clearFollowBullets();
	}
	
	/**
	 * Shooter template. power and speedRate are percentages where 100 leaves attack and skip
	 * distance unchanged.
	 */
	public static class ShooterData{
		private String name;
		private String childrenName;
		private float delay;
		private int x, y;
		private int power;
		private boolean absolute;
		private byte trans;
		private String fireEffect;//关联的效果
		private int speedRate = 100;
		private boolean isAim;
		
		public void setName(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
		public void setChildrenName(String childrenName) {
			this.childrenName = childrenName;
		}
		public String getChidrenName(){
			return childrenName;
		}
		public int getX() {
			return x;
		}
		public int getY() {
			return y;
		}
		public void setX(int x) {
			this.x = x;
		}
		public void setY(int y) {
			this.y = y;
		}
		public void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}
		public void setSpeedRate(int speedRate) {
			this.speedRate = speedRate;
		}
		public int getSpeedRate() {
			return speedRate;
		}
		public int getPower() {
			return power;
		}
		public void setPower(int power) {
			this.power = power;
		}
		public byte getTrans() {
			return trans;
		}
		public void setTrans(byte trans) {
			this.trans = trans;
		}
		public void setDelay(float delay) {
			this.delay = delay;
		}
		public void setAim(boolean isAim) {
			this.isAim = isAim;
		}
		public boolean isAim() {
			return isAim;
		}
		public float getDelay() {
			return delay;
		}
		public String getFireEffect() {
			return fireEffect;
		}
		public void setFireEffect(String fireEffect) {
			this.fireEffect = fireEffect;
		}
		public void setAbsolute(boolean absolute) {
			this.absolute = absolute;
		}
		public boolean isAbsolute() {
			return absolute;
		}
		public void copyValue(ShooterData src) {
			this.name = src.name;
			this.childrenName = src.childrenName;
			this.x = src.x;
			this.y= src.y;
			this.speedRate = src.speedRate;
			absolute = src.absolute;
			isAim = src.isAim;
			this.delay = src.delay;
			this.power = src.power;
			this.trans = src.trans;
			this.fireEffect = src.fireEffect;
		}
		/**
		 * The name comes first, untagged. Every other field follows a tag byte and -1 ends the
		 * record, so readData accepts the tags in any order.
		 */
		public void writeData(DataOutputStream out) throws IOException{
			GTools.writeString(out, name);
			out.writeByte(0);
			GTools.writeString(out, childrenName);
			out.writeByte(1);
			out.writeInt(x);
			out.writeInt(y);
			out.writeByte(2);
			out.writeBoolean(absolute);
			out.writeByte(3);
			out.writeInt(power);
			out.writeByte(4);
			out.writeByte(trans);
			out.writeByte(5);
			GTools.writeString(out, fireEffect);
			out.writeByte(6);
			out.writeFloat(delay);
			out.writeByte(7);
			out.writeInt(speedRate);
			out.writeByte(8);
			out.writeBoolean(isAim);
			out.writeByte(-1);
		}
		public void readData(DataInputStream in) throws IOException{
			name = GTools.readString(in);
			byte flag = in.readByte();
			// An unknown tag is passed over without reading anything after it.
			while (flag != -1) {
				switch (flag) {
				case 0:
					childrenName = GTools.readString(in);
					break;
				case 1:
					this.x = in.readInt();
					this.y = in.readInt();
					break;
				case 2:
					absolute = in.readBoolean();
					break;
				case 3:
					power = in.readInt();
					break;
				case 4:
					trans = in.readByte();
					break;
				case 5:
					fireEffect = GTools.readString(in);
					break;
				case 6:
					delay = in.readFloat();
					break;
				case 7:
					speedRate = in.readInt();
					break;
				case 8:
					isAim = in.readBoolean();
					break;
				default:
					break;
				}
				flag = in.readByte();
			}
		}
		
		public static ShooterData[] readFile(FileHandle file) {
			DataInputStream dis = null;
			ShooterData[] shooters = null;
			try {
				dis = new DataInputStream(file.read());
				shooters = readFile(dis);
			} catch ( IOException e ) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);
			}
			return shooters;
		}
		
		public static ShooterData[] readFile(DataInputStream in) throws IOException {
			// The header is the chars 's' and 'd', then an ignored version int and the record
			// count. Any other header yields null, as does an IOException in the FileHandle
			// overload.
			char a = in.readChar();
			char b = in.readChar();
			ShooterData[] array = null;
			if (a == 's' && b == 'd') {
				in.readInt();//version
				int length = in.readInt();
				array = new ShooterData[length];
				for (int i = 0; i < array.length; i++) {
					array[i] = new ShooterData();
					array[i].readData(in);
				}
			}
			return array;
		}
	}
}
