/*
 * Shows one inventory item as a selectable tile, in L size or, after setMSize, in the smaller M
 * size. The constructor only records the item and its type code. create() must then build
 * background, icon, labels, count, mode and listeners in that order, because setMode and the
 * update methods use images and labels made by the earlier steps. In mode 1 the checked tile gets
 * a highlight and shows attack or experience; mode 2 shows check boxes and the price. A click that
 * isn't a drag opens an ItemInfoGroup on the top layer; in L size this happens only on a repeat
 * click while the tile is checked.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.ExpItem;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.game.item.Resource;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.group.ItemInfoGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class HouseItem extends AbsCheckTableItem {
	//是否拖动<br>
	protected boolean isPan;
	//品质光效粒子<br>
	private GParticleSprite pItemMax;
	private float DELAY=0.3f;
	private Icon icon;
	private Image imgselect;
	private Image imgEquip;
	private Image imgLock;
	private Image imgCheck;
	private Image imgUnCheck;
	private Label txtName=null;
	private Label txtSkill=null;
	private Label txtAttr=null;
	private Label txtAttrNum=null;
	private Label txtPrice=null;
	private float delaytime=DELAY;
	private int clickCount = 0;
	//是否显示经验<br>
	private boolean isShow;
	/**
	 * 'L' or 'M'; passed to getIconCopy to pick the icon size.
	 */
	private char size='L';
	private Image imgBg;
	private String bgName="17";
	private boolean isMSize;
	private TextureAtlas ATLASUI;
	//使用M尺寸的图标与背景<br>
	public void setMSize(){
		// Must be called before create(), since setBg, setIcon, setTxt, setNum and initParticles
		// read isMSize, size and bgName.
		isMSize=true;
		size='M';
		bgName="33";
	}
	public Label getTxtName() {
		return txtName;
	}
	public boolean isEquiped() {
		return isEquiped;
	}
	public void equipedMe(){
		// Casts the item to Equip, so call this only for equipment. It stores the item as the
		// user's equip and asks the user plane to refresh; the tile's mark changes only through
		// updateEquip.
		GUserData.getUserData().setEquip((Equip) item);
		GScene.getUserPlane().updateUserEquip();
	}
	public void coreMe(){
		GUserData.getUserData().setCore((Core) item);
		GScene.getUserPlane().updateUserCore();
	}
	public void updateEquip(){
		// For an item that isn't Equip, isEquiped keeps its last value. updateCore is the Core
		// counterpart.
		if(item instanceof Equip) isEquiped=((Equip)item).isEquiped();
		imgEquip.setVisible(isEquiped);
	}
	public void updateCore(){
		if(item instanceof Core) isEquiped=((Core)item).isCoreed();
		imgEquip.setVisible(isEquiped);
	}
	private boolean isEquiped;
	private boolean isLock;
	public boolean isLock() {
		return isLock;
	}
	public void setLock(boolean isLock) {
		// Only changes the lock state of the item. The isLock field and the lock mark change only
		// when updateLock or updateCoreLock reads it back, and items that are neither Equip nor
		// Core are left unchanged.
		if (item instanceof Equip) {
			if(isLock)((Equip) item).lock();
			else ((Equip) item).unlock();
		} else if (item instanceof Core) {
			if(isLock)((Core) item).lock();
			else ((Core) item).unlock();
		}
	}
	public void updateLock(){
		// Reads the lock from an Equip and shows or hides the mark; other types keep the previous
		// flag.
		if(item instanceof Equip) isLock=((Equip)item).isLocked();
		imgLock.setVisible(isLock);
	}
	public void updateCoreLock(){
		if(item instanceof Core) isLock=((Core)item).isLocked();
		imgLock.setVisible(isLock);
	}

	private ManageGroup stateGroup;
	private Item item;

	public Item getItem() {
		return item;
	}

	private int type;
	public HouseItem(TextureAtlas ATLASUI,TextureAtlas ATLASIcon, Item item) {
		this.ATLASUI=ATLASUI;
		// stateGroup is touch-disabled, so it never takes clicks meant for the tile.
		stateGroup = new ManageGroup();
		stateGroup.setPosition(0, 0);
		stateGroup.setTouchable(Touchable.disabled);
		this.item = item;
		// Type codes are Equip 0, Resource 1, ExpItem 2 and Core 3. A later check wins when an
		// item matches several, and any other item keeps 0.
		if (item instanceof Equip) {
			type = 0;
		}
		if (item instanceof ExpItem) {
			type = 2;
		}
		if (item instanceof Resource) {
			type = 1;
		}
		if (item instanceof Core) {
			type = 3;
		}
	}
	public HouseItem create() {
		// Order matters: setTxt places the skill label against imgBg from setBg, and setMode(1)
		// changes imgselect, imgCheck and the labels made by the steps before it. Returns this for
		// chaining.
		setBg();
		setIcon();
		setTxt();
		setNum();
		setMode(1);
		setLitener();
		// Cores read their equipped and locked state through their own getters, and every other
		// type goes through the Equip path.
		if(item instanceof Core){
			updateCore();
			updateCoreLock();
		}else{
			updateEquip();
			updateLock();
		}
		initParticles();
		return this;
	}

	private void setNum() {
		if (isMSize) {

			// M size casts the item to Resource, so M tiles hold resources; the count is placed at
			// (87,87) with anchor 8.
			GNumSprite num = new GNumSprite(ATLASUI.findRegion("65"), ((Resource)item).getNum(),-2);
			addActor(num);
			num.setAnchor(8);
			num.setPosition(87,87);
		}
		
	}

	public Icon getIcon() {
		return icon;
	}
	public void setIcon(Icon icon) {
		this.icon = icon;
	}
	private void setLitener() {
		addListener(new ActorGestureListener() {
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				// A fling or pan after touch down marks the gesture as a drag, so the click
				// listener below ignores it. touchDown clears the flag for each new touch.
				isPan = true;
				super.fling(event, velocityX, velocityY, button);
			}

			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				isPan = true;
				super.pan(event, x, y, deltaX, deltaY);
			}

			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				isPan = false;
				super.touchDown(event, x, y, pointer, button);
			}
		});

		addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Mode 2 is for checking only and never opens details.
				if (mode != 2&&!isPan) {
					if(isMSize){
						GStage.addToLayer(GLayer.top, new ItemInfoGroup(HouseItem.this).create().setAction());
					}else{
						// clickCount is reset only in unChecked. On a checked tile the first click
						// counts 1 and opens nothing, and the second click (and every later one)
						// opens details while isChecked holds.
						clickCount++;
						if (clickCount >= 2) {
							if (isChecked)
								GStage.addToLayer(GLayer.top, new ItemInfoGroup(HouseItem.this).create().setAction());
						}
						super.clicked(event, x, y);
					}
				}
			}
		});
	}

	public void setAction(){
	}

	private void initParticles() {
		PEffectGroup pGroup = new PEffectGroup();
		addActor(pGroup);
		// Only L tiles of quality 3 (purple) or 2 (blue) get a glow. The group is added after the
		// other children, so it draws over them.
		if (!isMSize) {
			if (item.getQuality() == 3) {
				pItemMax = GData.getNewParticleSprite("itemlightpurple");
				pGroup.addActor(pItemMax);
				CommonUtils.setParticleState(this, pItemMax, -2,-20);
			} else if(item.getQuality() == 2){
				pItemMax = GData.getNewParticleSprite("itemlightblue");
				pGroup.addActor(pItemMax);
				CommonUtils.setParticleState(this, pItemMax, -2,-20);
			}
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	private void setTxt() {
		// Old labels are removed first because showExp calls this method again to rebuild them.
		if(txtAttr!=null){
			txtAttr.remove();
		}
		if(txtAttrNum!=null){
			txtAttrNum.remove();
		}
		if(txtName!=null){
			txtName.remove();
		}
		if(txtPrice!=null){
			txtPrice.remove();
		}
		if(txtSkill!=null){
			txtSkill.remove();
		}
		// M tiles get no labels; Resource items (type 1) get only the name.
		if(!isMSize){
			txtName = CommonUtils.getTextBitmap(item.getName(), Color.WHITE, 0.75f);
			txtName.setPosition(7, 124);
			txtName.setWidth(126);
			addActor(txtName);
			if (type == 3) {
						Core tmp = (Core) item;
			txtAttr = CommonUtils.getTextBitmap("攻击", Color.WHITE, 0.75f);
			txtAttrNum = CommonUtils.getTextBitmap("" + tmp.getPower(),
					Color.YELLOW, 0.75f);
			// The attack caption and number are placed relative to the name label, so txtName has
			// to be positioned before them.
			CoordTools.MarginBottomTo(txtName, txtAttr, 3);
			txtAttr.setX(7);
			CoordTools.centerOffestTo(txtAttr, txtAttrNum, 0, 0);
			CoordTools.MarginRightTo(txtAttr, txtAttrNum, 2);
			addActor(txtAttr);
			addActor(txtAttrNum);
			txtPrice = CommonUtils.getTextBitmap(
					"价格" + " ●[YELLOW]" + item.getPrice() + "[]", Color.WHITE,
					0.75f);
			addActor(txtPrice);
			txtPrice.setX(7);
			CoordTools.MarginBottomTo(txtName, txtPrice, 2);
			// The price stays hidden in mode 1, and setMode(2) or showExp shows it. When isShow is
			// set, the same label shows experience instead of price.
			txtPrice.setVisible(false);
			txtPrice.setWidth(80);
			if (isShow) {
				txtPrice.setText("经验值" + " [YELLOW]" + tmp.getExp() + "[]");
				txtPrice.setWidth(126);
			}
		}else if (type == 0) {
			Equip tmp = (Equip) item;
			txtSkill = CommonUtils.getTextBitmap(tmp.getSkill(), Color.GREEN,
					0.75f);
			txtAttr = CommonUtils.getTextBitmap("攻击", Color.WHITE, 0.75f);
			txtAttrNum = CommonUtils.getTextBitmap("" + tmp.getPower(),
					Color.YELLOW, 0.75f);
			// Equipment also shows its skill in green, placed against imgBg, so setBg must have
			// run.
			CoordTools.centerTo(txtName,txtSkill);
			CoordTools.MarginInnerRightTo(imgBg, txtSkill, 2);
			CoordTools.MarginBottomTo(txtName, txtAttr, 3);
			txtAttr.setX(7);
			CoordTools.centerOffestTo(txtAttr, txtAttrNum, 0, 0);
			CoordTools.MarginRightTo(txtAttr, txtAttrNum, 2);
			addActor(txtSkill);
			addActor(txtAttr);
			addActor(txtAttrNum);
			txtPrice = CommonUtils.getTextBitmap(
					"价格" + " ●[YELLOW]" + item.getPrice() + "[]", Color.WHITE,
					0.75f);
			addActor(txtPrice);
			txtPrice.setX(7);
			CoordTools.MarginBottomTo(txtName, txtPrice, 2);
			txtPrice.setVisible(false);
			txtPrice.setWidth(80);
			if (isShow) {
				txtPrice.setText("经验值" + " [YELLOW]" + tmp.getExp() + "[]");
				txtPrice.setWidth(126);
			}
		}else if (type == 2) {
			// An experience item shows its experience value where other types show attack.
			txtAttr = CommonUtils.getTextBitmap("经验值 ",
					Color.WHITE, 0.75f);
			txtAttrNum = CommonUtils.getTextBitmap(""
					+ ((ExpItem) item).getExp(), Color.YELLOW, 0.75f);
			CoordTools.MarginBottomTo(txtName, txtAttr, 2);
			txtAttr.setX(7);
			CoordTools.centerOffestTo(txtAttr, txtAttrNum, 0, 0);
			CoordTools.MarginRightTo(txtAttr, txtAttrNum, -18);
			addActor(txtAttr);
			addActor(txtAttrNum);
			txtPrice = CommonUtils.getTextBitmap(
					"价格" + " ●[YELLOW]" + item.getPrice() + "[]", Color.WHITE,
					0.75f);
			addActor(txtPrice);
			txtPrice.setX(7);
			CoordTools.MarginBottomTo(txtName, txtPrice, 2);
			txtPrice.setVisible(false);
			txtPrice.setWidth(80);
			if (isShow) {
				txtPrice.setText("经验值" + " [YELLOW]"
						+ ((ExpItem) item).getExp() + "[]");
				txtPrice.setWidth(126);
			}
		}
		
		}
	}
	public int getPrice() {
		return item.getPrice();
	}
	private void setIcon() {
		icon = item.getIconCopy(size);
		// The icon offset depends on the tile size.
		if (isMSize) {
			icon.setPosition(13, 12);
		} else {
			icon.setPosition(9, 10);
		}
		imgLock = new Image(ATLASUI.findRegion("66"));

		addActor(icon);
		addActor(imgLock);
	    // The lock mark is centred on the icon, then moved 30 right and 12 down, and stays hidden
	    // until an update shows it.
	    CoordTools.centerTo(icon, imgLock);
	    imgLock.moveBy(30, -12);
	    imgLock.setVisible(false);
		imgEquip = new Image(ATLASUI.findRegion("8"));
		addActor(imgEquip);
		imgCheck = new Image(ATLASUI.findRegion("7"));
		imgCheck.setPosition(8, 86);
		imgUnCheck = new Image(ATLASUI.findRegion("6"));
		imgUnCheck.setPosition(8, 86);
		addActor(imgCheck);
		addActor(imgUnCheck);
		// stateGroup is added last of these, so it is layered over the icon and the marks.
		addActor(stateGroup);
	}
	private void setBg() {
		imgBg = new Image(ATLASUI.findRegion(bgName));
		addActor(imgBg);
		// The tile takes the background's size, so the touch bounds match the visible frame.
		setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight());
		if (isMSize) {
			imgselect = new Image(ATLASUI.findRegion("34-2"));
			// In M size the background and highlight are fully transparent, so only the icon and
			// count remain visible.
			CommonUtils.setAlpha(imgBg, 0f);
			CommonUtils.setAlpha(imgselect, 0f);
		}else{
			imgselect = new Image(ATLASUI.findRegion("34"));
		}
		CoordTools.centerTo(imgBg, imgselect);
		if (!isMSize) {
			imgselect.moveBy(-1, -6);
		}
		addActor(imgselect);
		imgselect.setVisible(false);
	}
	public void showExp(boolean show){
		// Rebuilds the labels with the new isShow. New labels start with mode 1 visibility, so in
		// mode 2 this hides attack again and shows the price.
		isShow=show;
		setTxt();
		if(mode==2&&(type==0||type==2||type==3)){
			txtAttr.setVisible(false);
			txtAttrNum.setVisible(false);
			txtPrice.setVisible(true);
		}
	}
	@Override
	public void setMode(int mode) {
		// Only types 0, 2 and 3 have attack and price labels, hence the type check. Mode 1 hides
		// every mark, and mode 2 shows the empty box, so selection has to be redrawn through
		// checked().
		switch (mode) {
		case 1:
			imgselect.setVisible(false);
			imgCheck.setVisible(false);
			imgUnCheck.setVisible(false);
			if(type==0||type==2||type==3){
			txtAttr.setVisible(true);
			txtAttrNum.setVisible(true);
			txtPrice.setVisible(false);
			}
			break;
		case 2:
			imgselect.setVisible(false);
			imgCheck.setVisible(false);
			imgUnCheck.setVisible(true);
			if(type==0||type==2||type==3){
			txtAttr.setVisible(false);
			txtAttrNum.setVisible(false);
			txtPrice.setVisible(true);
			}
			break;
		default:
			break;
		}
		super.setMode(mode);
	}
	@Override
	public void checked() {
		// Shows the highlight in mode 1 and the filled box in mode 2; other modes only record the
		// flag.
		isChecked=true;
		switch (mode) {
		case 1:
			imgselect.setVisible(true);
			break;
		case 2:
			imgCheck.setVisible(true);
			imgUnCheck.setVisible(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void unChecked() {
		// Resetting clickCount means the next selection again needs two clicks before details
		// open.
		clickCount = 0;
		isChecked=false;
		switch (mode) {
		case 1:
			imgselect.setVisible(false);
			break;
		case 2:
			imgCheck.setVisible(false);
			imgUnCheck.setVisible(true);
			break;
		default:
			break;
		}
	}
}
