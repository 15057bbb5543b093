package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Scroll pane for ScrollBox. It has no style, so no scroll bars or background are drawn.
 */
public class GScrollPane extends ScrollPane {

	public GScrollPane(Actor widget) {
		// Without a style there are no knobs to grab, but dragging the widget still scrolls it.
		super(widget);
	}
}
