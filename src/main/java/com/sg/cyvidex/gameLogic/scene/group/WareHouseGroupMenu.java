/*
 * Builds a full-screen warehouse panel: a row of tabs picks an item category, each tab's checked()
 * fills a clipped 420x570 area with a new pager, and bottom buttons expand capacity, sell, or
 * equip the selected item through server requests. After a constructor, create() must run once
 * before the group acts, and its steps are ordered: setPager reads the tab group made by setCheck,
 * and setTxt lays out against the capacity label made by setButton. Tab and button handlers share
 * caseID, pager and the visibility of buttons and bases, so the current tab decides which actions
 * are offered. Selling is a two-click mode tracked by iCount and canSell, during which act()
 * recomputes the total price every frame. With TYPE ONLYEQUIP there is one equipment tab and a
 * confirm button that equips, refreshes the owning MyPlaneGroup and fades the panel out.
 */
package com.sg.cyvidex.gameLogic.scene.group;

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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.ExpItem;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.group.pager.Pager;
import com.sg.cyvidex.gameLogic.scene.group.pager.PagerGridMetr;
import com.sg.cyvidex.gameLogic.scene.group.pager.PagerGridPlane;
import com.sg.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.sg.cyvidex.gameLogic.scene.group.widget.CheckGroup;

public class WareHouseGroupMenu extends Group implements BtnClickListener{

    private Actor mask;
    private GClipGroup pagerGroup;
    private Pager pager;
    private TextureAtlas ATLASHouse,ATLASIcon;
    private CheckItem[] imgTitles;//分页图片列表
    /**
     * Atlas region names for each tab's unselected image, one per entry in the local titles array
     * of setCheck and indexed the same way.
     */
    private String[] titles2;
    private int currentId;//当前分页id编号
    /**
     * Values compared against TYPE; they are plain static ints, not constants, so reassigning them
     * would change every instance's branching.
     */
    public static int ALL = 0;
    public static int ONLYEQUIP = 1;


    /**
     * Category of the current tab, set in CheckItem.checked(): in ALL mode 0 to 5, in ONLYEQUIP
     * mode the equipType index. The sell, equip and cancel handlers branch on it; for example 4
     * hides the equip button and 5 routes equipping to the core request.
     */
    public int caseID;
    public int TYPE;
    /**
     * Only used in ONLYEQUIP mode: it indexes the titles arrays and becomes caseID, so equipType 1
     * picks regions "62" and "1-2" and a pager built with 11.
     */
    private byte equipType;


    private Image base1;//按钮底座
    private Image base2;
    private Image base3;

    private GParticleSprite pEquip;
    private GParticleSprite pExt;
    private GParticleSprite pSell;
    private GParticleSprite pCancle;
    private GParticleSprite pSure;

    private SimpleButton extBtn;
    private SimpleButton sellBtn;
    private SimpleButton sureBtn;
    private SimpleButton equipBtn;
    private SimpleButton cancleBtn;

    private Image imgBg;//背景图
    /**
     * Despite the name, these hold the origin point passed to setActionScale, so setOutActionscale
     * shrinks back toward the same point the panel grew from.
     */
    private float scaleX;//父容器位置变换
    private float scaleY;

    /**
     * Replaced with pager.sell() on every frame while selling, so a list set through
     * setSelectItems or setCurItems lasts only until the next act in sell mode.
     */
    private Array<Item> selectItems = new Array<Item>();
    private Group context;//上下文存储
    private int numNow=0;// 当前物品数
    private int numMax=100; //最大仓容量
    private Label txtItemNum;//仓库容量文本
    private Label txtNum ;//具体数值
    private Label priceStatic;//总价格
    private CheckGroup titleGroup;
    /**
     * Live-instance counter: the two-argument constructor increments it and finalize decrements it
     * when the garbage collector reclaims a panel.
     */
    private static int count =0;
    @Override
    protected void finalize() {
        count--;
    }
    /**
     * Fade-in: alpha is forced to 0 first, so the 0.2 second alpha action always starts fully
     * transparent.
     */
    public void setAction(){
        CommonUtils.setAlpha(this, 0);
        addAction(Actions.alpha(1f, 0.2f));
    }

