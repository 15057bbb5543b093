/*
 * Builds the scrolling level-select screen and the popups it opens. Four stacked groups in
 * rankMaps (background, star layer, a middle layer and the rank layer) scroll vertically at
 * different rates for parallax: drags move them once per pan event, and a release starts a FLING
 * that shrinks the step by one unit per frame. All content is built inside the friend-list
 * response of initFrame, so rank buttons, friend avatars, dotted lines and the chapter lock exist
 * only after that response arrives. Static fields (rsGroup, posY, gotoRank, newRank, isFirst,
 * orderRunnables) outlive each instance and carry the scroll position, a pending jump and deferred
 * rank-entry actions between screens and dialogs. Tapping a rank opens its info panel, and
 * attacking may first show a GiftGroup while the rank entry waits in orderRunnables until a dialog
 * or close handler runs it.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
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
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.RankInfo;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.widget.ScrollBox;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.gameTest.Test;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

/**
 * 选关界面
 */
public class RankSelectGroup extends UIFrameGroupImpl {
    /**
     * Set to the newest instance by the constructor and cleared in whenRemove, so it is null
     * whenever no select screen is attached.
     */
    public static RankSelectGroup rsGroup;
    /**
     * Assigned the gift atlas in initRes; GiftGroup loads its own copy through GAssetsManager and
     * does not read this field.
     */
    private static TextureAtlas textureAtlas;
    /**
     * Raised by setNewRank. On the next build it centres the map on the max rank, greys that rank
     * and plays the opening animation of the dotted line leading to it; the action queued in
     * initRanks resets it to false when that animation ends.
     */
    private static boolean newRank = false;
    /**
     * -1 means no pending jump. initFrame opens the info of this rank once the map is built and
     * then sets it back to -1, so each request is used once.
     */
    public static int gotoRank = -1;
    /**
     * True until the first build has run. The first build centres on the max rank; later builds
     * restore the saved posY, and whenRemove saves posY only once this is false.
     */
    private static boolean isFirst=true;
    /**
     * FIFO queue of deferred actions, mainly "enter the chosen rank" from attack. Dialog cancel
     * handlers and the GiftGroup close button run index 0 and then remove it.
     */
    private static Array<Runnable> orderRunnables=new Array<Runnable>(1);
    public static int getGotoRank() {
        return gotoRank;
    }

    public static void setGotoRank(int gotoRank) {
        RankSelectGroup.gotoRank = gotoRank;
    }

    private UIFrameImpl screen;
    private TextureAtlas ATLASRankSelect, ATLASBG;
    /**
     * Sized by the number of rank positions in list 3 of CommonUtils.rankPosition. initRanks fills
     * the first GUserData.MAX_RANK slots, so MAX_RANK must not exceed that count.
     */
    private RankItem[] items = new RankItem[CommonUtils.rankPosition.get(3).size()];
    /**
     * Filled only when the friend list is non-empty at build time; otherwise every slot stays null
     * and is never added to the map.
     */
    private Friends[] frienditems = new Friends[CommonUtils.rankPosition.get(3).size()];
    /**
     * Index 0 is the background, 1 the star layer, 2 a middle layer with no content here, and 3
     * the rank layer that drives scrolling and bounds checks.
     */
    private ArrayList<ManageGroup> rankMaps = new ArrayList<>();
    private Image keyBg;
    private GNumSprite keyNum;

    //地图移动参数
    private int state = STOP;
    /**
     * STOP leaves the layers still, MOVE applies disY once and then falls back to STOP, and FLING
     * applies disY each frame while shrinking it toward zero.
     */
    private static final int STOP = -1;
    private static final int MOVE = 1;
    private static final int FLING = 2;

    /**
     * Parallax factors from initMap. Each one is the ratio of a layer's scroll range to the rank
     * layer's range, so every layer reaches its top and bottom edge at the same moment; rankF is
     * always 1.
     */
    private float bgF, starF, consF, rankF;
    private float mapH;
    public boolean canClick=true;
    /**
     * Both are set to the stored max rank in initData.
     */
    private int opendRank, selectRank;//解锁到opendRank，当前选择到selectRank
    private int opendChapter, selectChapter;//解锁到opendChapter，当前选择到selectChapter
    private int maxRank;
    /**
     * Pending vertical offset for this frame. checkBounds clamps it against the rank layer's
     * limits before any layer moves, and callers reset it to 0 after a one-shot move.
     */
    protected float disY;
    private Image bottomMask;
    /**
     * Heights of the four layers, set in initMap; the rank layer's height includes paddingTop.
     */
    private int[] hs;
    private ChapterLock lock;
    private GParticleSprite pMap,pStar,pTop;
    private GParticleSprite activitySprite;
    private SimpleButton chuangguanBtn;
    private Image activityImage;
    /**
     * Saved Y of the rank layer. It is kept across instances so a later visit to the screen can
     * restore the scroll position.
     */
    private static float posY;
    /**
     * Extra height added to the rank layer; initMap3Pos then shifts every child of that layer up
     * by this amount.
     */
    private int paddingTop;
    /**
     * Ranks numbered at or above this value show a "not yet open" toast when tapped, except the
     * rank equal to GUserData.MAX_RANK.
     */
    private int limitRank = 81;
    /**
     * Number of missing chapter keys, written when the OpenUI confirm button is pressed and read
     * in the openChapter response to take leftNum*10 diamonds.
     */
    int leftNum;

    /**
     * Registers itself in the static rsGroup so other screens can reach the live instance.
     */
    public RankSelectGroup(UIFrameImpl screen) {
        this.screen = screen;
        rsGroup = this;
    }

    public int getLimitRank() {
        return limitRank;
    }

    public void setLimitRank(int limitRank) {
        this.limitRank = limitRank;
    }

    public static void setNewRank(){
        newRank=true;
    }

    /**
     * Jumps to a rank and opens its info panel. initPosition moves the layers by a relative
     * amount, so the layers must first be returned to 0 for the target rank to land at screen y
     * 300.
     */
    public void isGOto(int rankNum) {

        resetPos();

        initPosition(rankNum);

        openRankInfo(rankNum);
    }

