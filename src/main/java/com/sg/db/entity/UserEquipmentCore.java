/*
 * Holds one user's four equipment core slot ids and converts them to and from '$'-separated text.
 * The string constructor reads userId and then the four ids by position, while toString writes
 * only the four ids, so the two formats differ by the leading userId. Every setter assigns its
 * field and then calls the inherited update(); the parsing constructor sets fields directly and
 * does not call it.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
* 用户装备核心数据
*/
@SuppressWarnings("unused")
public class UserEquipmentCore extends EntityHandle {
  private int userId;
  /**
   * Each slot starts at -1 with the no-argument constructor; the parsing constructor replaces all
   * four.
   */
  private int coreIncrementId0 = -1;
  private int coreIncrementId1 = -1;
  private int coreIncrementId2 = -1;
  private int coreIncrementId3 = -1;

  public UserEquipmentCore() {}

  public UserEquipmentCore(String resources) {
    // Splits on a literal '$', so "7$3$-1$-1$-1" gives userId 7 and slot 0 id 3. Fewer than five
    // parts throws ArrayIndexOutOfBoundsException, and split drops trailing empty parts, so
    // "7$3$$$" also fails.
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    coreIncrementId0 = TypesUtils.toInt(splitDatas[1]);
    coreIncrementId1 = TypesUtils.toInt(splitDatas[2]);
    coreIncrementId2 = TypesUtils.toInt(splitDatas[3]);
    coreIncrementId3 = TypesUtils.toInt(splitDatas[4]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setCoreIncrementId0(int coreIncrementId0) {
    this.coreIncrementId0 = coreIncrementId0;
    update();
  }

  public int getCoreIncrementId0() {
    return this.coreIncrementId0;
  }

  public void setCoreIncrementId1(int coreIncrementId1) {
    this.coreIncrementId1 = coreIncrementId1;
    update();
  }

  public int getCoreIncrementId1() {
    return this.coreIncrementId1;
  }

  public void setCoreIncrementId2(int coreIncrementId2) {
    this.coreIncrementId2 = coreIncrementId2;
    update();
  }

  public int getCoreIncrementId2() {
    return this.coreIncrementId2;
  }

  public void setCoreIncrementId3(int coreIncrementId3) {
    this.coreIncrementId3 = coreIncrementId3;
    update();
  }

  public int getCoreIncrementId3() {
    return this.coreIncrementId3;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(javaToString(coreIncrementId0)).append("$")
        .append(javaToString(coreIncrementId1)).append("$")
        .append(javaToString(coreIncrementId2)).append("$")
        .append(javaToString(coreIncrementId3));
    return sb.toString();
  }
}
