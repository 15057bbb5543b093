/*
 * Keeps one static, shared ranking list of players built from server FriendView records, and
 * answers the GFriend getters for each entry from fields copied out of its view. updateData
 * replaces the list's content, callers read it by index or as a whole, and removeFriend drops an
 * entry by user id. Each entry stores its equipment as three parallel slot arrays and builds an
 * Equip object on request.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.sg.cyvidex.gameLogic.game.item.Equip;

public class PowerRankingPlayer extends GFriend {
	private static final SortValue sortOrder[] = new SortValue[] { SortValue.WEEKSCORE, SortValue.POWER };
	private static Array<PowerRankingPlayer> powerfrindArray = new Array<PowerRankingPlayer>();

	public int getCap() {
		return cap;
	}

	public void setCap(int cap) {
		this.cap = cap;
	}

	public static void updateData(FriendView... friendViews) {
		// Clears whichever array is currently held, which after setCharmfrindArray is the caller's
		// own array; calling with no views leaves the list empty.
		powerfrindArray.clear();

		for (FriendView fv : friendViews) {
			PowerRankingPlayer f = new PowerRankingPlayer();
			f.update(fv);
			powerfrindArray.add(f);
		}
	}

	public static void clearFriends() {
		powerfrindArray.clear();
	}

	/**
	 * Returns the live shared array, so changes made through it show up in friendCount and
	 * getFriend.
	 */
	public static Array<PowerRankingPlayer> getCharmfrindArray() {
		return powerfrindArray;
	}

	public static void setCharmfrindArray(Array<PowerRankingPlayer> charmfrindArray) {
		powerfrindArray = charmfrindArray;
	}

	/**
	 * Removes only the first entry with this user id and returns the index it had, or -1 if none
	 * matched; entries after it move down by one.
	 */
	public static int removeFriend(int userId) {
		for (int i = 0; i < powerfrindArray.size; i++) {
			PowerRankingPlayer f = powerfrindArray.get(i);
			if (f.getUserId() == userId) {
				powerfrindArray.removeIndex(i);
				return i;
			}
		}
		return -1;
	}

	public static void initFriendRank() {
	}

	public static int friendCount() {
		return powerfrindArray.size;
	}

	public static PowerRankingPlayer getFriend(int id) {
		// libGDX Array.get throws IndexOutOfBoundsException when id is not below friendCount.
		return powerfrindArray.get(id);
	}

	private static void sort() {
		for (int i = 0; i < powerfrindArray.size; i++) {
			for (int j = 0; j < (powerfrindArray.size - i - 1); j++) {
				PowerRankingPlayer friend1 = powerfrindArray.get(j);
				PowerRankingPlayer friend2 = powerfrindArray.get(j + 1);

				for (int k = 0; k < sortOrder.length; k++) {
					int value1 = 0, value2 = 0;
					switch (sortOrder[k]) {
					case WEEKSCORE:
						value1 = friend1.getWeekScore();
						value2 = friend2.getWeekScore();
						break;
					case HIGHSCORE:
						value1 = friend1.getHighScore();
						value2 = friend2.getHighScore();
						break;
					case POWER:
						value1 = friend1.getPower();
						value2 = friend2.getPower();
						break;
					case MAXRANK:
						value1 = friend1.getMaxRank();
						value2 = friend2.getMaxRank();
						break;
					case USERID:
						value1 = friend2.getUserId();
						value2 = friend1.getUserId();
						break;
					}
					if (value1 < value2) {
						powerfrindArray.swap(j, j + 1);
						break;
					} else if (value1 > value2) {
						break;
					}
				}
			}
		}
	}

	private int userId;
	private String name;
	private int power;
	private short characterId;
	private int characterLevel;
	private byte characterStar;
	/**
	 * Three equipment slots, indexed 0 to 2, filled together in update.
	 */
	private short[] equipId = new short[3];
	private int[] equipLevel = new int[3];
	private byte[] equipStar = new byte[3];
	private int weekScore;// 无尽模式周积分
	private int highScore;// 最高单本得分
	private int maxRank;
	private int goldMedal;
	private int silverMedal;
	private int bronzeMedal;
	private int cap;
	private int vipLvl;
	private int iocnId;

	/**
	 * Copies every field from the view; power and cap both start as the view's capacity, but only
	 * cap can change later, through setCap.
	 */
	private void update(FriendView friend) {
		this.userId = friend.getUserId();
		this.name = friend.getName();
		this.power = friend.getCapacity();
		// Narrowed to short to match characterId and getCharacterId.
		this.characterId = (short) friend.getTeamerId();
		this.characterLevel = friend.getTeamerLevel();
		this.characterStar = friend.getTeamerStat();
		this.equipId[0] = friend.getEquipmentId0();
		this.equipLevel[0] = friend.getLevel0();
		this.equipStar[0] = friend.getStar0();
		this.equipId[1] = friend.getEquipmentId1();
		this.equipLevel[1] = friend.getLevel1();
		this.equipStar[1] = friend.getStar1();
		this.equipId[2] = friend.getEquipmentId2();
		this.equipLevel[2] = friend.getLevel2();
		this.equipStar[2] = friend.getStar2();
		this.weekScore = friend.getEndlessWeekScore();
		this.highScore = friend.getEndlessMaxScore();
		this.maxRank = friend.getMaxRank();
		this.goldMedal = friend.getFirst();
		this.silverMedal = friend.getSecond();
		this.bronzeMedal = friend.getThird();
		this.cap = friend.getCapacity();
		this.vipLvl = friend.getVipLevel();
		iocnId = friend.getPhoto();
	}

	@Override
	public int getVipLvl() {
		return vipLvl;
	}

	@Override
	public void setVipLvl(int vipLvl) {
		this.vipLvl = vipLvl;
	}

	public int getIocnId() {
		return iocnId;
	}

	public void setIocnId(int iocnId) {
		this.iocnId = iocnId;
	}

	@Override
	public int getUserId() {
		return userId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getPower() {
		return power;
	}

	@Override
	public short getCharacterId() {
		return characterId;
	}

	@Override
	public int getCharacterLevel() {
		return characterLevel;
	}

	@Override
	public byte getCharacterStar() {
		return characterStar;
	}

	@Override
	public Equip getEquip(byte type) {
		// type selects the slot and must be 0, 1 or 2; each call builds a new Equip from the
		// stored star and level, passing 0 as the last argument.
		Equip equip = new Equip(equipId[type]);
		equip.setStarLevelExp(equipStar[type], equipLevel[type], 0);
		return equip;
	}

	@Override
	public int getWeekScore() {
		return weekScore;
	}

	@Override
	public int getHighScore() {
		return highScore;
	}

	@Override
	public int getMaxRank() {
		return maxRank;
	}

	@Override
	public int getGoldMedal() {
		return goldMedal;
	}

	@Override
	public int getSilverMedal() {
		return silverMedal;
	}

	@Override
	public int getBronzeMedal() {
		return bronzeMedal;
	}

	public static enum SortValue {
		WEEKSCORE, HIGHSCORE, POWER, MAXRANK, USERID
	}
}
