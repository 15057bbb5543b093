package com.sg.cyvidex.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.host.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared stage: its layers and its update services. */
@RunWith(RobolectricTestRunner.class)
public class GStageTest {
	/** A game whose create() builds the 480x848 stage, as GMain does. */
	public static class Host extends AndroidApplication {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			initialize(new ApplicationAdapter() {
				@Override
				public void create() {
					// The stage is 480 x 848; the layer and input tests depend on this size.
					GStage.init(480, 848, 0, 0, null);
				}
			});
		}

		public static void start() {
			// The surface is sized to match the stage.
			GameHost.surface(Robolectric.buildActivity(Host.class).setup().get(), 480, 848);
		}
	}

	@Before
	public void setUp() {
		// Each test starts a fresh host, so stage state does not carry over between tests.
		Host.start();
	}

	@Test
	public void layersStackBottomToTop() {
		Actor background = new Actor();
		Actor menu = new Actor();
		background.setBounds(0, 0, 100, 100);
		menu.setBounds(0, 0, 100, 100);
		GStage.addToLayer(GLayer.ui, menu);
		GStage.addToLayer(GLayer.map, background);
		for (GLayer layer : GLayer.values()) {
			// Each layer's group is the root child at the layer's ordinal, so enum order is
			// drawing order.
			assertSame(layer.getGroup(), GStage.getStage().getRoot().getChildren().get(layer.ordinal()));
		}
		// The upper layer is hit first although its actor was added earlier.
		assertSame(menu, GStage.getStage().hit(50, 50, true));
		GStage.clearAllLayers();
		assertNull(menu.getParent());
		// Clearing empties the layers but keeps their groups on the root.
		assertEquals(GLayer.values().length, GStage.getStage().getRoot().getChildren().size);
	}

	@Test
	public void updateServicesRunEachFrameUntilTheyReturnTrue() {
		final int[] runs = { 0 };
		final float[] lastDelta = { 0 };
		// Returns true on its second run and is then dropped, so later frames leave the count at
		// 2.
		GStage.registerUpdateService("twice", delta -> ++runs[0] == 2);
		GStage.registerUpdateService("delta", delta -> {
			lastDelta[0] = delta;
			return false;
		});
		// Deltas are scaled before reaching services: 0.1 s becomes 0.2 s.
		GStage.setSpeedScale(2);
		for (int i = 0; i < 4; i++) {
			GStage.render(0.1f);
		}
		GStage.setSpeedScale(1);
		GStage.removeUpdateService("delta");
		// With the scale back at 1, this frame would set 0.1, so a recorded 0.2 shows the service
		// was removed.
		GStage.render(0.1f);
		assertEquals(2, runs[0]);
		assertEquals(0.2f, lastDelta[0], 1e-6f);
	}
}
