/*
 * Keeps a time value for each user and refresh id, parsed from userId$refreshId$time text. Setters
 * call the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
* 玩家刷新信息
*/
@SuppressWarnings("unused")
public class UserRefreshTime extends EntityHandle {
  private int userId;
  private int refreshId;
  private Date time;

  public UserRefreshTime() {}

  public UserRefreshTime(String resources) {
    // Three parts are needed; "4$2" has no time part and throws ArrayIndexOutOfBoundsException.
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    refreshId = TypesUtils.toInt(splitDatas[1]);
    time = TypesUtils.toDate(splitDatas[2]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setRefreshId(int refreshId) {
    this.refreshId = refreshId;
    update();
  }

  public int getRefreshId() {
    return this.refreshId;
  }

  public void setTime(Date time) {
    this.time = time;
    update();
  }

  public Date getTime() {
    return this.time;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    // Writes refreshId$time and leaves out userId, so the text alone does not identify its user.
    sb.append(javaToString(refreshId)).append("$")
        .append(javaToString(time));
    return sb.toString();
  }
}
