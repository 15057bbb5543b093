/*
 * Contract for widgets that join a DataBind and push or pull data through it.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

/**
 * 界面元素实现更新模型和视图数据方法接口
 * 
 */
public interface Bindable {

	public void bind(DataBind bind);

	public void updateModel();

	public void updateWidget();
}
