/*
 * Shows a full-screen warehouse picker on the top layer: a dimmed mask, a background panel, a row
 * of five tabs and a clipped 420x570 area that holds one PagerGridSelects grid at a time. Checking
 * a tab discards the current grid and builds a new one for that tab, seeded with the current item
 * of the owning AdvanceGroup's update panel. Each frame the total exp of the grid's chosen items
 * is shown. The equip button hands that selection back to the owner's panel, fades the group out
 * and advances the owner's tutorial. The constructor only loads atlases, so create() must run
 * before the group is used.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.pager.Pager;
import com.sg.cyvidex.gameLogic.scene.group.pager.PagerGridSelects;
import com.sg.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.sg.cyvidex.gameLogic.scene.group.widget.CheckGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.HouseItem;

public class WareHouseSelectsGroup extends ManageGroup implements BtnClickListener {
    
    private TextureAtlas ATLASHouse,ATLASIcon;
    private Image imgBg ;
    private GClipGroup pagerGroup;
    private CheckGroup titleGroup;
    private SimpleButton closeBtn;
    private SimpleButton cancleBtn,extBtn,sellBtn,equipBtn;
    private Image base1,base2,base3;
    private Label txtNum, txtItemNum;
    /**
     * Replaced by the pager's result in updateExpUI on every frame and in onClick, so items put
     * here through addToSell or setSelectItems last only until the next act.
     */
    private Array<Item> selectItems = new Array<Item>();
    private Label expStatic;
    /**
     * Integer name of the last checked tab, parsed in CheckItem.checked and used to choose the
     * grid type.
     */
    private int caseID;
    private Equip[] tmpEquips;
    private PagerGridSelects pager;
    private CheckItem[] imgTitles;
    private String titles2[];
    private int numNow = 10;
    private int numMax = 100;
    private boolean canSell = false;
    private GParticleSprite pEquip;
    private Actor mask;
    private Label exp;
    private int currentId;
    /**
     * Toggle for setCanSell: 0 before the first selling call, 1 once the grid has been put into
     * sell mode.
     */
    private int i = 0;
    private AdvanceGroup context;

    /** 已经选中的Item **/
    public Array<Item> getSelectItems() {
	return selectItems;
    }

    /**
     * Fades the group in from fully transparent over 0.3 s.
     */
    public void setAction() {
        CommonUtils.setAlpha(this, 0);

        this.addAction(Actions.alpha(1f, .3f));
    }

    public void setOutAction() {
        CommonUtils.setAlpha(this, 1);
        // After the 0.3 s fade, removeActor detaches the group from its parent, so both closing
        // paths in onClick end here.
        this.addAction(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.removeActor()));
    }

    public void setSelectItems(Array<Item> selectItems) {
	this.selectItems = selectItems;
    }

    public boolean isCanSell() {
	return canSell;
    }

    public Pager getCurPager() {
	return pager;
    }
    
    private void initTeach(){
  	// Uses tutorial 1 or 11 depending on NetUtil.isTeachA(), and returns early when
  	// UITeach.hasTeach reports that tutorial.
  	if(UITeach.hasTeach(NetUtil.isTeachA()?1:11)) return;
  	final UITeach teach = new UITeach(NetUtil.isTeachA()?1:11);
  	teach.begin();

  	teach.delay(.3f);
  	teach.blackBg(.8f);
  	// pager is only assigned in CheckItem.checked, so this step needs a tab to have been checked
  	// first; create() calls it after setCheckPageId(0).
  	teach.pointTo(pager.getHouseitems()[0]);
  	teach.newCommand(new UITeach.CustomAction(){
  	    @Override
  	    public void handle(float delta) {
  		// Selects the first slot for the player, then ends the command so the sequence moves on to
  		// pointing at the equip button.
  		pager.selectItem(0);
  		teach.endCommand();
  	    }
  	});
  	teach.delay(.3f);
  	teach.pointTo(equipBtn);

  	teach.end();
      }

    private void initRes() {
	ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
	ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
	// Both atlases are registered for disposal at the end rather than disposed by this group.
	DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
	DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
    }

    public WareHouseSelectsGroup(AdvanceGroup context) {
	
	initRes();
	this.context = context;
	CommonUtils.fullScreen(this);

    }

    public WareHouseSelectsGroup create() {
	// A fresh array on every create(), so picks from an earlier use do not carry over.
	selectItems = null;
	selectItems = new Array<Item>();
	// Order matters: setBg creates imgBg, which setPager, setCheck and setButton align against.
	// setButton creates txtItemNum, which setTxt positions against, and setCheckPageId needs
	// titleGroup from setCheck.
	setBg();

	setPager();

	setCheck();
	setInfo();

	setButton();
	setListener();
	setTxt();
	initParticles();
	GStage.addToLayer(GLayer.top, WareHouseSelectsGroup.this);
	setCheckPageId(0);
	initTeach();
	return this;
    }

    private void setTxt() {
	expStatic = CommonUtils.getTextBitmap("经验：", Color.WHITE, 1);
	addActor(expStatic);
	exp = CommonUtils.getTextBitmap(" ", Color.YELLOW, 1);
	addActor(expStatic);
	addActor(exp);
	// Both labels are aligned against txtItemNum with gaps of 10 and 12, then given fixed x of 30
	// and 80 so the value follows the caption.
	CoordTools.MarginBottomTo(txtItemNum, expStatic, 10);
	expStatic.setX(30);
	CoordTools.MarginBottomTo(txtItemNum, exp, 12);
	exp.setWidth(200);
	exp.setX(80);
    }

    @Override
    public void act(float delta) {
	// Keeps the looping glow placed on the equip button; skipped until initParticles has created
	// it.
	if (pEquip != null)
	    CommonUtils.setParticleState(equipBtn, pEquip);
	// Runs before super.act and reads pager.sell() every frame, so pager must already exist when
	// the group first acts.
	updateExpUI();
	super.act(delta);
    }

    private void initParticles() {
	pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
	pEquip.setLoop(true);
	addActor(pEquip);

    }

    private void setPager() {
	pagerGroup = new GClipGroup();
	// The clip area equals the bounds, so grid content outside 420x570 is not drawn.
	pagerGroup.setBounds(0, 0, 420, 570);

	pagerGroup.setClipArea(0, 0, 420, 570);
	addActor(pagerGroup);
	// Centred on the panel, then pinned 65 px inside its top edge, leaving room for the tab row
	// above it.
	CoordTools.centerTo(imgBg, pagerGroup);
	CoordTools.MarginInnerTopTo(imgBg, pagerGroup, 65);
    }

    private void setListener() {
	addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		event.getTarget();
		// Plays the confirm sound for any click that lands inside the group.
		SoundManager.sure();

		super.clicked(event, x, y);
	    }
	});
	// Both overrides only delegate to the base class.
	addListener(new ActorGestureListener() {
	    @Override
	    public void fling(InputEvent event, float velocityX, float velocityY, int button) {

		super.fling(event, velocityX, velocityY, button);
	    }

	    @Override
	    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		super.pan(event, x, y, deltaX, deltaY);
	    }
	});
    }

    /**
     * Passes id as text to CheckGroup.setCheck, for example 2 as "2", and records it as currentId.
     */
    public WareHouseSelectsGroup setCheckPageId(int id) {
	titleGroup.setCheck(id + "");
	currentId = id;
	return this;
    }

    public int getCurrentId() {
	return currentId;
    }

    public WareHouseSelectsGroup limitPageExpect(int id) {
	titleGroup.setCheck(id + "");
	currentId = id;
	// Disables touch on every tab, the chosen one included, so the player stays on page id.
	for (CheckItem checkItem : imgTitles) {
	    checkItem.setTouchable(Touchable.disabled);
	}
	return this;
    }

    private void setCheck() {
	titleGroup = new CheckGroup();
	// Region names for each tab's checked look; titles2 holds the unchecked look at the same
	// index. Five entries set the tab count.
	String[] titles = { "53", "97", "96", "95", "94" };
	titles2 = new String[] { "3", "93", "92", "91", "90" };
	imgTitles = new CheckItem[titles.length];
	for (int i = 0; i < titles.length; i++) {
	    Image img = new Image(ATLASHouse.findRegion(titles[i]));

	    Image img2 = null;
	    // All five titles2 entries are non-null, so every tab here swaps images rather than
	    // tinting grey.
	    if (titles2[i] != null) {
		img2 = new Image(ATLASHouse.findRegion(titles2[i]));
	    }

	    imgTitles[i] = new CheckItem(img, img2);
	    titleGroup.addActor(imgTitles[i]);
	    // Each tab after the first sits right of the previous one with no gap and at the same y,
	    // giving a single row.
	    if (i != 0) {
		CoordTools.MarginRightTo(imgTitles[i - 1], imgTitles[i], 0);
		imgTitles[i].setY(imgTitles[i - 1].getY());
	    }
	}
	CoordTools.MarginInnerLeftTo(imgBg, titleGroup, 10);
	CoordTools.MarginInnerTopTo(imgBg, titleGroup, 15);

	addActor(titleGroup);
    }

    private void setButton() {

	closeBtn = new SimpleButton(ATLASHouse.findRegion("5")).addListener(this).create();
	addActor(closeBtn);
	CoordTools.MarginInnerRightTo(imgBg, closeBtn, 15);
	CoordTools.MarginInnerTopTo(imgBg, closeBtn, 19);

	base1 = new Image(ATLASHouse.findRegion("18"));
	base2 = new Image(ATLASHouse.findRegion("18"));
	// base3 sits under the equip button; base1 and base2 sit under the extend and sell buttons.
	base3 = new Image(ATLASHouse.findRegion("19"));

	addActor(base1);
	addActor(base2);
	addActor(base3);

	cancleBtn = new SimpleButton(ATLASHouse.findRegion("20")).setMode(1)
		.setDownImage(ATLASHouse.findRegion("21")).setListener(WareHouseSelectsGroup.this).create();
	addActor(cancleBtn);

	extBtn = new SimpleButton(ATLASHouse.findRegion("22")).setMode(1)
		.setDownImage(ATLASHouse.findRegion("23"))
		.setListener(WareHouseSelectsGroup.this).create();
	addActor(extBtn);

	sellBtn = new SimpleButton(ATLASHouse.findRegion("24")).setMode(1)
		.setDownImage(ATLASHouse.findRegion("25"))
		.setListener(WareHouseSelectsGroup.this).create();
	addActor(sellBtn);

	equipBtn = new SimpleButton(ATLASHouse.findRegion("26")).setMode(1)
		.setDownImage(ATLASHouse.findRegion("27"))
		.setListener(WareHouseSelectsGroup.this).create();
	addActor(equipBtn);

	CoordTools.MarginInnerLeftTo(imgBg, extBtn, 40);
	CoordTools.MarginInnerBottomTo(imgBg, extBtn, 40);

	CoordTools.MarginRightTo(extBtn, sellBtn, 10);
	CoordTools.MarginInnerBottomTo(imgBg, sellBtn, 40);

	CoordTools.MarginRightTo(sellBtn, equipBtn, 10);
	CoordTools.MarginInnerBottomTo(imgBg, equipBtn, 40);

	CoordTools.MarginInnerLeftTo(imgBg, cancleBtn, 39);
	CoordTools.MarginInnerBottomTo(imgBg, cancleBtn, 40);

	// Each base is centred on its button, then nudged by a few pixels.
	CoordTools.centerTo(extBtn, base1);
	base1.moveBy(-3, 17);

	CoordTools.centerTo(sellBtn, base2);
	base2.moveBy(-2, 16);

	CoordTools.centerTo(equipBtn, base3);
	base3.moveBy(-3, 15);

	// Capacity reads bag size over bag maximum, so 37 items in a 100-slot bag shows "37/100". It
	// is set once here and not refreshed in act.
	numNow = GUserData.getUserData().getBag().size;
	numMax = GUserData.getUserData().getBagMax();

	txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1);
	txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax, Color.YELLOW);
	addActor(txtItemNum);
	addActor(txtNum);
	CoordTools.MarginTopTo(extBtn, txtItemNum, 15);
	
	CoordTools.MarginTopTo(extBtn, txtNum, 15);
	txtItemNum.moveBy(30, 0);
	
	CoordTools.MarginRightTo(txtItemNum, txtNum, 10);

	// Only the close button, the equip button and its base stay visible; cancel, extend and sell
	// are built and laid out but hidden.
	cancleBtn.setVisible(false);
	base2.setVisible(false);
	base1.setVisible(false);
	extBtn.setVisible(false);
	sellBtn.setVisible(false);

    }

    private void setInfo() {

    }

    public void createItemInfo(HouseItem houseItem) {

    }

    private void setBg() {

	mask = CommonUtils.createImgMask(0.8f);
	addActor(mask);
	// The panel is centred on screen, and later layout steps measure from it.
	imgBg = new Image(ATLASHouse.findRegion("28"));
	addActor(imgBg);
	CoordTools.center(imgBg);
    }

    @Override
    public void onClick(InputEvent event) {
	Actor tmp = event.getTarget();

	SoundManager.sure();
	if (tmp.equals(closeBtn)) {
	    setOutAction();
	}

	if (tmp.equals(equipBtn)) {
	    // Mode 0 sends the selection to the UI update panel and mode 2 to the core UI panel. Any
	    // other mode sends nothing but still closes.
	    selectItems = pager.sell();
	    if (context.getMode() == 0){
		    context.getUiGroupUpdate().updateItems(selectItems);
	    } else if (context.getMode() == 2) {
		context.getCoreuiGroupUpdate().updateItems(selectItems);
	    }
	    setOutAction();
	    context.initTeach3();
	}
	

    }

    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

    public void addToSell(Item item) {
	// contains with identity false compares by equals, so an equal item is not added twice.
	if (!selectItems.contains(item, false)) {
	    selectItems.add(item);
	}
    }

    /**
     * Tab that shows img2 instead of img when unchecked, or tints img grey when img2 is null. Its
     * name, parsed as an int when checked, chooses the grid to build.
     */
    class CheckItem extends AbsCheckItem {
	Image img;
	Image img2;
	private GUserData userdata;

	CheckItem(Image img, Image img2) {
	    addActor(img);
	    if (img2 != null) {
		addActor(img2);
	    }
	    this.img = img;
	    this.img2 = img2;
	    // The tab takes its size from img, and img2 is centred on it.
	    setBounds(0, 0, img.getWidth(), img.getHeight());
	    img.setVisible(true);
	    if (img2 != null) {
		img2.setVisible(false);
		CoordTools.centerTo(this, img2);
	    }
	}

	@Override
	public void checked() {
	    // Removes the previous grid before building the new one, so pagerGroup holds just the new
	    // grid.
	    pagerGroup.clear();
	    img.setVisible(true);
	    if (img2 != null) {
		img2.setVisible(false);
	    } else {
		img.setColor(Color.WHITE);
	    }
	    // The tab name must be an integer string; otherwise parseInt throws NumberFormatException.
	    caseID = Integer.parseInt(getName());

	    userdata = GUserData.getUserData();
	    // Grid type is caseID + 4 except that 5 maps to 13: name "2" gives 6, name "5" gives 13.
	    pager = new PagerGridSelects(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(),
		    caseID == 5 ? 13 : caseID + 4);
	    // Modes 0 and 1 take the current item from the UI update panel, and any other mode takes
	    // it from the core UI panel.
	    if (context.getMode() == 0 || context.getMode() == 1){
		pager.setCurItem(context.getUiGroupUpdate().getCurItem());
	    } else {
		pager.setCurItem(context.getCoreuiGroupUpdate().getCurItem());
	    }
	    pager.create();
	    // Mode 2 is set only after create() has built the grid.
	    pager.setMode(2);
	    pagerGroup.addActor(pager);
	}

	@Override
	public void unChecked() {
	    if (img2 != null) {
		img.setVisible(false);
		img2.setVisible(true);
	    } else {
		img.setColor(Color.GRAY);
	    }
	}

    }

    /**
     * Replaces selectItems with the grid's current choice; an empty choice shows 0 without calling
     * Item.getTotalExp.
     */
    public void updateExpUI() {
	int count = 0;
	selectItems = pager.sell();
	if (selectItems.size != 0) {
	    count = Item.getTotalExp(selectItems);
	}
	exp.setText(count+"");
    }

    /**
     * The first true call only switches the grid to mode 2 and sets i to 1. Each later true call
     * sells selectItems from the bag, rebuilds the grid and resets i. It then falls into the i ==
     * 0 branch, so the grid returns to mode 2 and i is 1 again. A false call switches to mode 1
     * and leaves i unchanged.
     */
    public void setCanSell(boolean canSell) {
	this.canSell = canSell;
	if (canSell) {
	    if (i == 1){
		// The return value is not stored; the sale uses selectItems as last set, which updateExpUI
		// refreshes every frame.
		pager.sell();
		GUserData.getUserData().sellBagItem(selectItems);
		pager.create();
		i = 0;
	    }
	    
	    if (i ==0) {
	    pager.setMode(canSell ? 2 : 1);
	    i++;
	    }
	} else {
	    pager.setMode(canSell ? 2 : 1);
	}
    }

    /**
     * Checks each grid slot whose item equals any entry in items. The index in pager.getItems() is
     * used as the index into getHouseitems(), so both arrays must line up.
     */
    public void checkItem(Array<Item> items) {
	selectItems = items;
	Array<Item> allItem = pager.getItems();
	for (int i = 0; i < allItem.size; i++) {
	    for (int j = 0; j < items.size; j++) {
		if (allItem.get(i).equals(items.get(j))) {
		    pager.checkMulti(pager.getHouseitems()[i]);
		}

	    }

	}
    }

}
