package com.sg.cyvidex.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDirectedGameTest {
	static class Screen extends GScreen {
		final Actor actor = new Actor();
		boolean shown, disposed;
		int width;

		@Override
		public void run(float delta) {
		}

		@Override
		public void init() {
			shown = true;
			// The actor's parent shows whether the screen has been shown and not yet hidden.
			GStage.addToLayer(GLayer.ui, actor);
		}

		@Override
		public void dispose() {
			disposed = true;
		}

		@Override
		public void resize(int width, int height) {
			super.resize(width, height);
			this.width = width;
		}
	}

	@Test
	public void switchingHidesAndDisposesTheOldScreenThenShowsTheNew() {
		GStageTest.Host.start();
		GDirectedGame game = new GDirectedGame() {
			@Override
			public void create() {
			}
		};
		Screen first = new Screen();
		Screen second = new Screen();
		game.setScreen(first);
		game.setScreen(second);
		assertTrue(first.disposed);
		// Hiding the old screen removes what it put on the layers.
		assertNull(first.actor.getParent());
		assertTrue(second.shown);
		assertFalse(second.disposed);
		assertSame(GLayer.ui.getGroup(), second.actor.getParent());
		assertSame(second, game.currScreen);
		// 480 is the stage width given to GStage.init in GStageTest.Host; the new screen is
		// resized to it.
		assertEquals(480, second.width);
		// The first screen's listeners are gone: one gesture and one click capture listener, one input listener.
		Group root = GStage.getStage().getRoot();
		// These counts would double if the old screen's listeners had been left on the root.
		assertEquals(2, root.getCaptureListeners().size);
		assertEquals(1, root.getListeners().size);
		assertTrue(game.isTransitionEnd());
	}
}
