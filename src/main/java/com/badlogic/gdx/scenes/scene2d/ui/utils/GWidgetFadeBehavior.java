package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 控件淡入淡出动画接口
 */
public interface GWidgetFadeBehavior {
	public Action createFadeOut();

	public Action createFadeIn();
}
