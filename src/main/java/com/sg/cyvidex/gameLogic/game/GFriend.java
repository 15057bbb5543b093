/*
 * Holds a static, sortable list of friend snapshots for the friend ranking. updateData replaces
 * the list with entries built from server FriendView records. initFriendRank appends the player's
 * own snapshot from GUserData and then sorts the list. Each snapshot stores only display values,
 * and getEquip and getCore rebuild item objects from them on each call.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;

import java.util.Date;

/**
 * 好友列表模块数据，用于控制列表显示各种最初始可显示的数值
 */
public class GFriend {
	/**
	 * Keys that sort can compare. USERID compares with the operands reversed, so it orders
	 * ascending while the other keys order descending.
	 */
	public static enum SortValue {
		WEEKSCORE, HIGHSCORE, POWER, MAXRANK, USERID
	}

	/**
	 * Key priority for sort: weekly score first, then power to break ties.
	 */
	private static final SortValue[] sortOrder = new SortValue[] {
			SortValue.WEEKSCORE, SortValue.POWER };

	/**
	 * One list shared by all callers. getFrindArray returns this live list, not a copy.
	 */
	private static Array<GFriend> frindArray = new Array<GFriend>();

	/**
	 * Discards all current entries, including any player entry added by initFriendRank.
	 */
	public static void updateData(FriendView... friends) {
		frindArray.clear();
		for (FriendView fv : friends) {
			GFriend friend = new GFriend();
			friend.update(fv);
			frindArray.add(friend);
		}
	}

	public static void clearFriends() {
		frindArray.clear();
	}

	/*
	 * 从列表中删除该好友，返回其原位置，不存在时返回-1
	 */
	public static int removeFriend(int userId) {
		// Removes only the first entry whose id matches.
		for (int i = 0; i < frindArray.size; i++) {
			GFriend friend = frindArray.get(i);
			if (friend.getUserId() == userId) {
				frindArray.removeIndex(i);
				return i;
			}
		}
		return -1;
	}

	/**
	 * Adds the player on every call, so calling it twice without updateData lists the player
	 * twice.
	 */
	public static void initFriendRank() {
		addUserData();
		sort();
	}

	private static void addUserData() {
		GFriend friend = new GFriend();
		friend.update(GUserData.getUserData());
		frindArray.add(friend);
	}

	public static int friendCount() {
		return frindArray.size;
	}

	public static Array<GFriend> getFrindArray() {
		return frindArray;
	}

	public static GFriend getFriend(int id) {
		return frindArray.get(id);
	}

