/*
 * Callbacks that a check item runs when its checked state turns on or off.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

interface CheckListener {
	void checked();
	void unChecked();
}
