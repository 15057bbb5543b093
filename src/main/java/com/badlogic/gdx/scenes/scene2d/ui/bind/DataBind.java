/*
 * Base for reflection-driven bindings between a widget and a model object: each subclass does one
 * or both sync directions in internalUpdateModel or internalUpdateWidget, and the final
 * updateModel and updateWidget run the callbacks only when that step returns true.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.cyvidex.core.util.GReflectionTools;

/**
 * 更新模型和视图数据
 * 
 */
public abstract class DataBind {
	
	/**
	 * 调用对象的get方法
	 */
	@SuppressWarnings("unchecked")
	public static <T> T invokeGetMethod(Object obj, String method) {
		return (T) GReflectionTools.invokeMethod(obj, method);
	}

	/**
	 * 调用对象的set方法
	 * 
	 * @param method
	 *            方法名
	 * @param paramType
	 *            set方法参数类型
	 * @param paramValue
	 *            set方法参数值
	 */
	public static <T> void invokeSetMethod(Object obj, String method, Class paramType, T paramValue) {
		GReflectionTools.invokeMethod(obj, method, paramType, paramValue);
	}

	private Callback[] callbacks;

	public DataBind(Callback... callback) {
		super();
		callbacks = callback;
	}

	public final void updateModel() {
		if (internalUpdateModel()) {
			invokeCallback();
		}
	}

	public final void updateWidget() {
		if (internalUpdateWidget()) {
			invokeCallback();
		}
	}

	/**
	 * Callbacks run in array order after a successful sync; null entries are skipped, and passing
	 * no callbacks gives an empty array, so nothing runs.
	 */
	private void invokeCallback() {
		if (callbacks != null) {
			for (Callback c : callbacks) {
				if (c != null) {
					c.callback();
				}
			}
		}
	}

	/**
	 * Return true when a sync happened and callbacks should run; false marks a direction the
	 * subclass does not support.
	 */
	public abstract boolean internalUpdateModel();

	public abstract boolean internalUpdateWidget();

	public interface Callback {
		public void callback();
	}
}
