/*
 * Records one friend link of a user, made of a friend id and a send time. It is parsed from and
 * written to '$'-separated text, and each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
* 用户好友
*/
@SuppressWarnings("unused")
public class UserFriend extends EntityHandle {
  private int userId;
  private int friendId;
  private Date sendTime;

  public UserFriend() {}

  public UserFriend(String resources) {
    // Expects userId$friendId$sendTime in that order; fewer than three parts throws
    // ArrayIndexOutOfBoundsException.
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    friendId = TypesUtils.toInt(splitDatas[1]);
    sendTime = TypesUtils.toDate(splitDatas[2]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setFriendId(int friendId) {
    this.friendId = friendId;
    update();
  }

  public int getFriendId() {
    return this.friendId;
  }

  public void setSendTime(Date sendTime) {
    this.sendTime = sendTime;
    update();
  }

  public Date getSendTime() {
    return this.sendTime;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    // Writes friendId then sendTime only, so the text lacks the leading userId that the string
    // constructor reads.
    sb.append(javaToString(friendId)).append("$")
        .append(javaToString(sendTime));
    return sb.toString();
  }
}
