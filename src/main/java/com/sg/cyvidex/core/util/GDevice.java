package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;

/**
 * The device keys: menu, back and any custom key codes go to one listener. GStage.init puts the
 * key processor in front of the stage, so the listener may be set before or after init.
 */
public class GDevice {

	/**
	 * catchBack and catchMenu keep the system from handling those keys itself. GMain catches menu
	 * only: back also reaches the Android activity, whose onKeyDown asks to exit.
	 */
	public abstract static class GDeviceKeyListener {
		private final boolean catchMenu;
		private final boolean catchBack;

		public GDeviceKeyListener(boolean catchBack, boolean catchMenu) {
			this.catchMenu = catchMenu;
			this.catchBack = catchBack;
		}

		public abstract void runMenuKey();

		public abstract void runBackKey();

		public abstract void runCustomKey(int keyCode);
	}

	private static GDeviceKeyListener listener;
	private static int[] customKeys = new int[0];

	/**
	 * Handles the key down of menu, back and the custom keys and consumes it; other keys go on to
	 * the stage.
	 */
	static final InputProcessor keyProcessor = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			if (listener == null) {
				// With no listener, every key goes on to the stage.
				return false;
			}
			if (keycode == Input.Keys.MENU) {
				listener.runMenuKey();
				// Returning true consumes the key, so the stage never sees it.
				return true;
			}
			if (keycode == Input.Keys.BACK) {
				listener.runBackKey();
				return true;
			}
			for (int key : customKeys) {
				if (key == keycode) {
					listener.runCustomKey(keycode);
					return true;
				}
			}
			return false;
		}
	};

	public static void setDeviceKeyListener(int[] customKeys, GDeviceKeyListener listener) {
		// Null becomes an empty array so keyDown can always loop.
		GDevice.customKeys = customKeys == null ? new int[0] : customKeys;
		GDevice.listener = listener;
		// The listener must not be null: its catch flags are read here.
		Gdx.input.setCatchKey(Input.Keys.MENU, listener.catchMenu);
		Gdx.input.setCatchKey(Input.Keys.BACK, listener.catchBack);
	}
}
