/*
 * Holds a user's shop state: last refresh time, refresh count, buy status, result count, appear
 * time and six goods ids. It is built from twelve '$'-separated parts beginning with userId, and
 * toString writes the other eleven in the same order. Every setter assigns its field and then
 * calls the inherited update(); the parsing constructor assigns directly.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
* 商城
*/
@SuppressWarnings("unused")
public class UserShop extends EntityHandle {
  private int userId;
  private Date refreshTime;
  /**
   * refreshCount, buyStatus and resultCount are bytes holding -128 to 127, so a count raised past
   * 127 wraps to -128.
   */
  private byte refreshCount;
  private byte buyStatus;
  private byte resultCount = 0;
  private Date appearTime;
  /**
   * Six goods slots as shorts, with range -32768 to 32767; they start at 0 with the no-argument
   * constructor.
   */
  private short goods0;
  private short goods1;
  private short goods2;
  private short goods3;
  private short goods4;
  private short goods5;

  public UserShop() {}

  public UserShop(String resources) {
    // Parts by index: 0 userId, 1 refreshTime, 2 refreshCount, 3 buyStatus, 4 resultCount, 5
    // appearTime, 6 to 11 goods0 to goods5. A string with fewer than twelve parts, or whose last
    // goods part is empty and so dropped by split, throws ArrayIndexOutOfBoundsException.
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    refreshTime = TypesUtils.toDate(splitDatas[1]);
    refreshCount = TypesUtils.toByte(splitDatas[2]);
    buyStatus = TypesUtils.toByte(splitDatas[3]);
    resultCount = TypesUtils.toByte(splitDatas[4]);
    appearTime = TypesUtils.toDate(splitDatas[5]);
    goods0 = TypesUtils.toShort(splitDatas[6]);
    goods1 = TypesUtils.toShort(splitDatas[7]);
    goods2 = TypesUtils.toShort(splitDatas[8]);
    goods3 = TypesUtils.toShort(splitDatas[9]);
    goods4 = TypesUtils.toShort(splitDatas[10]);
    goods5 = TypesUtils.toShort(splitDatas[11]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setRefreshTime(Date refreshTime) {
    this.refreshTime = refreshTime;
    update();
  }

  public Date getRefreshTime() {
    return this.refreshTime;
  }

  public void setRefreshCount(byte refreshCount) {
    this.refreshCount = refreshCount;
    update();
  }

  public byte getRefreshCount() {
    return this.refreshCount;
  }

  public void setBuyStatus(byte buyStatus) {
    this.buyStatus = buyStatus;
    update();
  }

  public byte getBuyStatus() {
    return this.buyStatus;
  }

  public void setResultCount(byte resultCount) {
    this.resultCount = resultCount;
    update();
  }

  public byte getResultCount() {
    return this.resultCount;
  }

  public void setAppearTime(Date appearTime) {
    this.appearTime = appearTime;
    update();
  }

  public Date getAppearTime() {
    return this.appearTime;
  }

  public void setGoods0(short goods0) {
    this.goods0 = goods0;
    update();
  }

  public short getGoods0() {
    return this.goods0;
  }

  public void setGoods1(short goods1) {
    this.goods1 = goods1;
    update();
  }

  public short getGoods1() {
    return this.goods1;
  }

  public void setGoods2(short goods2) {
    this.goods2 = goods2;
    update();
  }

  public short getGoods2() {
    return this.goods2;
  }

  public void setGoods3(short goods3) {
    this.goods3 = goods3;
    update();
  }

  public short getGoods3() {
    return this.goods3;
  }

  public void setGoods4(short goods4) {
    this.goods4 = goods4;
    update();
  }

  public short getGoods4() {
    return this.goods4;
  }

  public void setGoods5(short goods5) {
    this.goods5 = goods5;
    update();
  }

  public short getGoods5() {
    return this.goods5;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    // Output starts at refreshTime, so it has eleven parts and each field sits one index lower
    // than where the string constructor reads it; for example goods0 is part 5 here but part 6
    // there.
    sb.append(javaToString(refreshTime)).append("$")
        .append(javaToString(refreshCount)).append("$")
        .append(javaToString(buyStatus)).append("$")
        .append(javaToString(resultCount)).append("$")
        .append(javaToString(appearTime)).append("$")
        .append(javaToString(goods0)).append("$")
        .append(javaToString(goods1)).append("$")
        .append(javaToString(goods2)).append("$")
        .append(javaToString(goods3)).append("$")
        .append(javaToString(goods4)).append("$")
        .append(javaToString(goods5));
    return sb.toString();
  }
}
