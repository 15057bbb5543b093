/*
 * Holds the special-rank table as a static array of StaticSpecialInfo rows indexed by rank, with
 * static getters that read one column for a given rank. Instances wrap a single rank number and a
 * derived type, and their getters read the same table. Only getDatas loads the table on demand;
 * every other accessor indexes datas directly and needs it already loaded, except getFormula,
 * which returns -1 when the table is absent or the rank is past its end.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.sg.garrobex.entity.StaticSpecialInfo;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;

public class SpecialRankInfo {
	private static StaticSpecialInfo[] datas;

	public static StaticSpecialInfo[] getDatas() {
		if (datas == null) load();
		return datas;
	}

    /**
     * Indexes the shared table with this instance's rankNum; datas must already be loaded.
     */
    public int openRank() {
        return datas[rankNum].getRankOpen();
    }

    public static int getEnemyPower(int rank) {
        return datas[rank].getCapacity();
    }
	public static int getEnemyLevel(int rank) {
        return datas[rank].getEnemyLv();
    }

    public static int getBossLevel(int rank) {
    	return datas[rank].getBossLv();
	}

    public static int getBossformulaId(int rank) {
        return datas[rank].getFormulaBoss();
    }


    public int getEnergyFee() {
    	return datas[rankNum].getVitality();
    }

	private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    // 关卡的类型
	private int type;
    private int rankNum;

    public int getRankNum() {
		return rankNum;
	}
	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}

	public static int getRankLevel(int rank) {
        return datas[rank].getRankLevel();
    }

    public static int getRankModel(int rank) {
        return datas[rank].getRankModel();
    }

    public SpecialRankInfo(int rank) {
        this.rankNum = rank;
        // Odd ranks give type 1; even ranks give 2 when rank%4==2 and 3 otherwise. For example
        // 5→1, 6→2, 8→3, 0→3.
        type = (rank % 2 != 1 ? (rank % 4 == 2 ? 2 : 3) : 1);
    }

    /**
     * Type 0, 1 and 2 choose the S, M and L formula, and types 3 and 4 both give the boss formula.
     * Any other type, an unloaded table or an out-of-range rank yields -1.
     */
    public static int getFormula(int rank, int type) {
        short ret = -1;
        if (datas == null || rank >= datas.length) return ret;
        switch (type) {
            case 0:
                ret = datas[rank].getFormulaS();
                break;
            case 1:
                ret = datas[rank].getFormulaM();
                break;
            case 2:
                ret = datas[rank].getFormulaL();
                break;
            case 3:
            case 4:
                ret = datas[rank].getFormulaBoss();
                break;
        }
        return ret;
    }


    /**
     * Replaces the whole array with whatever CommonUtils.getSpecialInfo returns.
     */
    public static void load() {
		datas = CommonUtils.getSpecialInfo();
	}
}
