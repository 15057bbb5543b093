// Stand-in for the device's GPU driver (Robolectric shadow of android.opengl.GLES20): answers what libGDX
// checks (version strings, object ids, compile and link status); all drawing calls do nothing.
package com.sg.host;

import java.nio.IntBuffer;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {

	private static int lastId;

	@Implementation
	protected static String glGetString(int name) {
		switch (name) {
		case GLES20.GL_VERSION:
			return "OpenGL ES 2.0 stand-in";
		case GLES20.GL_VENDOR:
			return "stand-in";
		case GLES20.GL_RENDERER:
			return "stand-in";
		default:
			return "";
		}
	}

	@Implementation
	protected static int glCreateShader(int type) {
		return ++lastId;
	}

	@Implementation
	protected static int glCreateProgram() {
		return ++lastId;
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// Other parameters read 0 here; a driver reports real values.
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}
}
