/*
 * Holds one difficulty tier of a boss challenge as twelve columns, parsed by position from a
 * "$"-separated line and written back in the same order by toString. The no-argument constructor
 * keeps the field defaults, such as gold 500, challengeLimit 3, openRank 32 and equipmets
 * "0,1,2,3". The string constructor overwrites all twelve fields, so these defaults only reach
 * objects built in code. Each setter calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticBossInfo extends EntityHandle {
/**
 * First column of the line; because it is stored as a byte, it can only hold -128 to 127.
 */
private byte bossRankId ;
//名称
private String name =  "name"; ;
//难度阶级
private byte rankLevel =  0; ;
//开启的胜利场数
private byte openRank =  32; ;
//该难度总挑战次数
private int capacity =  0; ;
//奖励
private int gold =  500; ;
//每天挑战上限
private short challengeLimit =  3; ;
//难度类型
private byte type =  0; ;
//boss id
private short bossId =  0; ;
//器械列表
private String equipmets =  "0,1,2,3"; ;
//名将等级
private int bossLevel =  0; ;
//名将阵型
private int formulaId =  0; ;

public  StaticBossInfo (){

}

/**
 * Needs twelve columns in the order bossRankId, name, rankLevel, openRank, capacity, gold,
 * challengeLimit, type, bossId, equipmets, bossLevel, formulaId. The commas inside equipmets do
 * not clash with the "$" separator, but a "$" in name or equipmets would shift every later index.
 */
public StaticBossInfo(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.bossRankId = TypesUtils.toByte(strArr[0]);
this.name = strArr[1];
this.rankLevel = TypesUtils.toByte(strArr[2]);
this.openRank = TypesUtils.toByte(strArr[3]);
this.capacity = TypesUtils.toInt(strArr[4]);
this.gold = TypesUtils.toInt(strArr[5]);
this.challengeLimit = TypesUtils.toShort(strArr[6]);
this.type = TypesUtils.toByte(strArr[7]);
this.bossId = TypesUtils.toShort(strArr[8]);
// Kept as the raw comma-separated text; nothing here splits it into numbers.
this.equipmets = strArr[9];
this.bossLevel = TypesUtils.toInt(strArr[10]);
this.formulaId = TypesUtils.toInt(strArr[11]);
}

	public void setBossRankId(byte bossRankId){
		this.bossRankId = bossRankId;
    	update();
	}

	public byte getBossRankId(){
		return this.bossRankId;

	}

	public void setName(String name){
		this.name = name;
    	update();
	}

	public String getName(){
		return this.name;

	}

	public void setRankLevel(byte rankLevel){
		this.rankLevel = rankLevel;
    	update();
	}

	public byte getRankLevel(){
		return this.rankLevel;

	}

	public void setOpenRank(byte openRank){
		this.openRank = openRank;
    	update();
	}

	public byte getOpenRank(){
		return this.openRank;

	}

	public void setCapacity(int capacity){
		this.capacity = capacity;
    	update();
	}

	public int getCapacity(){
		return this.capacity;

	}

	public void setGold(int gold){
		this.gold = gold;
    	update();
	}

	public int getGold(){
		return this.gold;

	}

	public void setChallengeLimit(short challengeLimit){
		this.challengeLimit = challengeLimit;
    	update();
	}

	public short getChallengeLimit(){
		return this.challengeLimit;

	}

	public void setType(byte type){
		this.type = type;
    	update();
	}

	public byte getType(){
		return this.type;

	}

	public void setBossId(short bossId){
		this.bossId = bossId;
    	update();
	}

	public short getBossId(){
		return this.bossId;

	}

	public void setEquipmets(String equipmets){
		this.equipmets = equipmets;
    	update();
	}

	public String getEquipmets(){
		return this.equipmets;

	}

	public void setBossLevel(int bossLevel){
		this.bossLevel = bossLevel;
    	update();
	}

	public int getBossLevel(){
		return this.bossLevel;

	}

	public void setFormulaId(int formulaId){
		this.formulaId = formulaId;
    	update();
	}

	public int getFormulaId(){
		return this.formulaId;

	}

@Override
public String toString(){      
// Must keep the constructor's column order, or saved records reload into the wrong fields.
return new StringBuffer()
.append(javaToString(bossRankId))
.append("$")
.append(javaToString(name))
.append("$")
.append(javaToString(rankLevel))
.append("$")
.append(javaToString(openRank))
.append("$")
.append(javaToString(capacity))
.append("$")
.append(javaToString(gold))
.append("$")
.append(javaToString(challengeLimit))
.append("$")
.append(javaToString(type))
.append("$")
.append(javaToString(bossId))
.append("$")
.append(javaToString(equipmets))
.append("$")
.append(javaToString(bossLevel))
.append("$")
.append(javaToString(formulaId))
.toString();

	}
}
