/*
 * Pairs a skill id with its name, read from and written to a two-column "$"-separated line in the
 * same order; each setter calls update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticEquipmentSkill extends EntityHandle {
//ID
private byte skillId =  0; ;
//器械技能名称
private String skillName ;

public  StaticEquipmentSkill (){

}

/**
 * For example "3$name" gives skillId 3; "3$" splits to one element, so reading strArr[1] throws.
 */
public StaticEquipmentSkill(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.skillId = TypesUtils.toByte(strArr[0]);
this.skillName = strArr[1];
}

	public void setSkillId(byte skillId){
		this.skillId = skillId;
    	update();
	}

	public byte getSkillId(){
		return this.skillId;

	}

	public void setSkillName(String skillName){
		this.skillName = skillName;
    	update();
	}

	public String getSkillName(){
		return this.skillName;

	}

@Override
public String toString(){      
return new StringBuffer()
.append(javaToString(skillId))
.append("$")
.append(javaToString(skillName))
.toString();

	}
}
