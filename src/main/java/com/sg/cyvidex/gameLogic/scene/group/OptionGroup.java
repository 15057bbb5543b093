/*
 * Shows a modal options panel: a full-screen mask that closes the panel when tapped, and a
 * centered window with music and sound toggles, a version label and buttons for help, more games,
 * about, the response page, code redemption and switching account. The constructor builds the mask
 * and the inner UI group, then starts the opening animation. Every close path runs exitAction,
 * which plays the reverse animation, removes the group and restores the checked state of the
 * owning screen's buttons. The inner UI group is the listener for its own buttons and dispatches
 * in onClick by comparing the event target.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;

/**
 * 选项界面Group
 */
public class OptionGroup extends ManageGroup {
	
	/**
	 * Full-screen image behind the window; its alpha animation dims the scene, and a tap on it
	 * closes the panel.
	 */
	private Actor mask;
	
	private UI ui;
	/**
	 * Owning screen whose button group is restored on close; it is assigned after initUI and
	 * initActions, so it is only read later, from click handlers.
	 */
	private UIFrameImpl screen;
	public OptionGroup(UIFrameImpl _screen) {
		// initUI must run first because initActions animates the mask and ui that it creates.
		initUI();
		initActions();
		this.screen = _screen;
	}

	//初始化动作
	private void initActions() {
		// The mask fades to 0.8 alpha over 0.2 s while the window grows from 20% height to full
		// over 0.1 s; with the origin at the bottom-left corner, the window grows upward from its
		// bottom edge.
		mask.addAction(Actions.alpha(0.8f, 0.2f));
		CommonUtils.setOrigin(ui,0, 0);
		ui.setScaleY(0.2f);
		ui.addAction(Actions.scaleTo(1, 1f, 0.1f));
	}