    /**
     * Exit by squashing the height to 0.001 while tinting yellow, both over 0.2 seconds, then
     * removing the panel from its parent; removal waits until the parallel pair is done.
     */
    public void setOutActionscale(){
        CommonUtils.setAlpha(this, 1);
        setOrigin(scaleX, scaleY);
        addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(1, 0.001f, 0.2f),
                Actions.color(Color.YELLOW, 0.2f)
                ), Actions.removeActor()));
    }
    /**
     * Fade-out over 0.2 seconds followed by removal; alpha is reset to 1 first so a half-faded
     * panel still runs the whole fade.
     */
    public void setOutAction(){
        CommonUtils.setAlpha(this, 1);
        addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.removeActor()));
    }

    public Array<Item> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(Array<Item> selectItems) {
        this.selectItems = selectItems;
    }

    /**
     * True while the panel is in sell mode; act() only recomputes the price while it is set, and
     * setCanSell switches it.
     */
    private boolean canSell=false;//出售按钮开关

    public boolean isCanSell() {
        return canSell;
    }
    public Pager getCurPager() {
        return pager;
    }
    /**
     * One looping particle per bottom button; they are added after the buttons, so they draw above
     * them.
     */
    private void initParticles() {

        pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
        pExt = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
        pSell = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
        pCancle = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
        pSure = GData.getNewParticleSprite("ui_cangku_AnNiuLv");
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
     * create() must have run before the first act, because the buttons and particles used here are
     * assigned there. While selling, the total is rebuilt every frame, so it follows selection
     * changes without any listener.
     */
    @Override
    public void act(float delta) {
        CommonUtils.setParticleState(equipBtn,pEquip);
        CommonUtils.setParticleState(extBtn,pExt);
        CommonUtils.setParticleState(sellBtn,pSell);
        CommonUtils.setParticleState(sureBtn,pSure);
        CommonUtils.setParticleState(cancleBtn,pCancle);
        if(canSell){
            updatePriceUI();
        }
        super.act(delta);
    }
    /**
     * Loads the warehouse and icon atlases and registers both paths with
     * DisposeTools.addATLASToDisposeWhileEnd, so this panel never disposes them itself.
     */
    private void initRes() {
        ATLASHouse=GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
        ATLASIcon=GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
    }
    /**
     * @param context
     *  容器
     */
    public WareHouseGroupMenu(Group context ,int type) {
        super();
        // Only this constructor increments count.
        count++;
        initRes();
        this.context=context;
        CommonUtils.fullScreen(this);
        this.TYPE = type;
    }

    /**
     * Used for ONLYEQUIP panels: type2 chooses which single equipment tab is built.
     */
    public WareHouseGroupMenu(Group context, int type, byte type2) {
        super();
        initRes();
        this.context = context;
        CommonUtils.fullScreen(this);
        this.TYPE = type;
        this.equipType = type2;
    }

    /**
     * Must be called once after construction. The order matters: setPager adds the titleGroup
     * built by setCheck, act uses the buttons and particles, and setTxt positions the price label
     * from txtItemNum made in setButton.
     */
    public WareHouseGroupMenu create() {
        selectItems= null;
        selectItems = new Array<Item>();
        initBg();
        setCheck();
        setPager();
        setButton();
        setListener();
        initParticles();
        setTxt();
        return this;
    }
    private void initBg() {
        imgBg = new Image(ATLASHouse.findRegion("80"));
        addActor(imgBg);
        imgBg.setPosition(3, 112);
    }
    /**
     * The total-price label starts hidden and is shown by setCanSell when sell mode begins.
     */
    private void setTxt() {
        priceStatic = CommonUtils.getTextBitmap("总价格：", Color.WHITE, 1f);
        addActor(priceStatic);
        addActor(priceStatic);
        priceStatic.setVisible(false);
        // Depends on txtItemNum, which setButton creates, so this must run after setButton.
        CoordTools.MarginInnerTopTo(txtItemNum, priceStatic, 0);
        priceStatic.setX(190);
        priceStatic.setWidth(300);
    }
    /**
     * Takes the pager's current sell selection and sums the item prices; for example prices 30 and
     * 45 show 75, and an empty selection shows 0. The text uses libGDX color markup, where
     * [YELLOW] starts the colour and [] restores the previous one.
     */
    public void updatePriceUI(){
        selectItems = pager.sell();
        int count = 0;
        if (selectItems.size != 0) {
            for (Item item : selectItems) {
                count += item.getPrice();
            }
        } else {
            count = 0;
        }
        priceStatic.setText("总价格：●[YELLOW] "+count+"[]");
    }

    /**
     * 加入分页栏
     */
    private void setPager() {
        // 裁剪层
        pagerGroup = new GClipGroup();
        // Bounds and clip area match, so pager content scrolled outside the 420x570 area is cut
        // off.
        pagerGroup.setBounds(0, 0, 420, 570);
        pagerGroup.setClipArea(0, 0, 420, 570);

        addActor(pagerGroup);
        addActor(titleGroup);
        pagerGroup.setTransform(false);
        CoordTools.centerTo(this, pagerGroup);
        CoordTools.MarginBottomTo(titleGroup, pagerGroup, 40);
        // A libGDX Group applies scale only when transform is on, so it is enabled just on screens
        // under 820 high, where the pager shrinks to 0.97 around its horizontal centre (x 210).
        if (GMain.gameHeight() < 820) {
            pagerGroup.setTransform(true);
            pagerGroup.setOriginX(pagerGroup.getWidth() / 2);
            pagerGroup.setScale(0.97f);
        }
    }

    /**
     *  加入监听事件
     */
    private void setListener() {
        // Any click inside the panel plays the confirm sound, on top of the sound each button
        // handler plays itself.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.getTarget();
                SoundManager.sure();
                super.clicked(event, x, y);
            }
        });
        // Both gesture overrides only delegate to the superclass, so this listener adds no
        // behaviour of its own.
        addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX,
                              float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX,
                            float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
            }
        });
    }

    /**
     * Selects a tab by its id passed as a string and records it as currentId.
     */
    public WareHouseGroupMenu setCheckPageId( int id) {
        titleGroup.setCheck(""+id);
        currentId = id;
        return this;
    }
    public int getCurrentId(){
        return currentId;
    }
    /**
     * Same selection as setCheckPageId, then disables touch on every tab so the user cannot leave
     * that page.
     */
    public WareHouseGroupMenu limitPageExpect(int id) {
        titleGroup.setCheck(""+id);
        currentId = id;
        for (CheckItem checkItem : imgTitles) {
            checkItem.setTouchable(Touchable.disabled);
        }
        return this;
    }
    /**
     * ALL mode builds all five tabs side by side, each placed to the right of the previous one at
     * the same y. ONLYEQUIP builds only the tab at index equipType, so the other slots of
     * imgTitles stay null.
     */
    private void setCheck() {
        titleGroup = new CheckGroup();
        String[] titles = null;
        if(TYPE == ALL){
            titles = new String[]{"61","62","63","52","53"};
            titles2 = new String[]{"1-1","1-2","1-3","2","3"};
        }
        if(TYPE == ONLYEQUIP){
            titles =  new String[]{"61","62","62","63"};
            titles2 = new String[]{"1-1","1-2","1-2","1-3"};
        }

        // The array is sized from titles, so in ONLYEQUIP mode it has four slots even though only
        // one is filled.
        imgTitles = new CheckItem[titles.length];
        if(TYPE == ALL) {
            for (int i = 0; i < titles.length; i++) {
                Image img = new Image(ATLASHouse.findRegion(titles[i]));
                Image img2 = null;
                // When a tab has no second image, CheckItem shows selection by tinting the main
                // image instead.
                if(titles2[i] != null) {
                    img2 = new Image(ATLASHouse.findRegion(titles2[i]));
                }
                imgTitles[i] = new CheckItem(img,img2);
                titleGroup.addActor(imgTitles[i]);
                if (i != 0) {
                    CoordTools.MarginRightTo(imgTitles[i - 1], imgTitles[i], 0);
                    imgTitles[i].setY(imgTitles[i - 1].getY());
                }
            }
        }
        else if(TYPE == ONLYEQUIP){
            Image img = new Image(ATLASHouse.findRegion(titles[equipType]));
            Image img2 = null;
            if(titles2[equipType] != null){
                img2 = new Image(ATLASHouse.findRegion(titles2[equipType]));
            }
            imgTitles[equipType] = new CheckItem(img,img2);
            titleGroup.addActor(imgTitles[equipType]);
        }
        titleGroup.setPosition(10, 92);
    }
    /**
     *  设置按钮
     */
    private void setButton() {
        // Layout chain: ext sits 50 from the screen's left edge and 95 from its bottom, sell goes
        // 10 to its right, and sure 10 further right. Cancel takes ext's spot and starts hidden.
        // Each base is centred under its button and then nudged a few pixels.
        base1 = new Image(ATLASHouse.findRegion("18"));
        base2 = new Image(ATLASHouse.findRegion("18"));
        base3 = new Image(ATLASHouse.findRegion("19"));
        addActor(base1);
        addActor(base2);
        addActor(base3);
        cancleBtn = new SimpleButton(ATLASHouse.findRegion("20")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("21"))
                .setListener(this).create();
        addActor(cancleBtn);

        extBtn = new SimpleButton(ATLASHouse.findRegion("22")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("23"))
                .setListener(this).create();
        addActor(extBtn);

        sellBtn = new SimpleButton(ATLASHouse.findRegion("24")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("25"))
                .setListener(this).create();
        addActor(sellBtn);
        sureBtn = new SimpleButton(ATLASHouse.findRegion("26")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("27"))
                .setListener(this).create();
        equipBtn = new SimpleButton(ATLASHouse.findRegion("70")).setMode(1)
                .setDownImage(ATLASHouse.findRegion("71"))
                .setListener(this).create();
        addActor(sureBtn);
        addActor(equipBtn);
        CoordTools.MarginScreenLeft(extBtn, 50);
        CoordTools.MarginScreenBottom(extBtn, 95);
        CoordTools.MarginRightTo(extBtn, sellBtn, 10);
        CoordTools.MarginScreenBottom(sellBtn, 95);
        CoordTools.MarginRightTo(sellBtn, sureBtn, 10);
        CoordTools.MarginScreenBottom(sureBtn, 95);
        CoordTools.MarginScreenLeft(cancleBtn, 50);
        CoordTools.MarginScreenBottom(cancleBtn, 95);
        CoordTools.centerTo(extBtn, base1);
        base1.moveBy(-3, 17);
        CoordTools.centerTo(sellBtn, base2);
        base2.moveBy(-2, 16);
        CoordTools.centerTo(sureBtn, base3);
        base3.moveBy(-3, 15);
        // Equip shares sure's spot, so only visibility decides which one appears: ONLYEQUIP shows
        // sure and hides equip.
        CoordTools.centerTo(sureBtn, equipBtn);
        //仓库容量UI
         numNow = GUserData.getUserData().getBag().size;
        numMax = GUserData.getUserData().getBagMax();
        txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1f);
         txtNum = CommonUtils.getTextSystem(numNow+"/"+numMax, Color.YELLOW);
        txtNum.setWidth(80);
        addActor(txtItemNum);
        addActor(txtNum);

        CoordTools.MarginTopTo(extBtn, txtItemNum, -5);
        CoordTools.MarginTopTo(extBtn, txtNum, -5);
        txtItemNum.moveBy(30,0);

        CoordTools.MarginRightTo(txtItemNum, txtNum,10);
        cancleBtn.setVisible(false);

        // ONLYEQUIP keeps only the confirm button; expanding and selling are not offered from that
        // screen.
        if(TYPE == ONLYEQUIP){
            sureBtn.setVisible(true);
            base2.setVisible(false);
            base3.setVisible(false);
            base1.setVisible(false);
            extBtn.setVisible(false);
            sellBtn.setVisible(false);
            equipBtn.setVisible(false);
        }
        if(TYPE == ALL){
            equipBtn.setVisible(true);
        }
    }
    /**
     * Sell-click stage: 0 means the next sell click only enters sell mode, 1 means the next sell
     * click sends the sale. Cancel resets it to 0.
     */
    private int iCount=0;
    /**
     * onDown and onUp are required by BtnClickListener; all button work happens in onClick.
     */
    @Override
    public void onDown(InputEvent event) {
    }

    @Override
    public void onUp(InputEvent event) {
    }

    /**
     * Dispatches on the event target, which is compared with each button in turn.
     */
    @Override
    public void onClick(InputEvent event) {
        Actor tmp = event.getTarget();
        // Entering sell mode: hides ext, sure and equip, shows cancel, locks and greys the tabs so
        // the category cannot change mid-sale, and clears the single-item selection.
        if (tmp.equals(sellBtn)) {
            SoundManager.sure();
            extBtn.setVisible(false);
            sureBtn.setVisible(false);
            cancleBtn.setVisible(true);
            base3.setVisible(false);
            setCanSell(true);
            equipBtn.setVisible(false);
            for(CheckItem checkItem : imgTitles){
                checkItem.setTouchable(Touchable.disabled);
                checkItem.img2.setColor(Color.GRAY);
            }
            ((PagerGridPlane)pager).setSelectItem(null);
            imgBg.setDrawable(new TextureRegionDrawable(ATLASHouse.findRegion("81")));
        }
        // Leaving sell mode restores the normal buttons and background. Equip and its base return
        // only in ALL mode and not on the experience-item tab (caseID 4), which never shows equip.
        if (tmp.equals(cancleBtn)) {
            SoundManager.sure();
            extBtn.setVisible(true);
            sureBtn.setVisible(false);
            if(TYPE == ALL){
                if(caseID != 4) {
                    equipBtn.setVisible(true);
                    base3.setVisible(true);
                }
                sureBtn.setVisible(false);

            }

            imgBg.setDrawable(new TextureRegionDrawable(ATLASHouse.findRegion("80")));

            cancleBtn.setVisible(false);
            setCanSell(false);
            for(CheckItem checkItem : imgTitles) {
                checkItem.setTouchable(Touchable.enabled);
                checkItem.img2.setColor(Color.WHITE);
            }

            // Resetting the stage means the next sell click enters sell mode again instead of
            // sending a sale.
            iCount=0;
        }
        // Capacity expansion goes through a confirm dialog. The confirm button checks the balance
        // locally first, and only asks the server when at least 50 diamonds are held.
        if (tmp.equals(extBtn)) {
            SoundManager.sure();
            final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
            dialog.setTxt("是否花费▲[YELLOW]X50[]" +
                    "扩充10点仓库上限？");
            dialog.getBtnBuy().addListener(new BtnClickAdapter()
            {
                @Override
                public void onClick(InputEvent event) {
                    // With 30 diamonds the not-enough dialog opens and no request is sent; with 80
                    // the request goes out and, on success, 30 remain.
                    if (GUserData.getUserData().getDiamond() < 50) {
                        DialogManager.getInstance().CreateDiamondldNotEnough();
                    } else {
                    	NetUtil.Request request = new NetUtil.Request();
                    	request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int code) {
								// Only a 200 response changes local state: 50 diamonds are
								// deducted, records are written, and both counts are read again
								// from user data rather than adding to numMax locally.
								if (code == 200) {
									GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - 50);
				                    GRecord.writeRecorddata(0);
				                    numNow = GUserData.getUserData().getBag().size;
				                    numMax = GUserData.getUserData().getBagMax();
				                    txtNum.setText(numNow+"/"+numMax);
				                    CommonUtils.toast("扩充上限成功！",Color.WHITE,1f);
				                    GRecord.writeRecord(0);
				                    dialog.exitAction();
								}
								super.response(code);
							}
						});
						request.expandDepot();
                    }
                }
            });
            dialog.getBtnCancle().addListener(new BtnClickAdapter()
            {
                @Override
                public void onClick(InputEvent event) {
                    dialog.exitAction();
                }
            });
        }
        // The confirm button acts only in ONLYEQUIP mode, and a selected item is required before
        // any request is made.
        if(tmp.equals(sureBtn)){
            SoundManager.sure();
            if(TYPE == ONLYEQUIP) {
                if(((PagerGridPlane)pager).getSelectItem() == null){
                    CommonUtils.toast("请选择装备",Color.WHITE,1f);
                    return;
                }
                Item tmpItem = ((PagerGridPlane)pager).getSelectItem().getItem();
                // The selection is cast to Equip, so this path relies on the ONLYEQUIP pager
                // holding equipment only.
                int flag = ((Equip) tmpItem).getFlag();
                NetUtil.Request request = new NetUtil.Request();
                request.equip(flag);
                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        if (code == 200) {
                            // On success the owner is cast to MyPlaneGroup, so an ONLYEQUIP panel
                            // must be opened from a MyPlaneGroup context. Its equipment, plane and
                            // info are refreshed before the panel fades out.
                            clickEquip();
                            ((MyPlaneGroup) context).initEquip();
                            ((MyPlaneGroup) context).setPlan();
                            ((MyPlaneGroup) context).initPlanInfo();
                            setOutAction();
                        }
                        super.response(code);
                    }
                });
            }
        }
        if (tmp.equals(equipBtn)) {
            // The core tab (caseID 5) stays locked until getMaxRank() is above 56: a rank of 56
            // shows the toast, 57 goes on to equip.
            if(caseID == 5 && GUserData.getUserData().getMaxRank() <= 56){
                CommonUtils.toast("五十六关开启!",Color.WHITE,1f);
            }else {
                SoundManager.sure();
                if(((PagerGridPlane)pager).getSelectItem() == null){
                    CommonUtils.toast("请选择装备",Color.WHITE,1f);
                }
                else {
                    Item tmpItem = ((PagerGridPlane)pager).getSelectItem().getItem();
                    // Equipment tabs send the Equip flag through equip; the core tab sends the
                    // Core flag through equipCore. Either way the local change waits for a 200
                    // response.
                    if(caseID != 5) {
                        int flag = ((Equip) tmpItem).getFlag();
                        NetUtil.Request request = new NetUtil.Request();
                        request.equip(flag);
                        request.addListener(new NetUtil.RequestListener() {
                            @Override
                            public void response(int code) {
                                if (code == 200) {

                                    clickEquip();
                                }
                                super.response(code);
                            }
                        });
                    }else {
                        int flag = ((Core) tmpItem).getFlag();
                        NetUtil.Request request = new NetUtil.Request();
                        request.equipCore(flag);
                        request.addListener(new NetUtil.RequestListener() {
                            @Override
                            public void response(int code) {
                                if (code == 200) {
                                    clickCore();
                                }
                                super.response(code);
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * Tab widget: img is the selected look and img2, when present, the unselected look. Selecting
     * a tab swaps in a new pager and sets which buttons are visible for that category.
     */
    class CheckItem extends AbsCheckItem {
	    Image img;
	    Image img2;
	    private GParticleSprite pXuanka;
	    private GUserData userdata;
			CheckItem(Image img,Image img2) {
				addActor(img);
				if(img2!=null){
                    addActor(img2);
                }
                this.img=img;
				this.img2=img2;
				// getWidth returns a float, so /2*2 gives the width back unchanged, for example
				// 101 to 50.5 to 101.
				setBounds(0, 0, img.getWidth() / 2 * 2, img.getHeight() / 2 * 2);
                img.setVisible(true);
                if(img2!=null) {
                    img2.setVisible(false);
                    CoordTools.centerTo(this,img2);
                }
				// Must follow setBounds, because the particle origin and position are taken from
				// this tab's width and height.
				initParticles();
			}

			@Override
			public void checked() {
                // Drops the previous tab's pager before a new one is built, so only one pager is
                // ever inside the clip group.
                pagerGroup.clear();
                img.setVisible(true);
                pXuanka.setVisible(true);
				if (img2 != null) {
					img2.setVisible(false);
				} else {
					img.setColor(Color.WHITE);
				}
                userdata = GUserData.getUserData();

                caseID=0;
                if(TYPE == ALL) {
                    // In ALL mode the category comes from this tab's name parsed as an int, so the
                    // name must be a decimal number or parseInt throws NumberFormatException.
                    caseID = Integer.parseInt(getName());
                }
                else{
                    caseID = equipType;
                }

                // In ALL mode each case builds its own pager and shows the buttons that category
                // allows. In ONLYEQUIP mode the cases only show base3, and the pager is built
                // after the switch.
                switch (caseID) {
                    case 0:
                        if(TYPE == ALL) {
                            pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 10).create();
                            equipBtn.setVisible(true);
                            sellBtn.setVisible(true);
                            base2.setVisible(true);
                            extBtn.setVisible(true);
                            base1.setVisible(true);
                        }
                        base3.setVisible(true);
                        break;
                    case 1:
                    	if(TYPE == ALL) {
                    		pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 11).create();
                            equipBtn.setVisible(true);
                            sellBtn.setVisible(true);
                            base2.setVisible(true);
                            extBtn.setVisible(true);
                            base1.setVisible(true);
                    	}
                    	base3.setVisible(true);
                        break;

                    case 2:
                    	if(TYPE == ALL) {
                    		pager =  new PagerGridPlane(ATLASHouse,ATLASIcon,pagerGroup.getWidth(),pagerGroup.getHeight(),12).create();
                            equipBtn.setVisible(true);
                            sellBtn.setVisible(true);
                            base2.setVisible(true);
                            extBtn.setVisible(true);
                            base1.setVisible(true);
                    	}
                    	base3.setVisible(true);
                        break;
                    case 3:
                    	if(TYPE == ALL) {
                    		// Category 3 uses a PagerGridMetr and offers only expansion, with no
                    		// sell or equip; methods that cast pager to PagerGridPlane therefore
                    		// do not apply on this tab.
                    		pager = new PagerGridMetr(ATLASHouse,ATLASIcon,pagerGroup.getWidth(),pagerGroup.getHeight(),2).create();
                        sureBtn.setVisible(false);
                        sellBtn.setVisible(false);
                        base2.setVisible(false);
                        extBtn.setVisible(true);
                        base1.setVisible(true);
                        base3.setVisible(false);
                        equipBtn.setVisible(false);
                    	}
                    	else {
                    		base3.setVisible(true);
                    	}
                        break;
                    case 4: // 经验道具
                        if(TYPE == ALL) {
                            pager = new PagerGridPlane(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), 1).create();
                            sureBtn.setVisible(false);
                            base3.setVisible(false);
                            sellBtn.setVisible(true);
                            base2.setVisible(true);
                            extBtn.setVisible(true);
                            base1.setVisible(true);
                            equipBtn.setVisible(false);
                        }
                        else {
                            base3.setVisible(true);
                        }
                        break;
                    case 5:
                        if(TYPE == ALL) {
                            pager = new PagerGridPlane(ATLASHouse,ATLASIcon,pagerGroup.getWidth(), pagerGroup.getHeight(), 13).create();
                            equipBtn.setVisible(true);
                            sellBtn.setVisible(true);
                            base2.setVisible(true);
                            extBtn.setVisible(true);
                            base1.setVisible(true);
                        }
                        else{
                            base3.setVisible(true);
                        }
                        break;
                }
                if(TYPE == WareHouseGroupMenu.ONLYEQUIP){
                    // 10+caseID is int addition done before the string join, so caseID 2 gives 12,
                    // then "12", then 12.
                    pager = new PagerGridPlane(ATLASHouse,ATLASIcon,pagerGroup.getWidth(),pagerGroup.getHeight(),Integer.parseInt(10+caseID+"")).create();

                }
                    // Every branch of the switch ends here, so the pager from this call, or the
                    // one kept from before, is added to the cleared clip group.
                    pagerGroup.addActor(pager);
            }

			/**
			 * Hides the selection particle and shows the unselected look, or greys the only image
			 * when there is no second one.
			 */
			@Override
			public void unChecked() {
                pXuanka.setScaleY(1);
                pXuanka.setVisible(false);

                if (img2 != null) {
                    img.setVisible(false);
					img2.setVisible(true);
				} else {
					img.setColor(Color.GRAY);
				}
			}
			/**
			 * Origin at one seventh of the height and position at the centre plus 2 pixels, both
			 * taken from the tab's current size.
			 */
			private void initParticles() {
                pXuanka = GData.getNewParticleSprite("ui_all_XuanKa");
                pXuanka.setTransform(true);
                pXuanka.setOriginY(getHeight()/7);
                pXuanka.setPosition(getWidth()/2, getHeight()/2+2);

			}
		}
    /**
     * Keeps the given items as Equip; any item that is not an Equip throws ClassCastException.
     */
    public void prEquip(Item ... items){
        tmpEquips = new Equip[items.length];
        for (int i = 0; i < tmpEquips.length; i++) {
            tmpEquips[i] = (Equip) items[i];
        }
    }
    private Equip[] tmpEquips;
    /**
     * These helpers cast the current pager to PagerGridPlane, so they only work while a
     * PagerGridPlane tab is selected.
     */
    public void clickEquip(){
        ((PagerGridPlane)pager).equipSelectItem();
    }
    public void clickCore(){
        ((PagerGridPlane)pager).coreSelectItem();
    }
    public void setCurItem(Equip equip){
        ((PagerGridPlane)pager).setCurItem(equip);
    }

    /**
     * With iCount 0, a true call switches the pager to mode 2, shows the price and moves iCount to
     * 1. With iCount 1, a true call sends the sale, and since iCount stays 1 the stage-0 block is
     * skipped. A false call returns the pager to mode 1 and hides the price.
     */
    public void setCanSell(final boolean canSell) {
        this.canSell = canSell;
        if (canSell) {
            if(iCount == 1){
                final Array<Item> tmps = pager.getSelectedItems();
                // An empty selection only shows a toast and returns, so sell mode stays on and no
                // request is sent.
                if(tmps.size == 0){
                    CommonUtils.toast("请选择要出售的物品",Color.WHITE,1f);
                    return;
                }
                int[] tmpInt =new int[tmps.size];
                // Each category's items are cast to their own class to read the server flag:
                // caseID 0 to 2 as Equip, 4 as ExpItem, 5 as Core. For caseID 3 the flags are left
                // at 0.
                if(caseID < 3) {
                    for (int i = 0; i < tmpInt.length; i++) {
                        tmpInt[i] = ((Equip) tmps.get(i)).getFlag();
                    }
                }
                else if(caseID == 4){
                    for (int i = 0; i < tmpInt.length; i++) {
                        tmpInt[i] = ((ExpItem) tmps.get(i)).getFlag();
                    }
                }
                else if(caseID == 5){
                    for (int i = 0; i < tmpInt.length; i++) {
                        tmpInt[i] = ((Core) tmps.get(i)).getFlag();
                    }
                }
                NetUtil.Request request = new NetUtil.Request();
                request.sell(caseID,tmpInt);
                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        if (code == 200) {
                        // After a 200 response the pager selection is taken, those items are
                        // removed from the bag, and the pager is rebuilt in mode 2. The used count
                        // is refreshed, while the maximum is kept.
                        pager.sell();
                        GUserData.getUserData().sellBagItem(pager.getSelectedItems());
                        pager.create();
                        // canSell is the final parameter, true on this path, so the rebuilt pager
                        // stays in sell mode.
                        pager.setMode(canSell ? 2 : 1);
                        priceStatic.setVisible(true);
                        numNow = GUserData.getUserData().getBag().size;
                        txtNum.setText(numNow+"/"+numMax);
                        if(pager.getSelectedItems().size != 0) {
                            CommonUtils.toast("出售成功", Color.WHITE, 1f);
                        }
                        }
                        super.response(code);
                    }
                });
            }
            if(iCount == 0){
                pager.setMode(canSell ? 2 : 1);
                iCount++;
                priceStatic.setVisible(true);
            }
        } else {
            pager.setMode(canSell ? 2 : 1);
            priceStatic.setVisible(false);
        }
    }

    /**
     * Array.contains with identity false compares with equals, so an item equal to one already
     * listed is not added twice.
     */
    public void addToSell(Item e) {
        if(!selectItems.contains(e, false))
            selectItems.add(e);
    }
    public void setCurItems(Array<Item> items){
        selectItems = items;
    }
    public void setCurItems(Equip selectItem) {
    }
    /**
     * Entry animation: the panel starts at scale 0.001 around (x, y) and grows to full size in 0.3
     * seconds; the point is stored for the matching exit in setOutActionscale.
     */
    public void setActionScale(float x,float y){
        scaleX = x;
        scaleY = y;
        setScale(0.001f);
        setOrigin(x,y);
        addAction(Actions.scaleTo(1, 1, 0.3f));

    }
}
