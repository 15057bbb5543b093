/*
 * Keeps one int buy status per user, parsed from userId$buyStatus, with setters that call the
 * inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

@SuppressWarnings("unused")
public class UserPlaneShopStatus extends EntityHandle {
  private int userId;
  /**
   * Starts at 0 with the no-argument constructor.
   */
  private int buyStatus = 0;

  public UserPlaneShopStatus() {}

  public UserPlaneShopStatus(String resources) {
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    buyStatus = TypesUtils.toInt(splitDatas[1]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setBuyStatus(int buyStatus) {
    this.buyStatus = buyStatus;
    update();
  }

  public int getBuyStatus() {
    return this.buyStatus;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    // Only buyStatus is written, without userId.
    sb.append(javaToString(buyStatus));
    return sb.toString();
  }
}
