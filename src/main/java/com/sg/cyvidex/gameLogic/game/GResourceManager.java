/*
 * Builds, once at class load, a fixed lookup from string keys to ordered lists of effect entries,
 * each entry holding a directory, a frame name and an integer max. The static initializer fills
 * the map for the bigboss keys, the named enemies, the zhuji and liaoji key families and the
 * fuwuqi keys. Callers read a list with getAnimationEffect and may append to it, or register a new
 * key, through addEffect. The map and every list in it are shared static state, so an append made
 * through one caller is seen by every later lookup of that key.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class GResourceManager {
	/**
	 * Keys look like "bigboss01", "zhuji23" or "liaoji51"; being a HashMap, keys carry no order,
	 * and a second put under the same key replaces the earlier list.
	 */
	private static HashMap<String,AnimationEffect> animationEffectMap = new HashMap<>() ;
	
	static {
		
		//第一关boss 
		AnimationEffect ae = new AnimationEffect() ;
		// With i from 1 to 6 the names run boss1ef01 through boss1ef06; the fixed "ef0" prefix
		// gives two digits only while i stays at 9 or below, which holds for every loop in this
		// initializer.
		for (int i = 1; i <= 6; i++) {
			String name = "boss1ef0"+i ;
			ae.addEffect(new EffectInfo("p0",name,1));
		}
		ae.addEffect(new EffectInfo("p0","boss1efstand1",1));
		ae.addEffect(new EffectInfo("p0","boss1efstand2",1));
		//boss子弹爆炸
		ae.addEffect(new EffectInfo("p0","bossfireCSZL01s",1));
		ae.addEffect(new EffectInfo("p0","bossfireCSZL02s",1));
		animationEffectMap.put("bigboss01", ae) ;

		
		AnimationEffect ae2 = new AnimationEffect() ;
		for (int i = 1; i <= 5; i++) {
			String name = "boss2ef0"+i ;
			ae2.addEffect(new EffectInfo("p0",name,1));
		}
		ae2.addEffect(new EffectInfo("p0","boss2stand1",1));
		ae2.addEffect(new EffectInfo("p0","boss2stand2",1));
		animationEffectMap.put("bigboss02", ae2) ;
		

		//第三关boss 
		AnimationEffect ae3 = new AnimationEffect() ;
		for (int i = 1; i <= 5; i++) {
			String name = "boss03ef0"+i ;
			ae3.addEffect(new EffectInfo("p0",name,1));
		}
		ae3.addEffect(new EffectInfo("p0","boss03efstand1",1));
		ae3.addEffect(new EffectInfo("p0","boss03efstand2",1));
		animationEffectMap.put("bigboss03", ae3) ;

		
		//第四关boss 
		AnimationEffect ae4 = new AnimationEffect() ;
		for (int i = 1; i <= 6; i++) {
			String name = "boss04ef0"+i ;
			ae4.addEffect(new EffectInfo("p0",name,1));
		}
		ae4.addEffect(new EffectInfo("p0","boss04efstand1",1));
		ae4.addEffect(new EffectInfo("p0","boss04efstand2",1));
		//boss子弹爆炸
		ae4.addEffect(new EffectInfo("p0","bossfireCSZL01s",1));
		animationEffectMap.put("bigboss04", ae4) ;

		
		//第五关boss 
		AnimationEffect ae5 = new AnimationEffect() ;
		for (int i = 1; i <= 5; i++) {
			String name = "boss05ef0"+i ;
			ae5.addEffect(new EffectInfo("p0",name,1));
		}
		ae5.addEffect(new EffectInfo("p0","boss05efstand1",1));
		ae5.addEffect(new EffectInfo("p0","boss05efstand2",1));
		animationEffectMap.put("bigboss05", ae5) ;

		
		//第六关boss 
		AnimationEffect ae6 = new AnimationEffect() ;
		for (int i = 1; i <= 6; i++) {
			String name = "boss06ef0"+i ;
			ae6.addEffect(new EffectInfo("p0",name,1));
		}
		ae6.addEffect(new EffectInfo("p0","boss06efstand1",1));
		ae6.addEffect(new EffectInfo("p0","boss06efstand2",1));
		animationEffectMap.put("bigboss06", ae6) ;

		
		//第八关boss 
		AnimationEffect ae8 = new AnimationEffect() ;
		for (int i = 1; i <= 6; i++) {
			String name = "boss08ef0"+i ;
			ae8.addEffect(new EffectInfo("p0",name,1));
		}
		ae8.addEffect(new EffectInfo("p0","boss08efstand1",1));
		ae8.addEffect(new EffectInfo("p0","boss08efstand2",1));
		animationEffectMap.put("bigboss08", ae8) ;

		
		//第十关boss
		AnimationEffect ae10 = new AnimationEffect() ;
		for (int i = 1; i <= 3; i++) {
			String name = "boss10ef0"+i ;
			ae10.addEffect(new EffectInfo("p0",name,1));
		}
		ae10.addEffect(new EffectInfo("p0","boss10efstand1",1));
		ae10.addEffect(new EffectInfo("p0","boss10efstand2",1));
		//boss子弹爆炸
		ae10.addEffect(new EffectInfo("p0","bossfireCSZL01",1));
		// The same base name appears twice here, plain and with an s suffix, and this s entry is
		// the only boss entry with max 2; all others in the boss block use 1.
		ae10.addEffect(new EffectInfo("p0","bossfireCSZL01s",2));
		animationEffectMap.put("bigboss10", ae10) ;

		
		//第十二关boss 
		AnimationEffect ae12 = new AnimationEffect() ;
		for (int i = 1; i <= 5; i++) {
			String name = "boss12ef0"+i ;
			ae12.addEffect(new EffectInfo("p0",name,1));
		}
		ae12.addEffect(new EffectInfo("p0","boss12efstand1",1));
		ae12.addEffect(new EffectInfo("p0","boss12efstand2",1));
		//boss子弹爆炸
		ae12.addEffect(new EffectInfo("p0","bossfireCSZL01",1));
		animationEffectMap.put("bigboss12", ae12) ;

		
		AnimationEffect aeb1 = new AnimationEffect() ;
		for (int i = 1; i <= 3; i++) {
			String name = "bossS1ef0"+i ;
			aeb1.addEffect(new EffectInfo("p0",name,1));
		}
		aeb1.addEffect(new EffectInfo("p0","bossS1stand",1));
		animationEffectMap.put("duohunzheB", aeb1) ;

		
		AnimationEffect aeb2 = new AnimationEffect() ;
		for (int i = 1; i <= 3; i++) {
			String name = "bossS2ef0"+i ;
			aeb2.addEffect(new EffectInfo("p0",name,1));
		}
		aeb2.addEffect(new EffectInfo("p0","bossS2stand",1));
		animationEffectMap.put("zhongzhuangB", aeb2) ;

	
		AnimationEffect aeb3 = new AnimationEffect() ;
		aeb3.addEffect(new EffectInfo("p0","bossS03ef01",1));
		aeb3.addEffect(new EffectInfo("p0","bossS03ef02",1));
		aeb3.addEffect(new EffectInfo("p0","bossS03stand",1));
		aeb3.addEffect(new EffectInfo("p0","bossfireCSZL01s",1));
		animationEffectMap.put("wanglingRB", aeb3) ;
		
		
		AnimationEffect aeb4 = new AnimationEffect() ;
		aeb4.addEffect(new EffectInfo("p0","bossS05ef01",1));
		aeb4.addEffect(new EffectInfo("p0","bossS05ef02",1));
		aeb4.addEffect(new EffectInfo("p0","bossS05stand",1));
		aeb4.addEffect(new EffectInfo("p0","bossfireCSZL01",1));
		animationEffectMap.put("xiyiB", aeb4) ;
		
		
		// This key holds a single entry and no ef or stand frames, unlike the other named-enemy
		// keys.
		AnimationEffect aeb5 = new AnimationEffect() ;
		aeb5.addEffect(new EffectInfo("p0","bossfireCSZL01s",1));
		animationEffectMap.put("huanyingB", aeb5) ;
		

		
		AnimationEffect aeb6 = new AnimationEffect() ;
		for (int i = 1; i <= 3; i++) {
			String name = "bossS08ef0"+i ;
			aeb6.addEffect(new EffectInfo("p0",name,1));
		}
		aeb6.addEffect(new EffectInfo("p0","bossS08stand",1));
		animationEffectMap.put("wanglingSB", aeb6) ;
		
		
		AnimationEffect aeb7 = new AnimationEffect() ;
		aeb7.addEffect(new EffectInfo("p0","bossS09ef01",1));
		aeb7.addEffect(new EffectInfo("p0","bossS09stand",1));
		animationEffectMap.put("mengqinB", aeb7) ;
	
		AnimationEffect aeb8 = new AnimationEffect() ;
		for (int i = 1; i <= 3; i++) {
			String name = "bossS10ef0"+i ;
			aeb8.addEffect(new EffectInfo("p0",name,1));
		}
		aeb8.addEffect(new EffectInfo("p0","bossS10stand",1));
		animationEffectMap.put("bossxiongB", aeb8) ;
		
		
		
		//射击动作
		for (int i = 1; i <= 6; i++) {
			// Each i builds four lists, one per j, stored under "zhuji"+i+j, so i=2, j=3 gives
			// "zhuji23".
			AnimationEffect[] aes = new AnimationEffect[4] ;
			for (int j = 1; j <= aes.length; j++) {
				
				//爆炸
				aes[j-1] = new AnimationEffect(); 
				for (int k = 0; k < 3; k++) {
					char c = (char) ('a'+k);
					// Three burst entries come first, suffixed a, b and c: for i=2, j=3 they are
					// burst23a, burst23b and burst23c.
					aes[j-1].addEffect(new EffectInfo("p0","burst"+i+j+c,1));
				}
				// The list is stored before its fire and hit entries exist; because the map holds
				// this same object, the later additions still appear under the key.
				animationEffectMap.put("zhuji"+i+j, aes[j-1]) ;
			}

			// For i 1 and 2 all four lists share the same two EffectInfo objects; from 3 on each
			// list gets its own pair named with both digits, e.g. user_fire34A for i=3, k=4.
			switch (i) {
			case 1:
			case 2:
				EffectInfo ef1 = new EffectInfo("p0","user_fire"+i+"A",1);
				EffectInfo ef2 = new EffectInfo("p0","user_fire"+i+"B",1);
				for (int k = 1; k <= aes.length; k++) {
					aes[k-1].addEffect(ef1);
					aes[k-1].addEffect(ef2);
				}
			   break;
			default:
				for (int k = 1; k <= 4; k++) {
					aes[k-1].addEffect(new EffectInfo("p0","user_fire"+i+k+"A",1));
					aes[k-1].addEffect(new EffectInfo("p0","user_fire"+i+k+"B",1));
				}
				break;
			}

			//击中
			switch (i) {
			// For i 1 to 3 one hit entry with max 20 is shared by all four lists; 4 adds separate
			// entries user_hit41 to user_hit44 with max 2 to each list, sixteen objects in all; 5
			// and 6 add a shared A and B pair with max 20. Each zhuji list thus ends as 3 bursts,
			// 2 fires, then 1, 4 or 2 hits.
			case 1:
			case 2:
			case 3:
				EffectInfo ef1 = new EffectInfo("p0","user_hit"+i,20);
				for (int k = 1; k <= aes.length; k++) {
					aes[k-1].addEffect(ef1);
				}
			   break;
			case 4:
				for (int k = 1; k <= aes.length; k++) {
					for (int j = 1; j <= 4; j++) {
						aes[k-1].addEffect(new EffectInfo("p0","user_hit"+i+j,2));
					}
				}
			   break;
			case 5:
			case 6:
				EffectInfo ef2 = new EffectInfo("p0","user_hit"+i+"A",20);
				EffectInfo ef3 = new EffectInfo("p0","user_hit"+i+"B",20);
				for (int k = 1; k <= aes.length; k++) {
					aes[k-1].addEffect(ef2);
					aes[k-1].addEffect(ef3);
				}
			   break;
			default:
			   break;
			}
		}
		// 3 and 5 share the same hit effects
		EffectInfo hit5A = new EffectInfo("p0","wing_hit5A",20);
		EffectInfo hit5B = new EffectInfo("p0","wing_hit5B",20);
		// Each i builds four lists stored as "liaoji"+i+j; the fire pair is made once per i and
		// shared by those four lists, and the hit pair is shared the same way, and also across i 3
		// and 5.
		for (int i = 1; i <= 6; i++) {
			EffectInfo fireA = new EffectInfo("p0","wing_fire"+i+"A",1);
			EffectInfo fireB = new EffectInfo("p0","wing_fire"+i+"B",1);
			EffectInfo hitA;
			EffectInfo hitB;
			switch(i){
			case 3:
			case 5:
				hitA = hit5A;
				hitB = hit5B;
				break;
			default:
				hitA = new EffectInfo("p0","wing_hit"+i+"A",20);
				hitB = new EffectInfo("p0","wing_hit"+i+"B",20);
				break;
			}
			for (int j = 1; j <= 4; j++) {
				AnimationEffect wingAe = new AnimationEffect(); 
				for (int k = 0; k < 3; k++) {
					char c = (char) ('a'+k);
					// Wing bursts use max 2 where main-weapon bursts use max 1; for i=5, j=2 the
					// names are burstWing52a, burstWing52b and burstWing52c.
					wingAe.addEffect(new EffectInfo("p0","burstWing"+i+j+c,2));
				}
				wingAe.addEffect(fireA);
				wingAe.addEffect(fireB);
				
				wingAe.addEffect(hitA);
				wingAe.addEffect(hitB);
				// Each list ends with seven entries in this order: three bursts, fireA, fireB,
				// hitA, hitB.
				animationEffectMap.put("liaoji"+i+j, wingAe) ;
			}
		}
		
		
		//燃烧战神
		AnimationEffect ae32 = new AnimationEffect(); 
		ae32.addEffect(new EffectInfo("p0","fuwuqi1jz1",5));
		ae32.addEffect(new EffectInfo("p0","fuwuqi1jz2",5));
		ae32.addEffect(new EffectInfo("p0","fuwuqi1bg1",5));
		ae32.addEffect(new EffectInfo("p0","fuwuqi1bg2",5));
		animationEffectMap.put("fuwuqi1", ae32) ;
		
		//橙战神
		AnimationEffect ae33 = new AnimationEffect(); 
		// Adds fuwuqiCJDbz1 to fuwuqiCJDbz4 and then one more entry, five in all, each with max 2.
		for (int k = 1; k <= 4; k++) {
			ae33.addEffect(new EffectInfo("p0","fuwuqiCJDbz"+k,2));
		}
		ae33.addEffect(new EffectInfo("p0","fuwuqiCJDjz1",2));
		animationEffectMap.put("fuwuqi2", ae33) ;

		//时光旋涡
		AnimationEffect ae34 = new AnimationEffect(); 
		ae34.addEffect(new EffectInfo("p0","fuwuqiSDQ",10));
		ae34.addEffect(new EffectInfo("p0","fuwuqiSDQjz",10));
		animationEffectMap.put("fuwuqi3", ae34) ;

		//魔刺刀
		AnimationEffect ae35 = new AnimationEffect(); 
		ae35.addEffect(new EffectInfo("p0","fuwuqiMCDjz",2));
		animationEffectMap.put("fuwuqi4", ae35) ;
		
		//幻影溴弹
		AnimationEffect ae36 = new AnimationEffect(); 
		for (int k = 1; k <= 4; k++) {
			ae36.addEffect(new EffectInfo("p0","fuwuqiBPD"+k,2));
		}
		animationEffectMap.put("fuwuqi5", ae36) ;
		
		//格罗兹
		AnimationEffect ae37 = new AnimationEffect(); 
		ae37.addEffect(new EffectInfo("p0","fuwuqiGZD",5));
		ae37.addEffect(new EffectInfo("p0","fuwuqiGZDbaozou",5));
		ae37.addEffect(new EffectInfo("p0","fuwuqiGZDjz1",5));
		ae37.addEffect(new EffectInfo("p0","fuwuqiGZDjz2",5));
		animationEffectMap.put("fuwuqi6", ae37) ;
		
	}
	
	/**
	 * Appends to the list under name, first creating and storing an empty list when the key is
	 * unknown, so it both extends a built-in key and registers a new one. Since lists are shared,
	 * the entry shows up in every later getAnimationEffect result for that key, and adding the
	 * same info twice stores it twice.
	 */
	public static void addEffect(String name,EffectInfo info){
		AnimationEffect ae = animationEffectMap.get(name) ;
		if(ae==null){
			ae = new AnimationEffect() ;
			animationEffectMap.put(name, ae) ;
		}
		ae.addEffect(info);
	}
	

	/**
	 * Holder for the three constructor arguments; the fields are package-private and not final, so
	 * code in this package can change them, and many instances are shared by several lists.
	 */
	public static class EffectInfo{
		
		public EffectInfo(String dir,String name,int max) {
			this.dir = dir ;
			this.name = name ;
			this.max = max ;
		}
		String dir ;
		String name ;
		int max ;
		public String getDir() {
			return dir;
		}
		public String getName() {
			return name;
		}
		public int getMax() {
			return max;
		}
	}
	
	/**
	 * Returns the stored list itself, or null for a key never built or added; there is no
	 * fallback.
	 */
	public static AnimationEffect getAnimationEffect(String name){
		return animationEffectMap.get(name);
	}
	
	/**
	 * Keeps entries in the order they were added, since libGDX Array.add appends.
	 */
	public static class AnimationEffect{
		private Array<EffectInfo> effects = new Array<>();
		
		public AnimationEffect() {
		}
		
		/**
		 * Private, yet callable from GResourceManager because a nested class's private members are
		 * visible within its enclosing class; other code adds only through
		 * GResourceManager.addEffect.
		 */
		private void addEffect(EffectInfo effectInfo){
			effects.add(effectInfo);
		}

		/**
		 * Returns the backing field, not a copy, so a caller that changes it changes the list held
		 * in the map.
		 */
		public Array<EffectInfo> getEffects() {
			return effects;
		}
	}

	
}
