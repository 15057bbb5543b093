/*
 * One-way binding that copies the widget getter's result into the model setter; updateWidget is a
 * no-op that returns false.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.cyvidex.core.util.GReflectionTools;

/**
 * 
 * view的对象内容保存到model里面
 * 
 */
public class WidgetSetToModleBind extends DataBind {
	private GReflectionTools.GMethod modelSetterMethod;
	private GReflectionTools.GMethod widgetGetterMethod;
	private Class paramType;

	public WidgetSetToModleBind(Bindable widget, Class paramType, String widgetGetterMethod, Object model, String modelSetterMethod, Callback... callback) {
		super(callback);
		this.paramType = paramType;
		this.widgetGetterMethod = GReflectionTools.GMethod.getMethod(widget, widgetGetterMethod);
		this.modelSetterMethod = GReflectionTools.GMethod.getMethod(model, modelSetterMethod, paramType);
	}

	public boolean internalUpdateModel() {
		// The getter runs first and its result goes straight in as the setter's argument with no
		// conversion here, so its type must match paramType.
		modelSetterMethod.invoke(widgetGetterMethod.invoke());

		return true;
	}

	public boolean internalUpdateWidget() {
		return false;
	}
}
