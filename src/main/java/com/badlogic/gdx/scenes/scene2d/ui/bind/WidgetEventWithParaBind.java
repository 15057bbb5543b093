/*
 * Binding that, on updateModel, reads a value from the widget's getter and passes it as the single
 * argument to a model method looked up by name and paramType.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.cyvidex.core.util.GReflectionTools;

/**
 * View事件控制Model CMD
 * 
 */
public class WidgetEventWithParaBind extends DataBind {
	private GReflectionTools.GMethod modelMethod;
	private GReflectionTools.GMethod widgetGetterMethod;
	private Class paramType;

	public WidgetEventWithParaBind(Object model, String modelMethodStr, Bindable getWidget, String getMothed, Class paramType, Callback... callback) {
		super(callback);
		this.paramType = paramType;
		this.modelMethod = GReflectionTools.GMethod.getMethod(model, modelMethodStr, paramType);
		this.widgetGetterMethod = GReflectionTools.GMethod.getMethod(getWidget, getMothed);
	}

	public boolean internalUpdateModel() {
		this.modelMethod.invoke(widgetGetterMethod.invoke());
		return true;
	}

	/**
	 * Returning false keeps updateWidget from firing callbacks, as this binding never writes the
	 * widget.
	 */
	public boolean internalUpdateWidget() {
		return false;
	}
}
