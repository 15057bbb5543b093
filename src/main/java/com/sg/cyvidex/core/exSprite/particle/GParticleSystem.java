package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GRes;

/**
 * A pool of GParticleSprites of one effect, registered under its effect path. With an atlas, the
 * effect is the one GAssetsManager loads (loadParticleEffectAsTextureAtlas), fetched when the first
 * sprite is made; without, the system loads the effect itself at once, with the images beside the
 * effect file. Every sprite draws a copy of that effect.
 */
public class GParticleSystem extends Pool<GParticleSprite> {
	private static final ObjectMap<String, GParticleSystem> systems = new ObjectMap<String, GParticleSystem>();

	private final String effectPath;
	private final String atlasName;
	private ParticleEffect prototype;
	private boolean ownsPrototype;
	private boolean additive;
	private boolean autoFree = true;
	private final Array<GParticleSprite> handedOut = new Array<GParticleSprite>();

	public GParticleSystem(String effectPath, String atlasName, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.effectPath = effectPath;
		this.atlasName = atlasName;
		// A system made later under the same path replaces this one in the registry.
		systems.put(effectPath, this);
	}

	public GParticleSystem(String effectPath, int initialCapacity, int max) {
		this(effectPath, null, initialCapacity, max);
		// The other constructor runs first with a null atlas; once the prototype is set here,
		// prototype() never asks the asset manager.
		FileHandle file = GRes.openFileHandle(GRes.getParticlePath(effectPath));
		prototype = new ParticleEffect();
		prototype.load(file, file.parent());
		ownsPrototype = true;
	}

	public static GParticleSystem getGParticleSystem(String effectPath) {
		return systems.get(effectPath);
	}

	private ParticleEffect prototype() {
		if (prototype == null) {
			String path = GRes.getParticlePath(effectPath);
			// Loads on demand and blocks; finishLoading also finishes everything else queued.
			if (!GAssetsManager.isLoaded(path)) {
				GAssetsManager.loadParticleEffectAsTextureAtlas(effectPath, atlasName);
				GAssetsManager.finishLoading();
			}
			prototype = (ParticleEffect) GAssetsManager.getRes(path);
		}
		return prototype;
	}

	@Override
	protected GParticleSprite newObject() {
		// Each sprite gets its own copy, so scaling or blending one does not change the others or
		// the prototype.
		return new GParticleSprite(new ParticleEffect(prototype()), this);
	}

	/**
	 * A started sprite, from the free ones when there are any.
	 */
	public GParticleSprite create() {
		return handOut(obtain());
	}

	public GParticleSprite create(float x, float y) {
		GParticleSprite sprite = create();
		sprite.setPosition(x, y);
		return sprite;
	}

	/**
	 * A started sprite made new, even when free ones are waiting; freeing it still puts it in this
	 * pool.
	 */
	public GParticleSprite getNewObject() {
		return handOut(newObject());
	}

	private GParticleSprite handOut(GParticleSprite sprite) {
		sprite.start(additive);
		// Kept so dispose can reach the sprites still out.
		handedOut.add(sprite);
		return sprite;
	}

	@Override
	public void free(GParticleSprite sprite) {
		// Removal is by identity, so equal sprites are told apart.
		handedOut.removeValue(sprite, true);
		super.free(sprite);
	}

	/**
	 * Sprites made from now on draw additively.
	 */
	public void setToAdditiveGroup(boolean additive) {
		this.additive = additive;
	}

	/**
	 * With autoFree (the default), dispose also takes the sprites still out off the stage;
	 * without, they stay where they are.
	 */
	public GParticleSystem setAutoFree(boolean autoFree) {
		this.autoFree = autoFree;
		return this;
	}

	/**
	 * Unregisters the system and drops its free sprites. The effect loaded through GAssetsManager
	 * is left to it; one the system loaded itself is disposed.
	 */
	public void dispose() {
		// Unregisters only when no later system took the path over.
		if (systems.get(effectPath) == this) {
			systems.remove(effectPath);
		}
		if (autoFree) {
			// Backwards, because each free removes the sprite from handedOut through
			// free(GParticleSprite).
			for (int i = handedOut.size - 1; i >= 0; i--) {
				handedOut.get(i).free();
			}
		}
		clear();
		if (ownsPrototype) {
			prototype.dispose();
		}
		// Dropped either way, so a later sprite fetches the prototype again.
		prototype = null;
	}
}
