/*
 * Pairs a resource id with one probability value, read from or written as two '$'-separated fields
 * in that order. Each setter stores its value and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticProbabilityResource extends EntityHandle {
    private short resourceId;
    private short probability1;

    public StaticProbabilityResource() {
    }

    public StaticProbabilityResource(String entityStr) {
        // Splits on a literal '$'. A string with no '$', or one ending right after the id, yields
        // one element, so reading temp[1] throws ArrayIndexOutOfBoundsException.
        String[] temp = entityStr.split("[$]");
        resourceId = TypesUtils.toShort(temp[0]);
        probability1 = TypesUtils.toShort(temp[1]);
    }

    public void setResourceId(short resourceId) {
        this.resourceId = resourceId;
        this.update();
    }

    public short getResourceId() {
        return resourceId;
    }

    public void setProbability1(short probability1) {
        this.probability1 = probability1;
        this.update();
    }

    public short getProbability1() {
        return probability1;
    }

    @Override
    public String toString() {
        return new StringBuffer().append(this.javaToString(resourceId)).append("$")
                .append(this.javaToString(probability1)).toString();
    }
}
