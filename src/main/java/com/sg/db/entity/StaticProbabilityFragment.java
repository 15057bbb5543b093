/*
 * Holds a fragment id and one probability value, read from or written as two '$'-separated fields
 * in that order. Setters call the inherited update() after assigning, and the string constructor
 * does not.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticProbabilityFragment extends EntityHandle {
    private short fragmentId;
    private short probability1 = 0;

    public StaticProbabilityFragment() {
    }

    public StaticProbabilityFragment(String entityStr) {
        // Needs at least two fields: "7$40" gives fragmentId 7 and probability1 40, while "7$"
        // splits to a single element and reading temp[1] throws.
        String[] temp = entityStr.split("[$]");
        fragmentId = TypesUtils.toShort(temp[0]);
        probability1 = TypesUtils.toShort(temp[1]);
    }

    public void setFragmentId(short fragmentId) {
        this.fragmentId = fragmentId;
        this.update();
    }

    public short getFragmentId() {
        return fragmentId;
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
        return new StringBuffer().append(this.javaToString(fragmentId)).append("$")
                .append(this.javaToString(probability1)).toString();
    }
}
