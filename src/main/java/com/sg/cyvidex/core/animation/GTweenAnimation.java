/*
 * Holds a SpriteCache field and an inner TweenAccessor for Actor targets whose getValues reports
 * zero values and whose setValues leaves the target unchanged.
 */
package com.sg.cyvidex.core.animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GTweenAnimation {

	
	class ActorAccessor implements TweenAccessor<Actor>{

		@Override
		public int getValues(Actor target, int tweenType, float[] returnValues) {
			return 0;
		}

		@Override
		public void setValues(Actor target, int tweenType, float[] newValues) {

		}
	}
	
	
	SpriteCache spriteCache;
	
	
}