	/**
	 * Bubble sort over adjacent pairs. For each pair, keys are compared in sortOrder and the first
	 * key that differs decides, with a swap when the left value is smaller. Week scores 100/100
	 * with powers 50/80 tie on score, then swap on power. Pairs equal on every key keep their
	 * order.
	 */
	private static void sort() {

		for (int i = 0; i < frindArray.size; i++) {
			for (int j = 0; j < frindArray.size - i - 1; j++) {
				GFriend friend1 = frindArray.get(j);
				GFriend friend2 = frindArray.get(j + 1);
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
						frindArray.swap(j, j + 1);
						break;
					} else if (value1 > value2) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Fills only the three equipment slots, so the core arrays keep coreId 0 rather than -1, and
	 * vipLvl and iconid stay 0.
	 */
	private void update(GUserData data) {
		userId = data.getId();
		name = data.getName();
		power = data.getPower();
		GCharacter character = data.getCurCharacter();
		characterId = character.getId();
		characterLevel = character.getLevel();
		characterStar = character.getStar();
		for (byte i = 0; i < 3; i++) {
			Equip equip = data.getEquip(i);
			equipId[i] = equip.getId();
			equipLevel[i] = equip.getLevel();
			equipStar[i] = equip.getStar();
		}
		weekScore = data.getWeekScore();
		highScore = data.getHighScore();
		maxRank = data.getMaxRank();
		goldMedal = data.getGoldMedal();
		silverMedal = data.getSilverMedal();
		bronzeMedal = data.getBronzeMedal();
	}

	private void updateSendDate(Date _sendDate) {
		setSendDate(_sendDate);
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	/**
	 * The teamer id is narrowed to short. The three equipment and core slots are copied one field
	 * at a time.
	 */
	private void update(FriendView friend) {
		userId = friend.getUserId();
		name = friend.getName();
		power = friend.getCapacity();
		characterId = (short) friend.getTeamerId();
		characterLevel = friend.getTeamerLevel();
		characterStar = friend.getTeamerStat();
		equipId[0] = friend.getEquipmentId0();
		equipLevel[0] = friend.getLevel0();
		equipStar[0] = friend.getStar0();
		equipId[1] = friend.getEquipmentId1();
		equipLevel[1] = friend.getLevel1();
		equipStar[1] = friend.getStar1();
		equipId[2] = friend.getEquipmentId2();
		equipLevel[2] = friend.getLevel2();
		equipStar[2] = friend.getStar2();
		coreId[0] = friend.getCoreId0();
		coreLevel[0] = friend.getCoreLevel0();
		coreStar[0] = friend.getCoreQuality0();
		coreId[1] = friend.getCoreId1();
		coreLevel[1] = friend.getCoreLevel1();
		coreStar[1] = friend.getCoreQuality1();
		coreId[2] = friend.getCoreId2();
		coreLevel[2] = friend.getCoreLevel2();
		coreStar[2] = friend.getCoreQuality2();
		weekScore = friend.getEndlessWeekScore();
		highScore = friend.getEndlessMaxScore();
		maxRank = friend.getMaxRank();
		goldMedal = friend.getFirst();
		silverMedal = friend.getSecond();
		bronzeMedal = friend.getThird();
		vipLvl = friend.getVipLevel();
		iconid = friend.getPhoto();
	}

	public int getVipLvl() {
		return vipLvl;
	}

	public void setVipLvl(int vipLvl) {
		this.vipLvl = vipLvl;
	}

	private int vipLvl;

	public int getIconid() {
		return iconid;
	}

	public void setIconid(int iconid) {
		this.iconid = iconid;
	}

	private Date sendDate;

	private int userId, power, weekScore, maxRank, goldMedal, bronzeMedal,
			silverMedal, highScore, iconid;

	private String name;

	/**
	 * Index 0 to 2 is the slot type used by getEquip and getCore.
	 */
	private short characterId, equipId[] = new short[3];

	private int characterLevel, equipLevel[] = new int[3];

	private byte characterStar, equipStar[] = new byte[3];
	
	private short coreId[] =new short[3];
	
	private int coreLevel[] =new int[3];
	
	private byte coreStar[] = new byte[3];

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public int getPower() {
		return power;
	}

	public short getCharacterId() {
		return characterId;
	}

	public int getCharacterLevel() {
		return characterLevel;
	}

	public byte getCharacterStar() {
		return characterStar;
	}

	/**
	 * Builds a new Equip on each call, with its experience set to 0.
	 */
	public Equip getEquip(byte type) {
		Equip equip = new Equip(equipId[type]);
		equip.setStarLevelExp(equipStar[type], equipLevel[type], 0);
		return equip;
	}
	
	public Core getCore(byte type){
		Core core = null;
		// -1 marks an empty core slot.
		if(coreId[type] == -1)return null;
		core = new Core(coreId[type]);
		core.setStarLevelExp(coreStar[type], coreLevel[type], 0);
		return core;
	}

	public int getWeekScore() {
		return weekScore;
	}

	public int getHighScore() {
		return highScore;
	}

	public int getMaxRank() {
		return maxRank;
	}

	public int getGoldMedal() {
		return goldMedal;
	}

	public int getSilverMedal() {
		return silverMedal;
	}

	public int getBronzeMedal() {
		return bronzeMedal;
	}
	
}
