/*
 * Base for scene transitions; subclasses draw a source and a destination texture for a given time.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

abstract public class GTransition {
	public float duration;
	
	ArrayList s;
	
	public abstract void render(SpriteBatch spriteBatch,
							Texture srcTex, Texture dstTex,
							float time);
}
