/*
 * Describes one core entry made of an id, a name, a type, a rarity, info text and an icon, parsed
 * by position from a six-column "$"-separated line and written back in the same order. The field
 * initialisers only give defaults to objects from the no-argument constructor; the string
 * constructor replaces all six. Each setter calls update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticCoreInfo extends EntityHandle {
//核心灵气id
private short coreId ;
//核心灵气名称
private String name =  "\u93cd\u7a3f\u7e3e"; ;
//核心灵气种类
private byte type =  0; ;
//稀有度
private byte rarity =  0; ;
//灵气说明
private String info =  "null"; ;
//图标
private String icon =  "icon"; ;

public  StaticCoreInfo (){

}

/**
 * For example "3$name$1$2$info$icon" gives coreId 3, type 1 and rarity 2. A "$" inside name would
 * push text into the byte columns parsed next.
 */
public StaticCoreInfo(String entityStr) {
	String [] strArr = entityStr.split("[$]");
	this.coreId = TypesUtils.toShort(strArr[0]);
	this.name = strArr[1];
	this.type = TypesUtils.toByte(strArr[2]);
	this.rarity = TypesUtils.toByte(strArr[3]);
	this.info = strArr[4];
	this.icon = strArr[5];
}

	public void setCoreId(short coreId){
		this.coreId = coreId;
    	update();
	}

	public short getCoreId(){
		return this.coreId;

	}

	public void setName(String name){
		this.name = name;
    	update();
	}

	public String getName(){
		return this.name;

	}

	public void setType(byte type){
		this.type = type;
    	update();
	}

	public byte getType(){
		return this.type;

	}

	public void setRarity(byte rarity){
		this.rarity = rarity;
    	update();
	}

	public byte getRarity(){
		return this.rarity;

	}

	public void setInfo(String info){
		this.info = info;
    	update();
	}

	public String getInfo(){
		return this.info;

	}

	public void setIcon(String icon){
		this.icon = icon;
    	update();
	}

	public String getIcon(){
		return this.icon;

	}

@Override
public String toString(){      
	// Keep this order aligned with the constructor's indexes.
	return new StringBuffer()
	    .append(javaToString(coreId))
		.append("$")
		.append(javaToString(name))
		.append("$")
		.append(javaToString(type))
		.append("$")
		.append(javaToString(rarity))
		.append("$")
		.append(javaToString(info))
		.append("$")
		.append(javaToString(icon))
		.toString();

	}
}
