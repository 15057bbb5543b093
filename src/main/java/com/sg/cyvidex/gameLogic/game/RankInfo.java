/*
 * Describes one playable rank by its index into a static table of RankData records read from a
 * stream, while static getters read single fields of that table by rank index. A RankInfo derives
 * its type from the index, then sets remaining attempts and energy cost for that type and builds
 * its reward list, so RankData.load must have run before any instance is created. Attempts can
 * later be reduced one at a time or recomputed with the user's extra attempts. The star rating
 * only rises, up to 3.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.game.item.ExpItem;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.game.item.Resource;
import com.sg.cyvidex.gameLogic.scene.group.EquipRankGroup;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 分段的信息容器
 */
public class RankInfo {
	private static RankData[] datas;
	private String name;
	private boolean lock;
	private int rankNum;
	private int timeLeft;//剩余开启次数，0为开启次数已用完，-1为无限次数
	private Array<com.sg.cyvidex.gameLogic.game.item.Item> drops;
	private int starNum;//评价星级
	private int type;//基础关卡类型（1 ：M ，2 ：L，3：BOSS）
	private int energyFee;//消耗的行动力

	/** @return the lock */
	public boolean isLock() {
		return lock;
	}

	/** @param lock the lock to set */
	public void setLock(boolean lock) {
		this.lock = lock;
	}

	/** @return the type */
	public int getType() {
		return type;
	}

	/** @param type the type to set */
	public void setType(int type) {
		this.type = type;
	}

	/** @return the starNum */
	public int getStarNum() {
		return starNum;
	}

	/** @param starNum the starNum to set */
	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	public void updateStarNum(int v) {
		// MathUtils.clamp keeps the result between the current value and 3, so the rating never
		// drops: from 2, v = 1 stays 2 and v = 5 gives 3.
		this.starNum = MathUtils.clamp(v, this.starNum, 3);
	}

	/** @return the rankNum */
	public int getRankNum() {
		return rankNum;
	}

	/** @param rankNum the rankNum to set */
	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public String getName() {
		return datas[rankNum].name;
	}
	public static int getEnemyLevel(int rank) {
		return datas[rank].enemyLv;
	}
	public static int getBossLevel(int rank) {
		return datas[rank].bossLv;
	}

	/** @return the energyFee */
	public int getEnergyFee() {
		return energyFee;
	}

	/** @param energyFee the energyFee to set */
	public void setEnergyFee(int energyFee) {
		this.energyFee = energyFee;
	}

	/** @return the timeLeft */
	public int getTimeLeft() {
		return timeLeft;
	}

	public void reduceTimeLeft() {
		// Unlimited (-1) and used-up (0) counts are left unchanged.
		if (timeLeft > 0) {
			timeLeft--;
		}
	}

	/** @param timeLeft the timeLeft to set */
	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	/**
	 * 扣除临时次数
	 * @param count
	 */
	public void setTimeLeftByCount(int count) {
		// Starts from the type's default so repeated calls do not stack, and unlimited ranks stay
		// at -1 through both steps; e.g. an L rank starts at 4, one extra attempt from the user
		// data makes 5, and count 3 leaves 2.
		resetLeft();
		if (timeLeft != -1) {
			timeLeft += GUserData.getUserData().getLeftTimeCount();
		}
		if (timeLeft > 0) {
			timeLeft -= count;
		}
	}

	/** @return the drops */
	public Array<com.sg.cyvidex.gameLogic.game.item.Item> getDrops() {
		return drops;
	}
	public String getIntro() {
		return datas[rankNum].info;
	}

	/**
	 * @param rankNum 奇数为M，余4得2为L，其余为BOSS
	 */
	public RankInfo(int rankNum) {
		super();
		this.rankNum = rankNum;
		// e.g. 5 gives 1, 6 gives 2 (6 % 4 == 2), and 8 and 0 give 3.
		this.type = (rankNum % 2 == 1) ? 1 : (rankNum % 4 == 2) ? 2 : 3;
		resetLeft();
		// Built once here, so a later reload of the table does not change drops.
		this.drops = getRankAward();
	}

	/**
	 * Also sets energyFee; a type other than 1 to 3 keeps both fields as they were.
	 */
	public void resetLeft() {
		switch (type) {
		case 1:
			this.timeLeft = -1;
			energyFee = 6;
			break;
		case 2:
			this.timeLeft = 4;
			energyFee = 12;
			break;
		case 3:
			this.timeLeft = 2;
			energyFee = 20;
			break;
		default:
			break;
		}
	}

