/*
 * Holds three int mode values and converts them to and from a "$"-joined string such as "3$0$7".
 * The string constructor and toString use the same field order, and every setter calls the
 * inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class DynamicActivity extends EntityHandle
{
    private int storyMode = 0;
    private int bossMode = 0;
    private int EndlessMode = 0;
    
    public DynamicActivity() {
    }
    
    public DynamicActivity(final String s) {
        // At least three "$"-separated parts are needed. Because split drops trailing empty
        // strings, input like "1$2$" yields two parts and ss[2] throws.
        final String[] ss = s.split("[$]");
        this.storyMode = TypesUtils.toInt(ss[0]);
        this.bossMode = TypesUtils.toInt(ss[1]);
        this.EndlessMode = TypesUtils.toInt(ss[2]);
    }
    
    public void setStoryMode(final int storyMode) {
        this.storyMode = storyMode;
        this.update();
    }
    
    public int getStoryMode() {
        return this.storyMode;
    }
    
    public void setBossMode(final int bossMode) {
        this.bossMode = bossMode;
        this.update();
    }
    
    public int getBossMode() {
        return this.bossMode;
    }
    
    public void setEndlessMode(final int i) {
        this.EndlessMode = i;
        this.update();
    }
    
    public int getEndlessMode() {
        return this.EndlessMode;
    }
    
    @Override
    public String toString() {
        return new StringBuffer().append(this.storyMode).append("$").append(this.bossMode).append("$").append(this.EndlessMode).toString();
    }
}
