/*
 * Describes one resource by id, name, quality, info text and icon, and reads and writes them as a
 * five-field '$'-separated string whose order the string constructor and toString share. Setters
 * assign the value and then call the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticResourceInfo extends EntityHandle {
    private short resourceId;
    private String name;
    /**
     * Held as a byte, so only -128 to 127 fit, and setQuality callers must pass a byte.
     */
    private byte quality;
    private String info;
    private String icon;

    public StaticResourceInfo() {
    }

    public StaticResourceInfo(String entityStr) {
        // The three text fields are taken as raw split pieces, so a '$' inside name or info shifts
        // every later field by one. An empty icon at the end is dropped by split, which leaves
        // four entries so temp[4] throws.
        String[] temp = entityStr.split("[$]");
        resourceId = TypesUtils.toShort(temp[0]);
        name = temp[1];
        quality = TypesUtils.toByte(temp[2]);
        info = temp[3];
        icon = temp[4];
    }

    public void setResourceId(short resourceId) {
        this.resourceId = resourceId;
        this.update();
    }

    public short getResourceId() {
        return resourceId;
    }

    public void setName(String name) {
        this.name = name;
        this.update();
    }

    public String getName() {
        return name;
    }

    public void setQuality(byte quality) {
        this.quality = quality;
        this.update();
    }

    public byte getQuality() {
        return quality;
    }

    public void setInfo(String info) {
        this.info = info;
        this.update();
    }

    public String getInfo() {
        return info;
    }

    public void setIcon(String icon) {
        this.icon = icon;
        this.update();
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        // Emits name, info and icon in positions 1, 3 and 4, matching the indexes the string
        // constructor reads.
        return new StringBuffer().append(this.javaToString(resourceId)).append("$")
                .append(this.javaToString(name)).append("$")
                .append(this.javaToString(quality)).append("$")
                .append(this.javaToString(info)).append("$")
                .append(this.javaToString(icon)).toString();
    }
}
