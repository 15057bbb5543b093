/*
 * Builds a panel with two tab buttons, upgrade and advance, that switch among four stacked
 * sub-panels: equipment upgrade, equipment advance, core upgrade and core advance. The user's
 * plane up type picks the equipment or core pair. Each sub-panel shows a selected item, its
 * material slots and current-versus-result stats, and opens selection windows that receive this
 * group as context. Its action button sends a server request, locks touch on shared buttons, and
 * on code 200 runs an animation that applies the result locally and unlocks them. Static fields
 * (tab buttons, entity strings, popups, badge) are shared by every instance and nested class.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GEntityManager;
import com.sg.cyvidex.gameLogic.game.GFormula;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class AdvanceGroup extends UIFrameGroupImpl implements BtnClickListener{
	/**
	 * Gold snapshot taken by the second tutorial; zero means nothing is pending. When an equipment
	 * upgrade animation finishes it becomes snapshot minus current gold, is sent in an addGold
	 * request, and is reset to 0 in the response.
	 */
	private static int addGoldNum=0;
	private UIFrameImpl screen;
	/**
	 * Shared badge; setEquipTip re-parents it into whichever instance calls it, because addActor
	 * takes an actor away from its old parent.
	 */
	public static Tip equipTip=new Tip();
	private Image bg,top,bottom,line,title;
	private UpgradeUI uiGroupUpdate;
	private AdvanceUI uiGroupAdvance;
	/**
	 * Static so the nested static UI classes can lock and unlock the opposite tab as
	 * AdvanceGroup.btnUpgrade / btnAdvance; every initCenter call replaces them.
	 */
	private static ImageButton btnUpgrade,btnAdvance;
	/**
	 * Keeps the two tabs mutually exclusive; index 0 is btnUpgrade and index 1 is btnAdvance,
	 * which setMode relies on.
	 */
	private ButtonGroup btng;
	private TextureAtlas publicAtlas;
	/**
	 * ATLASBG supplies only the screen background region; ATLASAdvance supplies every panel region
	 * and is also read by the popup classes through their context argument.
	 */
	private TextureAtlas ATLASBG,ATLASAdvance;
	private CoreUpgradeUI coreuiGroupUpdate;
	private CoreAdvanceUI coreuiGroupAdvance;
	public CoreUpgradeUI getCoreuiGroupUpdate() {
		return coreuiGroupUpdate;
	}
	public void setCoreuiGroupUpdate(CoreUpgradeUI coreuiGroupUpdate) {
		this.coreuiGroupUpdate = coreuiGroupUpdate;
	}
	public CoreAdvanceUI getCoreuiGroupAdvance() {
		return coreuiGroupAdvance;
	}
	public void setCoreuiGroupAdvance(CoreAdvanceUI coreuiGroupAdvance) {
		this.coreuiGroupAdvance = coreuiGroupAdvance;
	}
	public UpgradeUI getUiGroupUpdate() {
		return uiGroupUpdate;
	}
	public AdvanceUI getUiGroupAdvance() {
		return uiGroupAdvance;
	}
	
	/**
	 * Popups created when an advance changes an item's quality or star count; each stays on stage
	 * until tapped.
	 */
	private static CoreJinjieParticle coreJinjieParticle;
	/**
	 * Both strings are passed to GEntityManager.update when an upgrade animation finishes, and
	 * stay null until initUpgradeEntity has run.
	 */
	private static String userDepotEquipmentEntity;
	private static String userDataEntity;
	/**
	 * Stores the entity strings for every instance; it has to run before any upgrade animation
	 * completes.
	 */
	public static void initUpgradeEntity(String depotEquipmentEntity1,String dataEntity1){
		userDepotEquipmentEntity=depotEquipmentEntity1;
		userDataEntity=dataEntity1;
	}
	private static EquitJinjieParticle equitJinjieParticle;
	/**
	 * The power-change popup; each finished upgrade or advance removes the previous one before
	 * creating a new one, so at most one exists at a time.
	 */
	private static CharacterSelectGroup.JinjieParticle jinjieParticle;
	/**
	 * 0 equipment upgrade, 1 equipment advance, 2 core upgrade, 3 core advance.
	 */
	private int mode;
	/**
	 * For m from 0 to 3 shows exactly one sub-panel and hides the screen's shop button and shop
	 * panel, then checks tab m%2, so 0 and 2 check the upgrade tab and 1 and 3 the advance tab. It
	 * does not reset panel content, and the sub-panels must exist, so call it after initFrame.
	 */
	public void setMode(int m){
		mode = m;
		if(m==0){
			uiGroupUpdate.setVisible(true);
			uiGroupAdvance.setVisible(false);
			coreuiGroupAdvance.setVisible(false);
			coreuiGroupUpdate.setVisible(false);
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		}else if(m==1){
			uiGroupUpdate.setVisible(false);
			uiGroupAdvance.setVisible(true);
			coreuiGroupAdvance.setVisible(false);
			coreuiGroupUpdate.setVisible(false);
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		}else if(m==2){
			uiGroupUpdate.setVisible(false);
			uiGroupAdvance.setVisible(false);
			coreuiGroupAdvance.setVisible(false);
			coreuiGroupUpdate.setVisible(true);
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		}else if(m==3){
			uiGroupUpdate.setVisible(false);
			uiGroupAdvance.setVisible(false);
			coreuiGroupAdvance.setVisible(true);
			coreuiGroupUpdate.setVisible(false);
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		}
		((Button) btng.getButtons().get(m%2)).setChecked(true);
	}
	/**
	 * Redraws one panel through reset. The numbering here differs from setMode: 1 is the core
	 * upgrade panel and 2 the equipment advance panel; other values do nothing.
	 */
	public void setModeInit(int m){
		switch (m) {
		case 0:
			uiGroupUpdate.reset();
			break;
		case 1:
			coreuiGroupUpdate.reset();
			break;
		case 2:
			uiGroupAdvance.reset();
			break;
		case 3:
			coreuiGroupAdvance.reset();
			break;
		default:
			break;
		}
	}
	public int getMode() {
		return mode;
	}
	/**
	 * The screen is kept for the visibility changes in setMode and initConfig and for the nested
	 * classes, which reach its buttons through context.screen.
	 */
	public AdvanceGroup(UIFrameImpl screen) {
		super();
		this.screen=screen;
	}
	
	@Override
	public void initData() {
		super.initData();
		
	}	
	/**
	 * With at least one upgradable equipment it shows the badge at (440, 220) holding count 1 with
	 * the number hidden; otherwise it only hides the badge. The upgrade and advance animations
	 * call this again so the badge follows the new state.
	 */
	public void setEquipTip(){
		if(GUserData.getUserData().getUpgradeEquipNum()>0){
			equipTip.setNum(1);
			equipTip.showNum(false);
			this.addActor(equipTip);
			equipTip.setPosition(440f, 220f);
			equipTip.setVisible(true);
		}else{
			if(equipTip!=null){
				equipTip.setVisible(false);
			}
		}
		
	}
	
	public static Tip getEquipTip() {
		return equipTip;
	}
	/**
	 * Both atlases are registered to be disposed when the group ends; initCenter, initTop and
	 * initConfig read them, so this must run first.
	 */
	@Override
	public void initRes() {
		super.initRes();
		publicAtlas = CommonUtils.getPublicAtlas();
		ATLASAdvance=this.getTextureAtlas("ui/ui_advance.pack");
		ATLASBG=this.getTextureAtlas("ui/ui_advance_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");
	}
	
	
	@Override
	public void initBackground() {
		super.initBackground();
	}
	
	/**
	 * Scene2d draws children in the order they are added, so the frame pieces go in before the
	 * centre widgets, and the badge is added last to sit above the panels.
	 */
	@Override
	public void initFrame() {
		super.initFrame();
		initTop();
		initBottom();
		initCenter();
		setEquipTip();
		moveBy(0, -CommonUtils.getScreenDelta());
	}
	
	/**
	 * ImageButton takes up, down and checked drawables, so the second region shows both while
	 * pressed and while checked. All four sub-panels start hidden and appear only through setMode
	 * or a tab click.
	 */
	private void initCenter() {
		btng=new ButtonGroup();
		btnUpgrade=new ImageButton(new TextureRegionDrawable(ATLASAdvance.findRegion("shengji1")),
								   new TextureRegionDrawable(ATLASAdvance.findRegion("shengji2")),
								   new TextureRegionDrawable(ATLASAdvance.findRegion("shengji2")));
		btnAdvance=new ImageButton(new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie1")),
				   				   new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie2")),
				   				   new TextureRegionDrawable(ATLASAdvance.findRegion("jinjie2")));
		btng.add(btnUpgrade);
		btng.add(btnAdvance);
		
		btnUpgrade.setPosition(254f, 226f);
		btnAdvance.setPosition(360f, 226f);
		// Plane up type 0 selects the equipment upgrade panel (mode 0), any other value the core
		// upgrade panel (mode 2). The shown panel is redrawn from its stored selection while the
		// other three forget theirs, so switching tabs never carries a selection across panels.
		btnUpgrade.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(GUserData.getUserData().getMyplaneUpType()==0){
					uiGroupUpdate.setVisible(true);
					uiGroupAdvance.setVisible(false);
					coreuiGroupUpdate.setVisible(false);
					coreuiGroupAdvance.setVisible(false);
					uiGroupUpdate.reset();
					uiGroupAdvance.delCurItem();
					coreuiGroupUpdate.delCurItem();
					coreuiGroupAdvance.delCurItem();
					mode = 0;
				}else{
					coreuiGroupUpdate.setVisible(true);
					coreuiGroupAdvance.setVisible(false);
					uiGroupUpdate.setVisible(false);
					uiGroupAdvance.setVisible(false);
					coreuiGroupUpdate.reset();
					coreuiGroupAdvance.delCurItem();
					uiGroupUpdate.delCurItem();
					uiGroupAdvance.delCurItem();
					mode = 2;
				}
				super.clicked(event, x, y);
			}
		});
		// Same pattern for the advance tab: type 0 selects the equipment advance panel (mode 1),
		// any other value the core advance panel (mode 3).
		btnAdvance.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(GUserData.getUserData().getMyplaneUpType()==0){
					uiGroupUpdate.setVisible(false);
					uiGroupAdvance.setVisible(true);
					coreuiGroupUpdate.setVisible(false);
					coreuiGroupAdvance.setVisible(false);
					uiGroupAdvance.reset();
					uiGroupUpdate.delCurItem();
					coreuiGroupAdvance.delCurItem();
					coreuiGroupUpdate.delCurItem();
					mode = 1;
				}else{
					uiGroupUpdate.setVisible(false);
					uiGroupAdvance.setVisible(false);
					coreuiGroupUpdate.setVisible(false);
					coreuiGroupAdvance.setVisible(true);
					coreuiGroupAdvance.reset();
					coreuiGroupUpdate.delCurItem();
					uiGroupAdvance.delCurItem();
					uiGroupUpdate.delCurItem();
					mode = 3;
				}
				super.clicked(event, x, y);
			}
		});
		
		// Add order sets draw order: the equipment panels lie under the tab buttons and the core
		// panels are added after them, so they draw above the buttons.
		uiGroupUpdate=new UpgradeUI(this,ATLASAdvance);
		addActor(uiGroupUpdate);
		uiGroupUpdate.setY(255f);
		uiGroupAdvance=new AdvanceUI(this,ATLASAdvance);
		addActor(uiGroupAdvance);
		uiGroupAdvance.setY(255f);
		addActor(btnUpgrade);
		addActor(btnAdvance);
		uiGroupAdvance.setVisible(false);
		uiGroupUpdate.setVisible(false);
		coreuiGroupUpdate = new CoreUpgradeUI(this,ATLASAdvance);
		addActor(coreuiGroupUpdate);
		coreuiGroupUpdate.setY(255f);
		coreuiGroupAdvance = new CoreAdvanceUI(this,ATLASAdvance);
		addActor(coreuiGroupAdvance);
		coreuiGroupAdvance.setY(255f);
		coreuiGroupAdvance.setVisible(false);
		coreuiGroupUpdate.setVisible(false);
	}
	private void initBottom() {
		bottom=new Image(publicAtlas.findRegion("kuang5"));
		addActor(bottom);
		bottom.setY(600);
	}
	/**
	 * The background is shortened by 70 pixels; the top frame and title are centred horizontally
	 * on the game width through Align.center.
	 */
	private void initTop() {
		bg=new Image(ATLASAdvance.findRegion("32"));
		addActor(bg);
		bg.setY(170f);
		bg.setHeight(bg.getHeight()-70f);
		line=new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 205f);
		line.setHeight(414f);
		addActor(line);
		top=new Image(publicAtlas.findRegion("kuang1"));
		title=new Image(ATLASAdvance.findRegion("10"));
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth()/2, 200f, Align.center);
		title.setPosition(GMain.gameWidth()/2, 163f, Align.center);
	}
	
	@Override
	public void initButton() {
		super.initButton();
	
	}
	
	@Override
	public void initParticles() {
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	/**
	 * childrenOnly lets touches reach the child widgets while the group itself never becomes a hit
	 * target.
	 */
	@Override
	public void initListener() {
		super.initListener();
		this.setTouchable(Touchable.childrenOnly);
	}
	
	@Override
	public void initAction() {
		super.initAction();
	}
	
	/**
	 * Shows the screen-level buttons and tips this panel needs, swaps the screen background for
	 * the ATLASBG region (so initRes must have run), and hides the screen's bottom image.
	 */
	@Override
	public void initConfig() {
		super.initConfig();
		this.setUIID(MainUI.ADVANCE);
		screen.getMessageBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		screen.getVipBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		screen.getDidiImage().setVisible(true);
		screen.getXshuodongBtn().setVisible(true);
		screen.getFisrtbuyBtn().setVisible(true);
		UIFrameImpl.getFirstBuyTip().setVisible(true);
		UIFrameImpl.getVipTip().setVisible(true);
		screen.getTreasureTip().setVisible(true);
		screen.setCharaterUpgradeTip();
		screen.getpShouchong().setVisible(true);
		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("14")));
		screen.getImgBottom().setVisible(false);
	}
	@Override
	public void onClick(InputEvent event) {
	}
	@Override
	public void onDown(InputEvent event) {
	}
	@Override
	public void onUp(InputEvent event) {
	}
	@Override
	public void whenRemove() {
	}
	@Override
	public void initTeach() {
		initTeach1();
	}
	/**
	 * Runs only when the user's max rank is exactly 2. isTeachA chooses guide id 1 or id 11, and
	 * hasTeach keeps each guide to one showing; both point at the current-item slot of the
	 * equipment upgrade panel.
	 */
	public void initTeach1() {
		if(!NetUtil.isTeachA()){}
		if(GUserData.getUserData().getMaxRank()==2){
			if(NetUtil.isTeachA()){
				if(!UITeach.hasTeach(1)){
					UITeach teach1=new UITeach(1);
					teach1.begin();
					teach1.delay(0.3f);
					teach1.blackBg();
					teach1.pointTo(uiGroupUpdate.getCurGroup());
					teach1.end();
				}
			}else{
				if(!UITeach.hasTeach(11)){
					UITeach teach2=new UITeach(11);
					teach2.begin();
					teach2.delay(0.3f);
					teach2.blackBg();
					teach2.pointTo(uiGroupUpdate.getCurGroup(),true,0,GStrRes.teach46.get(),0);
					teach2.end();
				}
			}
		}
	}
	/**
	 * Same gating as initTeach1. In the id 11 branch the guide points at the auto-select toggle,
	 * then the upgrade button, then the screen's first button.
	 */
	public void initTeach2() {
		
		if(GUserData.getUserData().getMaxRank()==2){
			if(NetUtil.isTeachA()){
				if(!UITeach.hasTeach(1)){
					UITeach teach1=new UITeach(1);
					teach1.begin();
					teach1.delay(0.3f);
					teach1.blackBg();
					teach1.pointTo(uiGroupUpdate.getGroups().get(0));
					teach1.end();
					}
			   }else{
				if(!UITeach.hasTeach(11)){
					UITeach teach2=new UITeach(11);
					teach2.begin();
					teach2.delay(0.3f);
					teach2.blackBg();
					// The snapshot is settled later: with 1000 gold here and 800 after the
					// upgrade, 1000 - 800 = 200 is sent through addGold and added back locally.
					addGoldNum=GUserData.getUserData().getGold();
					// imgAuto is private to the nested class but reachable from the outer class;
					// its alpha is set to 1 so the toggle is visible while the guide points at it.
					CommonUtils.setAlpha(getUiGroupUpdate().imgAuto, 1);
					teach2.pointTo(getUiGroupUpdate().imgAuto, true,0,GStrRes.teach47.get(),1);
					teach2.delay(0.3f);
					teach2.blackBg();
					teach2.pointTo(uiGroupUpdate.getBtn());
					teach2.transBg();
					teach2.delay(5f);
					teach2.blackBg();
					teach2.pointTo(screen.getBtns()[0],true,0,GStrRes.teach48.get(),0);
					teach2.end();
				}
			}
		}
	}
	/**
	 * Same rank gate, but here the non-A branch comes first and uses id 11 while the A branch uses
	 * id 1; both point at the upgrade button, wait 5 seconds, show a talk line and then point at
	 * the screen's first button.
	 */
	public void initTeach3() {
		
		if(GUserData.getUserData().getMaxRank()==2){
			if(!NetUtil.isTeachA()){
				if(!UITeach.hasTeach(11)){
					UITeach teach1=new UITeach(11);
					teach1.begin();
					teach1.delay(0.3f);
					teach1.blackBg();
					teach1.pointTo(uiGroupUpdate.getBtn());
					teach1.transBg();
					teach1.delay(5f);
					teach1.blackBg();
					teach1.showTalk(0, GStrRes.teach8.get());
					teach1.blackBg();
					teach1.pointTo(screen.getBtns()[0], true);
					teach1.end();
				    }
			 }else{
				if(!UITeach.hasTeach(1)){
					UITeach teach2=new UITeach(1);
					teach2.begin();
					teach2.delay(0.3f);
					teach2.blackBg();
					teach2.pointTo(uiGroupUpdate.getBtn());
					teach2.transBg();
					teach2.delay(5f);
					teach2.blackBg();
					teach2.showTalk(0, GStrRes.teach8.get());
					teach2.pointTo(screen.getBtns()[0], true);
					teach2.end();
				}
			}
		}
	}
	
   /**
    * Pop-up for a quality change after an equipment advance. Its pieces go straight onto the UI
    * layer instead of into this group, in this order: a mask made with 0.6, the particle, the
    * background, the icon, a mask made with 0 and the name label. Tapping the second mask removes
    * everything.
    */
   static class EquitJinjieParticle extends ManageGroup{
	   Actor maskActor1=CommonUtils.createImgMask(0.6f),maskActor;
	   Image bg;
	   GParticleSprite p;	
	   Equip.EquipIcon upgradeimg3;
	   Label nameLabel;
	   int num;
		EquitJinjieParticle(final AdvanceGroup context,Equip.EquipIcon iM,String name){
					GStage.addToLayer(GLayer.ui, maskActor1);
				   maskActor=CommonUtils.createImgMask(0f);
					bg=new Image(context.ATLASAdvance.findRegion("1"));
				upgradeimg3=iM;
				p=GData.getNewParticleSprite("ui_jinjiechenggong");
				GStage.addToLayer(GLayer.ui, p);
				GStage.addToLayer(GLayer.ui, bg);
				GStage.addToLayer(GLayer.ui, upgradeimg3);
				// The particle sits at the horizontal centre, 380 pixels up less the screen delta,
				// matching the shift applied to the frame.
				p.setPosition(GMain.gameWidth()/2, 380-CommonUtils.getScreenDelta());
				CoordTools.center(bg);
				bg.moveBy(0, 5);
				CoordTools.centerTo(bg, upgradeimg3);
				upgradeimg3.moveBy(0, 0);
				GStage.addToLayer(GLayer.ui, maskActor);
				nameLabel=CommonUtils.getTextBitmap(name, Color.WHITE, 1f);
				CommonUtils.setParticleState(bg, p, 0, 55);
				bg.moveBy(0, 35);
				GStage.addToLayer(GLayer.ui, nameLabel);
				CoordTools.centerTo(bg, nameLabel);
				nameLabel.moveBy(0, 55);
				maskActor.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						remove();
					}
				});
	   }
		/**
		 * Each piece was added to the layer rather than as a child, so each one has to be removed
		 * on its own before the group itself.
		 */
		@Override
		public boolean remove() {
			bg.remove();
			p.remove();
			maskActor1.remove();
			maskActor.remove();
			nameLabel.remove();
			upgradeimg3.remove();
			return super.remove();
		}
   }
  /**
   * Same pop-up as EquitJinjieParticle, built around a core icon and shown after a core advance
   * changes the star count.
   */
  static  class CoreJinjieParticle extends ManageGroup{
	   Actor maskActor1=CommonUtils.createImgMask(0.6f),maskActor;
	   Image bg;
	   GParticleSprite p;	
	   Core.CoreIcon upgradeimg3;
	   Label nameLabel;
	   int num;
	   CoreJinjieParticle(final AdvanceGroup context,Core.CoreIcon iM,String name){
		GStage.addToLayer(GLayer.ui, maskActor1);
	   maskActor=CommonUtils.createImgMask(0f);
		bg=new Image(context.ATLASAdvance.findRegion("1"));
	   upgradeimg3=iM;
	    p=GData.getNewParticleSprite("ui_jinjiechenggong");
	    GStage.addToLayer(GLayer.ui, p);
		GStage.addToLayer(GLayer.ui, bg);
		GStage.addToLayer(GLayer.ui, upgradeimg3);
		p.setPosition(GMain.gameWidth()/2, 380-CommonUtils.getScreenDelta());
		CoordTools.center(bg);
		bg.moveBy(0, 5);
		CoordTools.centerTo(bg, upgradeimg3);
		upgradeimg3.moveBy(0, 0);
		GStage.addToLayer(GLayer.ui, maskActor);
		nameLabel= CommonUtils.getTextBitmap(name, Color.WHITE, 1f);
		CommonUtils.setParticleState(bg, p, 0, 55);
		bg.moveBy(0, 35);
		GStage.addToLayer(GLayer.ui, nameLabel);
		CoordTools.centerTo(bg, nameLabel);
		nameLabel.moveBy(0, 55);
		maskActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				remove();
			}
		});
	}
  	/**
  	 * Removes the separately layered pieces first, as in the equipment version.
  	 */
  	@Override
	public boolean remove() {
  		bg.remove();
		p.remove();
		maskActor1.remove();
		maskActor.remove();
		nameLabel.remove();
		upgradeimg3.remove();
		return super.remove();
	}
  }
   /** 强化UI */
	public static class UpgradeUI extends ManageGroup{
		/**
		 * Preview of curItem after the selected materials are consumed, from
		 * getLevelUpEquip(items); it fills the right-hand text column and is kept while curItem is
		 * null.
		 */
		private Equip levelupEquip;
		private AdvanceGroup context;
		/**
		 * One line particle per material slot, index-matched to groups; updateGroups shows only
		 * those whose slot holds an icon.
		 */
		private GParticleSprite[] ps;
		private GImage imgProgress;
		/**
		 * Created afresh on every successful upgrade response; stopParticles hides the first and
		 * shows the second.
		 */
		private GParticleSprite updateps;
		private GParticleSprite updateps2;
		private Image uBg,imgAuto;
		/**
		 * Experience still waiting to be fed into curItem during the animation.
		 */
		private int totleExp;
		private Equip curItem;
		/**
		 * Selected materials; replaced by updateItems, emptied when an upgrade finishes, and
		 * replaced by a new empty array in delCurItem.
		 */
		private Array<Item> items = new Array<Item>();
		private ManageGroup curGroup = new ManageGroup();
		private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();
		private Label[] txts;
		private SimpleButton btn;
		/**
		 * True while the animation feeds experience step by step; while it is true the gold figure
		 * and preview column are frozen, and a tap on the mask clears it so the rest is applied at
		 * once.
		 */
		private boolean isLeveling;
		private boolean auto;
		/**
		 * Total power before the request, compared with the total after the animation by the
		 * power-change popup.
		 */
		int lastNum;
		private TextureAtlas atlas;
		
		/**
		 * The call order matters: initBg sets the bounds and adds the background first so it draws
		 * underneath, setTxt creates the labels any later text update needs, and setParticles has
		 * to precede updateGroups, which indexes ps.
		 */
		public UpgradeUI(AdvanceGroup cont,TextureAtlas a){
			atlas = a;
			context = cont;
			initBg();
			initProgress();
			setCurGroup();
			setGroups();
			setTxt();
			initBtn();
			setParticles();
			updateGroups();
		}
		public SimpleButton getBtn() {
			return btn;
		}
		public ArrayList<ManageGroup> getGroups() {
			return groups;
		}
		public void setGroups(ArrayList<ManageGroup> groups) {
			this.groups = groups;
		}
		public ManageGroup getCurGroup() {
			return curGroup;
		}
		public void setCurGroup(ManageGroup curGroup) {
			this.curGroup = curGroup;
		}
		public Item getCurItem() {
			return curItem;
		}
		
		/**
		 * Redraws from the stored item and materials; after delCurItem this shows an empty slot
		 * and progress 0.
		 */
		public void reset(){
			this.updateCurItem(curItem);
			this.updateItems(items);
		}
		/**
		 * Only forgets the selection; icons, text and the preview stay on screen until the next
		 * reset or update.
		 */
		public void delCurItem(){
			this.curItem=null;
			this.items=new Array<Item>();
		}
		
		/**
		 * The cast means a non-Equip item throws ClassCastException. Progress is 1 at max level,
		 * otherwise current experience over GFormula.getExp(level + 1): 30 of 120 gives 0.25. A
		 * null item clears the slot and sets progress 0 but leaves the old text.
		 */
		public void updateCurItem(Item item){
			this.curItem = (Equip) item;
			if(curItem != null){
					this.levelupEquip = ((Equip)item).getLevelUpEquip(items);
			}
			this.curGroup.clearChildren();
			if(item!=null){
				Icon icon = item.getIconCopy('L');
				this.curGroup.addActor(icon);
				icon.setPosition(-1, 1);
			}
			updateTxt();
			float per;
			if(curItem != null){
				if(curItem.getLevelMax()==curItem.getLevel()){
					per = 1;
				}else{
					per = curItem.getCurExp()/(float)GFormula.getExp(curItem.getLevel()+1);
				}
			}else{
				per = 0;
			}
			this.updatePorgress(per);
		}
		/**
		 * Labels 0, 2 and 4 show current level, power and score bonus; 1, 3 and 5 the preview; 6
		 * next-level experience; 7 experience to max level; 8 total material experience; 9 gold
		 * cost. With no item selected, the old text stays.
		 */
		private void updateTxt(){
			if(curItem != null){
				txts[0].setText((curItem.getLevel() + "/" + curItem.getLevelMax()));
				txts[2].setText(curItem.getPower()+"");
				txts[4].setText(curItem.getScorePer()+"%");
				txts[6].setText(curItem.getNextExp()+"");
				int toMaxExp = curItem.get2LevelMaxExp();
				// Clamped so a negative remainder, such as -20 once past max, reads "0".
				txts[7].setText((toMaxExp>0?toMaxExp:0) + "");
				txts[8].setText(Equip.getTotalExp(items)+"");
				
				if(!isLeveling){
					txts[9].setText(curItem.getLevelUpGold(items)+"");
				}
				
			}
			if(levelupEquip != null){
				if(!isLeveling){
					txts[1].setText(levelupEquip.getLevel() + "/" + levelupEquip.getLevelMax());
					txts[3].setText(levelupEquip.getPower()+"");
					txts[5].setText(levelupEquip.getScorePer()+"%");
				}
			}
		}
		public Array<Item> getItems() {
			return items;
		}
		/**
		 * Keeps the passed array itself rather than a copy. Only the first six entries get a slot
		 * icon, a null entry leaves its slot empty, and a null array empties all six slots while
		 * keeping the previous preview.
		 */
		public void updateItems(Array<Item> items){
			this.items  = items;
			if(curItem != null)
				if(items!=null)
					this.levelupEquip = curItem.getLevelUpEquip(items);
			for(int i=0;i<6;i++){
				ManageGroup group = groups.get(i);
				group.clearChildren();
				if(items!= null && i<items.size)
				if(items.get(i)!=null){
					Icon icon = items.get(i).getIconCopy('M');
					group.addActor(icon);
					icon.setPosition(4, 4);
				}
			}
			updateTxt();
			updateGroups();
		}

		
		/**
		 * The names carry suffixes 1 to 3 and then 1R to 3R, matching slot indexes 0 to 2 (left
		 * column) and 3 to 5 (right column). Every effect starts from the same point just right of
		 * centre and is flipped vertically.
		 */
		private void setParticles()
		{
			ps=new GParticleSprite[6];
			String baseName="ui_itemlevelup_line";
			String[] names={baseName+1,baseName+2,baseName+3,baseName+1+"R",baseName+2+"R",baseName+3+"R"};
			for(int i=0;i<names.length;i++){
				GParticleSprite p=GData.getNewParticleSprite(names[i]);
				p.getEffect().setFlip(false, true);
				ps[i]=p;
				addActor(p);
				p.setPosition(GMain.gameWidth()/2+1, 136);
			}
		}
		/**
		 * Assumes groups and ps both hold six entries, as setGroups and setParticles create them.
		 */
		private void updateGroups(){
			for(int i=0;i<groups.size();i++){
				ManageGroup group = groups.get(i);
				if(group.getChildren().size==0){
					ps[i].setVisible(false);
				}else{
					ps[i].setVisible(true);
				}
			}
		}
		/**
		 * The first effect plays during the animation and the second starts hidden until
		 * stopParticles swaps them.
		 */
		private void setUpdateParticles(){
			this.updateps=GData.getNewParticleSprite("UI_qianghua_jiaqiang_p2");
			addActor(this.updateps);
			updateps.setPosition(GMain.gameWidth()/2, 135);
			this.updateps2=GData.getNewParticleSprite("UI_qianghua_jiaqiang_p3");
			addActor(this.updateps2);
			updateps2.setPosition(GMain.gameWidth()/2,135);
			updateps2.setVisible(false);
		}
		/**
		 * Both fields start null, so this needs setUpdateParticles to have run.
		 */
		private void stopParticles(){
			this.updateps.setVisible(false);
			this.updateps2.setVisible(true);
		}
		private void initProgress(){
			imgProgress=new GImage(atlas.findRegion("12"));
			this.addActor(imgProgress);
			imgProgress.setPosition(243, 362f);
		}		
		/**
		 * Clips the bar to a fraction of its width: a 200 pixel bar at 0.25 shows 50 pixels.
		 */
		private void updatePorgress(float per){
			imgProgress.setClip(0, 0, (int)(imgProgress.getWidth()*per), (int)imgProgress.getHeight());
		}
	/** 
		强化按钮初始化*/
		private void initBtn(){
			// A click toasts and stops when no item or no material is selected. Materials holding
			// a quality-3 Equip go through a confirmation dialog first; otherwise the upgrade
			// starts at once with the level-up sound.
			btn = new SimpleButton(atlas.findRegion("23")).setMode(1)
					.setDownImage(atlas.findRegion("27")).create()
					.addListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					if(curItem == null){
						CommonUtils.toast("请选择要升级的装备", Color.WHITE, 1);
						return;
					}else if(items == null || items.size == 0){
						CommonUtils.toast("请选择升级材料", Color.WHITE, 1);
						return;
					}
					if(hasQUALITY_PURPLE(items)){
						useDialog();
					}else{
						upgrade();
						GSound.playSound("lvup");
					}
					super.onClick(event);
				}
			});
			addActor(btn);
			btn.setPosition(158, 441f);
		}
		
		/**
		 * Locks the action button, the advance tab and the item slot until the server answers. A
		 * failure unlocks all three; code 200 unlocks them and starts the animation with its
		 * particles.
		 */
		protected void upgrade() {
			lastNum=GUserData.getUserData().getPower();
			
			btn.setTouchable(Touchable.disabled);
			AdvanceGroup.btnAdvance.setTouchable(Touchable.disabled);
			curGroup.setTouchable(Touchable.disabled);
			NetUtil.Request request = new NetUtil.Request();
			request.equipmentLevelup(curItem.getFlag(), CommonUtils.getEquipIds(this.items));
			request.addListener(new NetUtil.RequestListener(){
				@Override
				public void failed(int code) {
					super.failed(code);
					btn.setTouchable(Touchable.enabled);
					AdvanceGroup.btnAdvance.setTouchable(Touchable.enabled);
					curGroup.setTouchable(Touchable.enabled);
				}

				@Override
				public void response(int code) {
					if(code == 200){
						btn.setTouchable(Touchable.enabled);
						AdvanceGroup.btnAdvance.setTouchable(Touchable.enabled);
						curGroup.setTouchable(Touchable.enabled);
						// progressAction locks the advance tab and screen buttons again straight
						// away, so they stay locked until the animation's final frame.
						addAction(progressAction());
						setUpdateParticles();
					}
					super.response(code);
				}
			});
		}
		/**
		 * True only if some selected material is an Equip of quality 3; other item types are
		 * skipped and an empty list gives false.
		 */
		private boolean hasQUALITY_PURPLE(Array<Item> items){
			for(int i=0;i<items.size;i++){
				Item item = items.get(i);
				if(item instanceof Equip){
					if(((Equip) item).getQuality()==3)
						return true;
				}
			}
			return false;
		}
		/**
		 * Confirm runs the upgrade and closes the dialog; this path plays no level-up sound.
		 * Cancel only closes it.
		 */
		private void useDialog(){
			final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
			dialog.setTxt("是否消耗紫色装备？");
			dialog.getBtnBuy().addListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					upgrade();
					dialog.exitAction();
				}
			});
			dialog.getBtnCancle().addListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					dialog.exitAction();
				}
			});
		}
		
		/**
		 * Covers the screen with a touchable mask and locks the screen buttons and the advance
		 * tab. A tap on the mask clears isLeveling and swaps the particles. The returned action
		 * runs every frame until it returns true.
		 */
		private Action progressAction(){
			isLeveling=true;
			final Actor mask = CommonUtils.createImgMask(0);
			mask.setTouchable(Touchable.enabled);
			CommonUtils.fullScreen(mask);
			AdvanceGroup.btnAdvance.setTouchable(Touchable.disabled);
			for(int i=0;i<context.screen.getBtns().length;i++){
				context.screen.getBtns()[i].setTouchable(Touchable.disabled);
			}
			mask.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
			mask.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					isLeveling=false;
					stopParticles();
					super.clicked(event, x, y);
				}
			});
			addActor(mask);
			this.totleExp = Equip.getTotalExp(items);
			return new Action(){
				int iExp;
				int gold=curItem.getLevelUpGold(items);
				@Override
				public boolean act(float delta) {
					// Each frame feeds level times 6 experience, capped by what is left. From
					// level 5 with 70 left, frames feed 30 and then, if still level 5, 30 again,
					// leaving 10, which the next frame feeds whole. Reaching max level zeroes the
					// rest.
					iExp=curItem.getLevel()*6;
					if(totleExp>0){
						if(isLeveling){
							if((totleExp - iExp)<0){
								iExp = totleExp;
							}
							totleExp -=iExp;
							curItem.levelUp(iExp);
							updateCurItem(curItem);
							if(curItem.getLevel()==curItem.getLevelMax()){
								totleExp = 0;
								return false;
							}
							return false;
						}else{
							// After the mask tap, everything left is applied in one call and the
							// same frame continues into the finishing steps.
							curItem.levelUp(totleExp);
						}
					}
					// Finishing steps: save the entities, take the consumed materials out of the
					// bag, then empty the list. Both calls use the same array, so clearing has to
					// come after removeBagItems.
					GEntityManager.update(UserDepotEquipment.class,userDepotEquipmentEntity);
					GEntityManager.update(UserData.class,userDataEntity);
					GUserData.getUserData().removeBagItems(items);
					isLeveling = false;
					mask.remove();
					items.clear();
					updateCurItem(curItem);
					updateItems(items);
					context.setEquipTip();
					// Auto-select is switched off after each upgrade, and the toggle fades back to
					// invisible to match.
					auto = false;
					imgAuto.addAction(Actions.alpha(auto?1:0,0.2f));
					GUserData.getUserData().updateValue();
					AdvanceGroup.btnAdvance.setTouchable(Touchable.enabled);
					for(int i=0;i<context.screen.getBtns().length;i++){
						context.screen.getBtns()[i].setTouchable(Touchable.enabled);
					}
					// isLeveling was set false just above, so the particles are always swapped at
					// this point.
					if(!isLeveling){
						stopParticles();
					}
					int thistimeNum=GUserData.getUserData().getPower();
					if(jinjieParticle!=null){
						jinjieParticle.remove();
						jinjieParticle=null;
					}
					// Compares total power after the upgrade with the value recorded before the
					// request.
					jinjieParticle=new CharacterSelectGroup.JinjieParticle(thistimeNum, lastNum);
					// Settles the tutorial gold snapshot; zero means no snapshot was taken.
					if(addGoldNum!=0){
						addGoldNum=addGoldNum-GUserData.getUserData().getGold();
						NetUtil.Request request = new NetUtil.Request();
						final String[] gold = { "Gold@" + addGoldNum };
						request.addGold(gold);
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int code) {
								GUserData.getUserData().addGold(addGoldNum);
								addGoldNum=0;
								super.response(code);
							}
						});
					}
					return true;
				}};
		}
		/**
		 * Both helpers toggle all ten value labels together.
		 */
		private void hideTxt(){
			for(int i=0;i<txts.length;i++){
				txts[i].setVisible(false);
			}
		}
		private void showTxt(){
			for(int i=0;i<txts.length;i++){
				txts[i].setVisible(true);
			}
		}
		/** 强化属性UI*/
		private void setTxt(){
			// Captions for level, attack and score bonus sit in rows 25 pixels apart, matching the
			// value rows computed below.
			Label txt1 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label txt2 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label txt3 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
			Label txt4 = CommonUtils.getTextBitmap("获得经验：", Color.WHITE, 0.8f);
			addActor(txt4);
			addActor(txt1);
			addActor(txt2);
			addActor(txt3);
			txt1.setPosition(173, 225);
			txt2.setPosition(173, 250);
			txt3.setPosition(137, 275);			
			txt4.setPosition(280, 364);			
			Image imgArr1=new Image(atlas.findRegion("20"));
			Image imgArr2=new Image(atlas.findRegion("20"));
			Image imgArr3=new Image(atlas.findRegion("20"));
			addActor(imgArr1);
			addActor(imgArr2);
			addActor(imgArr3);
			imgArr1.setPosition(280, 224);
			imgArr2.setPosition(280, 249);
			imgArr3.setPosition(280, 274);
			txts=new Label[10];
			for(int i =0;i<txts.length;i++){
				txts[i] = CommonUtils.getTextBitmap(" ", Color.WHITE, 1f);
				addActor(txts[i]);
				// Labels 0 to 5 form two centred columns (alignment 1): even indexes at x 221 in
				// white, odd ones at x 300 in colour 1. The row is y = i/2*25 + 225, so label 3
				// lands at 1*25 + 225 = 250, beside the attack caption.
				if(i<6){
					txts[i].setWidth(56);
					txts[i].setAlignment(1);
					txts[i].setColor(i%2==0?Color.WHITE:CommonUtils.getColor(1));
					int i1=(i%2)==0?221:300;
					int y=i/2*25+225;
					txts[i].setPosition(i1, y);
				}
			}
			// Labels 6 to 9 are placed one by one for next-level experience, experience to max
			// level, total material experience and gold.
			txts[6].setFontScale(0.9f);
			txts[6].setWidth(90);
			txts[6].setPosition(145, 353);
			txts[7].setFontScale(0.9f);
			txts[7].setWidth(90);
			txts[7].setColor(CommonUtils.getColor(1));
			txts[7].setPosition(145, 374);
			txts[8].setFontScale(0.8f);
			txts[8].setWidth(90);
			txts[8].setPosition(350, 364);
			txts[9].setFontScale(0.9f);
			txts[9].setWidth(90);
			txts[9].setPosition(290, 413);
		}
		
	/** 强化底板*/
		private void initBg(){
			// The background sets the panel's bounds. The auto toggle starts at alpha 0 and shows
			// its state only through alpha; turning it on selects materials, and turning it off
			// keeps the current selection.
			uBg = new Image(atlas.findRegion("30"));
			addActor(uBg);
			this.setBounds(0, 0, uBg.getWidth(), uBg.getHeight());
			imgAuto=new Image(atlas.findRegion("6"));
			addActor(imgAuto);
			imgAuto.setPosition(139f, 304);
			CommonUtils.setAlpha(imgAuto, 0);
			imgAuto.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					auto = !auto;
					imgAuto.addAction(Actions.alpha(auto?1:0,0.2f));
					if(auto){
						autoSelect();
						updateTxt();
					}
					super.clicked(event, x, y);
				}
			});
			
		}
		/**
		 * Asks the user data for materials worth up to the experience still needed to reach max
		 * level; without a selected item it only toasts.
		 */
		private void autoSelect(){
			if(curItem == null){
				CommonUtils.toast("请选择要升级的装备",Color.WHITE,2);
				return;
			}
			
				updateItems(GUserData.getUserData().autoSelectExpItem(curItem.get2LevelMaxExp()));
			
		}
		/**
		 * Six 84 by 84 material slots, indexes 0 to 2 at x 27 and 3 to 5 at x 370, with y =
		 * i%3*103 + 37, giving 37, 140 and 243. A tap opens a multi-select warehouse that is given
		 * the current materials as already chosen.
		 */
		private void setGroups(){
			for(int i=0;i<6;i++){
				ManageGroup group = new ManageGroup();
				addActor(group);
				groups.add(group);
				
				int i1 = i<3?27:370;
				int y = i%3*103+37;
				int w = 84;
				int h = 84;
				
				group.setBounds(i1, y, w, h);
				group.setTouchable(Touchable.enabled);
				group.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						WareHouseSelectsGroup warehouse = new WareHouseSelectsGroup(context);
						warehouse.create();
						warehouse.setAction();
						warehouse.setCanSell(true);
						warehouse.checkItem(items);
						super.clicked(event, x, y);
					}
				});
			}
		}
		
		/**
		 * A 110 by 110 slot for the item to upgrade. ActorGestureListener's touchDown opens the
		 * single-select warehouse as soon as the finger goes down, passing 0 for equipment; the
		 * core panel passes 1.
		 */
		private void setCurGroup(){
			curGroup.setBounds(186, 80, 110, 110);
			curGroup.setTouchable(Touchable.enabled);
			addActor(curGroup);
			curGroup.addListener(new ActorGestureListener(){
				@Override
				public void touchDown(InputEvent event, float x, float y,int pointer, int button) {
					WareHouseSelectGroup warehouse = new WareHouseSelectGroup(context,0);
					warehouse.create();
					warehouse.setAction();
					super.touchDown(event, x, y, pointer, button);
				}
			});
		}
	}
	
   /** 核心强化UI */
	public static class CoreUpgradeUI extends ManageGroup{
		/**
		 * Core counterpart of levelupEquip, computed with getLevelUpCore(items).
		 */
		private Core levelupCore;
		private AdvanceGroup context;
		private GParticleSprite[] ps;
		private GImage imgProgress;
		private GParticleSprite updateps;
		private GParticleSprite updateps2;
		private Image uBg,imgAuto;
		private int totleExp;
		private Core curItem;
		private Array<Item> items = new Array<Item>();
		private ManageGroup curGroup = new ManageGroup();
		private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();
		private Label[] txts;
		private SimpleButton btn;
		private boolean isLeveling;
		private boolean auto;
		int lastNum;
		private TextureAtlas atlas;
		
		/**
		 * Same layout and build order as UpgradeUI, working on Core items and core requests.
		 */
		public CoreUpgradeUI(AdvanceGroup cont,TextureAtlas a){
			atlas = a;
			context = cont;
			initBg();
			initProgress();
			setCurGroup();
			setGroups();
			setTxt();
			initBtn();
			setParticles();
			updateGroups();
		}
		public SimpleButton getBtn() {
			return btn;
		}
		public ArrayList<ManageGroup> getGroups() {
			return groups;
		}
		public void setGroups(ArrayList<ManageGroup> groups) {
			this.groups = groups;
		}
		public ManageGroup getCurGroup() {
			return curGroup;
		}
		public void setCurGroup(ManageGroup curGroup) {
			this.curGroup = curGroup;
		}
		public Item getCurItem() {
			return curItem;
		}
		
		/**
		 * Redraws from the stored core and materials, as in the equipment panel.
		 */
		public void reset(){
			this.updateCurItem(curItem);
			this.updateItems(items);
		}
		/**
		 * Forgets the selection without clearing what is drawn.
		 */
		public void delCurItem(){
			this.curItem=null;
			this.items=new Array<Item>();
		}
		
		/**
		 * The cast throws ClassCastException for a non-Core item. Progress follows the same
		 * formula: current experience over GFormula.getExp(level + 1), or 1 at max level.
		 */
		public void updateCurItem(Item item){
			this.curItem = (Core) item;
			if(curItem != null){
					this.levelupCore = ((Core)item).getLevelUpCore(items);
			}
			this.curGroup.clearChildren();
			if(item!=null){
				Icon icon = item.getIconCopy('L');
				this.curGroup.addActor(icon);
				icon.setPosition(-1, 1);
			}
			updateTxt();
			float per;
			if(curItem != null){
				if(curItem.getLevelMax()==curItem.getLevel()){
					per = 1;
				}else{
					per = curItem.getCurExp()/(float)GFormula.getExp(curItem.getLevel()+1);
				}
			}else{
				per = 0;
			}
			this.updatePorgress(per);
		}
		/**
		 * Same label layout as the equipment panel; the preview and gold stay frozen while
		 * isLeveling is true.
		 */
		private void updateTxt(){
			if(curItem != null){
				txts[0].setText((curItem.getLevel() + "/" + curItem.getLevelMax()));
				txts[2].setText(curItem.getPower()+"");
				txts[4].setText(curItem.getScorePer()+"%");
				txts[6].setText(curItem.getNextExp()+"");
				int toMaxExp = curItem.get2LevelMaxExp();
				txts[7].setText((toMaxExp>0?toMaxExp:0) + "");
				txts[8].setText(Core.getTotalExp(items)+"");
				
				if(!isLeveling){
					txts[9].setText(curItem.getLevelUpGold(items)+"");
				}
				
			}
			if(levelupCore != null){
				if(!isLeveling){
					txts[1].setText(levelupCore.getLevel() + "/" + levelupCore.getLevelMax());
					txts[3].setText(levelupCore.getPower()+"");
					txts[5].setText(levelupCore.getScorePer()+"%");
				}
			}
		}
		public Array<Item> getItems() {
			return items;
		}
		/**
		 * Keeps the passed array itself and draws at most six material icons.
		 */
		public void updateItems(Array<Item> items){
			this.items  = items;
			if(curItem != null)
				if(items!=null)
					this.levelupCore = curItem.getLevelUpCore(items);
			for(int i=0;i<6;i++){
				ManageGroup group = groups.get(i);
				group.clearChildren();
				if(items!= null && i<items.size)
				if(items.get(i)!=null){
					Icon icon = items.get(i).getIconCopy('M');
					group.addActor(icon);
					icon.setPosition(4, 4);
				}
			}
			updateTxt();
			updateGroups();
		}

		
		/**
		 * Same six line effects, index-matched to the slots.
		 */
		private void setParticles()
		{
			ps=new GParticleSprite[6];
			String baseName="ui_itemlevelup_line";
			String[] names={baseName+1,baseName+2,baseName+3,baseName+1+"R",baseName+2+"R",baseName+3+"R"};
			for(int i=0;i<names.length;i++){
				GParticleSprite p=GData.getNewParticleSprite(names[i]);
				p.getEffect().setFlip(false, true);
				ps[i]=p;
				addActor(p);
				p.setPosition(GMain.gameWidth()/2+1, 136);
			}
		}
		/**
		 * Shows a slot's line only while that slot holds an icon.
		 */
		private void updateGroups(){
			for(int i=0;i<groups.size();i++){
				ManageGroup group = groups.get(i);
				if(group.getChildren().size==0){
					ps[i].setVisible(false);
				}else{
					ps[i].setVisible(true);
				}
			}
		}
		/**
		 * Same pair of upgrade effects; stopParticles needs this to have run.
		 */
		private void setUpdateParticles(){
			this.updateps=GData.getNewParticleSprite("UI_qianghua_jiaqiang_p2");
			addActor(this.updateps);
			updateps.setPosition(GMain.gameWidth()/2, 135);
			this.updateps2=GData.getNewParticleSprite("UI_qianghua_jiaqiang_p3");
			addActor(this.updateps2);
			updateps2.setPosition(GMain.gameWidth()/2,135);
			updateps2.setVisible(false);
		}
		private void stopParticles(){
			this.updateps.setVisible(false);
			this.updateps2.setVisible(true);
		}
		private void initProgress(){
			imgProgress=new GImage(atlas.findRegion("12"));
			this.addActor(imgProgress);
			imgProgress.setPosition(243, 362f);
		}		
		/**
		 * Clips the bar to the given fraction of its width.
		 */
		private void updatePorgress(float per){
			imgProgress.setClip(0, 0, (int)(imgProgress.getWidth()*per), (int)imgProgress.getHeight());
		}
	/** 
		强化按钮初始化*/
		private void initBtn(){
			// Same checks as the equipment button; the purple check here also inspects Equip
			// instances.
			btn = new SimpleButton(atlas.findRegion("23")).setMode(1)
					.setDownImage(atlas.findRegion("27")).create()
					.addListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					if(curItem == null){
						CommonUtils.toast("请选择要升级的装备", Color.WHITE, 1);
						return;
					}else if(items == null || items.size == 0){
						CommonUtils.toast("请选择升级材料", Color.WHITE, 1);
						return;
					}
					if(hasQUALITY_PURPLE(items)){
						useDialog();
					}else{
						upgrade();
						GSound.playSound("lvup");
					}
					super.onClick(event);
				}
			});
			addActor(btn);
			btn.setPosition(158, 441f);
		}
		
		/**
		 * Sends the core level-up request with the core's flag and the material ids from
		 * getCoreIds, locking and unlocking the same three widgets as the equipment version.
		 */
		protected void upgrade() {
			lastNum=GUserData.getUserData().getPower();
			
			btn.setTouchable(Touchable.disabled);
			AdvanceGroup.btnAdvance.setTouchable(Touchable.disabled);
			curGroup.setTouchable(Touchable.disabled);
			NetUtil.Request request = new NetUtil.Request();
			request.corementLevelup(curItem.getFlag(), CommonUtils.getCoreIds(this.items));
			request.addListener(new NetUtil.RequestListener(){
				@Override
				public void failed(int code) {
					super.failed(code);
					btn.setTouchable(Touchable.enabled);
					AdvanceGroup.btnAdvance.setTouchable(Touchable.enabled);
					curGroup.setTouchable(Touchable.enabled);
				}

				@Override
				public void response(int code) {
					if(code == 200){
						btn.setTouchable(Touchable.enabled);
						AdvanceGroup.btnAdvance.setTouchable(Touchable.enabled);
						curGroup.setTouchable(Touchable.enabled);
						addAction(progressAction());
						setUpdateParticles();
					}
					super.response(code);
				}
			});
		}
		/**
		 * True only if a selected material is an Equip of quality 3.
		 */
		private boolean hasQUALITY_PURPLE(Array<Item> items){
			for(int i=0;i<items.size;i++){
				Item item = items.get(i);
				if(item instanceof Equip){
					if(((Equip) item).getQuality()==3)
						return true;
				}
			}
			return false;
		}
		/**
		 * Confirm runs the upgrade and closes the dialog; cancel only closes it.
		 */
		private void useDialog(){
			final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
			dialog.setTxt("是否消耗紫色装备？");
			dialog.getBtnBuy().addListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					upgrade();
					dialog.exitAction();
				}
			});
			dialog.getBtnCancle().addListener(new BtnClickAdapter(){
				public void onClick(InputEvent event) {
					dialog.exitAction();
				}
			});
		}
		
		/**
		 * Same frame-by-frame feed of level times 6 experience as the equipment animation, ended
		 * early by a tap on the mask.
		 */
		private Action progressAction(){
			isLeveling=true;
			final Actor mask = CommonUtils.createImgMask(0);
			mask.setTouchable(Touchable.enabled);
			CommonUtils.fullScreen(mask);
			AdvanceGroup.btnAdvance.setTouchable(Touchable.disabled);
			for(int i=0;i<context.screen.getBtns().length;i++){
				context.screen.getBtns()[i].setTouchable(Touchable.disabled);
			}
			mask.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
			mask.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					isLeveling=false;
					stopParticles();
					super.clicked(event, x, y);
				}
			});
			addActor(mask);
			this.totleExp = Core.getTotalExp(items);
			return new Action(){
				int iExp;
				int gold=curItem.getLevelUpGold(items);
				@Override
				public boolean act(float delta) {
					iExp=curItem.getLevel()*6;
					if(totleExp>0){
						if(isLeveling){
							if((totleExp - iExp)<0){
								iExp = totleExp;
							}
							totleExp -=iExp;
							curItem.levelUp(iExp);
							updateCurItem(curItem);
							if(curItem.getLevel()==curItem.getLevelMax()){
								totleExp = 0;
								return false;
							}
							return false;
						}else{
							curItem.levelUp(totleExp);
						}
					}
					// Saves the core depot entity instead of the equipment one. Unlike the
					// equipment version, no gold snapshot is settled afterwards.
					GEntityManager.update(UserDepotCore.class,userDepotEquipmentEntity);
					GEntityManager.update(UserData.class,userDataEntity);
					GUserData.getUserData().removeBagItems(items);
					isLeveling = false;
					mask.remove();
					items.clear();
					updateCurItem(curItem);
					updateItems(items);
					context.setEquipTip();
					auto = false;
					imgAuto.addAction(Actions.alpha(auto?1:0,0.2f));
					GUserData.getUserData().updateValue();
					AdvanceGroup.btnAdvance.setTouchable(Touchable.enabled);
					for(int i=0;i<context.screen.getBtns().length;i++){
						context.screen.getBtns()[i].setTouchable(Touchable.enabled);
					}
					if(!isLeveling){
						stopParticles();
					}
					int thistimeNum=GUserData.getUserData().getPower();
					if(jinjieParticle!=null){
						jinjieParticle.remove();
						jinjieParticle=null;
					}
					// Same power comparison as the equipment panel, using the value recorded
					// before the request.
					jinjieParticle=new CharacterSelectGroup.JinjieParticle(thistimeNum, lastNum);
					return true;
				}};
		}
		private void hideTxt(){
			for(int i=0;i<txts.length;i++){
				txts[i].setVisible(false);
			}
		}
		private void showTxt(){
			for(int i=0;i<txts.length;i++){
				txts[i].setVisible(true);
			}
		}
		/** 强化属性UI*/
		private void setTxt(){
			// Captions and arrows are placed exactly as in the equipment panel.
			Label txt1 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label txt2 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label txt3 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
			Label txt4 = CommonUtils.getTextBitmap("获得经验：", Color.WHITE, 0.8f);
			addActor(txt4);
			addActor(txt1);
			addActor(txt2);
			addActor(txt3);
			txt1.setPosition(173, 225);
			txt2.setPosition(173, 250);
			txt3.setPosition(137, 275);			
			txt4.setPosition(280, 364);			
			Image imgArr1=new Image(atlas.findRegion("20"));
			Image imgArr2=new Image(atlas.findRegion("20"));
			Image imgArr3=new Image(atlas.findRegion("20"));
			addActor(imgArr1);
			addActor(imgArr2);
			addActor(imgArr3);
			imgArr1.setPosition(280, 224);
			imgArr2.setPosition(280, 249);
			imgArr3.setPosition(280, 274);
			txts=new Label[10];
			for(int i =0;i<txts.length;i++){
				txts[i] = CommonUtils.getTextBitmap(" ", Color.WHITE, 1f);
				addActor(txts[i]);
				if(i<6){
					txts[i].setWidth(56);
					txts[i].setAlignment(1);
					txts[i].setColor(i%2==0?Color.WHITE:CommonUtils.getColor(1));
					int i1=(i%2)==0?221:300;
					int y=i/2*25+225;
					txts[i].setPosition(i1, y);
				}
				// This width of 65 replaces the 56 set above for labels 0 to 5, and labels 6 to 9
				// are widened to 90 after the loop.
				txts[i].setWidth(65);
					
			}
			txts[6].setFontScale(0.9f);
			txts[6].setWidth(90);
			txts[6].setPosition(145, 353);
			txts[7].setFontScale(0.9f);
			txts[7].setWidth(90);
			txts[7].setColor(CommonUtils.getColor(1));
			txts[7].setPosition(145, 374);
			txts[8].setFontScale(0.8f);
			txts[8].setWidth(90);
			txts[8].setPosition(350, 364);
			txts[9].setFontScale(0.9f);
			txts[9].setWidth(90);
			txts[9].setPosition(290, 413);
		}
		
	/** 强化底板*/
		private void initBg(){
			// Same background bounds and fading auto toggle as the equipment panel.
			uBg = new Image(atlas.findRegion("30"));
			addActor(uBg);
			this.setBounds(0, 0, uBg.getWidth(), uBg.getHeight());
			imgAuto=new Image(atlas.findRegion("6"));
			addActor(imgAuto);
			imgAuto.setPosition(139f, 304);
			CommonUtils.setAlpha(imgAuto, 0);
			imgAuto.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					auto = !auto;
					imgAuto.addAction(Actions.alpha(auto?1:0,0.2f));
					if(auto){
						autoSelect();
						updateTxt();
					}
					super.clicked(event, x, y);
				}
			});
			
		}
		/**
		 * Requests materials up to the experience the core still needs to reach max level.
		 */
		private void autoSelect(){
			if(curItem == null){
				CommonUtils.toast("请选择要升级的装备",Color.WHITE,2);
				return;
			}
			
				updateItems(GUserData.getUserData().autoSelectExpItem(curItem.get2LevelMaxExp()));
			
		}
		/**
		 * Same six-slot grid; taps open the multi-select warehouse with the current materials.
		 */
		private void setGroups(){
			for(int i=0;i<6;i++){
				ManageGroup group = new ManageGroup();
				addActor(group);
				groups.add(group);
				
				int i1 = i<3?27:370;
				int y = i%3*103+37;
				int w = 84;
				int h = 84;
				
				group.setBounds(i1, y, w, h);
				group.setTouchable(Touchable.enabled);
				group.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						WareHouseSelectsGroup warehouse = new WareHouseSelectsGroup(context);
						warehouse.create();
						warehouse.setAction();
						warehouse.setCanSell(true);
						warehouse.checkItem(items);
						super.clicked(event, x, y);
					}
				});
			}
		}
		
		/**
		 * Opens the single-select warehouse with 1 for cores.
		 */
		private void setCurGroup(){
			curGroup.setBounds(186, 80, 110, 110);
			curGroup.setTouchable(Touchable.enabled);
			addActor(curGroup);
			curGroup.addListener(new ActorGestureListener(){
				@Override
				public void touchDown(InputEvent event, float x, float y,int pointer, int button) {
					WareHouseSelectGroup warehouse = new WareHouseSelectGroup(context,1);
					warehouse.create();
					warehouse.setAction();
					super.touchDown(event, x, y, pointer, button);
				}
			});
		}
	}
	
	
