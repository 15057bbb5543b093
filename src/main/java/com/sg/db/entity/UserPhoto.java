/*
 * Stores a user's photo id with a deadline date, parsed from userId$photoId$deadline text, with
 * setters that call the inherited update() after each assignment.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

@SuppressWarnings("unused")
public class UserPhoto extends EntityHandle {
  private int userId;
  private int photoId = 0;
  /**
   * Stays null until it is set or parsed.
   */
  private Date deadline;

  public UserPhoto() {}

  public UserPhoto(String resources) {
    String[] splitDatas = resources.split("[$]");
    userId = TypesUtils.toInt(splitDatas[0]);
    photoId = TypesUtils.toInt(splitDatas[1]);
    deadline = TypesUtils.toDate(splitDatas[2]);
  }

	// get and set -------------------------------------
  public void setUserId(int userId) {
    this.userId = userId;
    update();
  }

  public int getUserId() {
    return this.userId;
  }

  public void setPhotoId(int photoId) {
    this.photoId = photoId;
    update();
  }

  public int getPhotoId() {
    return this.photoId;
  }

  public void setDeadline(Date deadline) {
    this.deadline = deadline;
    update();
  }

  public Date getDeadline() {
    return this.deadline;
  }

	// others func -------------------------------------
  public java.lang.String toString() {
    StringBuffer sb = new StringBuffer();
    // Writes only photoId; neither userId nor deadline appears in the text.
    sb.append(javaToString(photoId));
    return sb.toString();
  }
}
