/*
 * Describes one equipment entry of eight columns: id, type, name, rarity, quality, skill, info
 * text and icon. The entry is parsed by position from a "$"-separated line and written back by
 * toString in the same order. Five numeric columns are held as byte or short, which limits their
 * range. Each setter calls the inherited update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticEquipmentInfo extends EntityHandle {
//ID
private short equipmentId ;
//器械种类
private byte type ;
//器械名称
private String name ;
//稀有度
private byte rarity ;
//品质等级
private byte quality ;
//专属技能
private byte skill ;
//器械说明
private String info ;
//图标
private String icon ;

public  StaticEquipmentInfo (){

}

/**
 * For example "4$1$name$2$3$0$info$icon" gives equipmentId 4, type 1, rarity 2, quality 3 and
 * skill 0. A "$" inside name would shift rarity, quality and skill onto the wrong text, and fewer
 * than eight columns make the indexing throw.
 */
public StaticEquipmentInfo(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.equipmentId = TypesUtils.toShort(strArr[0]);
this.type = TypesUtils.toByte(strArr[1]);
this.name = strArr[2];
this.rarity = TypesUtils.toByte(strArr[3]);
this.quality = TypesUtils.toByte(strArr[4]);
this.skill = TypesUtils.toByte(strArr[5]);
this.info = strArr[6];
this.icon = strArr[7];
}

	public void setEquipmentId(short equipmentId){
		this.equipmentId = equipmentId;
    	update();
	}

	public short getEquipmentId(){
		return this.equipmentId;

	}

	public void setType(byte type){
		this.type = type;
    	update();
	}

	public byte getType(){
		return this.type;

	}

	public void setName(String name){
		this.name = name;
    	update();
	}

	public String getName(){
		return this.name;

	}

	public void setRarity(byte rarity){
		this.rarity = rarity;
    	update();
	}

	public byte getRarity(){
		return this.rarity;

	}

	public void setQuality(byte quality){
		this.quality = quality;
    	update();
	}

	public byte getQuality(){
		return this.quality;

	}

	public void setSkill(byte skill){
		this.skill = skill;
    	update();
	}

	public byte getSkill(){
		return this.skill;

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
// The column order here must match the constructor, or records reload into the wrong fields.
return new StringBuffer()
.append(javaToString(equipmentId))
.append("$")
.append(javaToString(type))
.append("$")
.append(javaToString(name))
.append("$")
.append(javaToString(rarity))
.append("$")
.append(javaToString(quality))
.append("$")
.append(javaToString(skill))
.append("$")
.append(javaToString(info))
.append("$")
.append(javaToString(icon))
.toString();

	}
}
