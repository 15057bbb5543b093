/*
 * A Group with transforms off that passes touches only to its children. setCenterPosition places
 * it by its centre and calls positionChanged only when the position really changes.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ManageGroup extends Group {

    public ManageGroup() {
        this.setTransform(false);
        this.setTouchable(Touchable.childrenOnly);
    }

    public void setCenterPosition(float x, float y) {
        x = x - getWidth() / 2;
        y = y - getHeight() / 2;

        if (getX() != x || getY() != y) {
            setX(x);
            setY(y);
            positionChanged();
        }
    }

}
