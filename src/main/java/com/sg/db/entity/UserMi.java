/*
 * Links a long miId to a user id, read from and written as miId$userId; setters call the inherited
 * update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

@SuppressWarnings("unused")
public class UserMi extends EntityHandle {
  private long miId;
  private int userId;

  public UserMi() {}

  public UserMi(String resources) {
    // The id comes first here, before userId, and is parsed as a long; toString uses the same
    // order.
    String[] splitDatas = resources.split("[$]");
    miId = TypesUtils.toLong(splitDatas[0]);
    userId = TypesUtils.toInt(splitDatas[1]);
  }

	// get and set -------------------------------------
  public void setMiId(long miId) {
    this.miId = miId;
    update();
  }

  public long getMiId() {
    return this.miId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(javaToString(miId)).append("$")
        .append(javaToString(userId));
    return sb.toString();
  }
}
