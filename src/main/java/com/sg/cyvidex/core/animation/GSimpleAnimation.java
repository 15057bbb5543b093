package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * Plays one sample of a GAnimationManager pack. The actor position is the pivot the frames are
 * placed around; colour, alpha, scale and rotation (about the origin, 0,0 by default) apply. The
 * play mode is a libGDX Animation.PlayMode ordinal: 0 NORMAL, 1 REVERSED, 2 LOOP, 3 LOOP_REVERSED,
 * 4 LOOP_PINGPONG, 5 LOOP_RANDOM. getName() is the name of the sample playing.
 */
public class GSimpleAnimation extends Actor implements Pool.Poolable {
	/**
	 * These values match the libGDX Animation.PlayMode ordinals.
	 */
	private static final byte NORMAL = 0, REVERSED = 1, LOOP = 2, LOOP_REVERSED = 3, LOOP_PINGPONG = 4, LOOP_RANDOM = 5;

	private String pack;
	private String skin;
	private byte playMode = LOOP;
	private GAnimationManager.Sample sample;
	private TextureAtlas.AtlasRegion[] regions;
	private float stateTime;
	private int step;
	/**
	 * -1 means no frame reached yet, so the first act always parses the first frame's orders.
	 */
	private int frameIndex = -1;
	private int cycles;
	private boolean finished;
	private GAnimationManager.GAnimationCompleteListener completeListener;

	public GSimpleAnimation() {
	}

	/**
	 * Loops the sample. The pack must be loaded.
	 */
	public GSimpleAnimation(String pack, String animationName) {
		changeAnimation(pack, animationName, LOOP, null);
	}

	/**
	 * Keeps the pack, play mode and skin.
	 */
	public void changeAnimation(String name) {
		changeAnimation(pack, name, playMode, skin);
	}

	/**
	 * Keeps the pack and skin.
	 */
	public void changeAnimation(String name, byte playMode) {
		changeAnimation(pack, name, playMode, skin);
	}

	/**
	 * Plays without a skin.
	 */
	public void changeAnimation(String pack, String name, byte playMode) {
		changeAnimation(pack, name, playMode, null);
	}

	/**
	 * Starts the sample from its first frame. A skin takes the frames from the atlas the pack names
	 * for it; an unknown skin keeps the pack's own atlas.
	 */
	public void changeAnimation(String pack, String name, byte playMode, String skin) {
		// The sample is looked up first, so an unknown name throws before any field changes.
		sample = GAnimationManager.getSample(pack, name);
		this.pack = pack;
		this.skin = skin;
		this.playMode = playMode;
		setName(name);
		rewind();
	}

	private void rewind() {
		// Null regions make the next draw look them up again, for the new sample or skin.
		regions = null;
		stateTime = 0;
		step = 0;
		frameIndex = -1;
		cycles = 0;
		finished = false;
	}

	public String getAnimationPack() {
		return pack;
	}

	public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener) {
		completeListener = listener;
	}

	/**
	 * The frame shown at the given frame step for the play mode.
	 */
	private int indexAt(int step) {
		int n = sample.frames.length;
		switch (playMode) {
		case NORMAL:
			// NORMAL stays on the last frame once the play is over.
			return Math.min(step, n - 1);
		case REVERSED:
			return Math.max(n - 1 - step, 0);
		case LOOP_REVERSED:
			// With 4 frames, steps 0 to 3 show frames 3, 2, 1, 0.
			return n - 1 - step % n;
		case LOOP_PINGPONG: {
			// With 4 frames the period is 6 and steps 0 to 5 show 0, 1, 2, 3, 2, 1. A period of 1
			// for a single frame avoids a modulo by zero.
			int period = n > 1 ? 2 * n - 2 : 1;
			int s = step % period;
			return s < n ? s : period - s;
		}
		case LOOP_RANDOM:
			// Step 0 shows the first frame. A new random frame is drawn only when the step
			// changes, because act calls this before updating this.step.
			return step == 0 ? 0 : (step == this.step && frameIndex >= 0 ? frameIndex : MathUtils.random(n - 1));
		default:
			return step % n;
		}
	}

	private int cycleLength() {
		int n = sample.frames.length;
		// Matches the period indexAt uses, so a cycle ends when the frames repeat.
		return playMode == LOOP_PINGPONG && n > 1 ? 2 * n - 2 : n;
	}

	/**
	 * Advances the time; on reaching a new frame its orders go to the frame parser, and at the end
	 * of a play or cycle the complete listener is called.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if (sample == null) {
			return;
		}
		stateTime += delta;
		// With frameDuration 0.1 and stateTime 0.35 the step is 3. A long delta can skip frames,
		// and skipped frames' orders are never parsed.
		int newStep = (int) (stateTime / sample.frameDuration);
		int index = indexAt(newStep);
		step = newStep;
		boolean complete = false;
		if (playMode == NORMAL || playMode == REVERSED) {
			// The listener fires only once, one frameDuration after the last frame appears.
			if (!finished && newStep >= sample.frames.length) {
				finished = true;
				complete = true;
			}
		} else {
			// With LOOP, 4 frames and 0.1 s each, a cycle ends at 0.4 s. Several cycles passed in
			// one delta call the listener only once.
			int cycle = newStep / cycleLength();
			if (cycle > cycles) {
				cycles = cycle;
				complete = true;
			}
		}
		if (index != frameIndex) {
			frameIndex = index;
			// A frame's orders are handled before the complete listener runs.
			GAnimationManager.parse(this, sample.frames[index].orders);
		}
		if (complete && completeListener != null) {
			completeListener.complete(this);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (sample == null) {
			return;
		}
		if (regions == null) {
			regions = findRegions();
		}
		// Before the first act, the frame at step 0 is drawn.
		int index = frameIndex >= 0 ? frameIndex : indexAt(0);
		TextureAtlas.AtlasRegion region = regions[index];
		GAnimationManager.Frame frame = sample.frames[index];
		// offsetX and offsetY restore where the trimmed region sat inside its original image.
		float x = frame.x + region.offsetX;
		float y = frame.y + region.offsetY;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The origin is given relative to the drawn region, so subtracting x and y keeps rotation
		// and scale about the actor's origin.
		batch.draw(region, getX() + x, getY() + y, getOriginX() - x, getOriginY() - y, region.packedWidth,
				region.packedHeight, getScaleX(), getScaleY(), getRotation());
	}

	private TextureAtlas.AtlasRegion[] findRegions() {
		String atlasName = sample.pack.atlasFor(skin);
		// Regions are looked up on the first draw, so the atlas must have finished loading by
		// then.
		TextureAtlas atlas = GAssetsManager.getTextureAtlas(atlasName);
		TextureAtlas.AtlasRegion[] found = new TextureAtlas.AtlasRegion[sample.frames.length];
		for (int i = 0; i < found.length; i++) {
			found[i] = atlas.findRegion(sample.frames[i].region);
			if (found[i] == null) {
				throw new GdxRuntimeException("No region " + sample.frames[i].region + " in " + atlasName);
			}
		}
		return found;
	}

	/**
	 * Back to a blank pooled actor: no sample, listener, actions or listeners, default look, and
	 * out of its parent.
	 */
	@Override
	public void reset() {
		sample = null;
		pack = null;
		skin = null;
		playMode = LOOP;
		rewind();
		completeListener = null;
		setName(null);
		// Removes all actions and listeners.
		clear();
		setColor(Color.WHITE);
		setPosition(0, 0);
		setOrigin(0, 0);
		setScale(1);
		setRotation(0);
		setVisible(true);
		remove();
	}
}
