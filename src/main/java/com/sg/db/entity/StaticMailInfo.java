/*
 * Holds one mail template of an int mailId with title, content and award texts, parsed from or
 * written as a '$'-separated line, with each setter calling update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticMailInfo extends EntityHandle {
	private int mailId;
	private String title;
	private String content;
	private String award;

	/**
	 * A no-arg instance starts with empty content and award '[]', while title stays null.
	 */
	public StaticMailInfo() {
		content = "";
		award = "[]";
	}

	/**
	 * Needs four pieces; an empty award at the end is dropped by split as a trailing empty string,
	 * which leaves index 3 out of range.
	 */
	public StaticMailInfo(String values) {
		content = "";
		award = "[]";
		String[] valuesArr = values.split("[$]");
		this.mailId = TypesUtils.toInt(valuesArr[0]);
		this.title = valuesArr[1];
		this.content = valuesArr[2];
		this.award = valuesArr[3];
	}

	public void setMailId(int mailId) {
		this.mailId = mailId;
		this.update();
	}

	public int getMailId() {
		return this.mailId;
	}

	public void setTitle(String title) {
		this.title = title;
		this.update();
	}

	public String getTitle() {
		return this.title;
	}

	public void setContent(String content) {
		this.content = content;
		this.update();
	}

	public String getContent() {
		return this.content;
	}

	public void setAward(String award) {
		this.award = award;
		this.update();
	}

	public String getAward() {
		return this.award;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(mailId)).append("$");
		sb.append(javaToString(title)).append("$");
		sb.append(javaToString(content)).append("$");
		sb.append(javaToString(award));
		return sb.toString();
	}
}
