package com.sg.cyvidex.gameLogic.scene.group;

/**
 * Reports the current angle on change, plus two separate actions.
 */
interface Listener {
    void onChanged(int currentAngle);
    void toDo1();
    void toDo2();
}
