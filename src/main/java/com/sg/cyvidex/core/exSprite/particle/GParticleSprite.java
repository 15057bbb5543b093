package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.util.GRes;

/**
 * A particle effect as an actor of size 0 whose position is the effect's origin. With transform
 * on (the default) the effect moves, scales and rotates with the actor; with it off only new
 * particles start at the actor's position. A sprite that does not loop frees itself when the
 * effect completes; free() takes it out of its parent and gives it back to its GParticleSystem.
 */
public class GParticleSprite extends Group implements Pool.Poolable {
	private final ParticleEffect effect;
	private final GParticleSystem system;
	private boolean loop;
	private boolean active;
	private boolean freed;

	/**
	 * A sprite of its own, loaded at once from GRes.getParticlePath(effectPath) with the images
	 * beside the effect file. Freeing it only removes it.
	 */
	public GParticleSprite(String effectPath) {
		FileHandle file = GRes.openFileHandle(GRes.getParticlePath(effectPath));
		effect = new ParticleEffect();
		effect.load(file, file.parent());
		system = null;
		// A sprite of its own plays at once; pooled sprites are started by GParticleSystem when
		// handed out.
		start(false);
	}

	GParticleSprite(ParticleEffect effect, GParticleSystem system) {
		this.effect = effect;
		this.system = system;
	}

	/**
	 * Restarts the effect with its original scale.
	 */
	void start(boolean additive) {
		freed = false;
		active = true;
		effect.reset(true);
		if (additive) {
			// False leaves the emitters' blending as it was, so this only ever turns additive on.
			setAdditive(true);
		}
	}

	public ParticleEffect getEffect() {
		return effect;
	}

	public GParticleSprite getParticle() {
		return this;
	}

	/**
	 * True from the start until the effect completes or the sprite is freed.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * A looping sprite restarts the effect each time it completes.
	 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setAdditive(boolean additive) {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.setAdditive(additive);
		}
	}

	/**
	 * Scales the particle sizes, e.g. (-1, 1) mirrors the effect.
	 */
	public void scaleEffect(float scaleX, float scaleY) {
		effect.scaleEffect(scaleX, scaleY);
	}

	/**
	 * Freeing twice gives the sprite back to the pool only once. A freed sprite added again still
	 * plays on.
	 */
	public void free() {
		active = false;
		// Removed before going back to the pool, so the old parent no longer draws it.
		remove();
		// The flag keeps a second free from putting the sprite in the pool twice.
		if (!freed) {
			freed = true;
			if (system != null) {
				system.free(this);
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
		if (effect.isComplete()) {
			if (loop) {
				// start keeps the current scale, unlike the reset in start(boolean).
				effect.start();
			} else if (active) {
				free();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			// The batch transform already carries the actor's position, so the effect sits at its
			// local origin.
			effect.setPosition(0, 0);
			effect.draw(batch);
			drawChildren(batch, parentAlpha);
			resetTransform(batch);
		} else {
			effect.setPosition(getX(), getY());
			effect.draw(batch);
			drawChildren(batch, parentAlpha);
		}
	}

	/**
	 * Back to the defaults of a new sprite; the effect itself restarts when the sprite is handed
	 * out again.
	 */
	@Override
	public void reset() {
		clearActions();
		loop = false;
		setTransform(true);
		setVisible(true);
		setColor(Color.WHITE);
		setScale(1);
		setRotation(0);
	}
}
