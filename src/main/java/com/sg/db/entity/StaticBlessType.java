/*
 * Maps a bless type number to its text, read from and written to a two-column "$"-separated line
 * in matching order; each setter calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticBlessType extends EntityHandle {
//祝福种类标识
private byte blessType ;
//说明
private String info ;

public  StaticBlessType (){

}

/**
 * Column 0 is the type and column 1 the text; "4$" splits to a single element, so reading
 * strArr[1] throws.
 */
public StaticBlessType(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.blessType = TypesUtils.toByte(strArr[0]);
this.info = strArr[1];
}

	public void setBlessType(byte blessType){
		this.blessType = blessType;
    	update();
	}

	public byte getBlessType(){
		return this.blessType;

	}

	public void setInfo(String info){
		this.info = info;
    	update();
	}

	public String getInfo(){
		return this.info;

	}

@Override
public String toString(){      
return new StringBuffer()
.append(javaToString(blessType))
.append("$")
.append(javaToString(info))
.toString();

	}
}
