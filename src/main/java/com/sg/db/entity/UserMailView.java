/*
 * Carries a mail as shown to a reader: id, title, content, send date, sender, state, award text
 * and type, with no user id. It is built from eight '$'-separated parts, and toString writes the
 * same eight in the same order. Setters assign and then call the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

@SuppressWarnings("unused")
public class UserMailView extends EntityHandle {
  private long incrementId;
  /**
   * title has no default and stays null after the no-argument constructor, while content starts
   * empty and award starts as "[]".
   */
  private String title;
  private String content = "";
  private Date sendDate;
  private int sender = 0;
  private byte state = 0;
  private String award = "[]";
  private byte type = 0;

  public UserMailView() {}

  public UserMailView(String resources) {
    // title, content and award are copied raw, so none of them may contain '$'. A title of "a$b"
    // would put "b" into content and shift each later field by one, so the award text lands in
    // type.
    String[] splitDatas = resources.split("[$]");
    incrementId = TypesUtils.toLong(splitDatas[0]);
    title = splitDatas[1];
    content = splitDatas[2];
    sendDate = TypesUtils.toDate(splitDatas[3]);
    sender = TypesUtils.toInt(splitDatas[4]);
    state = TypesUtils.toByte(splitDatas[5]);
    award = splitDatas[6];
    // type is the last part; if it is empty, split drops it and reading index 7 throws
    // ArrayIndexOutOfBoundsException. An empty content in the middle is kept as "".
    type = TypesUtils.toByte(splitDatas[7]);
  }

	// get and set -------------------------------------
  public void setIncrementId(long incrementId) {
    this.incrementId = incrementId;
    update();
  }

  public long getIncrementId() {
    return this.incrementId;
  }

  public void setTitle(String title) {
    this.title = title;
    update();
  }

  public String getTitle() {
    return this.title;
  }

  public void setContent(String content) {
    this.content = content;
    update();
  }

  public String getContent() {
    return this.content;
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

  public void setAward(String award) {
    this.award = award;
    update();
  }

  public String getAward() {
    return this.award;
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
        .append(javaToString(title)).append("$")
        .append(javaToString(content)).append("$")
        .append(javaToString(sendDate)).append("$")
        .append(javaToString(sender)).append("$")
        .append(javaToString(state)).append("$")
        .append(javaToString(award)).append("$")
        .append(javaToString(type));
    return sb.toString();
  }
}
