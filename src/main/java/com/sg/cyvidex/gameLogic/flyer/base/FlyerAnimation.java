/*
 * Attaches particle effects that follow a flyer, driven by animation script orders. Loading the
 * class registers a frame parser with the animation manager. For FlyerAnimation actors, that
 * parser turns addEffect and removeEffect orders into addFollowEffect and removeFollowEffect
 * calls. Both forward to the flyer given by setFlyer, so setFlyer must come before such orders are
 * parsed; reset clears it.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**可以给飞行物添加跟随特效的动画
 */
public class FlyerAnimation extends GSimpleAnimation {

	private Flyer flyer;
	
	static {
		GAnimationManager.setFrameParser(new FlyerAnimationParser());
	}
	
	public void setFlyer(Flyer flyer) {
		this.flyer = flyer;
	}
	
	public void addFollowEffect(String key, int layerIndex, int xOff, int yOff){
		GParticleSprite sprite = GData.getParticleSprite(key);
		Group group;
		switch (layerIndex) {
		case 0: group = GScene.getPEffectBG(); break;
		case 1: group = GScene.getEffectBG(); break;
		case 3: group = GScene.getEffectFG(); break;
		
		default:
			group = GScene.getPEffectFG();
			break;
		}
		
		flyer.addFollowEffect(sprite, group, xOff, yOff, "@_" + key);
	}
	
	public void removeFollowEffect(String key){
		flyer.removeFollowEffect("@_" + key);
	}
	
	@Override
	public void reset() {
		super.reset();
		flyer = null;
	}
	
	private static class FlyerAnimationParser implements GAnimationManager.GAnimationScriptParser{

		@Override
		public void parse(Actor animation, String[][] orders) {
			if (animation instanceof FlyerAnimation) {
				final FlyerAnimation fa = (FlyerAnimation) animation;
				for (String[] order : orders) {
					String name = order[0];
					if (name.equals("addEffect")) {
						int layerIndex = 0;
						int x = 0;
						int y = 0;
						// The argument is key,layer,x,y: "spark,3,10,-5" gives layer 3 and offset
						// (10, -5). A non-numeric field stops parsing there, so it and later
						// values stay 0.
						String[] arg = order[1].split(",");
						try {
							layerIndex = Integer.parseInt(arg[1]);
							x = Integer.parseInt(arg[2]);
							y = Integer.parseInt(arg[3]);
						} catch (NumberFormatException e) {
							
						}
						fa.addFollowEffect(arg[0], layerIndex, x, y);
					} else if (name.equals("removeEffect")) {
						fa.removeFollowEffect(order[1]);
					}
				}
			}
			
		}
		
	}
}
