/*
 * Plays an opening cutscene of three Spine clips in sequence, then hands off to GMainScene. init
 * shows the first clip in a full-screen Cggroup, adds a skip button, preloads boss assets and
 * slides in an intro caption. Cggroup.playSkeleton swaps clips, and each clip's completion
 * callback advances currentId, so the skip button and natural playback share that one counter.
 * Once the counter passes 3, Cggroup.end starts menu music, sets up the player plane and story
 * mode, and switches screens.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Event;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.spine.AbsSkeletonActor;
import com.spine.SimpleSkeletonActor;

public class CGScreen extends GScreen {

	Cggroup cgGroup = new Cggroup();
	/**
	 * 1-based number of the clip being shown, kept between 1 and 3 by playSkeleton and incremented
	 * when a clip completes.
	 */
	int currentId = 1;
	@Override
	public void gClick(InputEvent event, float x, float y) {
		super.gClick(event, x, y);
	}
	@Override
	public void init() {
		CommonUtils.fullScreen(cgGroup);
		GStage.addToLayer(GLayer.top, cgGroup);
		cgGroup.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2);
		cgGroup.playSkeleton(1);
		SoundManager.cg(1);
		initBtn();
		initBoss();
		juqLabel = CommonUtils.getTextBitmap("3050年地球受外星生物银河舰队入侵，地球防卫瘫痪，世界政府集中全部科技实力研发出新型战机——雷电X，未来似乎又充满希望", Color.WHITE, 1);
		// These actions run in parallel. Alpha drops to 0 at once, then over 3 seconds the caption
		// slides down 150 px from the top edge while fading in. The delay removes it 5 seconds
		// after init.
		juqLabel.addAction(Actions.fadeOut(0));
		juqLabel.setWidth(430);
		juqLabel.setPosition(10, GMain.gameHeight());
		juqLabel.addAction(Actions.moveTo(10, GMain.gameHeight()-150, 3,Interpolation.fade));
		juqLabel.addAction(Actions.alpha(1, 3));
		juqLabel.addAction(Actions.delay(5, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				GStage.removeActor(GLayer.top, juqLabel);
			}
		})));
		GStage.addToLayer(GLayer.top, juqLabel);
	}
	  /**
	   * Queues the bigboss12 animation and particles, then calls finishLoading after the queue
	   * calls so those boss assets are included in the load.
	   */
	  private void initBoss() {
		  String bossName="bigboss12";
		  GData.loadAnimationBin(bossName);
		  GData.loadAnimationParticles(bossName);
		  GData.initAnimationParticles(bossName);
	      GAssetsManager.finishLoading();
	  }
	Label juqLabel;
	private SimpleButton skip;
	private void initBtn() {
        Texture texture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/ldan/skip.png"));
        TextureRegion textureRegion = new TextureRegion(texture);
        // A skip asks for the clip after currentId, so asking for 4 while on clip 3 ends the
        // cutscene through playSkeleton.
        skip = new SimpleButton(textureRegion).create(GMain.gameWidth() - 100, 60).setListener(new BtnClickAdapter() {
        	@Override
        	public void onClick(InputEvent event) {
        		cgGroup.playSkeleton(currentId+1);
        		// After a skip from clip 2, playSkeleton has already set currentId to 3, so the
        		// entry sound is scheduled 2 seconds into the last clip.
        		if(currentId==3){
        			skip.addAction(Actions.delay(2, Actions.run(new Runnable() {
						
						@Override
						public void run() {
							GSound.playSound("entry");
						}
					})));
        		}
        	}
		});
        skip.setScaleY(-1);
        GStage.addToLayer(GLayer.top, skip);
	}
	@Override
	public void run(float dalta) {
	}

	@Override
	public void dispose() {
	}
	class Cggroup extends ManageGroup{
		private SimpleSkeletonActor cg;
		private String name="newCG";
		@Override
		public void act(float delta) {
			super.act(delta);
		}
		 /**
		  * Reached once the counter passes 3, by playback or by skip. It also removes the intro
		  * caption in case its 5-second removal has not run yet.
		  */
		 private void end(){ //cg结束 游戏开始
			GSound.initMusic(GSound.MUSIC_MENU);
			GSound.playMusic();
		 	GScene.initUserPlane();
		 	GStage.removeActor(GLayer.top, juqLabel);
            GPlayData.initStoryMode(0);
            setScreen(new GMainScene());
           addAction(Actions.sequence(Actions.delay(0.25f),Actions.removeActor()));
		 }
		 /**
		  * Removes any current clip before adding the next, so the group holds at most one clip
		  * actor. Ids above 3 finish the cutscene instead of loading a skeleton named name plus
		  * id, such as newCG2.
		  */
		 private void playSkeleton(int id){
			 if(cg!=null){
					cg.remove();
					cg=null;
				}
				if(id>3)
					end();
				else{
					currentId=id;
					cg=new SimpleSkeletonActor(name+id, 1);
					cg.addSkeletonListener(new AbsSkeletonActor.SkeletonListener() {
						@Override
						public void start(int trackIndex) {
							super.start(trackIndex);
						}
						@Override
						public void event(int trackIndex, Event event) {
							if(event.getData().equals(actor.findEvent("sound"))){
							}
							super.event(trackIndex, event);
						}
					
						@Override
						public void complete(int trackIndex, int loopCount) {
							// The animation is set to loop, so this fires at the end of each pass,
							// and advancing here moves on after the first pass. For example,
							// finishing clip 1 sets currentId to 2, plays newCG2 and schedules the
							// entry sound 6 seconds later.
							currentId++;
							 if(currentId>3){
								 Cggroup.this.end();
							 }
							 else{
									playSkeleton(currentId);
									if(currentId==2){
									addAction(Actions.delay(6, Actions.run(new Runnable() {
										
										@Override
										public void run() {
											GSound.playSound("entry");
										}
									})));
									}
							 }
							super.complete(trackIndex, loopCount);
						}
						@Override
						public void end(int trackIndex) {
							super.end(trackIndex);
						}
					
					});
					cg.setAnimation(cg.getAnimNames()[0],true);
					cg.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2);
					addActor(cg);
					
				}
		}
	}
}
