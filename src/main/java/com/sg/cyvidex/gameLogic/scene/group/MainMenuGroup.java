/*
 * Builds the main menu: a clipped, enlarged view of the player's plane firing and bursting, the
 * pilot portrait with equipped name and weekly ranking, two bottom bases holding four mode
 * buttons, and particle effects that follow the bases. The group's init hooks build on each other:
 * atlases loaded in initRes are read by the later init steps, the bases from initFrame anchor the
 * buttons from initButton, and initAction animates all of them from their final positions. act
 * drives a countdown that makes the plane burst again and again. onClick sends each button to
 * another UI through the shared static screen. initTeach picks a tutorial overlay by the player's
 * max rank.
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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.spine.Event;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.OtherData;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.cyvidex.gameTest.Test;
import com.spine.AbsSkeletonActor;
import com.spine.SimpleSkeletonActor;
import com.badlogic.gdx.utils.Align;

public class MainMenuGroup extends UIFrameGroupImpl implements BtnClickListener {
    /**
     * Seconds before the first burst and the length passed to each burst; after a burst the
     * countdown restarts at BURST_TIME + 3, so 6 seconds.
     */
    private static final float BURST_TIME = 3.0f;

    /**
     * Static so getScreen can reach it from other classes; each new instance overwrites it in the
     * constructor.
     */
    private static UIFrameImpl screen;

    /**
     * Set to true by initLogin once tutorial 21 is done; this class never sets it back to false
     * except through the setter.
     */
    private static boolean firstAwordClose = false;
    public static boolean isFirstAwordClose() {
        return firstAwordClose;
    }
    public static void setFirstAwordClose(boolean _firstAwordClose) {
        firstAwordClose = _firstAwordClose;
    }

    public static UIFrameImpl getScreen() {
        return screen;
    }

    /**
     * The most recently constructed instance; getMe returns null until one has been built.
     */
    private static MainMenuGroup me;
    public MainMenuGroup(UIFrameImpl screen) {
        MainMenuGroup.screen = screen;
        me = this;
    }

    /**
     * 获取主界面单例
     */
    public static MainMenuGroup getMe(){
        return me;
    }



    /**
     * Repositioned every frame in act so they follow the animated bases.
     */
    private GParticleSprite pBtnL, pBtnR;

    @SuppressWarnings("unused")
    private SimpleButton btnStory, btnEndless, btnSpecial, btnBoss;

    /** 主界面所需图集 */
    private TextureAtlas ATLASMain;
    /** 背景的图集 */
    private TextureAtlas ATLASBg0;

    /** 当前角色的id */
    private int id;

    private Image imgRBase, imgLBase;
    private Image imgPilot, imgPilotBg, imgNameBg;
    private Actor numPaiming;
    private String[] pilots;
    private Label name, txtPaiming;
    /**
     * Countdown in seconds to the next plane burst, first set by resetBurstTime.
     */
    private float time;
    private UserPlane userPlane;
    private GClipGroup planes;

    @Override
    public void initData() {
        super.initData();
        // id is later used as an index into the five-entry pilots array, so it must be 0 to 4.
        this.id = GUserData.getUserData().getCurCharacter().getId();
    }

    @Override
    public void initRes() {
        super.initRes();
        ATLASMain = getTextureAtlas("ui/menu.pack");
        // Each atlas is registered with DisposeTools under the same path it was loaded from.
        DisposeTools.addATLASToDisposeWhileEnd("ui/menu.pack");

        ATLASBg0 = getTextureAtlas("ui/ui_mainbg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_mainbg.pack");
    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    @Override
    public void initFrame() {
        super.initFrame();
        // The plane layer is added first so the pilot and bottom images, added later, draw on top
        // of it. initBottom must also run before initButton, which places the buttons relative to
        // the bases.
        initPlane();
        initPilot();
        initBottom();
        initLogin();
        checkEmail();
    }

    /**
     * Recomputed each time the frame is built: teachend is true once max rank reaches 4 and false
     * below that.
     */
    private void checkEmail() {
        if (GUserData.getUserData().getMaxRank() >= 4) {
        	GUserData.teachend = true;
        } else {
            GUserData.teachend = false;
        }
    }

    private void initCase5() {
        if (GUserData.getUserData().isLoginToday_main())
            GUserData.getUserData().setAddRmbOneDay(0);
        if (OpenScreen.isCaseA == 5 && OpenScreen.opencase5 == 0) {
            if (GUserData.getUserData().getAddRmbOneDay() < 50 && GUserData.getUserData().getMaxRank() >= 4
                    && GUserData.getUserData().getBcdfRankGift() == 0) {
                OpenScreen.opencase5 = 1;
                GUserData.getUserData().setComfrom(1);
                GMessage.setComefrom((byte) 2);
                RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(4);
                GStage.addToLayer(GLayer.top, giftGroup);
            }
        }
    }


    /**
     * Shows the daily reward only when max rank is at least 4 and isLoginToday_main is true. It
     * first clears the daily exchange counter and sets the buy state to 3 when getNewBuy is 1 and
     * to 0 otherwise, then adds a LoginGroup to the top layer.
     */
    private void initLogin(){
        if (UITeach.hasTeach(21)) {
            setFirstAwordClose(true);
        }

        // 通关才进入每日奖励
        if (GUserData.getUserData().getMaxRank() >= 4 && GUserData.getUserData().isLoginToday_main()) {
            // 将每日兑换清零
            GUserData.getUserData().setAddRmbOneDay(0);
            int buyState = 0;
            if (GUserData.getUserData().getNewBuy() == 1){
                buyState = 3;
            }
            GUserData.getUserData().setBuyCurstu(buyState);
            GStage.addToLayer(GLayer.top, new LoginGroup());
        }
    }

    private void testSkeleton() {


        final SimpleSkeletonActor player = new SimpleSkeletonActor("newCG1", 1f);
        player.addSkeletonListener(new AbsSkeletonActor.SkeletonListener() {
            @Override
            public void complete(int trackIndex, int loopCount) {
                super.complete(trackIndex, loopCount);
            }

            @Override
            public void end(int trackIndex) {
                super.end(trackIndex);
            }

            @Override
            public void event(int trackIndex, Event event) {
                if (event.getData().equals(player.findEvent("sound"))) {
                }
                super.event(trackIndex, event);
            }

            @Override
            public void start(int trackIndex) {
                super.start(trackIndex);
            }
        });

        player.setAnimation(player.getAnimNames()[0], true);

        player.setPosition(200, 400);
        player.debug();
        addActor(player);
    }



    /**
     * GScene.initGroup and initUserPlane must run before getGroups and getUserPlane read the
     * shared scene objects. The clip area starts 80 units up, the same offset by which initAction
     * slides the screen's bottom image.
     */
    private void initPlane() {
        GScene.initGroup();
        GScene.initUserPlane();
        GClipGroup planeGroup = new GClipGroup();
        CommonUtils.fullScreen(planeGroup);
        planeGroup.setClipArea(0, 80, GMain.gameWidth(), GMain.gameHeight()-80);
        addActor(planeGroup);

        planes = GScene.getGroups();
        CommonUtils.fullScreen(planes);
        // The origin is set to the bottom-left corner so the 1.3 scale enlarges the content up and
        // to the right from that corner.
        CommonUtils.setOrigin(planes, 0, 0);
        planes.setScale(1.3f);
        planeGroup.addActor(planes);

        userPlane = GScene.getUserPlane();
        userPlane.setPosition(GMain.gameWidth() / 2, 400);
        userPlane.startShoot();
        // This must come after userPlane is assigned, because resetBurstTime calls power4 on it.
        resetBurstTime();
    }

    /**
     * Region "r" goes to the left base and "l" to the right one. Both sit 83 units above the
     * screen bottom, and the right base is then pushed to the right edge.
     */
    private void initBottom() {
        imgLBase = new Image(ATLASMain.findRegion("r"));
        imgRBase = new Image(ATLASMain.findRegion("l"));
        addActor(imgLBase);
        addActor(imgRBase);
        CoordTools.MarginScreenBottom(imgLBase, 83);
        CoordTools.MarginScreenBottom(imgRBase, 83);
        CoordTools.MarginScreenRight(imgRBase, 0);
    }

    private void initPilot() {
        imgNameBg = new Image(CommonUtils.getPublicAtlas().findRegion("46"));
        name = CommonUtils.getTextBitmap(GUserData.getUserData().getEquip((byte) 0).getName(), Color.WHITE, 1);
        addActor(imgNameBg);
        // The name background is centred at half the game width and height 510, and the label is
        // centred on it.
        imgNameBg.setPosition(GMain.gameWidth() / 2, 510, Align.center);
        CoordTools.centerTo(imgNameBg, name);
        addActor(name);

        imgPilotBg = new Image(CommonUtils.getPublicAtlas().findRegion("45"));
        pilots = new String[]{"46", "48", "49", "50", "47"};
        // Picks the portrait by character id. For example, id 1 selects region "48".
        imgPilot = new Image(ATLASMain.findRegion(pilots[id]));
        addActor(imgPilotBg);
        addActor(imgPilot);
        imgPilot.setTouchable(Touchable.disabled);
        // Both offsets depend on getScreenDelta, so the portrait's height shifts with the screen
        // size.
        CoordTools.MarginScreenBottom(imgPilotBg, 100-CommonUtils.getScreenDelta()/4);
        CoordTools.MarginInnerBottomTo(imgPilotBg, imgPilot, CommonUtils.getScreenDelta()+50);
        int paiming = OtherData.instance().getWeekRanking();
        txtPaiming = CommonUtils.getTextBitmap("本周排名：", CommonUtils.getColor(0), 1);
        addActor(txtPaiming);
        CoordTools.locateTo(imgPilotBg, txtPaiming, 295, 50);

        // Ranks above 3 are shown as white text. Ranks 1 to 3 use the medal icon at index paiming
        // - 1, so a rank of 2 selects "second". The ranking must be at least 1 on this path.
        if (paiming > 3) {
            numPaiming = CommonUtils.getTextBitmap(""+paiming, Color.WHITE, 1);
            CoordTools.locateTo(imgPilotBg, numPaiming, 382, 51);
        } else {
            String[] icons = new String[]{"first", "second", "third"};
            numPaiming = new Image(CommonUtils.getPublicAtlas().findRegion(icons[paiming-1]));
            CoordTools.locateTo(imgPilotBg, numPaiming, 383, 31);
        }
        addActor(numPaiming);
    }

    /**
     * Every button registers this group as its listener, so taps arrive at onClick. The bases must
     * already exist because the buttons are located relative to them.
     */
    @Override
    public void initButton() {
        super.initButton();
        btnStory = new SimpleButton(ATLASMain.findRegion("1")).setMode(1)
                .setDownImage(ATLASMain.findRegion("1-1")).create().addListener(this);
        btnEndless = new SimpleButton(ATLASMain.findRegion("3")).setMode(1)
                .setDownImage(ATLASMain.findRegion("3-1")).create().addListener(this);
        btnSpecial = new SimpleButton(ATLASMain.findRegion("2")).setMode(1)
                .setDownImage(ATLASMain.findRegion("2-1")).create().addListener(this);
        btnBoss = new SimpleButton(ATLASMain.findRegion("4")).setMode(1)
                .setDownImage(ATLASMain.findRegion("4-1")).create().addListener(this);
        addActor(btnStory);
        addActor(btnEndless);
        addActor(btnSpecial);
        addActor(btnBoss);
        CoordTools.locateTo(imgLBase, btnStory, 40, 0);
        CoordTools.locateTo(imgLBase, btnSpecial, 111, 58);
        CoordTools.locateTo(imgRBase, btnEndless, 40, 0);
        CoordTools.locateTo(imgRBase, btnBoss, 0, 58);
    }

    @Override
    public void initParticles() {
        super.initParticles();
        pBtnL = GData.getNewParticleSprite("ui_ZhuJieMianAnNiu");
        // Both effects are flipped vertically. The right one is also mirrored horizontally by the
        // -1 x scale, so the two sides are symmetric.
        pBtnL.getEffect().setFlip(false, true);
        addActor(pBtnL);
        pBtnR = GData.getNewParticleSprite("ui_ZhuJieMianAnNiu");
        pBtnR.getEffect().setFlip(false, true);
        pBtnR.scaleEffect(-1, 1);
        addActor(pBtnR);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        runPlaneBurst(delta);
        // This runs after super.act so the particles follow the bases' positions as updated by the
        // slide-in actions this frame.
        CommonUtils.setParticleState(imgLBase, pBtnL, 0, 0);
        CommonUtils.setParticleState(imgRBase, pBtnR, 0, 0);
    }

    /**
     * 主界面爆炸
     */
    public void runPlaneBurst(float delta) {
        time -= delta;
        if (time <= 0) {
            userPlane.burst(BURST_TIME);
            time = BURST_TIME + 3;
        }
    }

    /**
     * 重置爆炸时间
     */
    public void resetBurstTime() {
        // Besides restarting the countdown, this calls power4 on the plane, so a null userPlane
        // would fail here.
        time = BURST_TIME;
        userPlane.power4();
    }

    /**
     * Each element is shifted outward by 200 units and made transparent, then slid back by the
     * same 200 while it fades in over 0.2 seconds after a 0.1 second delay. Their final positions
     * are therefore the ones set in initBottom and initButton, which must run first. The screen's
     * bottom image undoes its 80 unit drop in the same way.
     */
    @Override
    public void initAction() {
        super.initAction();
        Image bottom = screen.getImgBottom();
        bottom.moveBy(0, 80);
        CommonUtils.setAlpha(bottom, 0);
        imgLBase.moveBy(-200, 0);
        imgRBase.moveBy(200 , 0);
        btnBoss.moveBy(200, 0);
        btnEndless.moveBy(200 , 0);
        btnSpecial.moveBy(-200, 0);
        btnStory.moveBy(-200, 0);
        CommonUtils.setAlpha(imgLBase, 0);
        CommonUtils.setAlpha(imgRBase, 0);
        CommonUtils.setAlpha(btnBoss, 0);
        CommonUtils.setAlpha(btnEndless, 0);
        CommonUtils.setAlpha(btnSpecial, 0);
        CommonUtils.setAlpha(btnStory, 0);
        CommonUtils.setAlpha(imgPilot, 0);

        bottom.addAction(Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(0, -80, .2f)));
        imgLBase.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, .2f))));
        btnStory.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, .2f))));
        btnSpecial.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(200, 0, .2f))));
        btnBoss.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, .2f))));
        btnEndless.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, .2f))));
        imgRBase.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-200, 0, .2f))));
        // The portrait only fades in, 0.2 seconds after the start, with no movement.
        imgPilot.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(1, 0.2f)));

        CommonUtils.setAlpha(planes, 0);
        // The plane layer fades in over 0.4 seconds, twice as long as the other elements.
        planes.addAction(Actions.alpha(1, 0.4f));
    }

    @Override
    public void initConfig() {
        super.initConfig();
        setUIID(MainUI.MAINMENU);
        // This reads ATLASBg0, so it depends on initRes having loaded the atlas.
        screen.setImgBg(new TextureRegionDrawable(ATLASBg0.findRegion("bg")));

        screen.getVipBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        screen.getOptionBtn().setVisible(true);

    }

    @SuppressWarnings("unused")
    private void clickLeaderBoard() {
        SoundManager.sure();
    }

    @SuppressWarnings("unused")
    private void clickHandbook() {
        SoundManager.sure();
    }

    @SuppressWarnings("unused")
    private void clickMyPlane() {
        screen.setUI(MainUI.MYPLANE);
        SoundManager.sure();
    }

    /**
     * The scene is cleared only while userPlane is set, and the field is then nulled, so a second
     * call does nothing.
     */
    @Override
    public void whenRemove() {
        if (null != userPlane) {
            GScene.clearShopPlanes();
            GScene.clearUserPlane();
            GScene.clearUserBullet();
            userPlane.stopShoot();
        }
        userPlane = null;
    }

    /**
     * Runs only when isTeachA is false and max rank is 1. If getTeach1 is 0, it shows a tutorial
     * pointing at the story button with teach42 text. Otherwise it resets the flag to 0, so a
     * non-zero flag skips the tutorial only once.
     */
    public void initTeach2() {
        if (!NetUtil.isTeachA() && GUserData.getUserData().getMaxRank() == 1) {
            GUserData.getUserData();
            if (GUserData.getTeach1() == 0) {
                UITeach teach = new UITeach(-1);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory, true, 0, GStrRes.teach42.get(), 1);
                teach.end();
            } else {
                GUserData.getUserData();
                GUserData.setTeach1(0);
            }
        }
    }

    @Override
    public void initTeach() {

        // Ranks are compared with ==, so at most one rank block applies. The early returns
        // therefore skip nothing else.
        if (NetUtil.isTeachA()) {
            if (GUserData.getUserData().getMaxRank() == 2) {
                if (UITeach.hasTeach(0)) {
                    return;
                }
                UITeach teach = new UITeach(0);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);
                teach.end();
            }
            if (GUserData.getUserData().getMaxRank() == 3) {
                // At rank 3, tutorial 2 is shown with the talk, reward and treasure pointer only
                // until tutorial 3 is recorded. After that, the plain story pointer under id 2
                // appears only if tutorial 2 itself is not yet recorded.
                if (!UITeach.hasTeach(3)) {
                    final UITeach teach = new UITeach(2);
                    teach.begin();
                    teach.delay(2);
                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach9.get());
                    teach.newCommand(new UITeach.CustomAction() {
                        @Override
                        public void handle(float delta) {
                            // The reward is granted when the script reaches this command.
                            // endCommand is called right after it, ahead of the pointer to the
                            // treasure button.
                            GUserData.getUserData().addDiamond(280);
                                teach.endCommand();
                        }
                    });
                    teach.pointTo(screen.getTreasureBtn());
                    teach.end();
                    return;
                }
                else if (UITeach.hasTeach(2)) {
                    return;
                }
                UITeach teach = new UITeach(2);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);
                teach.end();
            }
            // 无尽模式引导
            if (GUserData.getUserData().getMaxRank() == 5) {

                // The endless-mode tutorial is skipped once either step 5 or step 6 has been
                // recorded.
                if (!UITeach.hasTeach(5) && !UITeach.hasTeach(6)) {

                    UITeach teach = new UITeach(5);
                    teach.begin();
                    teach.delay(1);
                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach12.get());
                    teach.pointTo(btnEndless);
                    teach.end();
                }
            }

        } else {
            if (GUserData.getUserData().getMaxRank() == 25) {
                // At rank 25, the pointer to the special button is shown only while
                // UITeach.POINT51 is 1, and it uses that value as the tutorial id.
                if (UITeach.POINT51 == 1) {
                    UITeach teach51 = new UITeach(UITeach.POINT51);
                    teach51.begin();
                    teach51.delay(0.5f);
                    teach51.blackBg();
                    teach51.pointTo(btnSpecial);
                    teach51.end();
                }
            }
            if (GUserData.getUserData().getMaxRank() == 1) {
                UITeach teach = new UITeach(-1);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);
                // At rank 1, setPassCG(1) and a record write happen before the tutorial is closed
                // with end.
                GUserData.getUserData().setPassCG(1);
                GRecord.writeRecorddata(0);
                teach.end();
            }
            if (GUserData.getUserData().getMaxRank() == 2) {

                if (UITeach.hasTeach(12)) {
                    return;
                }
                UITeach teach = new UITeach(12);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);
                teach.end();
            }
            if (GUserData.getUserData().getMaxRank() == 3) {

                if (UITeach.hasTeach(15)) {
                    return;
                }
                UITeach teach = new UITeach(15);
                teach.begin();
                teach.delay(1);
                teach.blackBg();
                teach.pointTo(btnStory);
                teach.end();
            }

        }

    }

    /**
     * Matches the tap target against each button with equals. The checks are separate ifs, but one
     * target can match only one button.
     */
    @Override
    public void onClick(InputEvent event) {

        Actor actor = event.getTarget();
        if (actor.equals(btnStory)) {
            SoundManager.sure();
            screen.setUI(MainUI.RANKSELECT);
        }
        if (actor.equals(btnSpecial)) {
            Test.gameMenuClick("特殊关卡");
            SoundManager.sure();
            screen.setUI(MainUI.SPECIALRANK);
        }
        if (actor.equals(btnEndless)) {
            SoundManager.sure();
            // The endless mode opens above max rank 4. Rank 4 shows the toast and returns, while
            // rank 5 disposes the screen and then switches to BLESSGROUP.
            if (GUserData.getUserData().getMaxRank() <= 4) {
                CommonUtils.toast("第四关后开启", Color.WHITE, 1);
                return;
            }
            screen.dispose();
            screen.setUI(MainUI.BLESSGROUP);
        }
        if (actor.equals(btnBoss)) {
            SoundManager.sure();
            Test.gameMenuClick("Boss挑战");
            screen.setUI(MainUI.BOSSRANK);
        }
    }

    @Override
    public void onDown(InputEvent event) {

    }

    @Override
    public void onUp(InputEvent event) {

    }

}