	/**
	 * 获取该关卡所得奖励
	 */
	public Array<Item> getRankAward() {
		// The experience item always comes first; a resource with a count of 1 follows only for a
		// non-negative resource id.
		Array<Item> result = new Array<Item>();
		ExpItem ei = new ExpItem(getExpItemId());
		result.add(ei);
		short id = getResourceId();
		if (id >= 0) {
			Resource ri = new Resource(getResourceId());
			ri.setNum(1);
			result.add(ri);
		}
		return result;
	}
	public int getEnemyPower() {
		return getEnemyPower(rankNum);
	}
	public static int getEnemyPower(int rank) {
		return datas[rank].power;
	}

	public static int getNodePower(int rank) {
		return datas[rank].nodePower;
	}

	public static int getTeamMemberNode(int rank) {
		return datas[rank].teamMemberNode;
	}

	public static int getTeamMemberModulus(int rank) {
		return datas[rank].teamMemberModulus;
	}
	public short getBossId() {
		return datas[rankNum].bossId;
	}

	public static String getBossAnimation(int rank) {
		// A negative bossId means no boss and gives null instead of a lookup in
		// EquipRankGroup.BossInfo.
		return datas[rank].bossId >= 0 ? EquipRankGroup.BossInfo.bossInfo.get(datas[rank].bossId).getAnim() : null;
	}
	public static short getBossId(int rank) {
		return datas[rank].bossId;
	}

	public short getResourceId() {
		return getResourceId(rankNum);
	}
	public static short getResourceId(int rank) {
		return datas[rank].resourceId;
	}
	public short getExpItemId() {
		return getExpItemId(rankNum);
	}
	public static short getExpItemId(int rank) {
		return datas[rank].expItemId;
	}

	public static int getFormula(int rank, int type) {
		short formula = -1;
		// Stays -1 when the table is not loaded, rank is past its end, or type is not 1 to 4;
		// types 3 and 4 share the boss formula.
		if (datas != null && rank < datas.length) {
			switch (type) {
			case 1:
				formula = datas[rank].formulaM;
				break;
			case 2:
				formula = datas[rank].formulaL;
				break;
			case 3:
			case 4:
				formula = datas[rank].formulaBoss;
				break;
			}
		}
		return formula;
	}

	public static int getChapterUnlockKeys(int chapter) {
		// Chapters are numbered from 1, so chapter 1 reads the first entry; chapters outside the
		// loaded range need 0 keys.
		return (chapter > 0 && chapter <= RankData.unlockKeys.length) ? RankData.unlockKeys[chapter - 1] : 0;
	}

	public static class RankData {
		private String name;
		private int power;
		private short formulaM;
		private short formulaL;
		private int enemyLv;
		private short formulaBoss;
		private int bossLv;
		private short bossId;
		private short resourceId;
		private short expItemId;
		private String info;
		private int teamMemberNode;
		private int teamMemberModulus;
		private int nodePower;
		private static short[] unlockKeys; // 解锁章节所需的钥匙数量

		/**
		 * Replaces the outer class's datas table, reading each record in stream order, which
		 * differs from field order: name as a short byte length then UTF-8 bytes, power, M and L
		 * formulas, enemy level, boss formula, boss level, boss, resource and exp item ids, intro
		 * text in the same string form, node power, team member node and team member modulus.
		 * IOExceptions reach the caller after the table is already replaced, so a failure mid-read
		 * leaves later entries null.
		 */
		public static void load(java.io.DataInputStream dis) throws IOException {
			short len = dis.readShort();
			datas = new RankData[len];
			for (int i = 0; i < len; i++) {
				RankData rd = new RankData();
				byte[] buff = new byte[dis.readShort()];
				dis.readFully(buff);
				rd.name = new String(buff, "UTF-8");
				rd.power = dis.readInt();
				rd.formulaM = dis.readShort();
				rd.formulaL = dis.readShort();
				rd.enemyLv = dis.readInt();
				rd.formulaBoss = dis.readShort();
				rd.bossLv = dis.readInt();
				rd.bossId = dis.readShort();
				rd.resourceId = dis.readShort();
				rd.expItemId = dis.readShort();

				buff = new byte[dis.readShort()];
				dis.readFully(buff);
				rd.info = new String(buff, "UTF-8");
				rd.nodePower = dis.readInt();
				rd.teamMemberNode = dis.readInt();
				rd.teamMemberModulus = dis.readInt();
				datas[i] = rd;
			}
		}
		public static void loadKeys(java.io.DataInputStream dis) throws IOException {
			// Replaces the table read by getChapterUnlockKeys: a short count, then one short key
			// count per chapter.
			short len = dis.readShort();
			unlockKeys = new short[len];
			for (int i = 0; i < len; i++) {
				unlockKeys[i] = dis.readShort();
			}
		}
	}
}
