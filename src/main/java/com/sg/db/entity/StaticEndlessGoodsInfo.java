/*
 * Describes one shop item with an id, a name, info, an icon, a payment currency code and a price.
 * It is parsed by position from a six-column "$"-separated line and written back in matching order
 * by toString. Each setter calls update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticEndlessGoodsInfo extends EntityHandle {
//ID
private int goodsId ;
//名称
private String name ;
//说明
private String info ;
//图标
private String icon ;
//付款货币
private byte payType ;
//价格
private int price ;

public  StaticEndlessGoodsInfo (){

}

/**
 * Three text columns sit between goodsId and the numeric payType and price, so a "$" in any of
 * them moves text into columns parsed by TypesUtils. For example "9$name$info$icon$1$200" gives
 * payType 1 and price 200.
 */
public StaticEndlessGoodsInfo(String entityStr) {
String [] strArr = entityStr.split("[$]");
this.goodsId = TypesUtils.toInt(strArr[0]);
this.name = strArr[1];
this.info = strArr[2];
this.icon = strArr[3];
this.payType = TypesUtils.toByte(strArr[4]);
this.price = TypesUtils.toInt(strArr[5]);
}

	public void setGoodsId(int goodsId){
		this.goodsId = goodsId;
    	update();
	}

	public int getGoodsId(){
		return this.goodsId;

	}

	public void setName(String name){
		this.name = name;
    	update();
	}

	public String getName(){
		return this.name;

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

	public void setPayType(byte payType){
		this.payType = payType;
    	update();
	}

	public byte getPayType(){
		return this.payType;

	}

	public void setPrice(int price){
		this.price = price;
    	update();
	}

	public int getPrice(){
		return this.price;

	}

@Override
public String toString(){      
// Keep this order aligned with the constructor's indexes.
return new StringBuffer()
.append(javaToString(goodsId))
.append("$")
.append(javaToString(name))
.append("$")
.append(javaToString(info))
.append("$")
.append(javaToString(icon))
.append("$")
.append(javaToString(payType))
.append("$")
.append(javaToString(price))
.toString();

	}
}
