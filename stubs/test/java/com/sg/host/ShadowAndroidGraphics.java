// Stand-in for the device's EGL display and GL thread (Robolectric shadow of libGDX's AndroidGraphics):
// reports GL ES 2.0, sets libGDX's GL up without EGL, and lets destroy() finish without a GL thread.
package com.sg.host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.view.Display;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	@RealObject
	private Object graphics;

	/** The EGL probe needs a device; the stand-in GPU speaks GL ES 2.0. */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	/** As the real one, less the EGL context and config logging (no EGL here). */
	@Implementation
	protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
		call("setupGL", new Class<?>[] { GL10.class }, gl);
		call("updatePpi", new Class<?>[0]);
		call("updateSafeAreaInsets", new Class<?>[0]);
		Application app = (Application) get("app");
		Mesh.invalidateAllMeshes(app);
		Texture.invalidateAllTextures(app);
		Cubemap.invalidateAllCubemaps(app);
		TextureArray.invalidateAllTextureArrays(app);
		ShaderProgram.invalidateAllShaderPrograms(app);
		FrameBuffer.invalidateAllFrameBuffers(app);
		Display display = ((AndroidApplicationBase) app).getWindowManager().getDefaultDisplay();
		set("width", display.getWidth());
		set("height", display.getHeight());
		set("lastFrameTime", ShadowSystem.nanoTime());
		gl.glViewport(0, 0, display.getWidth(), display.getHeight());
	}

	/**
	 * The real one waits for the GL thread's next frame to pause and dispose the game; there is no
	 * GL thread here, so that frame runs at once on this thread.
	 */
	@Implementation
	protected void destroy() {
		set("running", false);
		set("destroy", true);
		call("onDrawFrame", new Class<?>[] { GL10.class }, (Object) null);
	}

	private Object call(String name, Class<?>[] types, Object... args) {
		try {
			Method m = find(name, types);
			return m.invoke(graphics, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(name, e);
		}
	}

	private Method find(String name, Class<?>[] types) throws NoSuchMethodException {
		for (Class<?> c = graphics.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(name);
	}

	private Field field(String name) throws NoSuchFieldException {
		for (Class<?> c = graphics.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private Object get(String name) {
		try {
			return field(name).get(graphics);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(name, e);
		}
	}

	private void set(String name, Object value) {
		try {
			field(name).set(graphics, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(name, e);
		}
	}
}
