/*
 * A table that passes touches only to its children and gives each added actor a number derived
 * from the table's own numeric name. mode is just stored for callers.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * 注意：如需给表格中的子节点命名，命名应该是表格的命名乘以9加上子节点的id.<br>
 *
 */
public class CheckTable extends Table{
	private int childrenId;
	private int mode;
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public CheckTable(){
		setTouchable(Touchable.childrenOnly);
	}

	@Override
	public Cell add(Actor actor) {
		// A table named "2" on its third add (counter 2) gives 2*9+2 = "20". A name that isn't a
		// number throws NumberFormatException.
		actor.setName(Integer.parseInt(getName())*9+childrenId+"");
		childrenId++;
		return super.add(actor);
	}
}
