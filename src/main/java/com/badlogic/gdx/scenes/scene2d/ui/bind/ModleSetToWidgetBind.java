/*
 * One-way binding that reads a value from the model's getter and passes it to the widget's setter;
 * the model is never written.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.cyvidex.core.util.GReflectionTools;

/**
 * 
 * model的对象内容set到view
 * 
 */
public class ModleSetToWidgetBind extends DataBind {
	private GReflectionTools.GMethod modelGetterMethod;
	private GReflectionTools.GMethod widgetSetterMethod;
	private Class paramType;

	public ModleSetToWidgetBind(Bindable widget, Class paramType, String widgetSetterMethod, Object model, String modelGetterMethod,
			Callback... callback) {
		super(callback);
		this.paramType = paramType;
		// Both methods are looked up once here, the setter by name and paramType, so each update
		// only invokes them.
		this.widgetSetterMethod = GReflectionTools.GMethod.getMethod(widget, widgetSetterMethod, paramType);
		this.modelGetterMethod = GReflectionTools.GMethod.getMethod(model, modelGetterMethod);
	}

	public boolean internalUpdateModel() {
		return false;
	}

	public boolean internalUpdateWidget() {
		widgetSetterMethod.invoke(modelGetterMethod.invoke());
		return true;
	}
}