	private void initUI() {	
		mask = CommonUtils.createImgMask(0);
		addActor(mask);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		mask.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				exitAction();
				super.clicked(event, x, y);
			};
		});
		
		ui = new UI();
		addActor(ui);
		CoordTools.center(ui);
	}
	
	/**
	 * Closing reverses the opening: the mask fades to alpha 0 over 0.2 s and the window collapses
	 * vertically over 0.1 s, and removal waits 0.3 s so both animations can finish. If the screen
	 * reports a click and has a current id other than -1, that button is re-checked and button 5
	 * unchecked; if nothing was clicked, the whole group is unchecked; a click with id -1 leaves
	 * the buttons as they are.
	 */
	protected void exitAction(){
		mask.addAction(Actions.alpha(0f, 0.2f));
		ui.addAction(Actions.scaleTo(1, 0f, 0.1f));
		addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
		if(screen.isClicked() && screen.getCurButtonId() != -1){
			screen.getBtns()[screen.getCurButtonId()].setChecked(true);
			screen.getBtns()[5].setChecked(false);
		}else if(!screen.isClicked()){
			screen.getGroup().uncheckAll();
		}
	}
	
	class UI extends Group implements BtnClickListener{

		private TextureAtlas atlas;
		
		private Image bg;		//窗口的背景
		
		private SimpleButton btnClose;	//关闭按钮
		
		private Image imgMusic;	//音乐开关Btn
		private Image imgSound;	//声音开关Btn
		
		private Label version;
		
		private SimpleButton btnHelp;
		private SimpleButton btnCast;
		private SimpleButton btnAbout;
		private SimpleButton btnRet;
		private SimpleButton btnActive;
		private SimpleButton btnChangeID;
		
		public UI(){
			// The atlas is registered for disposal when the game ends, so its regions stay usable
			// while this window lives.
			atlas = GAssetsManager.getTextureAtlas("ui/ui_options.pack");
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_options.pack");
			
			bg = new Image(atlas.findRegion("02"));
			addActor(bg);
			// The group takes the background's size, so centering and the margin helpers place
			// things relative to the window.
			setBounds(0, 0, bg.getWidth(), bg.getHeight());
			
			btnClose = new SimpleButton(atlas.findRegion("14")).create().setListener(new BtnClickAdapter() {
				
				@Override
				public void onClick(InputEvent event) {
					exitAction();
				}
			});
			addActor(btnClose);
			CoordTools.MarginInnerRightTo(this, btnClose, 0);
			CoordTools.MarginInnerTopTo(this, btnClose, 28);
			
			imgMusic = new Image(atlas.findRegion("03"));
			imgSound = new Image(atlas.findRegion("03"));
			
			// Both toggles read the current state before changing it, so the fade target and the
			// new setting agree: if music is on, the image fades to 0 and music is switched off.
			imgMusic.addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					imgMusic.addAction(show(!SoundManager.isMusic()));
					SoundManager.playMusic(!SoundManager.isMusic());
					super.clicked(event, x, y);
				}
			});
			
			imgSound.addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					imgSound.addAction(show(!SoundManager.isSound()));
					SoundManager.playSound(!SoundManager.isSound());
					super.clicked(event, x, y);
				}
			});
			
			
			addActor(imgMusic);
			addActor(imgSound);
			imgMusic.setPosition(249, 78);
			imgSound.setPosition(249, 167);
			
			// The initial alpha mirrors the stored setting: fully visible when on, invisible when
			// off.
			CommonUtils.setAlpha(imgMusic, SoundManager.isMusic()? 1 : 0);
			CommonUtils.setAlpha(imgSound, SoundManager.isSound()? 1 : 0);
			
			
			version = CommonUtils.getTextBitmap(GMain.crossInterface.visionNameString(), Color.WHITE, 1);
			version.setPosition(270, 280);
			
			// These four call create() first and are positioned below; btnActive and btnChangeID
			// pass their coordinates to create instead.
			btnHelp = new SimpleButton(atlas.findRegion("05")).create().addListener(this);
			btnCast = new SimpleButton(atlas.findRegion("04")).create().addListener(this);
			btnAbout = new SimpleButton(atlas.findRegion("07")).create().addListener(this);
			btnRet = new SimpleButton(atlas.findRegion("06")).create().addListener(this);
			
			
			addActor(version);
			addActor(btnHelp);
			// btnCast is positioned either way, but it is only added, and so clickable, when the
			// platform reports more games.
			if(GMain.crossInterface.showmoreGame())addActor(btnCast);
			addActor(btnAbout);
			
			int left = 25;
			int y = 484;
			
			btnHelp.setPosition(left, y);
			btnCast.setPosition(120, y);
			btnAbout.setPosition(215, y);
			btnRet.setPosition(310, y);
			
			
			btnActive = new SimpleButton(atlas.findRegion("09")).addListener(this).create(50, 400);
			btnChangeID = new SimpleButton(atlas.findRegion("08")).addListener(this).create(240, 400);
			addActor(btnRet);
			addActor(btnActive);
			addActor(btnChangeID);
		}
		
		private Action show(boolean show) {
			return Actions.alpha(show? 1 : 0, 0.3f);
		}

		@Override
		public void onUp(InputEvent event) {
			
		}

		@Override
		public void onDown(InputEvent event) {
			
		}

		@Override
		public void onClick(InputEvent event) {
			// Each check is independent, so a target that matches none of the buttons does
			// nothing. Changing ID resets the main menu's first-award flag, switches to OpenScreen
			// and logs out.
			if(event.getTarget().equals(btnChangeID)) {
				MainMenuGroup.setFirstAwordClose(false);
				GMain.me.setScreen(new OpenScreen());
				GMain.crossInterface.logOut();
			}
			if(event.getTarget().equals(btnCast)) {
				GMain.crossInterface.moreGame();
			}
			if(event.getTarget().equals(btnHelp)) {
				// Help, About and the response page each open as a new group on the top layer,
				// above this panel, which stays open beneath them.
				HelpGroup hg = new HelpGroup();
				GStage.addToLayer(GLayer.top, hg);
				BroadcastGroup.setFirst(false);
			}
			if(event.getTarget().equals(btnAbout)) {
				AboutGroup ag = new AboutGroup();
				GStage.addToLayer(GLayer.top, ag);
				BroadcastGroup.setFirst(false);
			}
			if(event.getTarget().equals(btnRet)) {
				ResponseGroup rsg = new ResponseGroup();
				GStage.addToLayer(GLayer.top, rsg);
				BroadcastGroup.setFirst(false);
			}
			if(event.getTarget().equals(btnActive)) {
				// Redeeming a code opens the platform text-input dialog. An empty entry only shows
				// a toast; otherwise the code is sent, and a 200 response toasts the award items
				// from GameAward.
				Gdx.input.getTextInput(new Input.TextInputListener() {
					
					@Override
					public void input(String text) {
						if(!text.equals("")) {
							NetUtil.Request request = new NetUtil.Request();
							request.addListener(new NetUtil.RequestListener(){
								@Override
								public void response(int code) {
									if(code == 200) {
										CommonUtils.toastAward(GameAward.getAwardItems());
									}
									super.response(code);
								}
							});
							request.getAwardsByCode(text);
						}else {
							CommonUtils.toast("请输入激活码", Color.WHITE, 1);
						}
					}
					
					@Override
					public void canceled() {
						
					}
				}, "请输入激活码", "", "hint");
			}
			
		}
		
	}
}
