/*
 * Holds a purchase option of three numeric columns, buyId, rmb and diamond, read from and written
 * to a "$"-separated line in the same order. The defaults of 6 and 100 only apply to objects made
 * with the no-argument constructor.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticBuyDiamond extends EntityHandle {
/**
 * Stored as a byte, so it can only hold values from -128 to 127.
 */
private byte buyId ;
//人民币
private short rmb =  6; ;
//钻石
private int diamond =  100; ;

public  StaticBuyDiamond (){

}

/**
 * For example "1$30$500" gives buyId 1, rmb 30 and diamond 500; each column is parsed by
 * TypesUtils at a fixed index.
 */
public StaticBuyDiamond(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.buyId = TypesUtils.toByte(strArr[0]);
this.rmb = TypesUtils.toShort(strArr[1]);
this.diamond = TypesUtils.toInt(strArr[2]);
}

	public void setBuyId(byte buyId){
		this.buyId = buyId;
    	update();
	}

	public byte getBuyId(){
		return this.buyId;

	}

	public void setRmb(short rmb){
		this.rmb = rmb;
    	update();
	}

	public short getRmb(){
		return this.rmb;

	}

	public void setDiamond(int diamond){
		this.diamond = diamond;
    	update();
	}

	public int getDiamond(){
		return this.diamond;

	}

@Override
public String toString(){      
return new StringBuffer()
.append(javaToString(buyId))
.append("$")
.append(javaToString(rmb))
.append("$")
.append(javaToString(diamond))
.toString();

	}
}
