/*
 * Records one purchase by a user: an int increment id, the purchase time and a byte buy id. It is
 * parsed from and written as userId$incrementId$buyTime$buyId, both in the same order, and setters
 * call the inherited update() after each assignment.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

@SuppressWarnings("unused")
public class UserPurchaseHistory extends EntityHandle {
  private int userId;
  private int incrementId;
  private Date buyTime;
  /**
   * A byte, so buy ids are limited to -128 to 127, and setBuyId needs a cast from int.
   */
  private byte buyId = 0;

  public UserPurchaseHistory() {}

  public UserPurchaseHistory(String resources) {
    // Four parts are required; a shorter string throws ArrayIndexOutOfBoundsException.
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    incrementId = TypesUtils.toInt(splitDatas[1]);
    buyTime = TypesUtils.toDate(splitDatas[2]);
    buyId = TypesUtils.toByte(splitDatas[3]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setIncrementId(int incrementId) {
    this.incrementId = incrementId;
    update();
  }

  public int getIncrementId() {
    return this.incrementId;
  }

  public void setBuyTime(Date buyTime) {
    this.buyTime = buyTime;
    update();
  }

  public Date getBuyTime() {
    return this.buyTime;
  }

  public void setBuyId(byte buyId) {
    this.buyId = buyId;
    update();
  }

  public byte getBuyId() {
    return this.buyId;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(javaToString(userId)).append("$")
        .append(javaToString(incrementId)).append("$")
        .append(javaToString(buyTime)).append("$")
        .append(javaToString(buyId));
    return sb.toString();
  }
}
