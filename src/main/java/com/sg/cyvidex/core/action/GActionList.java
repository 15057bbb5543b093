/*
 * Turns text commands from game scripts into scene2d actions for flyers, the user plane and the
 * tutorial. parseAction takes a command name and a comma-separated argument string. It splits the
 * arguments into the shared static curOrder array, and the typed getters read from that array by
 * position. Each name then maps to a stock Actions factory, a custom move or origin action, or a
 * GSimpleAction built by one of the private helpers below. A helper's act callback either changes
 * the actor once or reports a condition on each call. The getters read whatever curOrder the most
 * recent parseAction call stored, so they only make sense during that call.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.GArcMoveByAction;
import com.sg.cyvidex.core.action.exAction.GArcMoveToAction;
import com.sg.cyvidex.core.action.exAction.GOriginAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.Teach;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GActionList {
	/**
	 * Argument tokens of the command being parsed, replaced on every parseAction call and read by
	 * position through the getters.
	 */
	private static String[] curOrder;
	/**
	 * Index table for easing curves as written in scripts. Slot 0 is null, so an argument of 0
	 * means no interpolation, the same as any negative value. An argument of 1 selects linear and
	 * 35 selects bounceOut.
	 */
	public static Interpolation[] list = new Interpolation[] { null,
			Interpolation.linear, Interpolation.fade, Interpolation.pow2,
			Interpolation.pow2In, Interpolation.pow2Out, Interpolation.pow3,
			Interpolation.pow3In, Interpolation.pow3Out, Interpolation.pow4,
			Interpolation.pow4In, Interpolation.pow4Out, Interpolation.pow5,
			Interpolation.pow5In, Interpolation.pow5Out, Interpolation.sine,
			Interpolation.sineIn, Interpolation.sineOut, Interpolation.exp10,
			Interpolation.exp10In, Interpolation.exp10Out, Interpolation.exp5,
			Interpolation.exp5In, Interpolation.exp5Out, Interpolation.circle,
			Interpolation.circleIn, Interpolation.circleOut, Interpolation.elastic,
			Interpolation.elasticIn, Interpolation.elasticOut, Interpolation.swing,
			Interpolation.swingIn, Interpolation.swingOut, Interpolation.bounce,
			Interpolation.bounceIn, Interpolation.bounceOut };
	
	/**
	 * Converts the token at position i into an easing curve. Negative values give null. Values
	 * above 35 throw ArrayIndexOutOfBoundsException.
	 */
	private static Interpolation getInterpolation(int i){
		int index=Integer.parseInt(curOrder[i]);
		if(index<0)return null;
		return list[index];
	}
	/**
	 * Maps 0, 1 and 2 to enabled, disabled and childrenOnly, and maps any negative value to
	 * disabled.
	 */
	private static Touchable getTouchable(int i){
		Touchable[] list={Touchable.enabled,Touchable.disabled,Touchable.childrenOnly};
		int index=Integer.parseInt(curOrder[i]);
		if(index<0)return Touchable.disabled;
		return list[index];
	}
	
	/**
	 * Only the sign of the token matters here: negative gives WHITE, and zero or positive gives
	 * RED.
	 */
	private static Color getColor(int i) {
		int index = Integer.parseInt(curOrder[i]);
		if (index < 0)
			return Color.WHITE;
		return Color.RED;
	}
	
	private static int getInt(int i){//取到某一项
		return Integer.parseInt(curOrder[i]);
	}
	private static String getString(int i){//取到某一项
		return curOrder[i];
	}
	private static boolean getBool(int i){//取到某一项
		// Scripts use the reverse of the numeric convention: "0" gives true and "1" gives false.
		// Any other token goes to Boolean.parseBoolean, so "true" in any letter case gives true
		// and everything else, such as "2", gives false.
		return !curOrder[i].equals("0")?(curOrder[i].equals("1")?false:Boolean.parseBoolean(curOrder[i])):true;
	}
	
	private static float getFloat(int i) {// 取到某一项
		return Float.parseFloat(curOrder[i]);
	}	
	/**
	 * order[0] is the command name and order[1] holds its arguments, for example {"moveTo",
	 * "100,50,0.5,1"}, which becomes a linear 0.5-second move to (100, 50). An unrecognised name
	 * returns null. A missing or non-numeric argument throws from the parse calls.
	 */
	public static Action parseAction(String[] order) {
		Action action = null;
		String name = order[0];
		// This must run before any getter is called, because every getter reads the array stored
		// here.
		curOrder = GTools.splitString(order[1],",");
		if (name.equals("sizeTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float time = getFloat(2);
			Interpolation inter = getInterpolation(3);
			action = Actions.sizeTo(x, y, time, inter);
		} else if (name.equals("sizeBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float time = getFloat(2);
			Interpolation inter = getInterpolation(3);
			action = Actions.sizeBy(x, y, time, inter);
		} else if (name.equals("moveTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float time = getFloat(2);
			Interpolation inter = getInterpolation(3);
			action = Actions.moveTo(x, y, time, inter);
		} else if (name.equals("moveBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float time = getFloat(2);
			Interpolation inter = getInterpolation(3);
			action = Actions.moveBy(x, y, time, inter);
		} else if(name.equals("arcMoveTo")){
			float targetX = getFloat(0);
			float targetY = getFloat(1);
			float alphaX = getFloat(2);
			float alphaY = getFloat(3);
			float time =  getFloat(4);
			Interpolation inter = getInterpolation(5);
			action=GArcMoveToAction.arcMoveTo(targetX, targetY, alphaX, alphaY, time, inter);
		}else if(name.equals("arcMoveBy")){
			float changeX=getFloat(0);
			float changeY=getFloat(1);
			float alphaX=getFloat(2);
			float alphaY=getFloat(3);
			float time=getFloat(4);
			Interpolation inter=getInterpolation(5);
			action=GArcMoveByAction.arcMoveBy(changeX, changeY, alphaX, alphaY, time, inter);
		}else if (name.equals("scaleTo")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float time = getFloat(2);
			Interpolation inter = getInterpolation(3);
			action = Actions.scaleTo(x, y, time, inter);
		} else if (name.equals("scaleBy")) {
			float x = getFloat(0);
			float y = getFloat(1);
			float time = getFloat(2);
			Interpolation inter = getInterpolation(3);
			action = Actions.scaleBy(x, y, time, inter);
		} else if (name.equals("rotateTo")) {
			float r = getFloat(0);
			float time = getFloat(1);
			Interpolation inter = getInterpolation(2);
			action = Actions.rotateTo(r, time, inter);
		} else if (name.equals("rotateBy")) {
			float r = getFloat(0);
			float time = getFloat(1);
			Interpolation inter = getInterpolation(2);
			action = Actions.rotateBy(r, time, inter);
		} else if (name.equals("color")) {
			// The first argument only picks between white and red by its sign, as getColor shows.
			// It is not a colour value.
			Color c = getColor(0);
			float time = getFloat(1);
			Interpolation inter = getInterpolation(2);
			action = Actions.color(c, time, inter);
		} else if (name.equals("alpha")) {
			float alpha = getFloat(0);
			float time = getFloat(1);
			Interpolation inter = getInterpolation(2);
			action = Actions.alpha(alpha, time, inter);
		} else if (name.equals("delay")) {
			float delay = getFloat(0);
			action = Actions.delay(delay);
		} else if (name.equals("touchable")) {
			Touchable t = getTouchable(0);
			action = Actions.touchable(t);
		} else if (name.equals("visible")) {
			boolean v = getBool(0);
			action = Actions.visible(v);
		} else if (name.equals("originTo")) {
			// The two floats are passed straight to GOriginAction as the origin point.
			action = GOriginAction.originAtPoint(getFloat(0), getFloat(1));
		} else if (name.equals("originToAnchor")) {
			action=GOriginAction.originAtAnchor(getInt(0));
		} else if(name.equals("shoot")){
			// Every token, starting at position 0, is turned into a weapon id for the shot.
			int[] is=GMath.toIntArray(curOrder, 0);
			action= shoot(is);
		}else if(name.equals("shootAll")){
			action= shootAll();
		}else if(name.equals("stop")){
			int[] is=GMath.toIntArray(curOrder, 0);
			action= stop(is);
		}else if(name.equals("stopAll")){
			action= stopAll();
		}else if (name.equals("checkHp")) {
			int v = getInt(0);
			action = checkHp(v);
		}else if (name.equals("changeAnimation")) {
			String id = getString(0);
			int model = getInt(1);
			// The int is narrowed to a byte, so values outside -128..127 wrap. For example, 200
			// becomes -56.
			action = changeAnimation(id, (byte)model);
		}else if (name.equals("nextAnimation")) {
			String id = getString(0);
			action = nextAnimation(id);
		}else if(name.equals("bossAI")){
			String id = getString(0);
			action=bossAI(id);
		}else if(name.equals("changeHit")){
			int[] is=GMath.toIntArray(curOrder, 0);
			action= hitArea(is);
		}else if(name.equals("addEffect")){
			String id = getString(0);
			int x = getInt(1);
			int y = getInt(2);
			action= addEffect(id,x,y);
		}else if(name.equals("addFollowEffect")){
			String id = getString(0);
			int layer = getInt(1);
			int x = getInt(2);
			int y = getInt(3);
			String tag = getString(4);
			// The literal text "null" stands for no tag, so the follow effect is attached without
			// a tag.
			if("null".equals(tag))tag=null;
			Group g;
			// Layer codes: 0 is the particle background, 1 the effect background, 3 the effect
			// foreground. Any other code, including 2, falls through to the particle foreground.
			switch(layer){
			case 0:g=GScene.getPEffectBG();
				break;
			case 1:g=GScene.getEffectBG();
				break;
			case 3:g=GScene.getEffectFG();
				break;
			default:g=GScene.getPEffectFG();
				break;
			}
			action= addFollowEffect(id, g, x, y, tag);
		}else if(name.equals("removeFollowEffect")){
			String tag = getString(0);
			action=removeFollowEffect(tag);
		}else if(name.equals("userBullet")){
			action=userBullet(getBool(0));
		}else if(name.equals("setCanShoot")){
			action=setCanShoot(getBool(0));
		}else if(name.equals("waitCanShoot")){
			action=waitCanShoot();
		}else if(name.equals("waitShootOver")){
			action=waitShootOver();
		}else if(name.equals("percent")){
			action=percent(getInt(0));
		}else if(name.equals("finish")){
			action=finish(getBool(0));
		}else if(name.equals("sound")){
			action=soundAction(getString(0));
		}else if(name.equals("music")){
			action=musicAction(getString(0),getBool(1),getBool(2));
		}else if(name.equals("teach")){ 	
			action=Teach.teach(getInt(0));
		}else if(name.equals("talk")){ 	
			// The talk arguments are read out of order: position 2 is the speaker name, position 1
			// the face id, and positions 0 and 3 go straight to Teach.talk.
			String name1 = getString(2);
			int id = getInt(1);
			// "auto" replaces the name with the string resource built from the id. For example, id
			// 3 looks up "faceName3".
			if(name1.equals("auto")) name1 = GStrRes.valueOf("faceName"+id).get();
			action=Teach.talk(getInt(0), id, name1, getString(3));
		}else if(name.equals("checkBossHp")){
			action=Teach.checkBossHp(getInt(0));
		}else if(name.equals("pause")){
			action=Teach.pause(getBool(0));
		}else if(name.equals("flyIn")){
			// The fly id is set on Teach now, while parsing, not when the returned action later
			// runs.
			action=Teach.flyIn();
			Teach.setFlyId(getInt(0));
		}else if(name.equals("flyOut")){
			action=Teach.flyOut(getInt(0));
		}else if(name.equals("burst")){
			action=Teach.burst(getInt(0));
		}else if(name.equals("waitTeach")){
			action=waitTeach();
		}else if(name.equals("checkUserHP")){
			action=Teach.checkUserHp(getInt(0));
		}else if(name.equals("lockUserHP")){
			action=lockUserHP(getInt(0));
		}else if(name.equals("changeFriend")){
			action=changeFriend(getBool(0));
		}	
		return action;
	}
	/**
	 * The user plane is looked up from GScene when the action runs, not when it is parsed.
	 */
	private static Action lockUserHP(final int hp){
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				GScene.getUserPlane().setLockHP(hp);
			}
		});
	}
	private static Action soundAction(final String soundName){
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				GSound.playSound(soundName);
			}
		});
	}
	private static Action musicAction(final String musicName,final boolean isLoop,final boolean isbreak){
		// The music asset is fetched once at parse time. At run time a null result makes the
		// action do nothing.
		final Music m=GAssetsManager.getMusic(musicName);
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				if(m!=null){
					m.setLooping(isLoop);
					// With isbreak set, a track that is already playing is paused. In every other
					// case the track is started or resumed, with the looping flag applied first.
					if(isbreak&&m.isPlaying())m.pause();
					else m.play();
				}
			}
		});
	}
	/**
	 * When isdead is true, the step runs on the acting actor, which must be a Flyer, and also sets
	 * its free wait time to zero. When it is false, a plain Runnable calls finish() and does not
	 * touch the actor.
	 */
	public static Action finish(final boolean isdead) {
		return isdead ? GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GActionList.finish();
				((Flyer) actor).setFreeWaitTime(0.0f);
				return true;
			}
		}) : Actions.run(new Runnable() {
					@Override
					public void run() {
						GActionList.finish();
					}
				});
	}
	public static void finish() {
	}
	/**
	 * With no ids, the varargs array is empty. The shown Flyer API offers a separate no-argument
	 * startShoot, which is what shootAll uses.
	 */
	public static Action shoot(final int... id) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer flyer = (Flyer) actor;
				// The callback returns false until the flyer may shoot, so the shot starts on the
				// first act call where isCanShoot is true.
				if (flyer.isCanShoot()) {
					flyer.startShoot(id);
					return true;
				}
				return false;
			}
			@Override
			public String toString(){
				return "shoot";
			}
		});
	}
	private static Action shootAll(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer flyer = (Flyer) actor;
				if (flyer.isCanShoot()) {
					flyer.startShoot();
					return true;
				}
				return false;
			}
			@Override
			public String toString(){
				return "shootAll";
			}
		});
	}
	/**
	 * Always reports completion on the first call, whether or not the listed weapons were firing.
	 */
	private static Action stop(final int... id) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).stopShoot(id);
				return true;
			}
			@Override
			public String toString(){
				return "stop";
			}
		});
	}
	private static Action stopAll(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).stopShoot();
				return true;
			}			
			@Override
			public String toString(){
				return "shopAll";
			}		
		});
	}	
	private static Action userBullet(final boolean isStart){
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				UserPlane role=GScene.getUserPlane();
				// In rush mode the method returns before touching the plane, so neither the shoot
				// flag nor firing changes.
				if(GMap.isRush())return;
				role.setCanShoot(isStart);
				// Firing only starts when enabling. Disabling just clears the flag and does not
				// call a stop method.
				if(isStart){
					role.startShoot();
				}
			}	
			@Override
			public String toString(){
				return "userBullet";
			}		
		});
	}
	private static Action setCanShoot(final boolean canShoot){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer) actor).setCanShoot(canShoot);
				return true;
			}
			@Override
			public String toString(){
				return "setCanShoot";
			}	
		});
	}
	/**
	 * Completion is whatever checkHpPer returns for this value. How value is compared with hit
	 * points is decided in Flyer.
	 */
	private static Action checkHp(final int value){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				return ((Flyer)actor).checkHpPer(value);
			}
			@Override
			public String toString(){
				return "checkHp";
			}	
		});
	}
	private static Action changeAnimation(final String id,final byte model){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer f = (Flyer) actor;
				f.initAnimation(null, id, model);
				return true;
			}
			@Override
			public String toString(){
				return "changeAnimation";
			}	
		});
	}
	private static Action nextAnimation(final String id){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer f = (Flyer) actor;
				f.setNextAnimation(id);
				return true;
			}
			@Override
			public String toString(){
				return "nextAnimation";
			}	
		});
	}
	private static Action bossAI(final String id){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Boss)actor).changeAI(id);
				return true;
			}
			@Override
			public String toString(){
				return "bossAI";
			}	
		});
	}
	/**
	 * Turns a list of hit-area indices into a mask the length of the flyer's current hit-area
	 * array. Listed indices are set to true and all others stay false.
	 */
	private static Action hitArea(final int[] id){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer f=(Flyer)actor;
				boolean[] b=new boolean[f.getHitArea().length];
				for (int i : id) {
					// Indices at or beyond the array length are skipped. For example, with 3 areas
					// and ids {0, 5}, the mask becomes {true, false, false}.
					if(i<b.length)b[i]=true;
				}
				f.setEnableArea(b);
				return true;
			}
			@Override
			public String toString(){
				return "hitArea";
			}	
		});
	}
	/**
	 * The particle goes onto the particle foreground layer at the flyer's position plus the
	 * offset. Because it is added to that layer and not linked to the flyer, it stays where it was
	 * placed.
	 */
	private static Action addEffect(final String id,final int x,final int y){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer f=(Flyer)actor;
				Group g=GScene.getPEffectFG();
				GParticleSprite p=GData.getParticleSprite(id);
				p.setPosition(f.getX()+x, f.getY()+y);
				g.addActor(p);
				return true;
			}
			@Override
			public String toString(){
				return "addEffect";
			}	
		});
	}
	/**
	 * The layer group was resolved by parseAction. Positioning, and removal through the tag, are
	 * handled by Flyer.addFollowEffect.
	 */
	private static Action addFollowEffect(final String id,final Group g,final int x,final int y,final String tag){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer f=(Flyer)actor;
				GParticleSprite p=GData.getParticleSprite(id);
				f.addFollowEffect(p, g, x, y,tag);
				return true;
			}
			@Override
			public String toString(){
				return "addFollowEffect";
			}
		});
	}
	private static Action removeFollowEffect(final String tag){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer f=(Flyer)actor;
				f.removeFollowEffect(tag);
				return true;
			}
		});
	}
	/**
	 * Returns isCanShoot on each call, so a script can hold at this step until the flyer is
	 * allowed to shoot.
	 */
	private static Action waitCanShoot(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer f=(Flyer)actor;
				return f.isCanShoot();
			}
			@Override
			public String toString(){
				return "waitCanShoot";
			}	
		});
	}
	private static Action waitShootOver(){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				Flyer f=(Flyer)actor;
				// Both conditions are needed: the flyer may shoot and is not currently shooting.
				return f.isCanShoot()&&!f.isShooting();
			}
			@Override
			public String toString(){
				return "waitShootOver";
			}	
		});
	}
	/**
	 * Draws r uniformly from 0 to 99 inclusive on each call. For per = 30, the values 0 through 29
	 * pass, a 30 in 100 chance. Any per of 0 or below never passes, and any per of 100 or above
	 * always passes.
	 */
	private static Action percent(final int per){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				int r=MathUtils.random(0, 99);
				return per>r;
			}
			@Override
			public String toString(){
				return "percent";
			}		
		});
	}
	private static Action changeFriend(final boolean isFriend){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				((Flyer)actor).setFriend(isFriend);
				return true;
			}
			@Override
			public String toString(){
				return "changeFriend";
			}		
		});
	}
	/**
	 * Overrides Action.act directly instead of using the ActInterface helper. It reports done only
	 * once Teach.isTeach() is false, and it never touches the actor.
	 */
	public static Action waitTeach(){
		return new GSimpleAction(){
			@Override
			public boolean act(float delta) {
				return !Teach.isTeach();
			}
		};
	}
}
