/*
 * Holds one chapter table row split from a '$'-separated line: storyId from column 0 as a byte and
 * unlockKey from column 1 as a short.
 */
package com.sg.garrobex.entity;

/**
 *章节表
 */
public class StaticStoryChapterLock implements Entity {
    private byte storyId;

    private short unlockKey;

    public StaticStoryChapterLock(String lineText) {
        String[] items = lineText.split("[$]");
        storyId=TypeConvertUtil.toByte(items[0]);
        unlockKey=TypeConvertUtil.toShort(items[1]);
    }

    public byte getStoryId() {
        return storyId;
    }

    public short getUnlockKey() {
        return unlockKey;
    }
}
