package com.sg.cyvidex.core.exSprite.particle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.util.GStageTest;

import java.io.IOException;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GParticleSystemTest {
	/** A 100 ms effect that does not repeat, with its image beside it in local storage. */
	private static void writeEffect() throws IOException {
		ParticleEmitter emitter = new ParticleEmitter();
		emitter.setName("once");
		// The duration is 100 ms. The acts below (0.05 s, then 0.1 s more) step over it.
		emitter.getDuration().setLow(100);
		// No particles are ever emitted, so only the effect's timing is exercised.
		emitter.setMaxParticleCount(0);
		emitter.setImagePaths(Array.with("dot.png"));
		ParticleEffect effect = new ParticleEffect();
		effect.getEmitters().add(emitter);
		StringWriter text = new StringWriter();
		effect.save(text);
		Gdx.files.local("particle/test/once.px").writeString(text.toString(), false);
		// The image is written in the same directory as the .px file, which names it only as
		// "dot.png".
		PixmapIO.writePNG(Gdx.files.local("particle/test/dot.png"), new Pixmap(1, 1, Pixmap.Format.RGBA8888));
	}

	@Test
	public void spritesComeFromThePoolAndGoBackWhenFreed() throws IOException {
		GStageTest.Host.start();
		writeEffect();
		GParticleSystem system = new GParticleSystem("test/once.px", 1, 2);
		assertSame(system, GParticleSystem.getGParticleSystem("test/once.px"));
		GParticleSprite sprite = system.create(10, 20);
		new Group().addActor(sprite);
		sprite.act(0.05f);
		assertTrue(sprite.isActive());
		// Once the effect completes, a sprite that does not loop frees itself.
		sprite.act(0.1f);
		assertFalse(sprite.isActive());
		assertNull(sprite.getParent());
		// The freed sprite went back to the pool and is handed out again.
		assertSame(sprite, system.create());
		assertTrue(sprite.isActive());
		// Freed twice, it is still handed out only once.
		sprite.free();
		sprite.free();
		GParticleSprite again = system.create();
		// The double free left the sprite in the pool once, so this second create gets a new
		// sprite.
		GParticleSprite fresh = system.create();
		assertSame(sprite, again);
		assertNotSame(again, fresh);
		fresh.setLoop(true);
		// A looping sprite stays active past the 100 ms duration.
		fresh.act(0.15f);
		assertTrue(fresh.isActive());
		new Group().addActor(fresh);
		// Disposing unregisters the system under its path and detaches its sprites that are still
		// on stage.
		system.dispose();
		assertNull(GParticleSystem.getGParticleSystem("test/once.px"));
		assertNull(fresh.getParent());
	}
}
