/*
 * A full-screen warehouse dialog showing the user's bag in a clipped paging area, with category
 * tabs on top and expand, sell, confirm and equip buttons below. The constructor only loads
 * atlases; create() builds the background, clip area, tabs, buttons, listeners and particles, adds
 * the group to the top layer, selects the tab for caseID and may start a tutorial. The pager field
 * is assigned only inside CheckItem.checked(), which also decides which buttons are visible for
 * that category. onClick dispatches by target button and casts context to MyPlaneGroup to refresh
 * the owner's plane, so the context must be a MyPlaneGroup. TYPE ALL shows five tabs, while
 * ONLYEQUIP shows only the tab at equipType and confirms through a server request.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.pager.Pager;
import com.sg.cyvidex.gameLogic.scene.group.pager.PagerGridMetr;
import com.sg.cyvidex.gameLogic.scene.group.pager.PagerGridPlane;
import com.sg.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.sg.cyvidex.gameLogic.scene.group.widget.CheckGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.HouseItem;

public class WareHouseGroup extends Group implements BtnClickListener{
	/**
	 * The two values TYPE is compared against: ALL shows every tab with sell and equip actions,
	 * ONLYEQUIP shows a single slot tab with only the confirm button.
	 */
	public static int ALL=0;
	public static int ONLYEQUIP=1;
	private TextureAtlas ATLASHouse;
	private TextureAtlas ATLASIcon;
	private Actor mask;
	private Image base1,base2,base3;
	private SimpleButton closeBtn,extBtn , sellBtn , sureBtn , cancleBtn ,equipBtn;
	private Image imgBg;
	private Group context;
	/**
	 * Region names of the unchecked tab images, paired by index with the checked-image names built
	 * in setCheck.
	 */
	private String titles2[]; 
	/**
	 * Index into the ONLYEQUIP title arrays and the caseID used in that mode; only the
	 * three-argument constructor sets it, otherwise it stays 0.
	 */
	private byte equipType;
	private CheckItem imgTitles[];
	/**
	 * Raised by the two-argument constructor and lowered in finalize when an instance is
	 * collected.
	 */
	private static int count=0;
	protected void finalize(){
		count--;
	}
	private Array<Item> selectItems=new Array<Item>();;
	/**
	 * Shown as "numNow/numMax" in txtNum; setButton overwrites these defaults with the bag size
	 * and bag limit from user data.
	 */
	private int numNow=10;
	private int numMax=100;
	private Label txtItemNum,txtNum;
	/**
	 * Not the actor's scale but the pivot point stored by setActionScale, reused by
	 * setOutActionscale so the exit collapses toward the same point.
	 */
	private float scaleX,scaleY;
	/**
	 * Starts fully transparent and fades to opaque over 0.2 seconds.
	 */
	public void setAction(){
		CommonUtils.setAlpha(this, 0);
		addAction(alpha(1, 0.2f));
	}
	/**
	 * Squashes the height to 0.001 while tinting yellow over 0.2 seconds, then removes the group
	 * from its parent.
	 */
	public void setOutActionscale(){
		CommonUtils.setAlpha(this, 1f);
		setOrigin(scaleX,scaleY);
		addAction(sequence(parallel(scaleTo(1, 0.001f, 0.2f)
				,color(Color.YELLOW,0.2f)	)
				,Actions.removeActor()));
	}
	public void setOutAction(){
		CommonUtils.setAlpha(this, 1);
		addAction(sequence(alpha(0, 0.2f),Actions.removeActor()));
	}
	private Pager pager;
	public Array<Item> getSelectItems() {
		return selectItems;
	}
	public int TYPE;
	private CheckGroup titleGroup;
	private GClipGroup pagerGroup;
	private GParticleSprite pEquip,pExt,pSell,pCancle,pSure;
	/**
	 * Replaces the list reference rather than copying its entries.
	 */
	public void setSelectItems(Array<Item> selectItems) {
		this.selectItems = selectItems;
	}
	/**
	 * canSell is true while sell mode is active; iCount tracks the two-step sale in setCanSell,
	 * where 0 means sell mode is not yet entered and 1 means the next setCanSell(true) performs
	 * the sale.
	 */
	private boolean canSell=false;
	private int iCount=0;
	public boolean isCanSell() {
		return canSell;
	}
	public Pager getCurPager(){
		return pager;
	}

	/**
	 * One looping particle sprite per bottom button; create() runs this after setButton so each
	 * button exists when act() pairs it with its particle.
	 */
	private void initParticles(){
		pEquip=GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
		pExt= GData.getNewParticleSprite("ui_cangku_AnNiuLv");
		pSell=GData.getNewParticleSprite("ui_cangku_AnNiuLv");
		pCancle=GData.getNewParticleSprite("ui_cangku_AnNiuLv");
		pSure=GData.getNewParticleSprite("ui_cangku_AnNiuLv");

		pEquip.setLoop(true);
		pExt.setLoop(true);
		pSell.setLoop(true);
		pSure.setLoop(true);
		pCancle.setLoop(true);

		addActor(pEquip);
		addActor(pExt);
		addActor(pSell);
		addActor(pCancle);
		addActor(pSure);
	}
	/**
	 * Refreshes every button's particle from that button's state before the children act this
	 * frame.
	 */
	public void act(float delta){
		CommonUtils.setParticleState(equipBtn, pEquip);
		CommonUtils.setParticleState(extBtn, pExt);
		CommonUtils.setParticleState(sellBtn, pSell);
		CommonUtils.setParticleState(sureBtn, pSure);
		CommonUtils.setParticleState(cancleBtn, pCancle);
		super.act(delta);
	}
	/**
	 * Builds no UI; create() must be called afterwards.
	 */
	public WareHouseGroup(Group context,int type){		
		count++;
		initRes();
		this.context=context;
		CommonUtils.fullScreen(this);	
		this.TYPE=type;		
	}
	public WareHouseGroup(Group context,int type,byte equipKind){		
		initRes();
		this.context=context;
		CommonUtils.fullScreen(this);	
		this.TYPE=type;
		equipType=equipKind;
	}
	/**
	 * Both atlases are registered for disposal at the end, so this group never disposes them
	 * itself.
	 */
	private void initRes(){
		ATLASHouse= GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
		ATLASIcon= GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
	}
	/**
	 * Order matters: setBg creates imgBg, which later steps position against; the buttons must
	 * exist before a tab is checked because checked() toggles them; initTeach runs last because it
	 * reads pager.
	 */
	public WareHouseGroup create(){
		selectItems=null;
		selectItems=new Array<Item>(); 

		setBg();
		setPager();
		setCheck();
		setInfo();
		setButton();
		setListener();
		initParticles();
		GStage.addToLayer(GLayer.top,this);
		setCheckPageId(caseID);
		initTeach();

		return this;
	}

	/**
	 * Skipped when the plane upgrade type is 1 or when the tutorial (id 4 or 17, chosen by
	 * NetUtil.isTeachA) was already shown; it requires pager to be a PagerGridPlane.
	 */
	private void initTeach(){
		if(GUserData.getUserData().getMyplaneUpType()==1)return;
		if(UITeach.hasTeach(NetUtil.isTeachA() ? 4 : 17))return;
		final UITeach teach=new UITeach(NetUtil.isTeachA()?4:17);
		teach.begin();
		{
			teach.delay(0.5f);
			teach.blackBg();
			teach.pointTo(((PagerGridPlane)pager).getHouseitems()[1],((PagerGridPlane)pager).getTempitem1()[0]);
			teach.setTeshu(2);
			// Selects the second house item as the tutorial's own step, then ends the command so
			// the script moves on to the next delay.
			teach.newCommand(new UITeach.CustomAction(){
				public void handle(float delta){
					((PagerGridPlane)pager).selectItem(1);
					teach.endCommand();
				}
			});
			teach.delay(0.5f);
			teach.pointTo(sureBtn);
		}
		teach.end();
	}

	/**
	 * A 420 by 570 clip area, so pager content outside it is hidden; positioned against imgBg with
	 * a 65 top margin.
	 */
	private void setPager(){
		pagerGroup=new GClipGroup();
		pagerGroup.setBounds(0,0,420,570);
		pagerGroup.setClipArea(0,0,420,570);
		addActor(pagerGroup);
		CoordTools.centerTo(imgBg,pagerGroup);
		CoordTools.MarginInnerTopTo(imgBg, pagerGroup, 65);
	}

	/**
	 * A click anywhere on the group plays the confirm sound; the gesture listener only defers to
	 * the default behavior.
	 */
	private void setListener() {
		this.addListener(new ClickListener(){
		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.getTarget();
				SoundManager.sure();
				super.clicked(event, x, y);
			}
		});
	
		this.addListener(new ActorGestureListener(){
			
			@Override
		    public void fling (InputEvent event, float velocityX, float velocityY, int button) {
		        super.fling(event, velocityX, velocityY, button);
		    }
			@Override
		    public void pan (InputEvent event, float x, float y, float deltaX, float deltaY) {
		        super.pan(event, x, y, deltaX, deltaY);     
		    }
		});
		
	}
	/**
	 * Tabs are identified by the string form of their index, so id 2 checks the tab "2"; the id is
	 * also recorded as currentId.
	 */
	public WareHouseGroup setCheckPageId(int id){
		titleGroup.setCheck(""+id);
		currentId=id;
		return this;
	}
	private int currentId;
	public int getCurrentId() {
		return currentId;
	}
	/**
	 * Same as setCheckPageId, but also disables touch on the tabs so the user cannot switch
	 * category.
	 */
	public WareHouseGroup limitPageExpect(int id){
		
		titleGroup.setCheck(""+id);
		currentId=id;
		for(CheckItem checkItem:imgTitles){
			checkItem.setTouchable(Touchable.disabled);
		}
		return this;
	}

	/**
	 * In ALL mode each tab after the first is placed to the right of the previous one with a -10
	 * margin, so neighbors overlap, and it shares that tab's Y. In ONLYEQUIP mode only slot
	 * equipType is created: for equipType 3 it uses regions "84" and "85".
	 */
	private void setCheck(){
		titleGroup=new CheckGroup();
		String []titles=null;
		if(TYPE==ALL){
			titles=new String[]{"61","62","63","53","52"};
			titles2=new String[]{"1-1","1-2","1-3","3","2"};
		}
		if(TYPE==ONLYEQUIP){
			titles=new String[]{"61","62","63","84","88","86"};
			titles2=new String[]{"1-1","1-2","1-3","85","89","87"};
		}

		// Sized to the full title list so that equipType indexes the same slot in imgTitles as in
		// titles.
		imgTitles=new CheckItem[titles.length];
		Image img;
		Image img2=null;
		if(TYPE==ALL){
			for(int i=0;i<titles.length;i++){
				img=new Image(ATLASHouse.findRegion(titles[i]));
				if(titles2[i]!=null)
					img2=new Image(ATLASHouse.findRegion(titles2[i]));
				imgTitles[i]=new CheckItem(img,img2);
				titleGroup.addActor(imgTitles[i]);
				if(i!=0){
					CoordTools.MarginRightTo(imgTitles[i-1], imgTitles[i],-10);
					imgTitles[i].setY(imgTitles[i-1].getY());
				}		
			}
		}else if(TYPE==ONLYEQUIP){
			img=new Image(ATLASHouse.findRegion(titles[equipType]));
			if(titles2[equipType]!=null)
				img2=new Image(ATLASHouse.findRegion(titles2[equipType]));
			imgTitles[equipType]=new CheckItem(img,img2);
			titleGroup.addActor(imgTitles[equipType]);
		}
		CoordTools.MarginInnerLeftTo(imgBg, titleGroup, 15);
		CoordTools.MarginInnerTopTo(imgBg, titleGroup, 15);
		this.addActor(titleGroup);
	}

	/**
	 * sureBtn and equipBtn are centered on the same spot over base3, so which of them shows
	 * depends on TYPE and on the checked tab.
	 */
	private void setButton(){
		closeBtn=new SimpleButton(ATLASHouse.findRegion("5")).addListener(this).create();
		addActor(closeBtn);
		CoordTools.MarginInnerRightTo(imgBg,closeBtn,15);
		CoordTools.MarginInnerTopTo(imgBg,closeBtn,19);		

		base1=new Image(ATLASHouse.findRegion("18"));
		base2=new Image(ATLASHouse.findRegion("18"));
		base3=new Image(ATLASHouse.findRegion("19"));				
		addActor(base1);addActor(base2);addActor(base3);

		cancleBtn=new SimpleButton(ATLASHouse.findRegion("20")).setMode(1).setDownImage(ATLASHouse.findRegion("21")).setListener(this).create();
		addActor(cancleBtn);

		extBtn=new SimpleButton(ATLASHouse.findRegion("22")).setMode(1).setDownImage(ATLASHouse.findRegion("23")).setListener(this).create();
		addActor(extBtn);

		sellBtn=new SimpleButton(ATLASHouse.findRegion("24")).setMode(1).setDownImage(ATLASHouse.findRegion("25")).setListener(this).create();
		addActor(sellBtn);

		sureBtn=new SimpleButton(ATLASHouse.findRegion("26")).setMode(1).setDownImage(ATLASHouse.findRegion("27")).setListener(this).create();

		equipBtn=new SimpleButton(ATLASHouse.findRegion("70")).setMode(1).setDownImage(ATLASHouse.findRegion("71")).setListener(this).create();
		addActor(sureBtn);
		addActor(equipBtn);
		CoordTools.MarginInnerLeftTo(imgBg, extBtn, 40);
		CoordTools.MarginInnerBottomTo(imgBg, extBtn, 40);
		
		CoordTools.MarginRightTo(extBtn, sellBtn, 10);
		CoordTools.MarginInnerBottomTo(imgBg, sellBtn, 40);
		
		CoordTools.MarginRightTo(sellBtn, sureBtn, 10);
		CoordTools.MarginInnerBottomTo(imgBg, sureBtn, 40);
		
		CoordTools.MarginInnerLeftTo(imgBg, cancleBtn, 39);
		CoordTools.MarginInnerBottomTo(imgBg, cancleBtn, 40);	

		CoordTools.centerTo(extBtn, base1);
		// Each pedestal is centered on its button, then nudged by a few pixels.
		base1.moveBy(-3,17);

		CoordTools.centerTo(sellBtn, base2);
		base2.moveBy(-2,16);

		CoordTools.centerTo(sureBtn, base3);
		base3.moveBy(-3,15);

		CoordTools.centerTo(sureBtn, equipBtn);

		// The label reads as current bag size over bag limit, for example 30/100.
		numNow= GUserData.getUserData().getBag().size;
		numMax= GUserData.getUserData().getBagMax();
		txtItemNum=CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1);
		txtNum=CommonUtils.getTextSystem(numNow+"/"+numMax, Color.YELLOW);

		addActor(txtItemNum);
		addActor(txtNum);

		CoordTools.MarginTopTo(extBtn, txtItemNum,15);
		CoordTools.MarginTopTo(extBtn, txtNum,15);

		txtItemNum.moveBy(30, 0);

		CoordTools.MarginRightTo(txtItemNum, txtNum, 10);

		// Cancel appears only while sell mode is active.
		cancleBtn.setVisible(false);

		// In ONLYEQUIP mode only confirm and close stay usable.
		if(TYPE==ONLYEQUIP){
			sureBtn.setVisible(true);
			base2.setVisible(false);
			base3.setVisible(false);
			base1.setVisible(false);
			extBtn.setVisible(false);
			sellBtn.setVisible(false);	
			equipBtn.setVisible(false);
		}
		if(TYPE==ALL){
			equipBtn.setVisible(true);
		}
	}



	private void setInfo() {


	}
	/**
	 * A 0.8 mask sits behind the centered panel image; imgBg is the anchor for every later layout
	 * call.
	 */
	private void setBg(){
		mask=CommonUtils.createImgMask(0.8f);
		addActor(mask);
		imgBg=new Image(ATLASHouse.findRegion("28"));
		addActor(imgBg);
		CoordTools.center(imgBg);	
	}


	@Override
	public void onClick(InputEvent clickInfo) {
		Actor tmp=clickInfo.getTarget();
		// Fades out and has the owner rebuild its equipment display.
		if(tmp.equals(closeBtn)){
			SoundManager.cancle();
			setOutAction();
			((MyPlaneGroup)this.context).initEquip();
		}
		// Enters sell mode: cancel replaces the other actions, the tabs are locked, and
		// setCanSell(true) switches the pager. Pressing sell again while in sell mode performs the
		// sale.
		if(tmp.equals(sellBtn)){
			SoundManager.sure();
			extBtn.setVisible(false);
			sureBtn.setVisible(false);
			cancleBtn.setVisible(true);
			base3.setVisible(false);
			setCanSell(true);
			equipBtn.setVisible(false);
			for(CheckItem checkItem:imgTitles){
				checkItem.setTouchable(Touchable.disabled);
			}
		}
		// Leaves sell mode; sureBtn stays hidden, and in ALL mode equipBtn and its pedestal
		// return.
		if(tmp.equals(cancleBtn)){
			SoundManager.sure();
			extBtn.setVisible(true);
			sureBtn.setVisible(false);
			if(TYPE==ALL){
				equipBtn.setVisible(true);
				base3.setVisible(true);
			}
			cancleBtn.setVisible(false);
			setCanSell(false);
			for(CheckItem checkItem:imgTitles){
				checkItem.setTouchable(Touchable.enabled);
			}
		}
		// Raises the bag limit by 10 and refreshes the label, so 30/100 becomes 30/110.
		if(tmp.equals(extBtn)){
			int tem=10;
			SoundManager.sure();
			GUserData.getUserData().setBagMax(GUserData.getUserData().getBagMax()+tem);
			numNow= GUserData.getUserData().getBag().size;
			numMax= GUserData.getUserData().getBagMax();
			txtNum.setText(numNow+"/"+numMax);		
		}
		// In ONLYEQUIP mode, no selection simply closes the dialog; otherwise the item's flag is
		// sent to the server. Only code 200 applies the change locally, refreshes the owner and
		// closes, and super.response runs for every code.
		if(tmp.equals(sureBtn)){
			SoundManager.sure();
			if(TYPE==ONLYEQUIP){
				if(((PagerGridPlane)pager).getSelectItem()==null){
					setOutAction();
					return;
				}
				Item tmpItem=((PagerGridPlane)pager).getSelectItem().getItem();
				if(tmpItem==null)return;
				if (tmpItem instanceof Equip ) {
					int flag = ((Equip) tmpItem).getFlag();
					NetUtil.Request request = new NetUtil.Request();
					request.equip(flag);
					request.addListener(new NetUtil.RequestListener() {

						@Override
						public void response(int code) {
							if (code == 200) {
								clickEquip();
								((MyPlaneGroup) context).initEquip();
								// 更新飞机组件
								((MyPlaneGroup) context).setPlan();
								((MyPlaneGroup) context).initPlanInfo();
								setOutAction();
							}
							super.response(code);
						}
					});
				} else if (tmpItem instanceof Core) {
					int flag = ((Core) tmpItem).getFlag();
					NetUtil.Request request = new NetUtil.Request();
					request.equipCore(flag);
					request.addListener(new NetUtil.RequestListener() {

						@Override
						public void response(int code) {
							if (code == 200) {
								clickCore();
								((MyPlaneGroup) context).initEquip();
								// 更新飞机组件
								((MyPlaneGroup) context).setPlan();
								((MyPlaneGroup) context).initPlanInfo();
								setOutAction();
							}
							super.response(code);
						}
					});
				}
			}
		}

		// Applies the selected equip or core through the pager and owner directly, with no server
		// request.
		if(tmp.equals(equipBtn)){
			if(((PagerGridPlane)pager).getSelectItem()==null)return;
			Item tmpItem=((PagerGridPlane)pager).getSelectItem().getItem();
			SoundManager.sure();
			if (tmpItem instanceof Equip){
			clickEquip();
			}else if (tmpItem instanceof Core){
				clickCore();		
			}	
		}

	}
	private Equip[] tmpEquips;
	public void saveInfoTmp() {

	}
	/**
	 * Casts each item to Equip, so a non-Equip argument throws ClassCastException.
	 */
	public void prEquip(Item... items){
		tmpEquips=new Equip[items.length];
		for(int i=0;i<tmpEquips.length;i++){
			tmpEquips[i]=(Equip) items[i];
		}
	}
	/**
	 * The pager equips the selected item, then the owner redraws the plane and its stats.
	 */
	public void clickEquip() {
		((PagerGridPlane)pager).equipSelectItem();
		((MyPlaneGroup)this.context).setPlan();
		((MyPlaneGroup)this.context).initPlanInfo();
	}
	public void clickCore() {
		((PagerGridPlane)pager).coreSelectItem();
		((MyPlaneGroup)this.context).setPlan();
		((MyPlaneGroup)this.context).initPlanInfo();
	}

	/**
	 * A tab whose checked look is img and whose unchecked look is img2, or a greyed img when img2
	 * is null; checking it replaces the pager.
	 */
	class CheckItem extends AbsCheckItem{
		Image img,img2;
		private GParticleSprite pXuanka;
		private GUserData userdata;
		CheckItem(Image img,Image img2){
			addActor(img);
			if(img2!=null)
				addActor(img2);
			this.img=img;
			this.img2=img2;


			// Bounds come from the checked image, and initParticles below reads them, so it must
			// run after this.
			setBounds(0, 0, img.getWidth(), img.getHeight());

			img.setVisible(true);
			if(img2!=null){
				img2.setVisible(false);
				CoordTools.centerTo(this, img2);
			}
			initParticles();
		}
		/**
		 * Clears the clip area before a new pager is built and added at the end.
		 */
		@Override
		public void checked() {
			pagerGroup.clear();
			img.setVisible(true);
			pXuanka.setScaleY(1.35f);
			if(img2!=null)
				img2.setVisible(false);
			else
				img.setColor(Color.WHITE);
			userdata= GUserData.getUserData();
			// Relies on the tab's name being its index as a decimal string; a non-numeric name
			// throws NumberFormatException.
			if(TYPE==ALL)
				caseID=Integer.parseInt(getName());
			else
				caseID=equipType;
			// ALL mode: case 0 builds plane pager 0 with every button, case 1 builds plane pager 1
			// without confirm or equip, and case 2 builds a PagerGridMetr with only expand. In
			// ONLYEQUIP mode the cases only show base3, and the pager kind is computed after the
			// switch: caseID 2 gives 12, caseID 3 gives 3+10+2=15.
			switch(caseID)
			{
			case 0:
			{
				if(TYPE==ALL){
				pager=new PagerGridPlane(ATLASHouse, ATLASIcon,pagerGroup.getWidth(),pagerGroup.getHeight(),0).create();
				equipBtn.setVisible(true);
				sureBtn.setVisible(true);
				sellBtn.setVisible(true);
				base2.setVisible(true);
				extBtn.setVisible(true);
				base1.setVisible(true);
				
				}
				base3.setVisible(true);
				break;
			}
			case 1:
			{
				if(TYPE==ALL){
				pager=new PagerGridPlane(ATLASHouse, ATLASIcon,pagerGroup.getWidth(),pagerGroup.getHeight(),1).create();
				sureBtn.setVisible(false);
				base3.setVisible(false);
				sellBtn.setVisible(true);
				base2.setVisible(true);
				extBtn.setVisible(true);
				base1.setVisible(true);
				equipBtn.setVisible(false);
				}else{
					base3.setVisible(true);
				}
				break;
			}
			case 2:
			{
				if(TYPE==ALL){
				pager=new PagerGridMetr(ATLASHouse, ATLASIcon,pagerGroup.getWidth(),pagerGroup.getHeight(),2).create();				
				sureBtn.setVisible(false);
				sellBtn.setVisible(false);
				base2.setVisible(false);
				extBtn.setVisible(true);
				base1.setVisible(true);
				base3.setVisible(false);
				equipBtn.setVisible(false);
				}else{
					base3.setVisible(true);
				}
			 break;
			}
			}
			// pager kind of the chosen equipment slot; the later slots skip two ids
			if(TYPE==ONLYEQUIP)
				pager=new PagerGridPlane(ATLASHouse, ATLASIcon,
						pagerGroup.getWidth(),
						pagerGroup.getHeight(),
						caseID+10+(caseID>=3?2:0)).create();
			pagerGroup.addActor(pager);
		}
		@Override
		public void unChecked() {
			pXuanka.setScaleY(1.0f);
			if(img2!=null){
				img.setVisible(false);
				img2.setVisible(true);		
			}else
				img.setColor(Color.GRAY);
		}

		/**
		 * Centered on the tab, 2 pixels up.
		 */
		private void initParticles(){
			pXuanka= GData.getNewParticleSprite("ui_all_XuanKa");

			pXuanka.setPosition(getWidth()/2, getHeight()/2+2);
		}
	}
	/**
	 * The last selected category; create() checks the tab with this value, so a new group starts
	 * on tab 0.
	 */
	int caseID=0;
	@Override
	public void onDown(InputEvent clickInfo) {


	}
	@Override
	public void onUp(InputEvent clickInfo) {
	}
	/**
	 * Two-step sale. The first true call (iCount 0) puts the pager in mode 2 and sets iCount to 1.
	 * The next true call sells the selected items, removes them from the user's bag, rebuilds the
	 * pager and resets iCount to 0. The following if then sees 0 and re-enters mode 2 with iCount
	 * 1, so sell mode stays active. A false call resets iCount and returns the pager to mode 1.
	 */
	public void setCanSell(boolean canSell) {
		this.canSell = canSell;
		if(canSell){
			//如果出售的状态进来
			if(iCount==1){
				this.pager.sell();
				//重建背包实体类
				GUserData.getUserData().sellBagItem(this.pager.getSelectedItems());
				//重建背包pager
				this.pager.create();
				iCount=0;
			}
			if(iCount==0){
			this.pager.setMode(canSell?2:1);
			iCount++;	
			}
		}else{
			iCount=0;
			this.pager.setMode(canSell?2:1);
		}		
	}
	/**
	 * contains with false compares by identity, so the same Item object is never added twice.
	 */
	public void addToSell(Item item) {
		if(!selectItems.contains(item, false))
			selectItems.add(item);
	}
	public void setCurItems(Equip selectItem) {
	}
	public void setCurItem(Equip selectItem) {
		((PagerGridPlane)this.pager).setCurItem(selectItem);
	}
	/**
	 * Replaces the list reference rather than copying the items.
	 */
	public void setCurItems(Array<Item> items) {
		this.selectItems=items;
	}
	public void createItemInfo(HouseItem houseItem) {
		
	}
	/**
	 * Starts at 0.001 scale around (x, y) and grows to full size over 0.3 seconds; the point is
	 * kept for setOutActionscale.
	 */
	public void setActionScale(float x, float y) {
		this.scaleX=x;
		this.scaleY=y;
		setScale(0.001f);
		setOrigin(x, y);
		addAction(Actions.scaleTo(1, 1, 0.3f));
	}
	
}
