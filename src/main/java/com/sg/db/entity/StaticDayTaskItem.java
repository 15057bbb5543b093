/*
 * Describes a daily task entry with an id, a group, a name, content text and a target value. The
 * entry is read from and written to a five-column "$"-separated line in the same order, and each
 * setter calls update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticDayTaskItem extends EntityHandle {
//每日任务代号
private short itemId ;
//组别
private byte groupId ;
//每日任务名称
private String name ;
//每日任务内容
private String content ;
//完成目标
private byte value ;

public  StaticDayTaskItem (){

}

/**
 * The target value is the last column and is parsed as a byte; for example "101$1$name$text$5"
 * gives itemId 101, groupId 1 and value 5. A "$" in content would push text into the value column.
 */
public StaticDayTaskItem(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.itemId = TypesUtils.toShort(strArr[0]);
this.groupId = TypesUtils.toByte(strArr[1]);
this.name = strArr[2];
this.content = strArr[3];
this.value = TypesUtils.toByte(strArr[4]);
}

	public void setItemId(short itemId){
		this.itemId = itemId;
    	update();
	}

	public short getItemId(){
		return this.itemId;

	}

	public void setGroupId(byte groupId){
		this.groupId = groupId;
    	update();
	}

	public byte getGroupId(){
		return this.groupId;

	}

	public void setName(String name){
		this.name = name;
    	update();
	}

	public String getName(){
		return this.name;

	}

	public void setContent(String content){
		this.content = content;
    	update();
	}

	public String getContent(){
		return this.content;

	}

	public void setValue(byte value){
		this.value = value;
    	update();
	}

	public byte getValue(){
		return this.value;

	}

@Override
public String toString(){      
// Must match the constructor's column order for a round trip.
return new StringBuffer()
.append(javaToString(itemId))
.append("$")
.append(javaToString(groupId))
.append("$")
.append(javaToString(name))
.append("$")
.append(javaToString(content))
.append("$")
.append(javaToString(value))
.toString();

	}
}
