/*
 * Declares three button input callbacks, each receiving the scene2d InputEvent: press down,
 * release, and click.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * 按钮点击事件的通讯类
 */
public interface BtnClickListener {

	void onDown(InputEvent event);

	/** 处理只关心抬起的 不管点没点到按钮上都会处理 */
	void onUp(InputEvent event);

	void onClick(InputEvent event);
}
