/*
 * Binding that runs a no-argument model method each time updateModel is called, such as on a
 * widget event; updateWidget does nothing and fires no callbacks.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.cyvidex.core.util.GReflectionTools;

/**
 * View事件控制Model CMD
 * 
 */
public class WidgetEventBind extends DataBind {
	private GReflectionTools.GMethod modelMethod;

	public WidgetEventBind(Object model, String modleMethod, Callback... callback) {
		super(callback);
		this.modelMethod = GReflectionTools.GMethod.getMethod(model, modleMethod);
	}

	public boolean internalUpdateModel() {
		this.modelMethod.invoke();
		return true;
	}

	public boolean internalUpdateWidget() {
		return false;
	}
}
