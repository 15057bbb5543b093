/*
 * Holds one order record of four numeric columns and converts it to and from a single
 * "$"-separated line. The string constructor reads columns by position and toString writes them in
 * the same order, so a record survives a round trip. Each setter stores its value and then calls
 * the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class GlobalOrder extends EntityHandle {
//编号
private int userId ;
//游戏订单号
private long orderId ;
//充值商品id
private short productId ;
//充值状态
private short state =  0; ;

public  GlobalOrder (){

}

/**
 * Expects at least four columns; for example "7$1001$3$0" gives userId 7, orderId 1001, productId
 * 3 and state 0. Fewer columns make the indexing below throw ArrayIndexOutOfBoundsException.
 */
public GlobalOrder(String entityStr) {
// "[$]" is a character class, so the dollar sign is matched literally and not as the end-of-input
// anchor.
String [] strArr = entityStr.split("[$]");
this.userId = TypesUtils.toInt(strArr[0]);
this.orderId = TypesUtils.toLong(strArr[1]);
this.productId = TypesUtils.toShort(strArr[2]);
this.state = TypesUtils.toShort(strArr[3]);
}

	public void setUserId(int userId){
		this.userId = userId;
    	update();
	}

	public int getUserId(){
		return this.userId;

	}

	public void setOrderId(long orderId){
		this.orderId = orderId;
    	update();
	}

	public long getOrderId(){
		return this.orderId;

	}

	public void setProductId(short productId){
		this.productId = productId;
    	update();
	}

	public short getProductId(){
		return this.productId;

	}

	public void setState(short state){
		this.state = state;
    	update();
	}

	public short getState(){
		return this.state;

	}

@Override
public String toString(){      
// The column order here must match the indexes read by the string constructor, or a saved record
// reloads into the wrong fields.
return new StringBuffer()
.append(javaToString(userId))
.append("$")
.append(javaToString(orderId))
.append("$")
.append(javaToString(productId))
.append("$")
.append(javaToString(state))
.toString();

	}
}
