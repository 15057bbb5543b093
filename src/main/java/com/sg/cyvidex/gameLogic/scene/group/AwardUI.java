/*
 * Shows a full-screen reward popup: a dimmed mask with a panel that lists the given items as icons
 * and has a confirm button. The constructor stores the items and the shared atlas before building
 * the UI, because the inner UI class reads both while it lays itself out. Clicking the mask or the
 * confirm button calls exitAction. That call fades the popup out and runs the first pending
 * runnable from several static queues. It then removes the popup after a delay and may start guide
 * step 14.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.badlogic.gdx.utils.Align;

public class AwardUI extends ManageGroup{


	private Actor mask;
	private AwardUI.UI ui;
	private Array<Item> items;
	private TextureAtlas atlas;


	public AwardUI(Array<Item> items){

		this.items = items;

		atlas = CommonUtils.getPublicAtlas();
		initUI();
		initActions();
	}

	/**
	 * The mask fades to 0.8 alpha in 0.2s, and the panel bounces from 0.7 scale to full size in
	 * 0.25s, scaling from origin 0,0.
	 */
	private void initActions(){
		mask.addAction(Actions.alpha(0.8f,0.2f));
		CommonUtils.setOrigin(ui, 0, 0);
		ui.setScale(0.7f);
		ui.addAction(Actions.scaleTo(1, 1,0.25f, Interpolation.bounceOut));
	}

	private void initUI(){

		mask = CommonUtils.createImgMask(0);
		addActor(mask);
		// Both this group and the mask cover the screen, so any click outside the panel lands on
		// the mask and closes the popup.
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		mask.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				exitAction();
				super.clicked(event, x, y);
			}
		});

		ui = new AwardUI.UI();
		addActor(ui);

		// The panel is centred horizontally at a fixed y of 360, using the size that fill gave it
		// from its background.
		ui.setCenterPosition(GMain.gameWidth()/2, 360);
	}

	/**
	 * Each call runs the queued runnables again and starts a new fade, so every trigger (mask or
	 * button) counts separately.
	 */
	protected void exitAction() {
		mask.addAction(Actions.alpha(0,0.2f));
		ui.addAction(
				Actions.parallel(
						Actions.alpha(0,0.2f)
						,Actions.moveBy(0, -100, 0.2f)
						));


        	// Only the head of each queue runs per exit. The LoginGroup and GPlayUI queues are
        	// then emptied, while the other three drop just that head, leaving later entries for
        	// the next exit.
        	if(LoginGroup.getOrderRunnables().size>0){
      			LoginGroup.getOrderRunnables().get(0).run(); ;
      			LoginGroup.getOrderRunnables().clear();
      		}
      		if(GMessage.getOrderRunnables().size>0){
      			GMessage.getOrderRunnables().get(0).run(); ;
      			GMessage.getOrderRunnables().removeIndex(0);
      		}
      		if(NetUtil.getOrderRunnables().size>0){
      			NetUtil.getOrderRunnables().get(0).run(); ;
      			NetUtil.getOrderRunnables().removeIndex(0);
      		}
      		if(RankSelectGroup.getOrderRunnables().size>0){
      			RankSelectGroup.getOrderRunnables().get(0).run(); ;
      			RankSelectGroup.getOrderRunnables().removeIndex(0);
      		}
			if (GPlayUI.getOrderRunnables().size > 0) {
				GPlayUI.getOrderRunnables().get(0).run();
				GPlayUI.clearOrderRunnable();
			}

		// The 0.25s delay lets the 0.2s fade and slide finish before the group leaves the stage.
		addAction(Actions.sequence(Actions.delay(0.25f), Actions.removeActor()));
		
		// 新手引导
		if(!NetUtil.isTeachA()){
			
			if(GUserData.getUserData().getBuy30yuanshoumai() != 2){
			if(GUserData.getUserData().getMaxRank()==1){ 
				}
			}

			// Guide 14 runs only off the scene state 1, at max rank 3, and when it hasn't been
			// recorded yet. It points first at the RewardGroup close image, then at that screen's
			// first button. The early return also skips the setTeach1 reset below.
			if(GScene.runing != 1 && GUserData.getUserData().getMaxRank() ==3){
				
				if(UITeach.hasTeach(14)){
					return;
				}else{
					UITeach teach = new UITeach(14);
					teach.begin();
					teach.delay(0.3f);
					teach.blackBg();
					teach.pointTo(RewardGroup.getMe().getCloseImage());
					teach.pointTo(RewardGroup.getScreen().getBtns()[0]);
					teach.end();
				}
			}
			if(GUserData.getUserData().getMaxRank() ==6 ){
				}
		   }
			GUserData.getUserData();
			GUserData.setTeach1(0);
	}

	public static boolean isgetPoint24 = false;

	class UI extends Group{

		private Image bg;
		SimpleButton btn;


		public UI(){

			bg = new Image(atlas.findRegion("awardsbg"));
			addActor(bg);
			// fill sizes the panel to the background image, and the later centring and placement
			// depend on that size.
			CommonUtils.fill(this, bg);

			Label txt = CommonUtils.getTextBitmap("恭喜获得", new Color(0.875f,0.6640625f,0.03515625f,1),1);

			addActor(txt);
			txt.setPosition((int)bg.getWidth()/2, 38, Align.center);

			ManageGroup group = new ManageGroup();
			addActor(group);
			int i ;
			int pad = 10;
			// Icons sit in a row with a stride of 81+pad = 91. For 3 items x is 0, 91 and 182, and
			// the width is 3*81+2*10 = 263. With no items the width comes to -10.
			for(i=0;i<items.size;i++){
				Icon icon = items.get(i).getIcon('M');
				icon.setPosition(i*(81+pad), 0);
				group.addActor(icon);
				icon.showNum(true);
			}
			group.setWidth(items.size*81+(items.size-1)*pad);
			group.setCenterPosition(bg.getWidth()/2, 72);

			Image surebg = new Image(atlas.findRegion("surebg"));
			addActor(surebg);
			surebg.setPosition(bg.getWidth()/2, 184, Align.center);

			
			btn =  (SimpleButton) new SimpleButton(atlas.findRegion("sure1"))
				.setMode(1)
				.setDownImage(atlas.findRegion("sure2"))
				.setListener(new BtnClickAdapter(){
					
					public void onClick(InputEvent event) {
						GSound.playSound("gem");
						exitAction();
					};
				}).create();
			addActor(btn);
			
			CoordTools.locateTo(surebg, btn, 0, 0);
			
			initTeach();
		}


		/**
		 * Converts a centre point to the lower-left corner from the current size. It calls
		 * positionChanged only when the position actually moves.
		 */
		public void setCenterPosition(float x, float y) {

			float xx = x - getWidth() / 2;
			float yy = y - getHeight() / 2;
			if (this.getX() != xx || this.getY() != yy) {
				this.setX(xx);
				this.setY(yy);
				positionChanged();
			}
		}



		/** 新手引导 */
		public void initTeach(){

			if(!NetUtil.isTeachA()){
				
				if(GUserData.getUserData().getBuy30yuanshoumai() != 2){
					if(GUserData.getUserData().getMaxRank()== 1){
						GUserData.getUserData();
						if(GUserData.getTeach1()==0){
						}
					}
				}
	
				// At max rank 3, off scene state 1, and while guide 14 isn't recorded, the guide
				// points at this popup's own confirm button.
				if(GScene.runing != 1){
					if(GUserData.getUserData().getMaxRank() ==3){
						
						if(UITeach.hasTeach(14)){
							return;
						}else{
							UITeach teach = new UITeach(14);
							teach.begin( false);
							
							teach.pointTo(btn);
							teach.end();
						}
					}
				}
				if(GUserData.getUserData().getMaxRank() ==6 ){
				}
			}
		}
	}	
}