/**装备进阶UI*/
	public static class AdvanceUI extends ManageGroup{
		/**
		 * The owning group, used to open warehouses, reach the screen buttons and refresh the
		 * badge.
		 */
		private AdvanceGroup context;
		private SimpleButton btn;
		private Image ABg;
		/**
		 * curGroup holds the item being advanced and opens the selector; tarGroup only shows the
		 * result icon and has no listener of its own.
		 */
		private ManageGroup curGroup,tarGroup;
		/**
		 * tarItem comes from getUpgradeEquip and is null when the item has no further stage.
		 */
		private Equip curItem,tarItem;
		private Equip.EquipIcon curIcon,tarIcon;
		private Star curStar,tarStar;
		/**
		 * Four cost slots filled from getUpgradeResourceIcon.
		 */
		private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();
		private Label[] txts;
		private TextureAtlas atlas;
		/**
		 * Built empty; nothing is drawn until updateUI receives an item.
		 */
		public AdvanceUI(AdvanceGroup cont, TextureAtlas a) {
			context = cont;
			atlas = a;
			initUI();
		}
		/**
		 * Redraws from the stored item; with no item it only stores null and returns.
		 */
		public void reset(){
			updateUI(curItem);
		}
		/**
		 * Removes both item icons and empties the cost slots; stars and text stay until the next
		 * updateUI.
		 */
		public void delCurItem(){
			this.curItem=null;
			this.tarItem=null;
			this.tarGroup.removeActor(this.tarIcon);
			this.curGroup.removeActor(this.curIcon);
			for(int i=0;i<4;i++){
				ManageGroup group= groups.get(i);
				group.clearChildren();
			}
		}
		
		/**
		 * initStar returns at once here because no item is set yet; later calls from updateUI draw
		 * the stars.
		 */
		private void initUI(){
			ABg = new Image(atlas.findRegion("18"));
			addActor(ABg);
			this.setBounds(0, 0, ABg.getWidth(), ABg.getHeight());
			initItemUI();
			initMetraUI();
			initStar();
			initTxt();
			initBtn();
		}
		/**
		 * A null item is stored and the display is left as it was. Otherwise the current icon is
		 * redrawn, and with a target the target icon and cost icons are drawn; without one the
		 * target and cost slots are emptied.
		 */
		public void updateUI(Equip item){
			
			this.curItem = item;
			if(item == null) return;
			
			
			this.curGroup.clearChildren();
			this.curIcon = curItem.getIconCopy('L');
			this.curIcon.showLevel(false);
			this.curIcon.showStar(false);
			this.curGroup.addActor(curIcon);
			this.tarItem = curItem.getUpgradeEquip();
			if(tarItem != null){
				this.tarGroup.clearChildren();
				this.tarIcon = tarItem.getIconCopy('L');
				this.tarIcon.showLevel(false);
				this.tarIcon.showStar(false);
				this.tarIcon.setCanShowDetail();
				this.tarGroup.addActor(tarIcon);
				Array<Icon> icons = curItem.getUpgradeResourceIcon();
				
				for(int i=0;i<4;i++){
					ManageGroup group = groups.get(i);
					group.clearChildren();
				}
				
				// Assumes at most four cost icons, one per slot. An icon whose red tint is not 1
				// gets setShowNoenghCailiao(true).
				for(int i=0;i<icons.size;i++){
					ManageGroup group = groups.get(i);
					group.clearChildren();
					Icon icon = icons.get(i);
					icon.setCanShowDetail();
					if(icon.getColor().r!=1){
						icon.setShowNoenghCailiao(true);
					}
					group.addActor(icon);
					icon.moveBy(2, 3);
				}
			}else{
				this.tarGroup.clearChildren();
				for(int i=0;i<4;i++){
					ManageGroup group = groups.get(i);
					group.clearChildren();
				}
			}
			this.initStar();
			this.updateTxt();
		}
		/**
		 * Needs a non-null curItem. The target column and gold label update only while there is a
		 * target, so without one they keep older text.
		 */
		private void updateTxt(){
			txts[0].setText((curItem.getLevel() + "/" + curItem.getLevelMax()));
			txts[1].setText(curItem.getPower()+"");
			txts[2].setText(curItem.getScorePer()+"%");
			if(tarItem != null){
				txts[3].setText((tarItem.getLevel() + "/" + tarItem.getLevelMax()));
				txts[4].setText(tarItem.getPower()+"");
				txts[5].setText(tarItem.getScorePer()+"%");
				
				txts[6].setText(curItem.getUpgradeGold()+"");
			}
		}
		/**
		 * The current slot opens the warehouse with 2 for equipment advance (the core panel uses
		 * 3), on page 0.
		 */
		private void initItemUI(){
			curGroup = new ManageGroup();
			curGroup.setBounds(69, 51, 110, 110);
			curGroup.setTouchable(Touchable.enabled);
			addActor(curGroup);
			curGroup.addListener(new ActorGestureListener(){
				@Override
				public void touchDown(InputEvent event, float x, float y,int pointer, int button) {
					WareHouseSelectGroup warehouse2 = new WareHouseSelectGroup(context, 2);
					warehouse2.setAction();
					warehouse2.create();
					warehouse2.setCheckPageId(0);
				}
			});
			tarGroup = new ManageGroup();
			tarGroup.setBounds(303, 52, 110, 110);
			addActor(tarGroup);
		}
		/**
		 * Slot x is i*100 + 48 plus a small nudge per index, giving 49, 150, 251 and 349; the last
		 * slot also drops to y 314.
		 */
		private void initMetraUI(){
			for(int i=0;i<4;i++){
				ManageGroup group = new ManageGroup();
				addActor(group);
				groups.add(group);
				
				int x=i*100+48;
				int y=313;
				int w=84;
				int h=84;
				if(i==0)x++;
				if(i==1)x+=3-1;
				if(i==2)x+=3;
				if(i==3){x++;y+=1;}
				group.setBounds(x, y, w, h);
			}
		}
		/**
		 * Replaces the star rows: current at (125, 185) and target at (360, 185). An old target
		 * star is removed even when there is no new target.
		 */
		private void initStar(){
			if(curItem == null) return;
			if(curStar != null){
				curStar.remove();
			}
			if(tarStar != null){
				tarStar.remove();
			}
			curStar = CommonUtils.getStar(curItem);
			this.addActor(curStar);
			if(tarItem != null){
				tarStar = CommonUtils.getStar(tarItem);
				this.addActor(tarStar);
				tarStar.setCenterPosition(360, 185);
			}
			curStar.setCenterPosition(125, 185);
		}
		private void hideTxt(){
			for(int i=0;i<7;i++){
				txts[i].setVisible(false);
			}
		}
		private void showTxt(){
			for(int i=0;i<7;i++){
				txts[i].setVisible(true);
			}
		}
		/**
		 * Captions are centred at x 89 and 325. Value labels 0 to 2 sit at x 132 and 3 to 5 at x
		 * 368, with rows at y = i%3*24 + 214 (214, 238, 262). Alignment 10 is Align.left |
		 * Align.top.
		 */
		private void initTxt(){
			Label txt1 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label txt2 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label txt3 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);

			Label txt4 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label txt5 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label txt6 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
			
			int x1=89,x2=325,y=220,offy=24,x3=132,x4=368;
			txt1.setPosition(x1, y, Align.center);
			txt2.setPosition(x1, y+offy, Align.center);
			txt3.setPosition(x1, y+offy*2, Align.center);
			
			txt4.setPosition(x2, y, Align.center);
			txt5.setPosition(x2, y+offy, Align.center);
			txt6.setPosition(x2, y+offy*2, Align.center);
	
			addActor(txt1);
			addActor(txt2);
			addActor(txt3);
			addActor(txt4);
			addActor(txt5);
			addActor(txt6);
			
			txts=new Label[7];
			for(int i =0;i<txts.length-1;i++){
				txts[i] = CommonUtils.getTextBitmap(" ", i>2?CommonUtils.getColor(1):Color.WHITE, 1f);
				txts[i].setAlignment(10);
				txts[i].setWidth(90);
				txts[i].setPosition(i<3?x3:x4, i%3*offy+y-6);
				addActor(txts[i]);
			}
			
			// The gold label sits in the same spot as the upgrade panel's gold figure.
			txts[6] = CommonUtils.getTextBitmap(" ", Color.WHITE, 0.9f);
			txts[6].setAlignment(10);
			txts[6].setPosition(290, 413);
			txts[6].setWidth(90);
			addActor(txts[6]);
		}
		/**
		 * Plays the advance effect at (260, 208) and, after 3 seconds, runs one step that returns
		 * true so it fires once. That step redraws, plays the sound, unlocks the widgets locked at
		 * click time, recalculates user values, shows the quality popup if quality changed, shows
		 * the power popup and refreshes the badge.
		 */
		private void AdvanceAction(){
			GParticleSprite p=GData.getNewParticleSprite("UI_qianghua_jinjie");
			addActor(p);
			p.setPosition(260, 208);
			addAction(Actions.sequence(Actions.delay(3),new Action(){
				@Override
				public boolean act(float delta) {
					updateUI(curItem);
					GSound.playSound("jinjie");
					btn.setTouchable(Touchable.enabled);
					AdvanceGroup.btnUpgrade.setTouchable(Touchable.enabled);
					for(int i=0;i<context.screen.getBtns().length;i++){
						context.screen.getBtns()[i].setTouchable(Touchable.enabled);
					}
					GUserData.getUserData().updateValue();
					curGroup.setTouchable(Touchable.enabled);
					thisQuality=curItem.getQuality();
					if(thisQuality!=lastQuality){
						equitJinjieParticle=new EquitJinjieParticle(context,curItem.getIcon(),curItem.getName());
					}
					int thistimeNum=GUserData.getUserData().getPower();
					if(jinjieParticle!=null){
						jinjieParticle.remove();
						jinjieParticle=null;
					}
					jinjieParticle=new CharacterSelectGroup.JinjieParticle(thistimeNum, lastNum);
					context.setEquipTip();
					return true;
				}
			}));
		}
		/**
		 * Quality before and after an advance, and total power before it, set by the button and
		 * read in AdvanceAction.
		 */
		int lastQuality;
		int thisQuality;
		int lastNum;
		/**
		 * Power is recorded before the item check. checkUpgrade 0 sends the advance request; 1 to
		 * 4 each show their own toast or the not-enough-gold dialog; any other value does nothing.
		 */
		private void initBtn(){
			btn = new SimpleButton(atlas.findRegion("24")).setMode(1)
					.setDownImage(atlas.findRegion("28")).create()
					.addListener(new BtnClickAdapter(){
						public void onClick(InputEvent event) {
							lastNum=GUserData.getUserData().getPower();
							if(curItem==null){
								CommonUtils.toast("请选择要进阶的装备", Color.WHITE, 1);
								return;
							}
							int temp = curItem.checkUpgrade();
							switch (temp) {
							case 0:
								lastQuality=curItem.getQuality();
								btn.setTouchable(Touchable.disabled);
								AdvanceGroup.btnUpgrade.setTouchable(Touchable.disabled);
								curGroup.setTouchable(Touchable.disabled);
								for(int i=0;i<context.screen.getBtns().length;i++){
									context.screen.getBtns()[i].setTouchable(Touchable.disabled);
								}
								NetUtil.Request request = new NetUtil.Request();
								// The request carries the item's flag and the ids of the equipment
								// the advance consumes.
								request.equipmentAdvance(curItem.getFlag(), CommonUtils.getEquipIds(curItem.getUpgradeCostEquip()));
								request.addListener(new NetUtil.RequestListener(){
									@Override
									public void failed(int code) {
										super.failed(code);
										btn.setTouchable(Touchable.enabled);
										AdvanceGroup.btnUpgrade.setTouchable(Touchable.enabled);
										for(int i=0;i<context.screen.getBtns().length;i++){
											context.screen.getBtns()[i].setTouchable(Touchable.enabled);
										}
									}
									@Override
									public void response(int code) {
										if(code==200){
										// AdvanceAction re-enables the locked widgets once its 3
										// second delay ends.
										AdvanceAction();
										addAction(Actions.delay(3.2f, Actions.run(new Runnable(){
											@Override
											public void run() {
												
											}
										})));
										}
										super.response(code);
									}
								});
								break;
							case 1:
								CommonUtils.toast("等级不足", Color.WHITE, 1);
								break;
							case 2:
								DialogManager.getInstance().CreateGoldNotEnough();
								break;
							case 3:
								CommonUtils.toast("材料不足", Color.WHITE, 1);
								break;
							case 4:
								CommonUtils.toast("等级已满", Color.WHITE, 1);
								break;
							}
							super.onClick(event);
						}
					});
			addActor(btn);
			btn.setPosition(158, 441f);
		}
	}
	/** 核心进阶UI*/
	public static class CoreAdvanceUI extends ManageGroup{
		/**
		 * Core version of AdvanceUI; it also remembers the core's flag so it can find the item in
		 * the bag again.
		 */
		private AdvanceGroup context;
		private SimpleButton btn;
		private Image ABg;
		private ManageGroup curGroup,tarGroup;
		private Core curItem,tarItem;
		private Core.CoreIcon curIcon,tarIcon;
		private Star curStar,tarStar;
		private ArrayList<ManageGroup> groups = new ArrayList<ManageGroup>();
		private Label[] txts;
		/**
		 * Flag of the last core passed to updateUI, used by updateCurItem.
		 */
		private int flag;
		private TextureAtlas atlas;
		public CoreAdvanceUI(AdvanceGroup cont, TextureAtlas a) {
			context = cont;
			atlas = a;
			initUI();
		}
		public void reset(){
			this.updateUI(curItem);
		}
		/**
		 * Scans the bag for an item with the stored flag; the last match wins, and with no match
		 * curItem is left as it was. A match that is not a Core throws ClassCastException.
		 */
		public void updateCurItem(){
			for(int i=0;i<GUserData.getUserData().getBag().size;i++){
				if(this.flag==((Item)GUserData.getUserData().getBag().get(i)).getFlag()){
					this.curItem=(Core)(GUserData.getUserData().getBag().get(i));
				}
			}
		}
		/**
		 * Removes both icons and empties the cost slots, as in the equipment version.
		 */
		public void delCurItem(){
			this.curItem=null;
			this.tarItem=null;
			this.tarGroup.removeActor(this.tarIcon);
			this.curGroup.removeActor(this.curIcon);
			for(int i=0;i<4;i++){
				ManageGroup group= groups.get(i);
				group.clearChildren();
			}
		}
		private void initUI(){
			ABg = new Image(atlas.findRegion("18"));
			addActor(ABg);
			this.setBounds(0, 0, ABg.getWidth(), ABg.getHeight());
			initItemUI();
			initMetraUI();
			initStar();
			initTxt();
			initBtn();
		}
		/**
		 * Also records the core's flag before drawing; otherwise the same flow as the equipment
		 * version, with getUpgradeCore giving the target.
		 */
		public void updateUI(Core item){
			
			this.curItem = item;
			if(item == null) return;
			this.flag=curItem.getFlag();
			this.curGroup.clearChildren();
			this.curIcon = curItem.getIconCopy('L');
			this.curIcon.showLevel(false);
			this.curIcon.showStar(false);
			this.curGroup.addActor(curIcon);
			this.tarItem = curItem.getUpgradeCore();
			if(tarItem != null){
				this.tarGroup.clearChildren();
				this.tarIcon = tarItem.getIconCopy('L');
				this.tarIcon.showLevel(false);
				this.tarIcon.showStar(false);
				this.tarIcon.setCanShowDetail();
				this.tarGroup.addActor(tarIcon);
				Array<Icon> icons = curItem.getUpgradeResourceIcon();
				
				for(int i=0;i<4;i++){
					ManageGroup group = groups.get(i);
					group.clearChildren();
				}
				
				for(int i=0;i<icons.size;i++){
					ManageGroup group = groups.get(i);
					group.clearChildren();
					Icon icon = icons.get(i);
					icon.setCanShowDetail();
					if(icon.getColor().r!=1){
						icon.setShowNoenghCailiao(true);
					}
					group.addActor(icon);
					icon.moveBy(2, 3);
				}
			}else{
				this.tarGroup.clearChildren();
				for(int i=0;i<4;i++){
					ManageGroup group = groups.get(i);
					group.clearChildren();
				}
			}
			this.initStar();
			this.updateTxt();
		}
		/**
		 * Needs a non-null curItem; the target column and gold update only while there is a
		 * target.
		 */
		private void updateTxt(){
			txts[0].setText((curItem.getLevel() + "/" + curItem.getLevelMax()));
			txts[1].setText(curItem.getPower()+"");
			txts[2].setText(curItem.getScorePer()+"%");
			if(tarItem != null){
				txts[3].setText((tarItem.getLevel() + "/" + tarItem.getLevelMax()));
				txts[4].setText(tarItem.getPower()+"");
				txts[5].setText(tarItem.getScorePer()+"%");
				txts[6].setText(curItem.getUpgradeGold()+"");
			}
		}
		/**
		 * The current slot opens the warehouse with 3 for core advance, on page 0.
		 */
		private void initItemUI(){
			curGroup = new ManageGroup();
			curGroup.setBounds(69, 51, 110, 110);
			curGroup.setTouchable(Touchable.enabled);
			addActor(curGroup);
			curGroup.addListener(new ActorGestureListener(){
				@Override
				public void touchDown(InputEvent event, float x, float y,int pointer, int button) {
					WareHouseSelectGroup warehouse2 = new WareHouseSelectGroup(context,3);
					warehouse2.setAction();
					warehouse2.create();
					warehouse2.setCheckPageId(0);
				}
			});
			tarGroup = new ManageGroup();
			tarGroup.setBounds(303, 52, 110, 110);
			addActor(tarGroup);
		}
		/**
		 * Same four cost slots; nudges 1, 2, 3 and 1 give x 49, 150, 251 and 349.
		 */
		private void initMetraUI(){
			for(int i=0;i<4;i++){
				ManageGroup group = new ManageGroup();
				addActor(group);
				groups.add(group);
				
				int x=i*100+48;
				int y=313;
				int w=84;
				int h=84;
				if(i==0)x++;
				if(i==1)x+=2;
				if(i==2)x+=3;
				if(i==3){x++;y+=1;}
				group.setBounds(x, y, w, h);
			}
		}
		/**
		 * Same star placement as the equipment panel.
		 */
		private void initStar(){
			if(curItem == null) return;
			if(curStar != null){
				curStar.remove();
			}
			if(tarStar != null){
				tarStar.remove();
			}
			curStar = CommonUtils.getStar(curItem);
			this.addActor(curStar);
			if(tarItem != null){
				tarStar = CommonUtils.getStar(tarItem);
				this.addActor(tarStar);
				tarStar.setCenterPosition(360, 185);
			}
			curStar.setCenterPosition(125, 185);
		}
		private void hideTxt(){
			for(int i=0;i<7;i++){
				txts[i].setVisible(false);
			}
		}
		private void showTxt(){
			for(int i=0;i<7;i++){
				txts[i].setVisible(true);
			}
		}
		/**
		 * Same caption and value layout as the equipment advance panel.
		 */
		private void initTxt(){
			Label txt1 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label txt2 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label txt3 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);

			Label txt4 = CommonUtils.getTextBitmap("等级：", Color.YELLOW, 1);
			Label txt5 = CommonUtils.getTextBitmap("攻击：", Color.YELLOW, 1);
			Label txt6 = CommonUtils.getTextBitmap("分数加成：", Color.YELLOW, 1);
			
			int x1=89,x2=325,y=220,offy=24,x3=132,x4=368;
			txt1.setPosition(x1, y, Align.center);
			txt2.setPosition(x1, y+offy, Align.center);
			txt3.setPosition(x1, y+offy*2, Align.center);
			
			txt4.setPosition(x2, y, Align.center);
			txt5.setPosition(x2, y+offy, Align.center);
			txt6.setPosition(x2, y+offy*2, Align.center);
	
			addActor(txt1);
			addActor(txt2);
			addActor(txt3);
			addActor(txt4);
			addActor(txt5);
			addActor(txt6);
			
			txts=new Label[7];
			for(int i =0;i<txts.length-1;i++){
				txts[i] = CommonUtils.getTextBitmap(" ", i>2?CommonUtils.getColor(1):Color.WHITE, 1f);
				txts[i].setAlignment(10);
				txts[i].setWidth(90);
				txts[i].setPosition(i<3?x3:x4, i%3*offy+y-6);
				addActor(txts[i]);
			}
			
			txts[6] = CommonUtils.getTextBitmap(" ", Color.WHITE, 0.9f);
			txts[6].setAlignment(10);
			txts[6].setPosition(290, 413);
			txts[6].setWidth(90);
			addActor(txts[6]);
		}
		/**
		 * Same 3 second sequence as the equipment version, but it first re-reads curItem from the
		 * bag by flag, re-applies the user's current core id through changeCores, and compares
		 * star counts instead of quality.
		 */
		private void AdvanceAction(){
			GParticleSprite p=GData.getNewParticleSprite("UI_qianghua_jinjie");
			addActor(p);
			p.setPosition(260, 208);
			addAction(Actions.sequence(Actions.delay(3),new Action(){
				@Override
				public boolean act(float delta) {
					updateCurItem();
					updateUI(curItem);
					GSound.playSound("jinjie");
					btn.setTouchable(Touchable.enabled);
					AdvanceGroup.btnUpgrade.setTouchable(Touchable.enabled);
					for(int i=0;i<context.screen.getBtns().length;i++){
						context.screen.getBtns()[i].setTouchable(Touchable.enabled);
					}
					GUserData.getUserData().changeCores(GUserData.getUserData().getCoreID());
					GUserData.getUserData().updateValue();
					curGroup.setTouchable(Touchable.enabled);
					thisQuality=curItem.getStar();
					if(thisQuality!=lastQuality){
						coreJinjieParticle=new CoreJinjieParticle(context,curItem.getIcon(),curItem.getName());
					}
					int thistimeNum=GUserData.getUserData().getPower();
					if(jinjieParticle!=null){
						jinjieParticle.remove();
						jinjieParticle=null;
					}
					jinjieParticle=new CharacterSelectGroup.JinjieParticle(thistimeNum, lastNum);
					context.setEquipTip();
					return true;
				}
			}));
		}
		/**
		 * Star count before and after the advance, and power before it.
		 */
		int lastQuality;
		int thisQuality;
		int lastNum;
		/**
		 * Same checkUpgrade handling as the equipment button; the lock records the star count, and
		 * the request uses the core's flag with the equipment ids of getUpgradeCostEquip.
		 */
		private void initBtn(){
			btn = new SimpleButton(atlas.findRegion("24")).setMode(1)
					.setDownImage(atlas.findRegion("28")).create()
					.addListener(new BtnClickAdapter(){
						public void onClick(InputEvent event) {
							lastNum=GUserData.getUserData().getPower();
							if(curItem==null){
								CommonUtils.toast("请选择要进阶的装备", Color.WHITE, 1);
								return;
							}
							int temp = curItem.checkUpgrade();
							switch (temp) {
							case 0:
								lastQuality=curItem.getStar();
								btn.setTouchable(Touchable.disabled);
								AdvanceGroup.btnUpgrade.setTouchable(Touchable.disabled);
								curGroup.setTouchable(Touchable.disabled);
								for(int i=0;i<context.screen.getBtns().length;i++){
									context.screen.getBtns()[i].setTouchable(Touchable.disabled);
								}
								NetUtil.Request request = new NetUtil.Request();
								request.coreequipmentAdvance(curItem.getFlag(), CommonUtils.getEquipIds(curItem.getUpgradeCostEquip()));
								request.addListener(new NetUtil.RequestListener(){
									@Override
									public void failed(int code) {
										super.failed(code);
										btn.setTouchable(Touchable.enabled);
										AdvanceGroup.btnUpgrade.setTouchable(Touchable.enabled);
										for(int i=0;i<context.screen.getBtns().length;i++){
											context.screen.getBtns()[i].setTouchable(Touchable.enabled);
										}
									}
									@Override
									public void response(int code) {
										if(code==200){
										// AdvanceAction unlocks the widgets after its delay.
										AdvanceAction();
										addAction(Actions.delay(3.2f, Actions.run(new Runnable(){
											@Override
											public void run() {
												
											}
										})));
										}
										super.response(code);
									}
								});
								break;
							case 1:
								CommonUtils.toast("等级不足", Color.WHITE, 1);
								break;
							case 2:
								DialogManager.getInstance().CreateGoldNotEnough();
								break;
							case 3:
								CommonUtils.toast("材料不足", Color.WHITE, 1);
								break;
							case 4:
								CommonUtils.toast("等级已满", Color.WHITE, 1);
								break;
							}
							super.onClick(event);
						}
					});
			addActor(btn);
			btn.setPosition(158, 441f);
		}
	}
}
