/*
 * Describes one boss stage by its rank index, reading table values from a static array of
 * StaticBossInfo rows fetched through CommonUtils. The array must be filled by load() or
 * getDatas() before the constructor or any rank getter runs, since those index it without checks.
 * Each instance keeps its rank, a type derived from that rank, a per-type attempt counter and the
 * drop ids parsed from the row's equipment string.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticBossInfo;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.group.EquipRankGroup;

public class BossRankInfo
{

	private static StaticBossInfo[] datas;

	private String name;
	private int openRank;
	private int enemyPower;
	private int gold;
	private int timeLeft;
	private int rankNum;
	private int type;
	private Array<Integer> drops;
	
	/**
	 * Loads the table on the first call; later calls return the same array.
	 */
	public static StaticBossInfo[] getDatas() {
		if(datas == null){
			load();
		}
		return datas;
	}
	
	public int openRank(){
		return datas[rankNum].getOpenRank();
	}

	public static int getEnemyPower(int rank)
	{
		return datas[rank].getCapacity();
	}

	public void setEnemyPower(int enemyPower)
	{
		this.enemyPower = enemyPower;
	}

	public int getGold(int rank)
	{
		return datas[rank].getGold();
	}

	public void setGold(int gold)
	{
		this.gold = gold;
	}

	public int getOpenRank()
	{
		return datas[rankNum].getOpenRank();
	}

	public void setOpenRank(int openRank)
	{
		this.openRank = openRank;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getRankNum()
	{
		return rankNum;
	}

	public void setRankNum(int rankNum)
	{
		this.rankNum = rankNum;
	}

	public String getName()
	{
		return EquipRankGroup.BossInfo.bossInfo.get(datas[rankNum].getBossId()).getName();
	}

	public static int getBossLevel(int rank)
	{
		return datas[rank].getBossLevel();
	}

	public static int getBossformulaId(int rank)
	{
		return datas[rank].getFormulaId();
	}

	public int getTimeLeft()
	{
		return timeLeft;
	}

	/**
	 * Stops at zero, so the -1 that resetLeft sets for type 1 is left unchanged.
	 */
	public void reduceTimeLeft()
	{
		if (timeLeft > 0)
		{
			timeLeft--;
		}
	}

	public void setTimeLeft(int timeLeft)
	{
		this.timeLeft = timeLeft;
	}

	/**
	 * Starts from the type's base count, adds the user's extra count unless the base is -1, then
	 * subtracts the used count only while positive; type 3 with an extra count of 1 and count 2
	 * gives 2 + 1 - 2 = 1.
	 */
	public void setTimeLeftByCount(int count)
	{
		resetLeft();
		if (timeLeft != -1)
		{
			timeLeft = timeLeft + GUserData.getUserData().getLeftTimeCount();
		}
		if (timeLeft > 0)
		{
			timeLeft -= count;
		}
	}

	public Array<Integer> getDrops()
	{
		return drops;
	}

	public BossRankInfo(final int rank)
	{
		rankNum = rank;
		// odd ranks are type 1, ranks of the form 4n+2 are type 2, the rest type 3
		type = rank % 2 != 1 ? rank % 4 == 2 ? 2 : 3 : 1;
		// Must follow the type assignment because resetLeft switches on type.
		resetLeft();
		drops = getRankAward();
	}

	/**
	 * Type 1 gets -1, type 2 gets 4 and type 3 gets 2; any other type leaves timeLeft as it was.
	 */
	public void resetLeft()
	{
		switch (type)
		{
			case 1 :
				timeLeft = -1;
				break;
			case 2 :
				timeLeft = 4;
				break;
			case 3 :
				timeLeft = 2;
				break;
			default :
				break;
		}
	}

	/**
	 * Splits the comma-separated id list and keeps only non-negative ids, so "3,-1,7" yields [3,
	 * 7]; a non-numeric or empty entry makes Integer.valueOf throw NumberFormatException.
	 */
	public Array<Integer> getRankAward()
	{
		Array<Integer> items = new Array<>();
		String[] id = getResourceId().split(",");
		for (int i = 0; i < id.length; i++)
		{
			int resId = Integer.valueOf(id[i]);
			if(resId >= 0){
				items.add(resId);
			}
		}
		return items;
	}

	public short getChallengeLimit()
	{
		return datas[rankNum].getChallengeLimit();
	}

	public short getBossId()
	{
		return datas[rankNum].getBossId();
	}

	public static short getOpenRank(int rank)
	{
		return (short) datas[rank].getOpenRank();
	}

	public static String getBossAnimation(int rank)
	{
		// A negative boss id yields null instead of a lookup.
		return datas[rank].getBossId() >= 0 ? EquipRankGroup.BossInfo.bossInfo.get(datas[rank].getBossId()).getAnim() : null;
	}

	public static short getBossId(int rank)
	{
		return datas[rank].getBossId();
	}

	public String getResourceId()
	{
		return getResourceId(rankNum);
	}

	public static String getResourceId(int rank)
	{
		return datas[rank].getEquipmets();
	}

	/**
	 * Returns -1 when the table is not loaded, the rank is past its end, or the type is not 3 or
	 * 4; only those two types read the row's formula id.
	 */
	public static int getFormula(int rank, int type)
	{
		int i = -1;
		if(datas != null && rank < datas.length){
			switch (type)
			{
				case 3 :
				case 4 :
					i = datas[rank].getFormulaId();
					break;
				default :
					break;
			}
		}
		return i;
	}
	
	public static void load()
	{
		datas = CommonUtils.getBossRankInfo();
	}

}
