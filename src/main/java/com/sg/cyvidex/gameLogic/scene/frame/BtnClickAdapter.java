/*
 * Gives empty default bodies for all three BtnClickListener callbacks, so a subclass overrides
 * only the ones it needs.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * 按钮点击事件的通讯类
 */
public class BtnClickAdapter implements BtnClickListener{


	public void onDown(InputEvent event) {
	}
	/**
	 * 处理只关心抬起的 不管点没点到按钮上都会处理
	 * @param event
	 */
	public void onUp(InputEvent event) {
	}

	public void onClick(InputEvent event) {
	}
}
