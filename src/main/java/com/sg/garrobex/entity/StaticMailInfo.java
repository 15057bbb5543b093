/*
 * Holds one mail table row split from a '$'-separated line: column 0 becomes the numeric id and
 * columns 1 to 3 are kept as raw strings.
 */
package com.sg.garrobex.entity;

/**
 * 邮件表
 */
public class StaticMailInfo implements Entity {
    private int mailId;

    private String title; //邮件标题

    private String content; //邮件内容

    private String award; //物品奖励

    public StaticMailInfo(String lineText) {
        String[] items = lineText.split("[$]");
        mailId=TypeConvertUtil.toInt(items[0]);
        // Empty interior columns stay as "" rather than null.
        title=items[1];
        content=items[2];
        award=items[3];
    }

    public int getMailId() {
        return mailId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAward() {
        return award;
    }
}
