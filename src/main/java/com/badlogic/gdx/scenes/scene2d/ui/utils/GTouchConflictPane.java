/*
 * Contract letting a pane switch its touch handling off or back on.
 */
package com.badlogic.gdx.scenes.scene2d.ui.utils;

/**
 * 设置touch事件响应是否失效
 *
 */
public interface GTouchConflictPane {
	public void setTouchResponseInvalid(boolean isInvalid);
}
