/*
 * Counts a user's first, second and third place medals, read from and written to
 * userId$first$second$third text. Each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

@SuppressWarnings("unused")
public class UserMedal extends EntityHandle {
  private int userId = 0;
  private int first = 0;
  private int second = 0;
  private int third = 0;

  public UserMedal() {}

  public UserMedal(String resources) {
    // All four parts are required; "5$1$0" throws ArrayIndexOutOfBoundsException when it reads
    // third.
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    first = TypesUtils.toInt(splitDatas[1]);
    second = TypesUtils.toInt(splitDatas[2]);
    third = TypesUtils.toInt(splitDatas[3]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setFirst(int first) {
    this.first = first;
    update();
  }

  public int getFirst() {
    return this.first;
  }

  public void setSecond(int second) {
    this.second = second;
    update();
  }

  public int getSecond() {
    return this.second;
  }

  public void setThird(int third) {
    this.third = third;
    update();
  }

  public int getThird() {
    return this.third;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    // Includes userId, in the same order the string constructor reads, so the output has four
    // parts.
    sb.append(javaToString(userId)).append("$")
        .append(javaToString(first)).append("$")
        .append(javaToString(second)).append("$")
        .append(javaToString(third));
    return sb.toString();
  }
}
