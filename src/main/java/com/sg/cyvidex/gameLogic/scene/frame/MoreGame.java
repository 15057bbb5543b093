/*
 * A single-method callback interface for a more-games action.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

public interface MoreGame {
   public void moreGame();
}
