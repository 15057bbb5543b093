/*
 * Two-way binding holding four reflected methods: updateModel copies the widget getter's result
 * into the model setter, updateWidget copies the model getter's result into the widget setter, and
 * both always fire callbacks.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.cyvidex.core.util.GReflectionTools;

/**
 * 
 * view与model之间双向同步数据
 * 
 */
public class WidgetGetSetBind extends DataBind {
	private GReflectionTools.GMethod widgetGetterMethod;
	private GReflectionTools.GMethod widgetSetterMethod;
	private GReflectionTools.GMethod modelGetterMethod;
	private GReflectionTools.GMethod modelSetterMethod;
	private Class paramType;

	public WidgetGetSetBind(Bindable widget, Class paramType, String widgetGetter, String widgetSetterMethod, Object model, String modelGetter,
			String modelSetter, Callback... callback) {
		super(callback);
		this.paramType = paramType;
		// Setters are resolved with paramType and getters with no parameters, so each getter's
		// return value must suit paramType for the copy to work.
		this.widgetGetterMethod = GReflectionTools.GMethod.getMethod(widget, widgetGetter);
		this.widgetSetterMethod = GReflectionTools.GMethod.getMethod(widget, widgetSetterMethod, paramType);
		this.modelGetterMethod = GReflectionTools.GMethod.getMethod(model, modelGetter);
		this.modelSetterMethod = GReflectionTools.GMethod.getMethod(model, modelSetter, paramType);
	}

	public boolean internalUpdateModel() {
		modelSetterMethod.invoke((Object) widgetGetterMethod.invoke());
		return true;
	}

	public boolean internalUpdateWidget() {
		// Here the model value wins; calling updateModel first would instead push the widget's
		// value into the model.
		widgetSetterMethod.invoke((Object) modelGetterMethod.invoke());
		return true;
	}
}
