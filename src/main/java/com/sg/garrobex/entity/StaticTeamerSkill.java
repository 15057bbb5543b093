/*
 * Holds one teamer skill row from a '$'-separated line: three byte columns for the skill id,
 * teamerId and skill level, then the skill name and info text.
 */
package com.sg.garrobex.entity;

/**
 * 队员技能表
 */
public class StaticTeamerSkill implements Entity{
    private byte teamerSkillId;

    private byte teamerId;

    private byte skillLevel;

    private String skillName;

    private String skillInfo;

    public StaticTeamerSkill(String lineText) {
        String[] items = lineText.split("[$]");
        teamerSkillId = TypeConvertUtil.toByte(items[0]);
        teamerId = TypeConvertUtil.toByte(items[1]);
        skillLevel = TypeConvertUtil.toByte(items[2]);
        // The parentheses have no effect; name and info are stored exactly as split, with empty
        // interior columns kept as "".
        skillName = (items[3]);
        skillInfo = (items[4]);
    }

    public byte getTeamerSkillId() {
        return teamerSkillId;
    }

    public byte getTeamerId() {
        return teamerId;
    }

    public byte getSkillLevel() {
        return skillLevel;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSkillInfo() {
        return skillInfo;
    }
}
