package com.sg.cyvidex.core.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.core.util.GStageTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSimpleAnimationTest {
	/**
	 * Filled by the frame parser set in the test, and cleared by play so each call returns only
	 * the frames of its own steps.
	 */
	private final List<String> frames = new ArrayList<String>();
	private int completes;

	/** Acts in 0.1 s steps and returns the frames reached. */
	private List<String> play(GSimpleAnimation animation, int steps) {
		frames.clear();
		for (int i = 0; i < steps; i++) {
			// One step is one frame's length (0.1 s in the sample), so each step lands on the next
			// frame.
			animation.act(0.1f);
		}
		return new ArrayList<String>(frames);
	}

	@Test
	public void framesFollowTimeAndPlayModeAndCompletionIsReported() {
		GStageTest.Host.start();
		Gdx.files.local("anim/walk.txt").writeString("atlas walk.pack\n# three frames, 0.1 s each\nsample run 0.1\n"
				+ "frame a -8 -8\norder step 0\nframe b -8 -8\norder step 1\nframe c -8 -8\norder step 2,x\n", false);
		GAnimationManager.load("walk");
		assertTrue(GAnimationManager.isAnimationSampleExist("walk@run"));
		// Records the value after "step" on each frame's order line, such as "2,x" for frame c.
		GAnimationManager.setFrameParser((animation, orders) -> frames.add(orders[0][1]));
		GSimpleAnimation animation = new GSimpleAnimation("walk", "run");
		animation.setCompleteListener(actor -> completes++);
		// Half a frame in, so the frame steps below do not fall on frame boundaries.
		animation.act(0.05f);
		// LOOP: the end of each cycle is reported.
		assertEquals(Arrays.asList("1", "2,x", "0", "1", "2,x", "0"), play(animation, 6));
		// From 0.05 s, the six steps reach 0.15 to 0.65 s and pass the cycle ends at 0.3 s and 0.6
		// s, which makes two completions.
		assertEquals(2, completes);
		// LOOP_PINGPONG turns at the last frame; a cycle is 4 frames.
		animation.changeAnimation("run", (byte) 4);
		animation.act(0.05f);
		// The steps reach frames 1, 2, 1, 0, 1. The 4-frame (0.4 s) cycle ends once within them,
		// so the count goes from 2 to 3.
		assertEquals(Arrays.asList("1", "2,x", "1", "0", "1"), play(animation, 5));
		assertEquals(3, completes);
		// NORMAL stops on the last frame and reports once.
		animation.changeAnimation("run", (byte) 0);
		animation.act(0.05f);
		// Only two entries come from eight steps, so the parser is called only when the frame
		// changes. The frame held at the end adds nothing.
		assertEquals(Arrays.asList("1", "2,x"), play(animation, 8));
		assertEquals(4, completes);
		assertEquals("run", animation.getName());
		GAnimationManager.unload("walk");
		GAnimationManager.setFrameParser(null);
	}
}
