// Stand-in for the device's GL thread (Robolectric shadow of android.opengl.GLSurfaceView): no GL thread
// starts; the renderer is kept for the host, which calls it, and queued GL events run at once.
package com.sg.host;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {

	private GLSurfaceView.Renderer renderer;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	public GLSurfaceView.Renderer getRenderer() {
		return renderer;
	}

	@Implementation
	protected void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
	}

	@Implementation
	protected void setEGLConfigChooser(boolean needDepth) {
	}

	@Implementation
	protected void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
	}

	@Implementation
	protected void setEGLContextClientVersion(int version) {
	}

	@Implementation
	protected void setPreserveEGLContextOnPause(boolean preserve) {
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
	}

	@Implementation
	protected int getRenderMode() {
		return renderMode;
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		r.run();
	}
}
