/*
 * Holds one mail entry of a user: a long increment id, mail id, send date, sender, and byte-sized
 * state and type. Text in the order userId$incrementId$mailId$sendDate$sender$state$type builds
 * it, and toString writes the same sequence without userId. Setters store the value and then call
 * the inherited update(), which the parsing constructor skips.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

@SuppressWarnings("unused")
public class UserMail extends EntityHandle {
  private int userId = 0;
  /**
   * A long rather than an int, so it is parsed with toLong.
   */
  private long incrementId;
  private int mailId = 0;
  private Date sendDate;
  private int sender = 0;
  /**
   * state and type are Java bytes, limited to -128 to 127; a caller holding an int must cast, and
   * casting 200 yields -56.
   */
  private byte state = 0;
  private byte type = 0;

  public UserMail() {}

  public UserMail(String resources) {
    // Needs seven '$'-separated parts; a missing last part, or an empty one that split drops,
    // throws ArrayIndexOutOfBoundsException.
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    incrementId = TypesUtils.toLong(splitDatas[1]);
    mailId = TypesUtils.toInt(splitDatas[2]);
    sendDate = TypesUtils.toDate(splitDatas[3]);
    sender = TypesUtils.toInt(splitDatas[4]);
    state = TypesUtils.toByte(splitDatas[5]);
    type = TypesUtils.toByte(splitDatas[6]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setIncrementId(long incrementId) {
    this.incrementId = incrementId;
    update();
  }

  public long getIncrementId() {
    return this.incrementId;
  }

  public void setMailId(int mailId) {
    this.mailId = mailId;
    update();
  }

  public int getMailId() {
    return this.mailId;
  }

  public void setSendDate(Date sendDate) {
    this.sendDate = sendDate;
    update();
  }

  public Date getSendDate() {
    return this.sendDate;
  }

  public void setSender(int sender) {
    this.sender = sender;
    update();
  }

  public int getSender() {
    return this.sender;
  }

  public void setState(byte state) {
    this.state = state;
    update();
  }

  public byte getState() {
    return this.state;
  }

  public void setType(byte type) {
    this.type = type;
    update();
  }

  public byte getType() {
    return this.type;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(javaToString(incrementId)).append("$")
        .append(javaToString(mailId)).append("$")
        .append(javaToString(sendDate)).append("$")
        .append(javaToString(sender)).append("$")
        .append(javaToString(state)).append("$")
        .append(javaToString(type));
    return sb.toString();
  }
}
