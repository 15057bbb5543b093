package com.sg.cyvidex.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.sg.cyvidex.core.transitions.GTransition;

/**
 * Runs one GScreen at a time. Switching hides the old screen (which clears the stage layers and
 * disposes it), then shows the new one and sizes it to the window. With a transition, the last
 * frame of the old screen and the running frames of the new one are drawn into frame buffers and
 * the transition blends them until its duration is over.
 */
public abstract class GDirectedGame implements ApplicationListener {
	protected GScreen currScreen;
	private GTransition transition;
	private float transitionTime;
	private FrameBuffer srcBuffer, dstBuffer;
	private SpriteBatch transitionBatch;

	public void setScreen(GScreen screen) {
		setScreen(screen, null);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		if (transition != null && currScreen != null) {
			// The old frame is captured before hide disposes the old screen.
			prepareBuffers();
			srcBuffer.begin();
			// A delta of 0 draws the old screen's current frame without advancing it.
			currScreen.render(0);
			srcBuffer.end();
			this.transition = transition;
			transitionTime = 0;
		}
		if (currScreen != null) {
			currScreen.hide();
		}
		currScreen = screen;
		if (screen != null) {
			screen.setGame(this);
			screen.show();
			// Sized here because the new screen has not yet seen a resize.
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	private void prepareBuffers() {
		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		// Back-buffer pixels, not logical size, so the capture is full resolution; the buffers are
		// remade only when that size changes.
		if (srcBuffer == null || srcBuffer.getWidth() != w || srcBuffer.getHeight() != h) {
			disposeBuffers();
			srcBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
			dstBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
			transitionBatch = new SpriteBatch();
		}
	}

	private void disposeBuffers() {
		if (srcBuffer != null) {
			srcBuffer.dispose();
			dstBuffer.dispose();
			transitionBatch.dispose();
			srcBuffer = dstBuffer = null;
			transitionBatch = null;
		}
	}

	public boolean isTransitionEnd() {
		return transition == null;
	}

	/**
	 * The transition is handed the part of its duration that has passed, from 0 to 1.
	 */
	@Override
	public void render() {
		if (currScreen == null) {
			return;
		}
		float delta = Gdx.graphics.getDeltaTime();
		if (transition == null) {
			currScreen.render(delta);
			return;
		}
		dstBuffer.begin();
		currScreen.render(delta);
		dstBuffer.end();
		// Clamped so alpha never passes 1; e.g. with a 0.5 s duration, after 0.25 s alpha is 0.5.
		transitionTime = Math.min(transitionTime + delta, transition.duration);
		// A duration of 0 or less finishes in one frame, with no division by zero.
		float alpha = transition.duration <= 0 ? 1 : transitionTime / transition.duration;
		transition.render(transitionBatch, srcBuffer.getColorBufferTexture(), dstBuffer.getColorBufferTexture(), alpha);
		if (alpha >= 1) {
			// Cleared only after the alpha-1 frame is drawn; later frames render straight to the
			// screen.
			transition = null;
		}
	}

	@Override
	public void resize(int width, int height) {
		if (currScreen != null) {
			currScreen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		// Sound stops before the screen pauses.
		GSound.pause();
		if (currScreen != null) {
			currScreen.pause();
		}
	}

	@Override
	public void resume() {
		GSound.resume();
		if (currScreen != null) {
			currScreen.resume();
		}
	}

	@Override
	public void dispose() {
		if (currScreen != null) {
			currScreen.hide();
		}
		disposeBuffers();
	}
}
