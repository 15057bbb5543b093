/*
 * Pairs a user id with a single increment id, parsed from '$'-separated text, with setters that
 * call the inherited update() after each assignment.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

@SuppressWarnings("unused")
public class UserIncrement extends EntityHandle {
  private int userId;
  private int incrementId;

  public UserIncrement() {}

  public UserIncrement(String resources) {
    // Reads userId from part 0 and incrementId from part 1; the input "12" has one part and throws
    // ArrayIndexOutOfBoundsException at part 1.
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    incrementId = TypesUtils.toInt(splitDatas[1]);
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

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    // Only incrementId is written; userId is left out.
    sb.append(javaToString(incrementId));
    return sb.toString();
  }
}
