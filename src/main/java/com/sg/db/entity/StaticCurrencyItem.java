/*
 * Holds a currency id with its name and icon, converting them to and from a three-column
 * "$"-separated line in matching order; each setter calls update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticCurrencyItem extends EntityHandle {
//货币id
private byte currencyId =  0; ;
//货币名称
private String name ;
//货币图标
private String icon ;

public  StaticCurrencyItem (){

}

/**
 * For example "2$name$icon.png" gives currencyId 2. An empty trailing icon, as in "2$name$", is
 * dropped by split, so strArr[2] then throws.
 */
public StaticCurrencyItem(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.currencyId = TypesUtils.toByte(strArr[0]);
this.name = strArr[1];
this.icon = strArr[2];
}

	public void setCurrencyId(byte currencyId){
		this.currencyId = currencyId;
    	update();
	}

	public byte getCurrencyId(){
		return this.currencyId;

	}

	public void setName(String name){
		this.name = name;
    	update();
	}

	public String getName(){
		return this.name;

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
return new StringBuffer()
.append(javaToString(currencyId))
.append("$")
.append(javaToString(name))
.append("$")
.append(javaToString(icon))
.toString();

	}
}
