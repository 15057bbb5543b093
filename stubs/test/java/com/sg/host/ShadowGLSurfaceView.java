// Stand-in for the device's GL thread (Robolectric shadow of android.opengl.GLSurfaceView): no GL thread
// starts (the host calls libGDX's renderer itself), and the calls libGDX makes on that thread run at once or do nothing.
package com.sg.host;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		// Runs at once on the caller; Android queues it for the GL thread.
		r.run();
	}
}
