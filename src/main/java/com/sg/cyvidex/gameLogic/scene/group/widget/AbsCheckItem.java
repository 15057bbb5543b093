/*
 * Base for selectable widgets. The item accepts touches, and setChecked stores the flag and then
 * calls checked() or unChecked(), so each subclass redraws its own state.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

public abstract class AbsCheckItem extends ManageGroup implements CheckListener{
	private boolean isChecked;
	public boolean isChecked() {
		return isChecked;
	}
	
	public AbsCheckItem(){
		setTouchable(Touchable.enabled);
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		if(isChecked){
			checked();
		}else{
			unChecked();
		}
	}
}
