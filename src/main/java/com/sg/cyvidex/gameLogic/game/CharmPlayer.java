/*
 * Holds a friend entry built from a server FriendView, and keeps all such entries in one static
 * list that the class methods manage. updateData clears that list and rebuilds it in the order the
 * views arrive, one CharmPlayer per view; removeFriend, friendCount and getFriend then work on it
 * by index. Each entry copies the friend's power, character, three equipment slots, endless-mode
 * scores and medal counts, and answers the GFriend getters from those copies.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.FriendView;
import com.sg.cyvidex.gameLogic.game.item.Equip;

public class CharmPlayer extends GFriend
{
	/**
	 * Sort keys tried in turn by sort(): week score first, with power used only to break ties.
	 */
	private static final SortValue[] sortOrder =
			{ SortValue.WEEKSCORE, SortValue.POWER };

	private  int rmb;
	
	private int vipLvl;
	
	private int iocnId;
	
	public int getRmb()
	{
		return rmb;
	}

	public void setRmb(int rmb)
	{
		this.rmb = rmb;
	}

	/**
	 * Shared by every caller; getCharmfrindArray hands out this live list, and setCharmfrindArray
	 * swaps in another list object.
	 */
	private static Array<CharmPlayer> charmfrindArray = new Array<CharmPlayer>();
	private int					  userId;
	private String					  name;
	private int						power;
	private short					  characterId;
	private int						characterLevel;
	private byte					  characterStar;
	
	/**
	 * Indexed by equipment slot 0 to 2, the same index that getEquip takes.
	 */
	private short					  equipId[] = new short[3];
	private int[] equipLevel = new int[3];
	private byte equipStar[] = new byte[3];
	private int						weekScore;
	private int						highScore;
	private int						maxRank;
	private int						goldMedal;
	private int						silverMedal;
	private int						bronzeMedal;

	public static void updateData(FriendView... friends)
	{
		charmfrindArray.clear();
		for (FriendView fv : friends)
		{
			CharmPlayer charmPlayer = new CharmPlayer();
			charmPlayer.update(fv);
			charmfrindArray.add(charmPlayer);
		}
	}

	public static void clearFriends()
	{
		charmfrindArray.clear();
	}

	public static Array<CharmPlayer> getCharmfrindArray()
	{
		return charmfrindArray;
	}

	public static void setCharmfrindArray(Array<CharmPlayer> charmfrindArray)
	{
		CharmPlayer.charmfrindArray = charmfrindArray;
	}

	/**
	 * Removes only the first entry with that user id and returns the index it had, or -1 if none
	 * matched; later entries shift down one place.
	 */
	public static int removeFriend(int userId)
	{
		for (int i = 0; i < charmfrindArray.size; i++)
		{
			CharmPlayer charmPlayer = charmfrindArray.get(i);
			if (charmPlayer.getUserId() == userId)
			{
				charmfrindArray.removeIndex(i);
				return i;
			}
		}
		return -1;

	}

	public static void initFriendRank()
	{
	}

	public static int friendCount()
	{
		return charmfrindArray.size;
	}

	/**
	 * Takes a list index, not a user id.
	 */
	public static CharmPlayer getFriend(int id)
	{
		return charmfrindArray.get(id);
	}

	/**
	 * Bubble sort into descending order: for each adjacent pair the keys of sortOrder are compared
	 * in turn, the first key that differs decides, and the pair is swapped when the left value is
	 * smaller. For example, equal week scores of 10 with powers 5 and 8 fall through to power and
	 * swap, putting the 8 first.
	 */
	private static void sort()
	{
		for (int i = 0; i < charmfrindArray.size; i++)
		{
			for (int j = 0; j < charmfrindArray.size - i - 1; j++)
			{
				CharmPlayer friend1 = charmfrindArray.get(j);
				CharmPlayer friend2 = charmfrindArray.get(j + 1);
				for (int k = 0; k < sortOrder.length; k++)
				{
					int value1 = 0, value2 = 0;
					switch (sortOrder[k])
					{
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
						// Values are read in reverse here, so this key orders user ids ascending
						// rather than descending.
						case USERID:
							value1 = friend2.getUserId();
							value2 = friend1.getUserId();
							break;
					}
					// Equal values fall through to the next key; if every key ties, the pair stays
					// as it is.
					if (value1 < value2)
					{
						charmfrindArray.swap(j, j + 1);
						break;
					} else if (value1 > value2)
					{
						break;
					}
				}
			}
		}
	}

	/**
	 * Copies every field from the view; the character id is narrowed to short, and slots 0 to 2
	 * come from the view's numbered equipment getters.
	 */
	private void update(FriendView friend)
	{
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
		weekScore = friend.getEndlessWeekScore();
		highScore = friend.getEndlessMaxScore();
		maxRank = friend.getMaxRank();
		goldMedal = friend.getFirst();
		silverMedal = friend.getSecond();
		bronzeMedal = friend.getThird();
		rmb = friend.getRmb();
		vipLvl = friend.getVipLevel();
		iocnId = friend.getPhoto();
	}

	public int getIocnId()
	{
		return iocnId;
	}

	public void setIocnId(int iocnId)
	{
		this.iocnId = iocnId;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getVipLvl()
	 */
	@Override
	public int getVipLvl()
	{
		return vipLvl;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#setVipLvl(int)
	 */
	@Override
	public void setVipLvl(int vipLvl)
	{
		this.vipLvl = vipLvl;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getUserId()
	 */
	@Override
	public int getUserId()
	{
		return userId;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getName()
	 */
	@Override
	public String getName()
	{
		return name;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getPower()
	 */
	@Override
	public int getPower()
	{
		return power;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getCharacterId()
	 */
	@Override
	public short getCharacterId()
	{
		return characterId;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getCharacterLevel()
	 */
	@Override
	public int getCharacterLevel()
	{
		return characterLevel;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getCharacterStar()
	 */
	@Override
	public byte getCharacterStar()
	{
		return characterStar;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getEquip(byte)
	 */
	@Override
	public Equip getEquip(byte type)
	{
		// Builds a new Equip on every call from the stored slot data with experience 0; type must
		// be 0, 1 or 2, or the array access throws.
		Equip equip = new Equip(equipId[type]);
		equip.setStarLevelExp(equipStar[type], equipLevel[type], 0);
		return equip;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getWeekScore()
	 */
	@Override
	public int getWeekScore()
	{
		return weekScore;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getHighScore()
	 */
	@Override
	public int getHighScore()
	{
		return highScore;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getMaxRank()
	 */
	@Override
	public int getMaxRank()
	{
		return maxRank;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getGoldMedal()
	 */
	@Override
	public int getGoldMedal()
	{
		return goldMedal;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getSilverMedal()
	 */
	@Override
	public int getSilverMedal()
	{
		return silverMedal;
	}

	/* (non-Javadoc)
	 * @see com.sg.cyvidex.gameLogic.game.GFriend#getBronzeMedal()
	 */
	@Override
	public int getBronzeMedal()
	{
		return bronzeMedal;
	}

	/**
	 * Keys that sort() understands; WEEKSCORE and POWER are the ones sortOrder uses.
	 */
	public enum SortValue
	{
		WEEKSCORE, HIGHSCORE, POWER, MAXRANK, USERID
	}
}
