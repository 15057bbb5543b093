/*
 * Pairs a story id with an unlock key and reads or writes them as two '$'-separated fields in that
 * order. Setters assign the value and then call the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticStoryChapterLock extends EntityHandle {
    /**
     * A byte, so story ids must lie in -128 to 127, while unlockKey is a short.
     */
    private byte storyId;
    private short unlockKey;

    public StaticStoryChapterLock() {
    }

    public StaticStoryChapterLock(String entityStr) {
        // "3$120" gives storyId 3 and unlockKey 120. A string without '$' splits to one element,
        // and reading temp[1] then throws ArrayIndexOutOfBoundsException.
        String[] temp = entityStr.split("[$]");
        storyId = TypesUtils.toByte(temp[0]);
        unlockKey = TypesUtils.toShort(temp[1]);
    }

    public void setStoryId(byte storyId) {
        this.storyId = storyId;
        this.update();
    }

    public byte getStoryId() {
        return storyId;
    }

    public void setUnlockKey(short unlockKey) {
        this.unlockKey = unlockKey;
        this.update();
    }

    public short getUnlockKey() {
        return unlockKey;
    }

    @Override
    public String toString() {
        return new StringBuffer().append(this.javaToString(storyId)).append("$")
                .append(this.javaToString(unlockKey)).toString();
    }
}
