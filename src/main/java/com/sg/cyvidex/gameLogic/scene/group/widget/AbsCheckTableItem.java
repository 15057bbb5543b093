package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 * Checkable grid item with a display mode. Unlike AbsCheckItem, setChecked() toggles.
 */
public abstract class AbsCheckTableItem extends ManageGroup implements CheckListener {
	/**
	 * Subclasses decide what the mode means. This class only stores it.
	 */
	protected int mode;
	protected boolean isChecked;

	public AbsCheckTableItem() {
		setTouchable(Touchable.enabled);
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Flips the state and then calls checked() or unChecked() for the new one.
	 */
	public void setChecked() {
		// Two calls return to the starting state, running checked() and then unChecked(), or the
		// other way round.
		isChecked = !isChecked;
		if (isChecked) {
			checked();
		} else {
			unChecked();
		}
	}

	public abstract void checked();

	public abstract void unChecked();
}