    // 添加进入礼包界面的按钮
    private void setChuangguanBtn() {
        // Adds the button that opens GiftGroup(1), the GIFT_CHUANGGUAN gift, on the top layer; it
        // sits 10 units from the left edge and 585 from the top.
        chuangguanBtn = new SimpleButton(ATLASRankSelect.findRegion("chuangguan")).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                GiftGroup giftGroup = new GiftGroup(1);
                GStage.addToLayer(GLayer.top, giftGroup);
            }
        }).create();
        CoordTools.MarginScreenLeft(chuangguanBtn, 10);
        CoordTools.MarginScreenTop(chuangguanBtn, 585);
        addActor(chuangguanBtn);
    }

    public SimpleButton getChuangguanBtn() {
        return chuangguanBtn;
    }



    /**
     * Both the unlocked rank and the selected rank start at the player's stored max rank.
     */
    @Override
    public void initData() {
        super.initData();
        opendRank = GUserData.getUserData().getMaxRank();
        selectRank = opendRank;

    }

    /**
     * Converts the player's plane only while isChangePlane is not 1. When slot 0 holds equipment
     * id 23, the listener on request drives a chain of server calls; otherwise the item is removed
     * locally. In both branches the flags are set and saved straight away.
     */
    public static void pressCancle(){
        // Setting isChangePlane to 1 at the end of either branch means later calls skip the whole
        // block.
        if(GUserData.getUserData().getIsChangePlane()!=1) {
            if(GUserData.getUserData().getEquip((byte)0).getId()==23){
                // The listener added to this request starts the chain. Each later step is sent
                // only from inside the previous step's response, so the steps run strictly in
                // order.
                NetUtil.Request request = new NetUtil.Request();
                NetUtil.Request.getAward(new String[]{"Equipment@8@-1@1"});
                request.addListener(new NetUtil.RequestListener() {
                    @Override
                    public void response(int code) {
                        if (code == 200) {
                            // The id of the current slot-0 equipment and the gold amount are
                            // captured here, before any equip or sell call, so the later steps can
                            // refer to them.
                            int tempId=GUserData.getUserData().getEquip((byte) 0).getId();
                            int goldnum = GUserData.getUserData().getGold();
                            Equip tempEquip = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 8);
                            int flag = tempEquip.getFlag();
                            NetUtil.Request request = new NetUtil.Request();
                            request.equip(flag);
                            request.addListener(new NetUtil.RequestListener() {
                                @Override
                                public void response(int code) {
                                    if (code == 200) {
                                        NetUtil.Request request = new NetUtil.Request();

                                        int[] increments = {GUserData.getUserData()
                                                .getBagPlaneItemFlag(0, (byte) tempId)};
                                        request.sell(0, increments);
                                        request.addListener(new NetUtil.RequestListener() {
                                            @Override
                                            public void response(int code) {
                                                NetUtil.Request request = new NetUtil.Request();
                                                int lastnum = GUserData.getUserData().getGold();
                                                // Gold difference between the capture in the first
                                                // response and the value read after the sell
                                                // response, sent as a "Gold@<n>" increment. For
                                                // example 5000 captured and 4200 now gives
                                                // "Gold@800".
                                                int usedGOld = goldnum - lastnum;
                                                String[] increments = {"Gold@" + usedGOld};
                                                request.addGold(increments);
                                                request.addListener(new NetUtil.RequestListener() {
                                                    @Override
                                                    public void response(int code) {
                                                        // Runs in the last response whatever its code and
                                                        // drops the item with the captured id from the local
                                                        // bag.
                                                        GUserData.getUserData().removeBagPlaneItem(0, (byte) tempId);
                                                        super.response(code);

                                                    }

                                                });
                                            }
                                        });
                                        // Refreshes the plane equipment as soon as the sell
                                        // request is queued, without waiting for its response.
                                        GScene.getUserPlane().updateUserEquip();
                                    }
                                    super.response(code);
                                }

                            });
                        }
                        // Reached for every response code, after the chain has been started on a
                        // 200.
                        super.response(code);
                    }
                });
                // These flags are set and written right after the first request is queued, before
                // any response arrives.
                GUserData.getUserData().setIsChangePlane(1);
                GUserData.getUserData().setCurPlaneProperty(2);
                GRecord.writeRecorddata(0);
            }
            else{
                // Local-only path: when slot 0 does not hold id 23, item 23 is removed from bag 0
                // and the same flags are set without any network call.
                GUserData.getUserData().removeBagPlaneItem(0, (byte) 23);
                GUserData.getUserData().setIsChangePlane(1);
                GUserData.getUserData().setCurPlaneProperty(2);
                GRecord.writeRecorddata(0);
            }

        }
    }
    /**
     * Loads the two select-screen atlases and the gift atlas, and registers all three to be
     * disposed when the screen ends.
     */
    @Override
    public void initRes() {
        super.initRes();
        ATLASRankSelect = getTextureAtlas("ui/ui_ranselect.pack");
        ATLASBG = getTextureAtlas("ui/ui_rankbg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranselect.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_rankbg.pack");
        textureAtlas = GAssetsManager.getTextureAtlas("ui/ui_gift.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_gift.pack");
    }

    @Override
    public void initBackground() {

        super.initBackground();
    }

    /**
     * Everything is built inside the friend-list response, so the Friends groups see the loaded
     * GFriend data. Order matters: initMap creates rankMaps, initRanks creates items and pTop,
     * initChapterLock places the lock using item positions, and initMap3Pos then shifts everything
     * already on layer 3, the lock and chapter names included.
     */
    @Override
    public void initFrame() {
        super.initFrame();
        NetUtil.Request request = new NetUtil.Request();
        request.getFriendList();
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int code) {
                // initMap must come first, since every later step adds actors to rankMaps or reads
                // hs.
                initMap();

                initStars();

                initCons();

                initStarParticles();

                initRanks();

                initChapterName();

                initChapterLock();

                // Runs after every layer-3 child has been added, because only the children present
                // at this point get the paddingTop shift.
                initMap3Pos();

                initKeys();

                // The first build, or one after a newly cleared rank, centres the max rank at
                // screen y 300. Any other build restores the saved posY.
                if (isFirst||newRank) {
                    initPosition(GUserData.getUserData().getMaxRank());
                    isFirst=false;
                } else {
                    // The layers start at 0, so a single relative move of posY puts the rank layer
                    // back at the saved Y, and the other layers follow through their factors.
                    // Resetting disY keeps a later FLING from reusing this offset.
                    disY = posY;
                    state = MOVE;
                    updatePostion();
                    disY = 0;

                }

                initMaskBottom();
                initTip();
                initTeach_checkfriend();

                // A pending jump is handled after the default positioning, so isGOto's reset and
                // re-centre decide the final scroll.
                if (gotoRank != -1) {
                    isGOto(gotoRank);
                }
                gotoRank = -1;

                // Added last, so the button draws above the map, mask and tip.
                setChuangguanBtn();

                super.response(code);
            }
        });

    }

    /**
     * Shown only when story mode is not 0: a tip image centred horizontally at y 155, with a light
     * particle centred on it.
     */
    public void initTip() {
        if (GUserData.getUserData().getStoryMode() != 0) {
            activityImage = new Image(CommonUtils.getPublicAtlas().findRegion("tip2"));
            CoordTools.horizontalCenter(activityImage);
            activityImage.setY(155);
            activitySprite = new GParticleSprite("activityTip/UI_server_light.px");
            CoordTools.centerTo(activityImage, activitySprite);
            addActor(activityImage);
            addActor(activitySprite);
        }
    }

    /**
     * 把第四个地图上的内容上移paddingTop
     */

    private void initMap3Pos(){
        // Moves every current child of the rank layer up by paddingTop. pTop is then pinned to y
        // 0, which undoes its share of the shift.
        SnapshotArray<Actor> children = rankMaps.get(3).getChildren();
        for( Actor actor:children){
            actor.moveBy(0,paddingTop);
        }
        pTop.setY(0);
    }

    /**
     * rank is 1-based. Simulates a tap on that rank's item, and any value outside 1..MAX_RANK
     * indexes past items.
     */
    public void openRankInfo(int rank) {
        items[rank - 1].clickItem();
    }

    /**
     * Adds one dotted line between two fixed points of the screen.
     */
    private void test() {
        DotLine tmp = new DotLine(ATLASRankSelect.findRegion("1112"), 100, 100, 400, 600);
        addActor(tmp);
    }

    /**
     * Shows a lock only when the max rank is the first rank of a group of eight (maxRank % 8 == 1,
     * rank 1 excluded) and the chapter maxRank/8+1 is still locked. For example maxRank 9 gives
     * 9/8+1 = 2, so chapter 2 must be locked.
     */
    private void initChapterLock() {
        if(!GUserData.getUserData().isChapterUnlock(GUserData.getUserData().getMaxRank()/8+1)&&GUserData.getUserData().getMaxRank()%8 == 1&&GUserData.getUserData().getMaxRank()!=1){
            lock = new ChapterLock(GUserData.getUserData().getMaxRank() / 8 +1);
            rankMaps.get(3).addActor(lock);
            // The lock group is 128 by 122, so subtracting 64 and 61 centres it on the max rank
            // item.
            lock.setPosition(items[GUserData.getUserData().getMaxRank()- 1].getX(Align.center) - 64, items[GUserData.getUserData().getMaxRank() - 1].getY(Align.center) - 61);
            // On a newly cleared rank the lock starts invisible; the action queued in initRanks
            // fades it in once the dotted line has opened.
            if(newRank) CommonUtils.setAlpha(lock,0);
        }
    }

    /**
     * Added after the map layers so it draws above them: 480 wide and pinned to the bottom edge of
     * the screen.
     */
    private void initMaskBottom() {
        bottomMask = new Image(ATLASRankSelect.findRegion("201"));
        addActor(bottomMask);
        bottomMask.setWidth(480);
        CoordTools.MarginScreenBottom(bottomMask, 0);
    }

    /**
     * Returns all four layers to y 0, the base that initPosition's relative move assumes.
     */
    public void resetPos() {
        for (int i = 0; i < rankMaps.size(); i++) {
            rankMaps.get(i).setPosition(0, 0);
        }
    }

    public void initPosition(int rank) {
        // Offset that brings the item from its own Y to screen y 300. For an item at y 1500 this
        // is -1200, and checkBounds may shorten it near either end of the map.
        posY = 300 - items[rank - 1].getY();
        disY = posY;
        state = MOVE;
        updatePostion();
        disY = 0;
    }

    private void initStarParticles() {
    }

    private void initCons() {
    }

    /**
     * Creates a ring particle centred horizontally at x 240 and vertically on layer 1, then one
     * star image per position in list 0. The stars array holds six names, so list 0 must not hold
     * more than six positions.
     */
    private void initStars() {
        //新建星星背景
        pStar = GData.getNewParticleSprite("UI40_MAP_ring");
        pStar.setPosition(240, hs[1] / 2, Align.center);
        rankMaps.get(1).addActor(pStar);

        //星星图片
        String[] stars = {"111","115","114", "111","115","114"};
        // Each position is used as the lower-left corner of its image.
        ArrayList<Vector2> names = CommonUtils.rankPosition.get(0);
        for (int i = 0; i < names.size(); i++) {
            Image name = new Image(ATLASRankSelect.findRegion(stars[i]));
            rankMaps.get(1).addActor(name);
            name.setPosition(names.get(i).x, names.get(i).y);
        }
    }

    private void initChapterName() {
        // Twelve name regions, indexed in step with list 4 of rankPosition, so list 4 must not
        // hold more than twelve positions.
        String[] chapterNames = {"62","63","64","65","66","67","72","73","69","68","74","75"};
        ArrayList<Vector2> names = CommonUtils.rankPosition.get(4);
        for (int i = 0; i < names.size(); i++) {
            Image name = new Image(ATLASRankSelect.findRegion(chapterNames[i]));
            rankMaps.get(3).addActor(name);
            name.setPosition(names.get(i).x, names.get(i).y);
        }
    }

    /**
     * Creates the four layers, each as wide as the game and as tall as its entry in hs, and adds
     * them in order so the rank layer draws on top.
     */
    private void initMap() {
        // Extra room above the rank content. It is included in hs[3] and later spread over every
        // layer-3 child by initMap3Pos.
        paddingTop=100;//移动动画的padding
        hs=new int[]{2048,4000,9200,paddingTop+10176};
        //生成四个组
        for (int i = 0; i < 4; i++) {
            ManageGroup rankMap = new ManageGroup();
            rankMaps.add(rankMap);
            addActor(rankMap);
            // The layer bounds come from hs; checkBounds reads the rank layer's height from here.
            rankMap.setBounds(0, 0, GMain.gameWidth(), hs[i]);
        }
            // Restricts culling to the visible screen so that off-screen map content can be
            // skipped during drawing.
            setCullingArea(new Rectangle(0, 0, GMain.gameWidth(), GMain.gameHeight()));

        //修改三个地图的移速
        mapH = GMain.gameHeight();
        // Example with a screen height of 800: hs[3] is 10276, so bgF = (2048-800)/(10276-800) ≈
        // 0.13. A 1000-unit scroll of the rank layer then moves the background about 132 units.
        bgF = (hs[0] - mapH) / (hs[3]-mapH);
        starF = (hs[1] - mapH) / (hs[3]-mapH);
        consF = (hs[2] - mapH) / (hs[3]-mapH);
        rankF = (hs[3] - mapH) / (hs[3]-mapH);

        //第一组添加背景
        rankMaps.get(0).addActor(new Image(ATLASBG.findRegion("1")));
        // The map particle is wrapped in a PEffectGroup, drawn without additive blending and
        // centred at x 240 and half the background height.
        pMap = GData.getNewParticleSprite("UI40_MAP_ditu");
        PEffectGroup egroup = new PEffectGroup();
        pMap.setAdditive(false);
        egroup.addActor(pMap);
        egroup.setPosition(240, hs[0]/2.0f, Align.center);
        rankMaps.get(0).addActor(egroup);

    }

    /**
     * 更新地图
     *
     * @return 地图是否仍在移动
     */
    private boolean updatePostion() {
        // The offset is clamped before any layer moves, so all four layers shift by the same
        // clamped amount times their factor.
        checkBounds();
        switch (state) {
            case STOP:
                disY = 0;
                break;
            // A one-shot move, used by drag events and by positioning. The state drops to STOP at
            // once, so the next call does nothing unless the state is set again.
            case MOVE:
                rankMaps.get(0).moveBy(0, disY * bgF);
                rankMaps.get(1).moveBy(0, disY * starF);
                rankMaps.get(2).moveBy(0, disY * consF);
                rankMaps.get(3).moveBy(0, disY);
                state = STOP;
                break;
            // Each call moves the layers and then shrinks |disY| by 1. It stops once disY reaches
            // or crosses 0. From 3.5 the steps are 3.5, 2.5, 1.5 and 0.5; then disY becomes -0.5,
            // the sign has changed, and the state becomes STOP.
            case FLING:
                rankMaps.get(0).moveBy(0, disY * bgF);
                rankMaps.get(1).moveBy(0, disY * starF);
                rankMaps.get(2).moveBy(0, disY * consF);
                rankMaps.get(3).moveBy(0, disY);
                float tmpDis = disY;
                if (disY < 0) disY += 1;
                else if (disY > 0) disY -= 1;
                // Checking the sign against the value before the decrement stops the fling without
                // overshooting into the opposite direction.
                if (tmpDis >= 0 && disY <= 0 || tmpDis <= 0 && disY >= 0) state = STOP;
                break;
            default:
                break;
        }
        ManageGroup group = rankMaps.get(0);
        // The touchUp action uses this result: it keeps running while true and is removed from the
        // group once the state is STOP.
        return state != STOP;
    }

    private void checkBounds() {
        // A positive offset is cut so the rank layer's Y never rises above 0. At y -20 a disY of
        // 50 becomes 20, leaving the layer at exactly 0.
        if (disY > 0) {
            if (rankMaps.get(3).getY() + disY >0)
                disY = -rankMaps.get(3).getY();
        } else if (disY < 0) {
            // A negative offset is cut so the layer's top never drops below the screen top. With
            // height 10276, y -9400, a screen height of 800 and disY -200, the top would land at
            // 676, so disY becomes 800+9400-10276 = -76.
            float y = rankMaps.get(3).getY();
            if (rankMaps.get(3).getHeight() + y + disY < GMain.gameHeight())
                disY = GMain.gameHeight() - rankMaps.get(3).getY() - rankMaps.get(3).getHeight();
        }
    }

    /**
     * Pan events move the map once per event and block rank clicks; touchUp re-enables clicks and
     * lets the last pan delta coast as a FLING.
     */
    @Override
    public void initListener() {
        super.initListener();
        addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The FLING starts from the last pan's deltaY. After a tap with no pan, disY is
                // usually 0, so the first update already stops.
                state = FLING;
                canClick=true;
                // A new frame-driven action is added on each release. It returns true, and is
                // removed, as soon as updatePostion reports that the map has stopped.
                addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        return !updatePostion();
                    }
                });
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                // Any drag blocks RankItem clicks until the next touchUp, so releasing a drag over
                // a rank does not open it.
                canClick=false;
                // deltaY of 0 selects STOP, so the layers do not move and disY is cleared.
                disY = deltaY;
                if (disY == 0) state = STOP;
                else state = MOVE;
                updatePostion();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Key counter near the left edge: a background at (-2, 150) and a number sprite offset 45 and
     * 13 from it.
     */
    private void initKeys() {
        keyBg = new Image(ATLASRankSelect.findRegion("44"));
        addActor(keyBg);
        keyBg.setPosition(-2, 150);
        keyNum = new GNumSprite(ATLASRankSelect.findRegion("45"), GUserData.getUserData().getKeyNum(), -3);
        addActor(keyNum);
        CoordTools.locateTo(keyBg, keyNum, 45, 13);
    }

    /**
     * Re-reads the key count from the user data; openChapter calls it after keys may have been
     * spent.
     */
    public void updatekeyNumUI() {
        keyNum.setNum(GUserData.getUserData().getKeyNum());
    }

    /**
     * Builds one RankItem per rank at its position in list 3, with an optional friend group offset
     * 30 units down and left, then draws the dotted lines, then adds items and friends above the
     * lines, and finally adds pTop.
     */
    private void initRanks() {
        RankInfo[] rankInfos = GUserData.getUserData().getRankInfo();
        maxRank = GUserData.MAX_RANK;
        int i;
        for (i = 0; i < maxRank; i++) {
            items[i] = new RankItem();
            // rankInfos is read from index 1, so rank i+1 uses rankInfos[i+1] and the array must
            // hold MAX_RANK+1 entries.
            items[i].create(rankInfos[i + 1]);
            Vector2 tmp = CommonUtils.rankPosition.get(3).get(i);
            items[i].setPosition(tmp.x, tmp.y);
            // Friend groups exist only when the friend list is non-empty at build time.
            if (GFriend.getFrindArray().size > 0) {
                frienditems[i] = new Friends();
                frienditems[i].setPosition(tmp.x - 30, tmp.y - 30);
                frienditems[i].create(rankInfos[i + 1]);
            }
        }
        // The current max rank is greyed either to be revealed by the new-rank animation or
        // because its chapter is still locked; in every other case it gets the activation
        // particles right away.
        if(newRank){
            items[GUserData.getUserData().getMaxRank() - 1].setBlack();
        }else if(!GUserData.getUserData().isChapterUnlockByRank(GUserData.getUserData().getMaxRank())){
            items[GUserData.getUserData().getMaxRank()-1].setBlack();
        }else{
            items[GUserData.getUserData().getMaxRank() -1].setParticles();
        }

        // Line i joins rank i+1 to rank i+2, starting and ending 10 units above each item's
        // centre.
        for (i = 0; i < maxRank; i++) {
            if (i < maxRank - 1) {
                DotLine dotline;
                rankMaps.get(3).addActor(dotline = new DotLine(ATLASRankSelect.findRegion("1112"), items[i].getX(Align.center), items[i].getY(Align.center) + 10, items[i + 1].getX(Align.center), items[i + 1].getY(Align.center) + 10));
                // A line is greyed once its destination lies past the max rank. With maxRank 5,
                // line i=4 (rank 5 to 6) is grey and line i=3 (rank 4 to 5) is not.
                if (i + 1 >= GUserData.getUserData().getMaxRank()) dotline.setBlack();
                // On a new rank, the line ending at the max rank (i = maxRank-2) is greyed and
                // then opened dot by dot. After the delay from openAction, the queued action
                // either fades in the chapter lock or whitens and activates the max rank item.
                if(newRank&&i + 2 == GUserData.getUserData().getMaxRank()){
                    dotline.setBlack();
                    addAction(Actions.sequence(dotline.openAction(),new Action() {
                        @Override
                        public boolean act(float delta) {
                            //如果当前最大关卡是8*n + 1
                            if( GUserData.getUserData().getMaxRank()%8 == 1&&GUserData.getUserData().getMaxRank()!=1){
                                // For a max rank of the form 8n+1 the chapter lock is faded in
                                // here; it exists only when initChapterLock created it for that
                                // same condition.
                                lock.addAction(Actions.alpha(1, 0.3f));
                            }
                            else {
                                items[GUserData.getUserData().getMaxRank() - 1].setWhite();
                                items[GUserData.getUserData().getMaxRank() - 1].setParticles();
                            }
                            // Clearing the flag here means only the first build after setNewRank
                            // plays the opening animation.
                            newRank=false;
                            return true;
                        }
                    }));
                }
            } else {
                // The last rank gets a single grey line running 300 units straight down from its
                // centre.
                DotLine dotline = new DotLine(ATLASRankSelect.findRegion("1112"), items[i].getX(Align.center), items[i].getY(Align.center) + 10, items[i].getX(Align.center), items[i].getY(Align.center) - 300);
                dotline.setBlack();
                rankMaps.get(3).addActor(dotline);
            }
        }
        // Items and friend groups are added after every line, so they draw on top of them.
        for (i = 0; i < maxRank; i++) {
            rankMaps.get(3).addActor(items[i]);
            if (GFriend.getFrindArray().size > 0) {
                rankMaps.get(3).addActor(frienditems[i]);
            }
        }


        // Added last to the rank layer; initMap3Pos later pins its Y to 0.
        pTop=GData.getNewParticleSprite("maptop");
        rankMaps.get(3).addActor(pTop);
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
    public void initAction() {
        super.initAction();
    }

    /**
     * Marks the shared frame as showing the rank-select UI and sets which of the frame's buttons
     * are shown. The message button ends up visible because the last call sets it to true.
     */
    @Override
    public void initConfig() {
        super.initConfig();
        setUIID(MainUI.RANKSELECT);
        screen.getMessageBtn().setVisible(false);
        screen.setImgBg(null);
        screen.getImgBottom().setVisible(false);
        screen.getTreasureBtn().setVisible(true);
        screen.getVipBtn().setVisible(true);
        screen.getOptionBtn().setVisible(true);
        screen.getMessageBtn().setVisible(true);

    }

    @Override
    public void whenRemove() {
        // Skipped before the first build, since the layers and items may not exist yet.
        if(!isFirst) {
            posY = rankMaps.get(3).getY();
            // The saved Y is capped at the value that puts the max rank item at screen y 300. With
            // that item at y 1500 the cap is -1200: a saved -900 becomes -1200, while -2000 is
            // kept.
            if (posY > 300 - items[GUserData.getUserData().getMaxRank() - 1].getY())
                posY = 300 - items[GUserData.getUserData().getMaxRank() - 1].getY();
        }
        rsGroup = null;
    }

    @Override
    public void initTeach() {
    }

    /**
     * Picks tutorial steps by max rank, in one of two sets chosen by NetUtil.isTeachA. Each step
     * dims the screen and points at the rank to tap, and each id is shown once, checked through
     * UITeach.hasTeach.
     */
    public void initTeach_checkfriend() {
        if (!NetUtil.isTeachA()) {

            //教学任务
            if (GUserData.getUserData().getMaxRank() == 1) {
                // Id -1 is not checked with hasTeach, so this pointer appears on every build while
                // the max rank is 1.
                UITeach teach = new UITeach(-1);
                teach.begin();
                teach.delay(0.7f);
                teach.blackBg();
                teach.pointTo(items[0]);
                teach.end();
            }

            if (GUserData.getUserData().getMaxRank() == 2) {
                // Returning here also skips the rank-3 check, which is harmless because the max
                // rank cannot be 2 and 3 at once.
                if(UITeach.hasTeach(12))return;
                UITeach teach = new UITeach(12);
                teach.begin();
                teach.delay(0.7f);
                teach.blackBg();
                teach.pointTo(items[1], true, 0, GStrRes.teach49.get(), 1);
                teach.end();

            }

            if (GUserData.getUserData().getMaxRank() == 3) {
                if(!UITeach.hasTeach(15)){
                    UITeach teach = new UITeach(15);
                    teach.begin();
                    teach.delay(0.7f);
                    teach.blackBg();
                    teach.pointTo(items[2]);
                    teach.end();
                }
            }
        }
        else {
            if (GUserData.getUserData().getMaxRank() == 2) {
                if(UITeach.hasTeach(0))return;
                UITeach teach = new UITeach(0);
                teach.begin();
                teach.delay(0.5f);
                teach.blackBg();
                teach.pointTo(items[1]);
                teach.end();
            }

            if (GUserData.getUserData().getMaxRank() == 3) {
                if(!UITeach.hasTeach(2)){
                    UITeach teach = new UITeach(2);
                    teach.begin();
                    teach.delay(0.5f);
                    teach.blackBg();
                    teach.pointTo(items[2]);
                    teach.end();
                }
            }
        }
    }

    /**
     * Gives the dialogs and gift close handlers access to the shared deferred-action queue.
     */
    public static Array<Runnable> getOrderRunnables() {
        return orderRunnables;
    }
    /**
     * Appends to the end of the queue and always returns true.
     */
    public static boolean addOrderScuess(Runnable runnable){
        orderRunnables.add(runnable);
        return true;
    }
    /**
     * 清楚所有要跳转任务
     */
    public static void clearOrderRunnable(){
        orderRunnables.clear();
    }
    /*********************************关卡信息*******************************/
    class RankItem extends ManageGroup {
        /**
         * A rank button, a 60 by 60 touchable group. type comes from RankInfo and must be 1, 2 or
         * 3, because it indexes imgRankRes and icRes and, for types 1 and 2, numRes.
         */
        private int type;
        private String[] numRes = {"60", "60"};
        private String[] imgRankRes = {"6", "7", "8"};
        private String icRes[] = {"29", "28", "4",};
        private SimpleButton imgRank;
        private Image imgIc;
        private Actor imgNumRank;
        private GParticleSprite pActived, pIc;
        private RankInfo rankInfo;
        private ManageGroup levelGroup;
        int fightSound=0;

        public RankInfoGroup getRankinfoGroup() {
            return rankinfoGroup;
        }

        protected RankInfoGroup rankinfoGroup;

        /**
         * Bounds are fixed at 60 by 60 before the children are centred on the group.
         */
        public RankItem() {
            setTouchable(Touchable.enabled);
            setBounds(0, 0, 60, 60);
        }

        /**
         * setRankBase must run first, because it sets type and creates imgRank, which setRank and
         * setStar use; setLock runs last so the images it greys already exist.
         */
        public RankItem create(RankInfo rankInfo) {
            this.rankInfo = rankInfo;
            setRankBase();
            setRank();
            setStar();
            setListener();
            setLock();
            return this;
        }

        /**
         * Greys the icon, base and number by 0.5 and turns off touch, which ignores taps until
         * setWhite.
         */
        public void setBlack() {
            CommonUtils.setGray(imgIc, 0.5f);
            CommonUtils.setGray(imgRank, 0.5f);
            if (imgNumRank != null)
                CommonUtils.setGray(imgNumRank, 0.5f);
            setTouchable(Touchable.disabled);
        }

        /**
         * Tweens the images back to white over 0.1 seconds and turns touch back on.
         */
        public void setWhite() {
            imgIc.addAction(Actions.color(Color.WHITE, 0.1f));
            imgRank.addAction(Actions.color(Color.WHITE, 0.1f));
            if (imgNumRank != null)
                imgNumRank.addAction(Actions.color(Color.WHITE, 0.1f));
            setTouchable(Touchable.enabled);
        }

        /**
         * The activation particle is attached only for a new rank, where the icon swap waits 0.7
         * seconds. Otherwise the swap runs on the next frame and pActived stays detached.
         */
        public void setParticles() {
            pActived = GData.getNewParticleSprite("ui_xuanguan_JiHuo");
            float f = 0;
            if(newRank) {
                f = 0.7f;
                addActor(pActived);
            }
            pActived.moveBy(30, 45);

            // After the delay, a type-specific particle is placed on the icon centre (10 units
            // higher for type 3), raised 13 units and faded in over 0.3 seconds while the static
            // icon fades out over 0.2.
            addAction(Actions.sequence(Actions.delay(f),new Action() {
                @Override
                public boolean act(float delta) {
                    if (type == 1) {
                        pIc = GData.getNewParticleSprite("ui_xuanguan_JiHuo3");
                        CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center), imgIc.getY(Align.center));
                        addActor(pIc);
                    } else if (type == 2) {
                        pIc = GData.getNewParticleSprite("ui_xuanguan_JiHuo4");
                        CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center), imgIc.getY(Align.center));
                        addActor(pIc);
                    } else if (type == 3) {
                        pIc = GData.getNewParticleSprite("ui_xuanguan_JiHuo2_BOSS");
                        CoordTools.locateTo(imgIc, pIc, imgIc.getX(Align.center), imgIc.getY(Align.center) + 10);
                        addActor(pIc);
                    }
                    pIc.moveBy(0, 13);

                    CommonUtils.setAlpha(pIc, 0);
                    pIc.addAction(Actions.alpha(1, 0.3f));
                    imgIc.addAction(Actions.alpha(0, 0.2f));
                    return true;
                }
        }));
        }


        /**
         * Plays the confirm sound, builds the info panel for this rank and puts it on the top
         * layer. The attack button records start statistics and then either asks to strengthen or
         * attacks.
         */
        public RankInfoGroup showRankInfo() {
            SoundManager.sure();

            rankinfoGroup = new RankInfoGroup().create(rankInfo);

            rankinfoGroup.setAction();
            rankinfoGroup.getBtnAttack().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    GSound.playMusic();

                    Test.endlessOrConfirm = "闯关=" + rankInfo.getRankNum();
                    Test.rank = rankInfo.getRankNum();
                    Test.gameStartStatistical();

                    // When the panel reports isLow, the Qianghua popup opens instead of attacking;
                    // its confirm button can still attack.
                    if (rankinfoGroup.isLow()) {
                        GStage.addToLayer(GLayer.top, new Qianghua());
                    } else {
                        attack();
                    }


                }
            });

            GStage.addToLayer(GLayer.top, rankinfoGroup);
            rankinfoGroup.initTeach();
            return rankinfoGroup;
        }

        /**
         * Sends the story attack for this rank, as a byte. On code 200 there are three outcomes:
         * enter the rank at once behind gift 4, queue the entry behind gift 4, or queue it behind
         * a dialog. On any other code only the base response runs.
         */
        public void attack() {
            NetUtil.Request request = new NetUtil.Request();
            request.storyAttack((byte) rankInfo.getRankNum());
            SoundManager.sure();
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int code) {
                    if (code == 200) {
                        GUserData.getUserData().setBuy30yuanshoumai(0);
                        // newLibao is true only for rank 1 while OpenScreen.isCaseA is not 0.
                        boolean newLibao=rankInfo.getRankNum()==1&&OpenScreen.isCaseA!=0;
                        // Direct path: gift 4 is shown and the rank is entered in the same step,
                        // so nothing is queued.
                        if(!newLibao&&(rankInfo.getRankNum()<4||GUserData.getUserData().getBuy30yuanshoumai()!=0||GUserData.getUserData().getCurPlaneProperty()==1)){
                            GUserData.getUserData().setComfrom(1);
                            GiftGroup giftGroup = new GiftGroup(4);
                            GStage.addToLayer(GLayer.top, giftGroup);
                            screen.getGroup().remove(screen.getBtns());
                            rankinfoGroup.remove();
                            GUserData.getUserData().setCurRank(rankInfo.getRankNum());
                            CommonUtils.enterRank(rankInfo.getRankNum());
                            super.response(code);
                            return;
                        }
                        // From here the entry waits in orderRunnables until a dialog or gift close
                        // handler runs index 0.
                        addOrderScuess(new Runnable() {
                            @Override
                            public void run() {
                                screen.getGroup().remove(screen.getBtns());
                                rankinfoGroup.remove();
                                GUserData.getUserData().setCurRank(rankInfo.getRankNum());
                                CommonUtils.enterRank(rankInfo.getRankNum());
                            }
                        });
                        // Gift path: gift 4 is shown with comefrom values set, and its close
                        // handler later runs the queued entry.
                        if(newLibao||(OpenScreen.isCaseA!=0&&OpenScreen.isCaseA!=4)||GUserData.getUserData().getCurPlaneProperty()==1){
                            GUserData.getUserData().setComfrom(1);
                            GMessage.setComefrom((byte) 0);
                            GUserData.getUserData().setBuy30yuanshoumai(0);
                            GiftGroup giftGroup = new GiftGroup(4);
                            GStage.addToLayer(GLayer.top, giftGroup);
                            return;
                        }
                        // Dialog path, for example rank 5 with isCaseA 0 and plane property 2. Buy
                        // opens gift 4; cancel converts the plane when needed and enters the rank
                        // after half a second.
                        DialogManager.SimpleDialog simpleDialog = new DialogManager.SimpleDialog();
                        GStage.addToLayer(GLayer.top, simpleDialog);
                        simpleDialog.setTxt("爆烈魅影试用结束，是否继续使用？");
                        simpleDialog.getBtnBuy().addListener(new BtnClickAdapter() {
                            @Override
                            public void onClick(InputEvent event) {

                                GiftGroup giftGroup = new GiftGroup(4);
                                GUserData.getUserData().setComfrom(1);
                                GStage.addToLayer(GLayer.top, giftGroup);
                                simpleDialog.exitAction();

                            }
                        });
                        simpleDialog.getBtnCancle().addListener(new BtnClickAdapter() {
                            @Override
                            public void onClick(InputEvent event) {
                                // Same plane conversion as pressCancle. The local flags are set
                                // and saved at once, while the server chain finishes in the
                                // background.
                                if(GUserData.getUserData().getIsChangePlane()!=1&&!newLibao) {

                                    if(GUserData.getUserData().getEquip((byte)0).getId()==23){
                                        NetUtil.Request request = new NetUtil.Request();
                                        NetUtil.Request.getAward(new String[]{"Equipment@8@-1@1"});
                                        request.addListener(new NetUtil.RequestListener() {
                                            @Override
                                            public void response(int code) {
                                                if (code == 200) {
                                                    int tempId=GUserData.getUserData().getEquip((byte) 0).getId();
                                                    int goldnum = GUserData.getUserData().getGold();
                                                    Equip tempEquip = GUserData.getUserData().getBagPlaneEquip((byte) 0, (byte) 8);
                                                    int flag = tempEquip.getFlag();
                                                    NetUtil.Request request = new NetUtil.Request();
                                                    request.equip(flag);
                                                    request.addListener(new NetUtil.RequestListener() {
                                                        @Override
                                                        public void response(int code) {
                                                            if (code == 200) {
                                                                NetUtil.Request request = new NetUtil.Request();

                                                                int[] increments = {GUserData.getUserData()
                                                                        .getBagPlaneItemFlag(0, (byte) tempId)};
                                                                request.sell(0, increments);
                                                                request.addListener(new NetUtil.RequestListener() {
                                                                    @Override
                                                                    public void response(int code) {
                                                                        NetUtil.Request request = new NetUtil.Request();
                                                                        int lastnum = GUserData.getUserData().getGold();
                                                                        int usedGOld = goldnum - lastnum;
                                                                        String[] increments = {"Gold@" + usedGOld};
                                                                        request.addGold(increments);
                                                                        request.addListener(new NetUtil.RequestListener() {
                                                                            @Override
                                                                            public void response(int code) {
                                                                                GUserData.getUserData().removeBagPlaneItem(0, (byte) tempId);
                                                                                super.response(code);

                                                                            }

                                                                        });
                                                                    }
                                                                });
                                                                GScene.getUserPlane().updateUserEquip();


                                                            }
                                                            super.response(code);
                                                        }

                                                    });
                                                }
                                                super.response(code);
                                            }
                                        });

                                        GUserData.getUserData().setIsChangePlane(1);
                                        GUserData.getUserData().setCurPlaneProperty(2);
                                        GRecord.writeRecorddata(0);
                                    }
                                    else{
                                    GUserData.getUserData().removeBagPlaneItem(0, (byte) 23);
                                    GUserData.getUserData().setIsChangePlane(1);
                                    GUserData.getUserData().setCurPlaneProperty(2);
                                    GRecord.writeRecorddata(0);
                                    }
                                }
                                // The half-second delay lets the dialog's exit animation play
                                // before the queued rank entry runs and is removed.
                                addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(getOrderRunnables().size>0) {
                                            getOrderRunnables().get(0).run();
                                            getOrderRunnables().removeIndex(0);
                                        }
                                    }
                                })));


                                simpleDialog.exitAction();
                            }
                        });
                        return;

                    }
                    super.response(code);
                }
            });

        }

        /**
         * Ignores taps made right after a drag (canClick) and blocks ranks beyond limitRank.
         * Before opening the info, it sets the UITeach markers for a first entry into rank 2 or
         * rank 24.
         */
        private void setListener() {
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(canClick)
                    {
                        // Example with limitRank 81: rank 81 and above show the toast, unless the
                        // rank equals GUserData.MAX_RANK.
                        if (rankInfo.getRankNum()>=limitRank&&rankInfo.getRankNum()!=GUserData.MAX_RANK) {
                            CommonUtils.toast("当前版本暂未开启，敬请期待！", Color.WHITE, 1);
                        } else {
                            // 第一次进入第2关
                            if(rankInfo.getRankNum()==2&&GUserData.getUserData().getMaxRank()==2) {
                                // Set only when rank 2 is both tapped and the current max rank,
                                // which is a first visit.
                                UITeach.rank2Start=1;
                            }
                            // 第一次进入第24关
                            if (rankInfo.getRankNum()==24&&GUserData.getUserData().getMaxRank()==24) {
                                // Any tap on another rank sets the marker to 2, so 1 survives only
                                // until the next tap.
                                UITeach.POINT51 = 1;
                            }else{
                                UITeach.POINT51 = 2;
                            }
                            clickItem();
                            super.clicked(event, x, y);
                        }
                    }

                }
            });
        }

        /**
         * A locked rank gets the same grey and disabled touch as setBlack.
         */
        public void setLock() {
            if (rankInfo.isLock()) {
                CommonUtils.setGray(imgIc, 0.5f);
                CommonUtils.setGray(imgRank, 0.5f);
                if (imgNumRank != null)
                    CommonUtils.setGray(imgNumRank, 0.5f);
                setTouchable(Touchable.disabled);
            }
        }

        /**
         * Places the type icon 5 units below the centre (type 3 a further 10 lower). Types 1 and 2
         * also get the rank number to the icon's right, centred on the icon vertically and raised
         * 4 units.
         */
        private void setRank() {
            imgIc = new Image(ATLASRankSelect.findRegion(icRes[type - 1]));
            addActor(imgIc);
            CoordTools.centerOffestTo(this, imgIc, 0, -5);
            if(type==3) imgIc.moveBy(0,-10);
            if (type == 1 || type == 2) {
                imgNumRank = new GNumSprite(ATLASRankSelect.findRegion(numRes[type - 1]), rankInfo.getRankNum(), -2);
                addActor(imgNumRank);
                CoordTools.MarginRightTo(imgIc, imgNumRank, -16);
                imgNumRank.setPosition(imgNumRank.getX(Align.center), imgIc.getY(Align.center), Align.center);
                imgNumRank.moveBy(0, 4);
            }
        }

        private void setStar() {
            if (rankInfo.getStarNum() > 0) {
                // Sized for three stars, so a star count above 3 would index past the array.
                Image[] stars = new Image[3];
                levelGroup = new ManageGroup();
                for (int i = 0; i < rankInfo.getStarNum(); i++) {
                    stars[i] = new Image(ATLASRankSelect.findRegion("1"));
                    levelGroup.addActor(stars[i]);
                    if (i != 0) CoordTools.MarginRightTo(stars[i - 1], stars[i], 5);
                }
                addActor(levelGroup);

                CoordTools.MarginBottomTo(imgRank, levelGroup, -10);

                // The bounds always cover three stars plus 10 units of gaps, whatever the count,
                // so fewer stars sit left-aligned inside a box centred under imgRank.
                levelGroup.setBounds(0, 0, stars[0].getWidth() * 3 + 10, stars[0].getHeight());
                CoordTools.centerTo(imgRank, levelGroup);
                // The final placement: the star group ends up 13 units below the base's bottom
                // edge, replacing the earlier -10 placement.
                CoordTools.MarginBottomTo(imgRank, levelGroup, -13);

            }
        }

        public Actor getImgRank() {
            return imgRank;
        }

        /**
         * Takes type from the RankInfo and shows the matching base image, centred on the item and
         * raised 15 units.
         */
        private void setRankBase() {
            type = rankInfo.getType();
            imgRank = new SimpleButton(ATLASRankSelect.findRegion(imgRankRes[type - 1]));
            CoordTools.centerTo(this, imgRank);
            imgRank.moveBy(0, 15);
            addActor(imgRank);
        }

        /**
         * Always opens the info panel. For ranks 3, 5, 7, 9 and 13, only under isCaseA 1, 2, 4 or
         * 5, a daily top-up under 50, max rank at least 4 and the rank gift flag still 0, it also
         * stacks gift 4 above the panel.
         */
        public void clickItem() {
            showRankInfo();
            if((rankInfo.getRankNum()==3||rankInfo.getRankNum()==5||rankInfo.getRankNum()==7||rankInfo.getRankNum()==9||rankInfo.getRankNum()==13)&&(OpenScreen.isCaseA==1||OpenScreen.isCaseA==2||OpenScreen.isCaseA==4||OpenScreen.isCaseA==5)&&GUserData.getUserData().getAddRmbOneDay()<50&&GUserData.getUserData().getMaxRank()>=4&&GUserData.getUserData().getBcdfRankGift()==0){
                GUserData.getUserData().setComfrom(3);
                GMessage.setComefrom((byte) 1);
                GiftGroup giftGroup = new GiftGroup(4);
                GUserData.getUserData().setBuy30yuanshoumai(2);
                GStage.addToLayer(GLayer.top, giftGroup);
            }
        }

        /**
         * 战力不足时显示的界面
         */
        class Qianghua extends ManageGroup {
            /**
             * Popup shown when the panel reports isLow. The mask fades to 0.8 alpha over 0.2
             * seconds while the box grows from 0.2 to full height over 0.1; tapping the mask
             * closes it.
             */
            private Actor mask;
            private UI ui;

            /**
             * Collapses the box vertically, fades the mask out and removes the popup after 0.3
             * seconds, once both tweens have finished.
             */
            protected void exitAction() {
                mask.addAction(Actions.alpha(0, 0.2f));
                CommonUtils.setOrigin(ui, 0, 0);
                ui.addAction(Actions.scaleTo(1, 0, 0.1f));
                addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
            }

            public Qianghua() {
                mask = CommonUtils.createImgMask(0);
                addActor(mask);
                CommonUtils.fullScreen(this);
                CommonUtils.fullScreen(mask);
                mask.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        exitAction();
                        super.clicked(event, x, y);
                    }
                });
                ui = new UI();
                addActor(ui);
                CoordTools.center(ui);

                initActions();
            }

            private void initActions() {
                mask.addAction(Actions.alpha(0.8f, 0.2f));
                CommonUtils.setOrigin(ui, 0, 0);
                ui.setScaleY(0.2f);
                ui.addAction(Actions.scaleTo(1, 1, 0.1f));
            }

            /**
             * The three buttons share one listener and are told apart by the event target.
             */
            class UI extends Group implements BtnClickListener {
                private Image bg;
                private SimpleButton btnSure, btnCancle, btnStrength;


                public UI() {
                    bg = new Image(ATLASRankSelect.findRegion("102"));
                    addActor(bg);
                    setBounds(0, 0, bg.getWidth(), bg.getHeight());
                    btnCancle = new SimpleButton(ATLASRankSelect.findRegion("47")).create().setListener(this);
                    btnSure = new SimpleButton(ATLASRankSelect.findRegion("48")).create().setListener(this);
                    btnStrength = new SimpleButton(ATLASRankSelect.findRegion("101")).create().setListener(this);
                    addActor(btnCancle);
                    addActor(btnSure);
                    addActor(btnStrength);
                    btnCancle.setPosition(55, 45);
                    btnSure.setPosition(200, 45);
                    btnStrength.setPosition(260, 97);

                }

                @Override
                public void onClick(InputEvent event) {
                    if (event.getTarget().equals(btnCancle)) {
                        exitAction();
                    }
                    if (event.getTarget().equals(btnSure)) {
                        // Attacks anyway. This popup stays open until the attack response removes
                        // the info panel or another handler closes it.
                        attack();
                    }
                    if (event.getTarget().equals(btnStrength)) {
                        // Switches the frame to the upgrade UI and removes both the info panel and
                        // this popup.
                        screen.setUI(MainUI.UPGRADE);
                        rankinfoGroup.remove();
                        Qianghua.this.remove();
                    }
                }

                @Override
                public void onDown(InputEvent event) {

                }

                @Override
                public void onUp(InputEvent event) {

                }

            }


        }

    }

    /**************************************关卡好友信息********************************************/
    class Friends extends ManageGroup {
        /**
         * Avatar marker for one rank. It shows one friend whose max rank equals this rank and
         * keeps every such friend for a scroll list.
         */
        Array<GFriend> rankFrindArray = new Array<>();
        private SlidingList list;
        ArrayList<SlidingList.SlidingItem> items = new ArrayList<>();
        ArrayList<Actor> aitems = new ArrayList<>();

        public Friends() {

        }

        /**
         * Rebuilds the list of matching friends. The last matching friend becomes the visible
         * avatar, and when two or more match, tapping it opens a scroll box of all of them.
         */
        public void create(RankInfo rankInfo) {
            if (list != null) {
                list.remove();
            }

            items.clear();
            // One FriendItem per friend whose max rank equals this rank, in friend-list order.
            for (int i = 0; i < GFriend.friendCount(); i++) {
                if (GFriend.getFriend(i).getMaxRank() == rankInfo.getRankNum()) {
                    //添加好友条目
                    items.add(new FriendItem(GFriend.getFriend(i)));
                }

            }

            FriendItem fItem = null;
            // The second pass keeps a separate FriendItem for the last matching friend, used as
            // the visible avatar.
            for (int i = 0; i < GFriend.friendCount(); i++) {
                if (GFriend.getFriend(i).getMaxRank() == rankInfo.getRankNum()) {
                    //添加好友条目
                    fItem = new FriendItem(GFriend.getFriend(i));
                }
            }
            // With no match the group removes itself. Called from initRanks before it has a
            // parent, it is still added to the map later, just with no children.
            if (items.size() == 0) {
                remove();
            } else {
                // Type 1 switches the avatar's tap from the player-info panel to the scroll box.
                if (items.size() > 1) {
                    fItem.setType(1);
                }
                list = new SlidingList(60, 60, 1, items);
                addActor(fItem);
                for (SlidingList.SlidingItem temp : items) {
                    aitems.add(temp);
                }
                fItem.setArray(aitems);
            }
        }

        /**
         * Updates x and y and calls positionChanged only when either value differs from the
         * current one.
         */
        @Override
        public void setPosition(float x, float y) {
            if (getX() != x || getY() != y) {
                setX(x);
                setY(y);
                positionChanged();
            }
        }


    }

    /**
     * Avatar card with a background, the character icon at 1/2.2 scale and the friend's name. A
     * tap opens the player info when type is 0, or a scroll box of alist otherwise.
     */
    public class FriendItem extends SlidingList.SlidingItem {
        private int type;
        private SlidingList list;
        private Vector2 locVector2;
        ArrayList<Actor> alist = new ArrayList<>();
        private FriendItem me = this;
        private GFriend data;
        private Image bg;
        private Image imgIcon;
        private Label nameLabel;

        public GFriend getData() {
            return data;
        }

        /**
         * Stores the given point and returns the stored vector.
         */
        public Vector2 setLoc(float x, float y) {
            return locVector2 = new Vector2(x, y);
        }

        public void setData(GFriend data) {
            this.data = data;
        }

        /**
         * The card width follows the background; the height is the background plus the name label
         * plus 60.
         */
        public FriendItem(final GFriend data) {
            this.data = data;
            bg = new Image(ATLASRankSelect.findRegion("200"));
            setWidth(bg.getWidth());
            addActor(bg);

            imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
            // Scale is applied around the icon's origin, which only changes the drawn size, so the
            // touch area follows the scaled icon.
            imgIcon.setScale(1 / 2.2f);
            // 添加头像点击事件
            imgIcon.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (type == 0) {
                        PlayerinfoGroup infoUI = new PlayerinfoGroup(data, 0, list);
                        GStage.addToLayer(GLayer.top, infoUI);
                    } else {
                        // The box lists every matching friend but grows only to four rows of 59:
                        // six friends give 4*59 = 236.
                        new ScrollBox(alist, (alist.size() < 4 ? alist.size() : 4) * 59, 128, 0, true);
                    }
                    super.clicked(event, x, y);
                }
            });
            addActor(imgIcon);
            imgIcon.setPosition(2, 2);

            // 好友昵称超过三个字就只显示前三个字
            nameLabel = CommonUtils.getTextBitmap((data.getName().length() > 3 ? data.getName().substring(0, 3) + "..." : data.getName()), Color.CYAN, 0.8f);
            addActor(nameLabel);
            nameLabel.setPosition(4, 60);
            // Names longer than three characters are cut to the first three followed by "...", so
            // the label width stays small.
            setHeight(bg.getHeight() + nameLabel.getHeight() + 60);
        }

        public void setType(int _type) {
            type = _type;
        }

        public void setParent(SlidingList l) {
            list = l;
        }

        public void setArray(ArrayList<Actor> _alist) {
            alist = _alist;
        }

    }

    /**
     * A straight line drawn as a row of small dots from (x1, y1) toward (x2, y2). The first two
     * and the last dot are skipped, and the visible dots light up one by one after openAction.
     */
    class DotLine extends Actor {
        private TextureAtlas.AtlasRegion region;
        private float len;
        /**
         * Gap between dots, added to the region width to give the step along the line.
         */
        private float space = 1;
        private int dotNum;
        private boolean action;
        /**
         * Number of dots skipped at the start; dots with an index above dotNum-except are skipped
         * at the end.
         */
        private int except = 2;

        private float time;
        private final float DELAY = 0.05f;
        /**
         * Highest dot index drawn in full white; it starts at 1 and act raises it during an
         * opening.
         */
        private int openNum = except - 1;

        public DotLine(TextureAtlas.AtlasRegion region, float x1, float y1, float x2, float y2) {
            setPosition(x1, y1);
            this.region = region;
            // The actor's width is the segment length and its rotation is the negated angle from
            // GMath.getDegree, so the local x axis runs along the segment.
            len = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
            setHeight(region.getRegionHeight());
            setWidth(len);
            setRotation(-GMath.getDegree(x1, y1, x2, y2));
            // Number of dots that fit. Example: length 101 with a 9-wide region gives
            // (101-1)/(9+1) = 10.
            dotNum = (int) ((len - space) / (region.getRegionWidth() + space));
        }

        public void setBlack() {
            CommonUtils.setGray(this, 0.3f);
        }

        /**
         * Starts the dot-by-dot opening and returns a delay of 0.05*(dotNum-4) seconds; for 10
         * dots that is 0.3 seconds, which callers chain before their follow-up action.
         */
        public Action openAction() {
            action = true;
            return Actions.delay(DELAY * (dotNum - except * 2));
        }

        /**
         * Draws every dot with the same pivot: x plus i steps against origin minus i steps gives
         * one pivot point. The whole row therefore turns as a single straight line.
         */
        @Override
        public void draw(Batch batch, float parentAlpha) {
            Color color = getColor();
            for (int i = 0; i < dotNum; i++) {
                // Dots up to openNum are white at the actor's alpha, and the rest use the actor
                // colour, which is grey after setBlack.
                if (i <= openNum) {
                    batch.setColor(1, 1, 1, color.a * parentAlpha);
                } else {
                    batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
                }
                // With 10 dots only indices 2 to 8 are drawn; index 9 and the first two are
                // skipped.
                if (i < except || i > dotNum - except) continue;
                batch.draw(region, getX() + i * (region.getRegionWidth() + space), getY() + region.getRegionHeight() / 2,
                        getOriginX() - i * (region.getRegionWidth() + space), getOriginY() + region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        /**
         * While opening, one more dot turns white every 0.05 seconds.
         */
        @Override
        public void act(float delta) {
            if (action) {
                time += delta;
                if (time >= DELAY) {
                    openNum++;
                    time = 0;
                }
                // The opening ends once every drawn dot is white: for 10 dots that happens when
                // openNum passes 8.
                if (openNum > dotNum - except) action = false;
            }
            super.act(delta);
        }
    }

    /**
     * Lock icon placed over the first rank of a locked chapter. A tap shows the "not yet open"
     * toast for chapter 11 and above, or the unlock popup while the chapter is still locked.
     */
    class ChapterLock extends ManageGroup {
        private GSimpleAnimation lock;
        private int chapter;

        public ChapterLock(int chapter) {
            this.chapter = chapter;
            initUI();
            setTouchable(Touchable.enabled);
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (chapter >= 11) {
                        CommonUtils.toast("当前版本暂未开启，敬请期待！", Color.WHITE, 1);
                    } else if (!GUserData.getUserData().isChapterUnlock(chapter)) {
                        GStage.addToLayer(GLayer.top, new OpenUI());

                        super.clicked(event, x, y);
                    }
                }
            });
        }

        /**
         * Loads the lock animation, centres it at (64, 61) in a 128 by 122 group and makes it
         * ignore touch, so the group's own listener takes the taps.
         */
        private void initUI() {
            GAnimationManager.loadBin("pointlock");
            lock = new GSimpleAnimation("pointlock", "g_0");
            addActor(lock);
            lock.setTouchable(Touchable.disabled);
            setBounds(0, 0, 128, 122);
            lock.setPosition(64, 61);
        }

        /**
         * Asks the server to open the chapter. On code 200 it takes leftNum*10 diamonds when keys
         * are short, plays the open animation, and after 0.9 seconds revives the max rank item,
         * refreshes the key count and removes the lock.
         */
        public void openChapter() {
            NetUtil.Request request = new NetUtil.Request();
            request.openChapter((byte) chapter);
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int code) {
                    if (code == 200) {
                        GUserData data = GUserData.getUserData();
                        // The diamond charge relies on leftNum having been set by the OpenUI
                        // confirm click just before this request.
                        if(data.getKeyNum() < data.getChapterUnlockKeys()) {
                            GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() -leftNum*10);
                            GRecord.writeRecorddata(0);
                        }

                        // The open animation plays during the 0.9-second delay that follows.
                        lock.changeAnimation("g_1");
                        addAction(Actions.sequence(
                                Actions.delay(0.9f),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        items[GUserData.getUserData().getMaxRank() - 1].setWhite();
                                        items[GUserData.getUserData().getMaxRank() - 1].setParticles();
                                        updatekeyNumUI();


                                        return true;
                                    }

                                }, Actions.removeActor()));

                        super.response(code);
                    }

                }
            });
        }

        /**
         * Unlock confirmation popup, with the same mask fade and vertical grow as Qianghua;
         * tapping the mask closes it.
         */
        class OpenUI extends ManageGroup {
            private Actor mask;
            private UI ui;

            public OpenUI() {
                initOpenUI();
                initActions();
            }

            private void initActions() {
                mask.addAction(Actions.alpha(0.8f, 0.2f));
                CommonUtils.setOrigin(ui, 0, 0);
                ui.setScaleY(0.2f);
                ui.addAction(Actions.scaleTo(1, 1, 0.1f));
            }


            private void initOpenUI() {
                mask = CommonUtils.createImgMask(0);
                addActor(mask);
                CommonUtils.fullScreen(this);
                CommonUtils.fullScreen(mask);
                mask.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        exitAction();
                        super.clicked(event, x, y);
                    }
                });
                ui = new UI();
                addActor(ui);
                CoordTools.center(ui);
            }

            /**
             * Fades the mask, collapses the box and removes the popup after 0.3 seconds.
             */
            protected void exitAction() {
                mask.addAction(Actions.alpha(0, 0.2f));
                ui.addAction(Actions.scaleTo(1, 0, 0.1f));
                addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
            }

            /**
             * Shows the key cost of the chapter. When keys are short it also shows the missing
             * keys and their price at 10 diamonds each, for example 2 owned of 5 needed gives 3
             * keys and 30 diamonds.
             */
            class UI extends Group implements BtnClickListener {
                private SimpleButton btnCancle, btnSure;
                /**
                 * Key cost of this chapter, read from RankInfo when the popup is built.
                 */
                int num = RankInfo.getChapterUnlockKeys(chapter);

                public UI() {

                    GUserData data = GUserData.getUserData();

                    // Picks the layout by comparing the player's key count with the unlock cost in
                    // the user data.
                    if (data.getKeyNum() >= data.getChapterUnlockKeys()) {
                        //钥匙足够
                        Image imgBg = new Image(ATLASRankSelect.findRegion("46"));
                        addActor(imgBg);
                        GNumSprite num = new GNumSprite(ATLASRankSelect.findRegion("45"), RankInfo.getChapterUnlockKeys(chapter), -2);
                        addActor(num);
                        num.setPosition(287, 37);

                        CommonUtils.fill(this, imgBg);
                    } else {
                        Image imgBg = new Image(ATLASRankSelect.findRegion("46-2"));
                        addActor(imgBg);
                        GNumSprite keynum = new GNumSprite(ATLASRankSelect.findRegion("45"), RankInfo.getChapterUnlockKeys(chapter), -2);
                        addActor(keynum);
                        keynum.setPosition(287, 37);

                        //缺的钻石
                        int leftNum = data.getChapterUnlockKeys() - data.getKeyNum();
                        // The diamond price shown is always ten times the missing key count.
                        GNumSprite zuanshinum = new GNumSprite(ATLASRankSelect.findRegion("45"), leftNum * 10, -2);
                        addActor(zuanshinum);
                        zuanshinum.setPosition(176, 73);

                        //缺的钥匙
                        GNumSprite leftnum = new GNumSprite(ATLASRankSelect.findRegion("45"), leftNum, -2);
                        addActor(leftnum);
                        leftnum.setPosition(317, 73);

                        CommonUtils.fill(this, imgBg);
                    }

                    btnCancle = new SimpleButton(ATLASRankSelect.findRegion("47")).create().addListener(this);
                    btnSure = new SimpleButton(ATLASRankSelect.findRegion("48")).create().addListener(this);
                    addActor(btnCancle);
                    addActor(btnSure);
                    btnCancle.setPosition(30, 100);
                    btnSure.setPosition(230,100);

                }

                /**
                 * Confirm closes the popup and then checks the price. Missing keys costing more
                 * diamonds than the player holds open the not-enough-diamonds dialog and send
                 * nothing; otherwise openChapter runs.
                 */
                @Override
                public void onClick(InputEvent event) {
                    if (event.getTarget().equals(btnSure)) {
                        exitAction();
                        GUserData data = GUserData.getUserData();
                        // Stored in the outer field so the openChapter response can charge the
                        // same amount.
                        leftNum = data.getChapterUnlockKeys() - data.getKeyNum();
                        if(data.getKeyNum() < data.getChapterUnlockKeys()) {
                            // Example: 3 missing keys cost 30, so with 25 diamonds the request is
                            // not sent.
                            if(leftNum*10>GUserData.getUserData().getDiamond()){
                                DialogManager.getInstance().CreateDiamondldNotEnough();
                                return;
                            }
                        }
                        openChapter();


                    }
                    if (event.getTarget().equals(btnCancle)) {
                        exitAction();
                    }
                }

                @Override
                public void onDown(InputEvent event) {

                }

                @Override
                public void onUp(InputEvent event) {

                }

            }
        }
    }
    /**
     * Full-screen gift offer. id selects the gift image, the close-button height and the purchase
     * action, while OpenScreen.isCaseA (packId) picks extra buttons, image variants, scaling and
     * layout.
     */
    public static class GiftGroup extends ManageGroup {
        final byte GIFT_NEW=0;//新手礼包
        final byte GIFT_CHUANGGUAN=1;//闯关礼包
        final byte GIFT_FREE=2;//免费礼包
        final byte GIFT_CHAOZHI=3;//战力超值礼包
        final byte GIFT_TUHAO=4;//土豪礼包
        final byte GIFT_VIP=5;//VIP礼包
        final byte GIFT_RELIFE=6;//原地复活
        final byte GIFT_1MRELIFE=7;//一元复活
        int id;
        Image giftImage,info30_1,info30_2,gou;
        Image priceImage,buyImage,closeImage;
        /**
         * When true, purchases defer closing to a queued runnable that also restores a bomb, and
         * the close button resumes the paused game.
         */
        boolean isReleaseBoom=false;

        public GiftGroup(int _id) {

            Image masImage = (Image) CommonUtils.createImgMask(0.8f);
            addActor(masImage);

            TextureAtlas textureAtlas = GAssetsManager.getTextureAtlas("ui/ui_gift.pack");
            DisposeTools.addATLASToDisposeWhileEnd("ui/ui_gift.pack");

            id = _id;
            // The gift image region is named by the id, and the image is centred on the screen and
            // then lowered 50 units.
            giftImage = new Image(textureAtlas.findRegion(id + ""));
            info30_1 = new Image(textureAtlas.findRegion("30",1));
            info30_2 = new Image(textureAtlas.findRegion("30",2));

            addActor(giftImage);
            CoordTools.center(giftImage);
            int closey=0;
            // Close-button height for each gift id; for example GIFT_TUHAO (4) gives 420. It is
            // used in the final placement unless packId is 0.
            switch (id){
                case GIFT_NEW:
                    closey=345;
                    break;
                case GIFT_CHUANGGUAN:
                    closey=355;
                    break;
                case GIFT_FREE:
                    closey=345;
                    break;
                case GIFT_CHAOZHI:
                    closey=370;
                    break;
                case GIFT_TUHAO:
                    closey=420;
                    break;
                case GIFT_VIP:
                    closey=360;
                    break;
                case GIFT_RELIFE:
                    closey=380;
                    break;
                case GIFT_1MRELIFE:
                    closey=380;
                    break;
            }
            giftImage.moveBy(0, -50);

            // packId is read once, and every later layout choice in this constructor depends on
            // it.
            int packId = OpenScreen.isCaseA;
            // For packId 1, 2 or 3, an extra button from a loose texture is added with the same
            // purchase action as the buy button, placed by a per-id table 110 units lower.
            if (packId == 1 || packId == 2 || packId == 3) {
                Texture gouTexture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/gou.png"));
                TextureRegion gouRegion = new TextureRegion(gouTexture);

                int x=0,y=0;
                switch (id){
                    case GIFT_NEW:
                        x=415;
                        y=475;
                        break;
                    case GIFT_CHUANGGUAN:
                        x=415;
                        y=485;
                        break;
                    case GIFT_FREE:
                        x=415;
                        y=475;
                        break;
                    case GIFT_CHAOZHI:
                        x=415;
                        y=495;
                        break;
                    case GIFT_TUHAO:
                        x=415;
                        y=545;
                        break;
                    case GIFT_VIP:
                        x=415;
                        y=485;
                        break;
                    case GIFT_RELIFE:
                        x=415;
                        y=510;
                        break;
                    case GIFT_1MRELIFE:
                        x=415;
                        y=510;
                        break;
                }
                // Each id maps to a GMessage code, except GIFT_FREE, which asks the server for
                // rewards and on code 200 moves buyCurstu from 0 or 3 to 1.
                gou= new SimpleButton(gouRegion).create(0, 0).setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        switch (id){
                            case GIFT_NEW:
                                GMessage.send(8);
                                break;
                            case GIFT_CHUANGGUAN:
                                // ＲＭＢ礼包
                                GMessage.send(7);
                                break;
                            case GIFT_FREE:
                                // 免费礼包
                                NetUtil.Request request = new NetUtil.Request();
                                NetUtil.Request.getAward(new String[]{"Gold@2000","EndlessGoods@04@1","Card@3","Material@4@-1"});
                                request.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int code) {
                                        if (code == 200) {
                                            // id is 2 whenever this case runs, so the buyCurstu
                                            // update depends only on the response code.
                                            if(id==2){
                                                switch (GUserData.getUserData().getBuyCurstu()){
                                                    case 0:
                                                        GUserData.getUserData().setBuyCurstu(1);
                                                        GRecord.writeRecorddata(0);
                                                        break;
                                                    case 3:
                                                        GUserData.getUserData().setBuyCurstu(1);
                                                        GRecord.writeRecorddata(0);
                                                        break;
                                                }
                                            }
                                        }else{
                                            CommonUtils.toast("购买失败",Color.WHITE,1);
                                        }
                                    }
                                });
                                break;
                            case GIFT_CHAOZHI:
                                // 性价比礼包
                                // 若是炸弹礼包 则先取消炸弹礼包状态
                                if(isReleaseBoom()){
                                    GiftGroup.this.remove();
                                }

                                GMessage.send(5);
                                break;
                            case GIFT_TUHAO:
                                GMessage.send(6);
                               break;
                            case GIFT_VIP:
                                GMessage.send(10);
                                break;
                            case GIFT_RELIFE:
                                GMessage.send(9);
                                break;
                            case GIFT_1MRELIFE:
                                GMessage.send(12);
                                break;
                        }
                        // With isReleaseBoom the removal waits in orderRunnables together with
                        // restoring a bomb and resuming the game; otherwise the group closes right
                        // away.
                        if(isReleaseBoom()){
                            addOrderScuess(new Runnable() {
                                @Override
                                public void run() {
                                    remove();
                                    // 初始化炸弹  并添加一次炸弹使用次数
                                    GScene.initBomb();
                                    GPlayData.addBombCount();
                                    GScene.pauseGame(false);
                                }

                            });
                        }else{
                            remove();
                        }
                    }
                });
                // Flipped vertically, because the texture is loaded from a file rather than from
                // the atlas.
                gou.setScaleY(-1);
                CoordTools.locateTo(giftImage, gou,x,y-110);
                addActor(gou);
            }
            // Each known id gets a price image, using the variant with the "b" suffix for packId
            // 1, 2, 3 or 5.
            if(id==0){
                Image image;
                image=new Image(textureAtlas.findRegion((packId==1||packId==2||packId==3||packId == 5)?"20_b":"20"));
                priceImage=image;
            }
            if(id==5){
                Image image;
                image=new Image(textureAtlas.findRegion((packId==1||packId==2||packId==3||packId == 5)?"34b":"34"));
                priceImage=image;
            }
            if(id==1){
                Image image;
                image=new Image(textureAtlas.findRegion((packId==1||packId==2||packId==3||packId == 5)?"21_b":"21"));
                priceImage=image;
            }
            if(id==3){
                Image image;
                image=new Image(textureAtlas.findRegion((packId==1||packId==2||packId==3||packId == 5)?"22_b":"22"));
                priceImage=image;
            }
            if(id==4){
                Image image;
                image=new Image(textureAtlas.findRegion((packId==1||packId==2||packId==3||packId == 5)?"23_b":"23"));
                priceImage=image;
                // The tycoon gift also shows one of two info images, chosen by plane property 1 or
                // not, centred on (182, 258) of the gift image.
                if(GUserData.getUserData().getCurPlaneProperty()!=1){
                    addActor(info30_2);
                    CoordTools.locateTo(giftImage,info30_2,182-info30_2.getWidth()/2,258-info30_2.getHeight()/2);
                }else{
                    addActor(info30_1);
                    CoordTools.locateTo(giftImage,info30_1,182-info30_1.getWidth()/2,258-info30_1.getHeight()/2);
                }



            }
            if(id==6){
                Image image;
                image=new Image(textureAtlas.findRegion((packId==1||packId==2||packId==3||packId == 5)?"24_b":"24"));
                priceImage=image;
            }
            if(id==7){
                Image image;
                image=new Image(textureAtlas.findRegion((packId==1||packId==2||packId==3||packId == 5)?"20_b":"20"));
                priceImage=image;
            }


            // The price is centred on (182... ) no: centred on (362, 54) of the gift image; for
            // packId 0 or 4 it is enlarged 1.7 times and moved 50 units left.
            if(priceImage!=null){
                CoordTools.locateTo(giftImage,priceImage,362-priceImage.getWidth()/2,54-priceImage.getHeight()/2);
                addActor(priceImage);
                if((packId==0||packId==4)){
                    priceImage.setScale(1.7f);
                    priceImage.moveBy(-50,0);
                }
            }


            DialogManager.setLastVipLv();

            String imageString = "13";
            // The buy button uses the alternate region for packId 1, 3 or 5 and for the free gift.
            if(packId == 1 || packId == 3 || packId == 5 || id==2) {
                imageString = "13_b";
            }
            buyImage = new SimpleButton(textureAtlas.findRegion(imageString)).create();
            buyImage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    switch (id){
                        case GIFT_NEW:
                            GMessage.send(8);
                            break;
                        case GIFT_CHUANGGUAN:
                            // ＲＭＢ礼包
                            GMessage.send(7);
                            break;
                        case GIFT_FREE:
                            // 免费礼包
                            NetUtil.Request request = new NetUtil.Request();
                            NetUtil.Request.getAward(new String[]{"Gold@2000","EndlessGoods@04@1","Card@3","Material@4@-1"});
                            request.addListener(new NetUtil.RequestListener() {
                                @Override
                                public void response(int code) {
                                    if (code == 200) {
                                        if(id==2){
                                            switch (GUserData.getUserData().getBuyCurstu()){
                                                case 0:
                                                    GUserData.getUserData().setBuyCurstu(1);
                                                    GRecord.writeRecorddata(0);
                                                    break;
                                                case 3:
                                                    GUserData.getUserData().setBuyCurstu(2);
                                                    GRecord.writeRecorddata(0);
                                                    break;
                                            }
                                        }
                                    }else{
                                        CommonUtils.toast("购买失败",Color.WHITE,1);
                                    }
                                }
                            });
                            break;

                        case GIFT_CHAOZHI:
                            // 性价比礼包本地判断 若是炸弹礼包 则先取消炸弹礼包状态
                            if(isReleaseBoom()){
                                GiftGroup.this.remove();
                            }

                            GMessage.send(5);
                            break;
                        case GIFT_TUHAO:
                            GMessage.send(6);
                            break;
                        case GIFT_VIP:
                            // VIP礼包
                            GMessage.send(10);
                            break;
                        case GIFT_RELIFE:
                            // 原地复活
                            GMessage.send(9);
                            break;
                        case GIFT_1MRELIFE:
                            // 一元复活
                            GMessage.send(12);
                            break;
                    }
                    // 取消灰色蒙板 并且添加一次炸弹使用次数
                    if(isReleaseBoom()){
                        // Same deferred close as the extra button, so a purchase made during play
                        // resumes the game only when the queued runnable runs.
                        addOrderScuess(new Runnable() {
                            @Override
                            public void run() {
                                remove();
                                // 初始化炸弹  并添加一次炸弹使用次数
                                GScene.initBomb();
                                GPlayData.addBombCount();
                                GScene.pauseGame(false);
                            }

                        });
                    }else{
                        remove();
                    }
                }
            });
            addActor(buyImage);

            // For packId 1, 3 or 5, tapping the gift image or the mask also buys, with the same
            // dispatch as the buy button.
            if(packId==1||packId==3||packId == 5){
                giftImage.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        switch (id){
                            case GIFT_NEW:
                                GMessage.send(8);
                                break;
                            case GIFT_CHUANGGUAN:
                                // ＲＭＢ礼包
                                GMessage.send(7);
                                break;
                            case GIFT_FREE:
                                // 免费礼包
                                NetUtil.Request request = new NetUtil.Request();
                                NetUtil.Request.getAward(new String[]{"Gold@2000","EndlessGoods@04@1","Card@3","Material@4@-1"});
                                request.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int code) {
                                        if (code == 200) {
                                            if(id==2){
                                                switch (GUserData.getUserData().getBuyCurstu()){
                                                    case 0:
                                                        GUserData.getUserData().setBuyCurstu(1);
                                                        GRecord.writeRecorddata(0);
                                                        break;
                                                    case 3:
                                                        GUserData.getUserData().setBuyCurstu(2);
                                                        GRecord.writeRecorddata(0);
                                                        break;
                                                }
                                            }
                                        }else{
                                            CommonUtils.toast("购买失败",Color.WHITE,1);
                                        }
                                    }
                                });
                                break;
                            case GIFT_CHAOZHI:
                                // 性价比礼包本地判断 若是炸弹礼包 则先取消炸弹礼包状态
                                if(isReleaseBoom()){
                                    GiftGroup.this.remove();
                                }

                                GMessage.send(5);
                                break;
                            case GIFT_TUHAO:
                                GMessage.send(6);
                                break;
                            case GIFT_VIP:
                                // VIP礼包
                                GMessage.send(10);
                                break;
                            case GIFT_RELIFE:
                                // 原地复活
                                GMessage.send(9);
                                break;
                            case GIFT_1MRELIFE:
                                // 一元复活
                                GMessage.send(12);
                                break;
                        }
                        // 取消灰色蒙板 并且添加一次炸弹使用次数
                        if(isReleaseBoom()){
                            addOrderScuess(new Runnable() {
                                @Override
                                public void run() {
                                    remove();
                                    // 初始化炸弹  并添加一次炸弹使用次数
                                    GScene.initBomb();
                                    GPlayData.addBombCount();
                                    GScene.pauseGame(false);
                                }

                            });
                        }else{
                            remove();
                        }
                    }
                });
                masImage.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        switch (id){
                            case GIFT_NEW:
                                GMessage.send(8);
                                break;
                            case GIFT_CHUANGGUAN:
                                // ＲＭＢ礼包
                                GMessage.send(7);
                                break;
                            case GIFT_FREE:
                                // 免费礼包
                                NetUtil.Request request = new NetUtil.Request();
                                NetUtil.Request.getAward(new String[]{"Gold@2000","EndlessGoods@04@1","Card@3","Material@4@-1"});
                                request.addListener(new NetUtil.RequestListener() {
                                    @Override
                                    public void response(int code) {
                                        if (code == 200) {
                                            if(id==2){
                                                switch (GUserData.getUserData().getBuyCurstu()){
                                                    case 0:
                                                        GUserData.getUserData().setBuyCurstu(1);
                                                        GRecord.writeRecorddata(0);
                                                        break;
                                                    case 3:
                                                        GUserData.getUserData().setBuyCurstu(2);
                                                        GRecord.writeRecorddata(0);
                                                        break;
                                                }
                                            }
                                        }else{
                                            CommonUtils.toast("购买失败",Color.WHITE,1);
                                        }
                                    }
                                });
                                break;
                            case GIFT_CHAOZHI:
                                // 性价比礼包 若是炸弹礼包 则先取消炸弹礼包状态
                                if(isReleaseBoom()){
                                    GiftGroup.this.remove();
                                }

                                GMessage.send(5);
                                break;
                            case GIFT_TUHAO:
                                // 土豪礼包
                                GMessage.send(6);
                                break;
                            case GIFT_VIP:
                                // VIP礼包
                                GMessage.send(10);
                                break;
                            case GIFT_RELIFE:
                                // 原地复活
                                GMessage.send(9);
                                break;
                        }
                        // 取消灰色蒙板 并且添加一次炸弹使用次数
                        if(isReleaseBoom()){
                            addOrderScuess(new Runnable() {
                                @Override
                                public void run() {
                                    remove();
                                    // 初始化炸弹  并添加一次炸弹使用次数
                                    GScene.initBomb();
                                    GPlayData.addBombCount();
                                    GScene.pauseGame(false);
                                }

                            });
                        }else{
                            remove();
                        }
                    }
                });
            }

            // The buy button sits at x 50 for packId 0 and x 300 otherwise, at y 600 relative to
            // the gift image.
            CoordTools.locateTo(giftImage, buyImage,packId==0?50:300,600);

            Texture cha = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/cha.png"));
            TextureRegion region = new TextureRegion(cha);

            // The close button uses an atlas region for packId 0 and a loose texture otherwise.
            closeImage = new SimpleButton(packId == 0 ? textureAtlas.findRegion("14") : region).create();
            // For packId 0 or 4 both buttons are shrunk to 0.8 and moved 30 units right.
            if(packId==0||packId==4){
                buyImage.setScale(0.8f);
                closeImage.setScale(0.8f);
                buyImage.moveBy(30,0);
                closeImage.moveBy(30,0);
            }
            // Closing follows the player's progress: a one-time tycoon offer at rank 1, a plane
            // conversion and queued entry for gift 4, then either a hand-off to GPlayUI's queue or
            // a plain close.
            closeImage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // 如果在１－１时关闭礼包则弹出土豪礼包提示
                    if (GUserData.getUserData().getCurRank() == 1 && GUserData.getUserData().getMaxRank()==1) {
                        // Shown once: the flag is set and saved before the dialog appears, so
                        // later closes at rank 1 run the queued entry directly instead.
                        if(OpenScreen.isCaseA!=0&&GUserData.getUserData().getDiyicitiaotuhaolibao()==0){
                            GUserData.getUserData().setDiyicitiaotuhaolibao(1);
                            GRecord.writeRecord(0);
                            System.err.println("=======================土豪礼包超值优惠，");
                            DialogManager.SimpleDialog simpleDialog = new DialogManager.SimpleDialog();
                            GStage.addToLayer(GLayer.top, simpleDialog);
                            simpleDialog.setTxt("土豪礼包超值优惠，只此一次。");
                            Texture canren=new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/canren.png"));
                            Texture lingqu=new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/lingqu.png"));
                            TextureRegionDrawable drawable=new TextureRegionDrawable(new TextureRegion(lingqu));
                            simpleDialog.getBtnBuy().setDrawable(drawable);
                            // The replacement images come from loose textures, so the buttons are
                            // flipped vertically and resized to the texture sizes.
                            simpleDialog.getBtnBuy().setScaleY(-1);
                            simpleDialog.getBtnBuy().setWidth(lingqu.getWidth());
                            simpleDialog.getBtnBuy().setHeight(lingqu.getHeight());
                            simpleDialog.getBtnBuy().moveBy(-5,50);
                            TextureRegionDrawable drawable1 = new TextureRegionDrawable(new TextureRegion(canren));
                            simpleDialog.getBtnCancle().setDrawable(drawable1);
                            simpleDialog.getBtnCancle().setScaleY(-1);
                            simpleDialog.getBtnCancle().setWidth(canren.getWidth());
                            simpleDialog.getBtnCancle().setHeight(canren.getHeight());
                            simpleDialog.getBtnCancle().moveBy(-20,50);
                            simpleDialog.getBtnBuy().addListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    GMessage.send(6);
                                    simpleDialog.exitAction();
                                }
                            });
                            simpleDialog.getBtnCancle().addListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    // Declining the offer runs the queued rank entry and removes
                                    // it from the queue.
                                    if(getOrderRunnables().size>0) {
                                        getOrderRunnables().get(0).run();
                                        getOrderRunnables().removeIndex(0);
                                    }
                                    simpleDialog.exitAction();
                                }
                            });
                        } else if(getOrderRunnables().size>0) {
                            getOrderRunnables().get(0).run();
                            getOrderRunnables().removeIndex(0);
                        }
                    }else if(id==4&&GUserData.getUserData().getCurPlaneProperty()!=1&&GMessage.getComefrom()==0){
                        System.err.println("选关界面触发土豪礼包时选关界面触发土豪礼包时选关界面触发土豪礼包时选关界面触发土豪礼包时");
                        // At max rank 4 the plane is converted, through pressCancle, before the
                        // queued entry runs.
                        if(GUserData.getUserData().getMaxRank()==4){
                            pressCancle();
                        }

                        if(getOrderRunnables().size>0){
                            getOrderRunnables().get(0).run();
                            getOrderRunnables().removeIndex(0);
                        }
                    }


                    // When GPlayUI has queued actions, they take precedence over the boom handling
                    // below: the group closes, one of them runs and that queue is cleared.
                    if (GPlayUI.getOrderRunnables().size > 0) {
                        GiftGroup.this.remove();
                        GPlayUI.getOrderRunnables().get(1).run();
                        GPlayUI.clearOrderRunnable();
                    } else {
                        // 取消灰色蒙板 并且添加一次炸弹使用次数
                        if(isReleaseBoom()){
                            // Closing a bomb offer also resumes the game, since nothing was
                            // bought.
                            GiftGroup.this.remove();
                            GScene.pauseGame(false);
                        }else{
                            GiftGroup.this.remove();
                        }
                    }


                }
            });
            addActor(closeImage);
            CoordTools.locateTo(giftImage, closeImage, packId==4?420:(packId==0?250:40), packId==0?600:closey);

            //三个礼包提示
            if(packId==3){
                // For packId 3 the close button and a pointer particle start invisible and fade in
                // over 2 seconds after a 1-second delay, with the pointer placed on the buy
                // button.
                closeImage.addAction(Actions.fadeOut(0));
                closeImage.addAction(Actions.delay(1,Actions.fadeIn(2)));
                GParticleSprite pFinger= GData.getNewParticleSprite("ui_jiaoxue_jiantou2");
                pFinger.addAction(Actions.fadeOut(0));
                pFinger.addAction(Actions.delay(1,Actions.fadeIn(2)));
                addActor(pFinger);
                CommonUtils.setParticleState(buyImage, pFinger, 0, 0);
            }
        }

        /**
         * Read by every purchase and close handler to choose between closing at once and the
         * deferred bomb path.
         */
        public boolean isReleaseBoom() {
            return isReleaseBoom;
        }

        /**
         * Must be set before the player taps, since the handlers read the flag at click time.
         */
        public void setReleaseBoom(boolean isReleaseBoom) {
            this.isReleaseBoom = isReleaseBoom;
        }
    }

}
