/*
 * Describes one bless entry of seven columns, parsed by position from a "$"-separated line and
 * written back by toString in the same order. Four of the columns are held as byte, so they can
 * only hold -128 to 127, and each setter calls the inherited update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticBless extends EntityHandle {
//祝福编号
private short blessId ;
//祝福种类
private byte blessType ;
//被祝福id
private byte id ;
//被祝福等级
private byte level ;
//被祝福数值
private short value ;
//说明
private String info ;
//概率
private byte probability ;

public  StaticBless (){

}

/**
 * Columns 0 to 6 map to blessId, blessType, id, level, value, info and probability; for example
 * "1$2$3$1$50$text$10" gives value 50 and probability 10. Because info sits before probability, a
 * "$" inside info shifts the later column.
 */
public StaticBless(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.blessId = TypesUtils.toShort(strArr[0]);
this.blessType = TypesUtils.toByte(strArr[1]);
this.id = TypesUtils.toByte(strArr[2]);
this.level = TypesUtils.toByte(strArr[3]);
this.value = TypesUtils.toShort(strArr[4]);
this.info = strArr[5];
this.probability = TypesUtils.toByte(strArr[6]);
}

	public void setBlessId(short blessId){
		this.blessId = blessId;
    	update();
	}

	public short getBlessId(){
		return this.blessId;

	}

	public void setBlessType(byte blessType){
		this.blessType = blessType;
    	update();
	}

	public byte getBlessType(){
		return this.blessType;

	}

	public void setId(byte id){
		this.id = id;
    	update();
	}

	public byte getId(){
		return this.id;

	}

	public void setLevel(byte level){
		this.level = level;
    	update();
	}

	public byte getLevel(){
		return this.level;

	}

	public void setValue(short value){
		this.value = value;
    	update();
	}

	public short getValue(){
		return this.value;

	}

	public void setInfo(String info){
		this.info = info;
    	update();
	}

	public String getInfo(){
		return this.info;

	}

	public void setProbability(byte probability){
		this.probability = probability;
    	update();
	}

	public byte getProbability(){
		return this.probability;

	}

@Override
public String toString(){      
// The order must stay aligned with the constructor's indexes so that output can be parsed back.
return new StringBuffer()
.append(javaToString(blessId))
.append("$")
.append(javaToString(blessType))
.append("$")
.append(javaToString(id))
.append("$")
.append(javaToString(level))
.append("$")
.append(javaToString(value))
.append("$")
.append(javaToString(info))
.append("$")
.append(javaToString(probability))
.toString();

	}
}
