/*
 * Builds a screen of four stacked offer cards with decorative corner bases, inside the shared
 * frame of a host UIFrameImpl. initRes loads the PK and treasure-background atlases, and initFrame
 * lays out the cards and bases. initConfig resets the host screen, hides its message button and
 * one tip, and swaps in this screen's background. Each card reads its background region, two gift
 * amounts and a price from the parallel arrays at its own index.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;

public class WorldPKGroup extends UIFrameGroupImpl {
    private TextureAtlas atlasUI, atlasBG;
    private Image imgBottom, imgLeftBase1, imgLeftBase2, imgRightBase1, imgRightBase2
	    ;

    private Table tab;

    /**
     * Parallel per-card data indexed by PKItem.id; each array needs at least four entries because
     * initItemsUI builds ids 0 to 3.
     */
    private String[] bgs = { "08", "09", "10", "11" };
    private int[] giftNum1s = { 2500, 2500, 2500, 2500 };
    private int[] giftNum2s = { 800, 800, 800, 800 };
    private int[] prices = { 500, 2000, 20, 200 };
    private int[] priceTypes = { 0, 0, 1, 1 };
    
    public WorldPKGroup(UIFrameImpl screen) {
	// The host supplies the bottom bar used for layout in initBottom and the shared controls
	// changed in initConfig.
	this.screen = screen;
    }

    @Override
    public void initData() {
	super.initData();

    }

    private UIFrameImpl screen;

    @Override
    public void initRes() {
	super.initRes();
	// Both atlases are registered for disposal at the end rather than disposed here.
	atlasUI = getTextureAtlas("ui/ui_pk.pack");
	DisposeTools.addATLASToDisposeWhileEnd("ui/ui_pk.pack");
	atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
	DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
    }

    @Override
    public void initBackground() {
	super.initBackground();

    }

    @Override
    public void initFrame() {
	super.initFrame();
	// Cards read atlasUI, so initRes must have run before this.
	initItemsUI();
	initBottom();

    }

    private void initBottom() {
	imgBottom = screen.getImgBottom();

	 imgLeftBase1 = new Image(CommonUtils.getPublicAtlas()
				.findRegion("33"));
	 imgRightBase1 = new Image(CommonUtils.getPublicAtlas()
				.findRegion("34"));
	 imgLeftBase2 = new Image(CommonUtils.getPublicAtlas()
				.findRegion("33-2"));
	 imgRightBase2 = new Image(CommonUtils.getPublicAtlas()
				.findRegion("34-2"));

	// Left bases are pinned to the screen edge and 95 px inside the bottom bar, with the inner
	// image 5 px in and 55 px down from the outer one. The right side mirrors this with 58 px.
	CoordTools.MarginScreenLeft(imgLeftBase1, 0);
	CoordTools.MarginInnerBottomTo(imgBottom, imgLeftBase1, 95);
	CoordTools.MarginInnerLeftTo(imgLeftBase1, imgLeftBase2, 5);
	CoordTools.MarginInnerTopTo(imgLeftBase1, imgLeftBase2, 55);
	this.addActor(imgLeftBase1);
	this.addActor(imgLeftBase2);

	// Untouchable, so the bases never take hits and taps reach the actors beneath.
	imgLeftBase1.setTouchable(Touchable.disabled);
	imgRightBase1.setTouchable(Touchable.disabled);

	imgLeftBase2.setTouchable(Touchable.disabled);
	imgRightBase2.setTouchable(Touchable.disabled);
	CoordTools.MarginScreenRight(imgRightBase1, 0);
	CoordTools.MarginInnerBottomTo(imgBottom, imgRightBase1, 95);
	CoordTools.MarginInnerRightTo(imgRightBase1, imgRightBase2, 5);
	CoordTools.MarginInnerTopTo(imgRightBase1, imgRightBase2, 58);
	this.addActor(imgRightBase1);
	this.addActor(imgRightBase2);
    }

    private void initItemsUI() {
	tab = new Table();
	// One card per row, four rows.
	for (int i = 0; i < 4; i++) {
	    tab.add(new PKItem(atlasUI, i));
	    tab.row();
	}
	this.addActor(tab);
	tab.setWidth(GMain.gameWidth());
	CommonUtils.reSizeTabPad(tab, 0, 0, -13, -13);
	// pack sizes the table to its cards before horizontalCenter, which needs the final width; y is
	// then fixed at 135.
	tab.pack();
	tab.layout();
	CoordTools.horizontalCenter(tab);
	tab.setY(135);
    }

    @Override
    public void act(float delta) {
	super.act(delta);
    }

    @Override
    public void initButton() {
	super.initButton();

    }

    @Override
    public void initParticles() {
	super.initParticles();
    }

    @Override
    public void initListener() {
	super.initListener();

    }

    @Override
    public void initAction() {
	super.initAction();
    }

    @Override
    public void whenRemove() {

    }

    @Override
    public void initTeach() {

    }
    @Override
    public void initConfig() {
    
    super.initConfig();
    // Resets the host first, then hides its message button and the tip at index 5, so getTips()
    // must hold at least six entries.
    screen.reset();
    screen.getMessageBtn().setVisible(false);
    screen.getTips()[5].setVisible(false);
    screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));

    }

    class PKItem extends ManageGroup {
	private TextureAtlas atlas;
	private Image bg;
	private GNumSprite giftNum1, giftNum2, priceNum;
	private int id;

	/**
	 * id selects this card's entries in the outer arrays and must be 0 to 3.
	 */
	public PKItem(TextureAtlas atlas, int id) {
	    super();
	    this.atlas = atlas;
	    this.id = id;
	    initUI();
	}

	private void initUI() {
	    bg = new Image(atlas.findRegion(bgs[id]));
	    addActor(bg);
	    setBounds(0, 0, bg.getWidth(), bg.getHeight());
	    // Gift amounts use digit region 12 and the price uses region 13.
	    giftNum1 = new GNumSprite(atlas.findRegion("12"), giftNum1s[id], -3);
	    addActor(giftNum1);
	    giftNum1.setAnchor(4);
	    giftNum2 = new GNumSprite(atlas.findRegion("12"), giftNum2s[id], -3);
	    addActor(giftNum2);
	    giftNum2.setAnchor(4);
	    priceNum = new GNumSprite(atlas.findRegion("13"), prices[id], -3);
	    addActor(priceNum);

	    // Anchor 1 replaces the 4 set above for the first amount; the second amount keeps 4 and
	    // the price keeps its default.
	    giftNum1.setAnchor(1);
	    // Fixed offsets within the card background.
	    giftNum1.setPosition(188, 100);
	    giftNum2.setPosition(280, 100);
	    priceNum.setPosition(395, 73);
	}
    }
}
