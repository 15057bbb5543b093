// Stand-in for the device's display and GL thread on the host side: what Android's GL thread does for a
// running app (surface created, surface changed, one frame after another) done by hand under Robolectric.
package com.sg.host;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Shadows;

public final class GameHost {

	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> r = method.getReturnType();
				if (r == String.class) {
					return ShadowGLES20.glGetString((Integer) args[0]);
				}
				if (r == boolean.class) {
					return false;
				}
				if (r == int.class) {
					return 0;
				}
				return null;
			});

	private GameHost() {
	}

	/** The surface appears with the display's size: the game's create() and resize() run. */
	public static void surface(AndroidApplication app, int width, int height) {
		AndroidGraphics g = (AndroidGraphics) app.getGraphics();
		g.onSurfaceCreated(GL, null);
		g.onSurfaceChanged(GL, width, height);
	}

	/** The value of a field the game keeps to itself (e.g. GDirectedGame's currScreen), found up the class chain. */
	public static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(name, e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Draws frames (the game's render(), with posted runnables), letting the UI thread run between them. */
	public static void frames(AndroidApplication app, int count) {
		AndroidGraphics g = (AndroidGraphics) app.getGraphics();
		for (int i = 0; i < count; i++) {
			g.onDrawFrame(GL);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
