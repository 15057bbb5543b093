/*
 * Holds one skill row with five fields, read from and written to a '$'-separated line in the same
 * order; each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticTeamerSkill extends EntityHandle {
	public StaticTeamerSkill() {
	}
	
	/**
	 * Token order is teamerSkillId, teamerId, skillLevel, skillName, skillInfo. For "3$1$2$Fire$",
	 * split drops the trailing empty token and returns four elements, so reading strArr[4] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public StaticTeamerSkill(String value) {
		String[] strArr = value.split("[$]");
		teamerSkillId = TypesUtils.toByte(strArr[0]);
		teamerId = TypesUtils.toByte(strArr[1]);
		skillLevel = TypesUtils.toByte(strArr[2]);
		skillName = strArr[3];
		skillInfo = strArr[4];
	}
	
	private byte teamerSkillId;
	/**
	 * Same byte type as StaticTeamer.teamerId, so the two values compare without conversion.
	 */
	private byte teamerId;
	private byte skillLevel;
	private String skillName;
	private String skillInfo;
	
	public void setTeamerSkillId(byte teamerSkillId) {
		this.teamerSkillId = teamerSkillId;
		update();
	}
	
	public byte getTeamerSkillId() {
		return teamerSkillId;
	}
	
	
	public void setTeamerId(byte teamerId) {
		this.teamerId = teamerId;
		update();
	}
	
	public byte getTeamerId() {
		return teamerId;
	}
	
	public void setSkillLevel(byte skillLevel) {
		this.skillLevel = skillLevel;
		update();
	}
	
	public byte getSkillLevel() {
		return skillLevel;
	}
	
	
	public void setSkillName(String skillName) {
		this.skillName = skillName;
		update();
	}
	
	public String getSkillName() {
		return skillName;
	}
	
	
	public void setSkillInfo(String skillInfo) {
		this.skillInfo = skillInfo;
		update();
	}
	
	public String getSkillInfo() {
		return skillInfo;
	}
	
	
	public String toString() {
		return new StringBuffer().append(javaToString(teamerSkillId)).append("$")
		.append(javaToString(teamerId)).append("$")
		.append(javaToString(skillLevel)).append("$")
		.append(javaToString(skillName)).append("$")
		.append(javaToString(skillInfo)).toString();
	}
}
