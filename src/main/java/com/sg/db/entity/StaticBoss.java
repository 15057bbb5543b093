/*
 * Holds a boss id with its animation and name strings, parsed by position from a three-column
 * "$"-separated line and written back in the same order by toString. Setters call the inherited
 * update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticBoss extends EntityHandle {
//boss id
private short bossId ;
//动画
private String animation ;
//名称
private String name ;

public  StaticBoss (){

}

/**
 * For example "12$anim$name" gives bossId 12. A "$" inside the animation text would shift the name
 * column and drop whatever follows.
 */
public StaticBoss(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.bossId = TypesUtils.toShort(strArr[0]);
this.animation = strArr[1];
this.name = strArr[2];
}

	public void setBossId(short bossId){
		this.bossId = bossId;
    	update();
	}

	public short getBossId(){
		return this.bossId;

	}

	public void setAnimation(String animation){
		this.animation = animation;
    	update();
	}

	public String getAnimation(){
		return this.animation;

	}

	public void setName(String name){
		this.name = name;
    	update();
	}

	public String getName(){
		return this.name;

	}

@Override
public String toString(){      
return new StringBuffer()
.append(javaToString(bossId))
.append("$")
.append(javaToString(animation))
.append("$")
.append(javaToString(name))
.toString();

	}
}
