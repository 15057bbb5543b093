/*
 * Runs the full-screen ranking window, which switches between a charm ranking (type 0) and the
 * power ranking (type 1). create must call initRes before initFrame, because initTop reads both
 * atlases. initConfig then hides the main screen's buttons and tips. The static screen, me,
 * paimingGNumSprite and jiahao fields are shared with other classes; PowerRankingGroup writes the
 * rank sprite and plus image when its data arrives. initMainGroup adds a container sized to the
 * screen and fills it through setShowGroup and setMainUI.
 */
package com.sg.cyvidex.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.garrobex.entity.StaticVipLevel;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.UIFrameGroupImpl;

public class RankMainGroup extends UIFrameGroupImpl {
    /**
     * Static, so the close handler and initConfig reach the screen through getScreen; each new
     * instance overwrites it.
     */
    private static UIFrameImpl screen;
    private Image top;
    private Image btnclose;
    private Group main;
    /**
     * The most recently constructed window; the close button resets it to null.
     */
    private static RankMainGroup me;
    private ManageGroup mainGroup;
    private TextureAtlas publicAtlas;
    private TextureAtlas ATLASUI;
    /**
     * 当前排名
     */
    public static GNumSprite paimingGNumSprite;
    private Label daylLabel;
    private Image btnget;
    private Image[] btn;
    /**
     * Static plus-sign image after the rank number, made visible when the number is 100 or more.
     */
    public static Image jiahao;
    public static UIFrameImpl getScreen() {
        return screen;
    }

    /**
     * Stores the screen and this instance in static fields; create must still be called to build
     * anything.
     */
    public RankMainGroup(UIFrameImpl screen) {
        RankMainGroup.screen = screen;
        me = this;
    }

    public static void setScreen(UIFrameImpl screen) {
        RankMainGroup.screen = screen;
    }

    public static RankMainGroup getMe() {
        return me;
    }

    public static void setMe(RankMainGroup me) {
        RankMainGroup.me = me;
    }

    public Image getBtnclose() {
        return btnclose;
    }

    @Override
    public boolean remove() {
        return super.remove();
    }

    @Override
    public RankMainGroup create() {
        initRes();
        initFrame();
        initConfig();
        return this;
    }

    private TextureAtlas REWARDATLA;


    @Override
    public void initRes() {
        publicAtlas = CommonUtils.getPublicAtlas();
        ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_ranking.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranking.pack");
        REWARDATLA = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_reward.pack");
    }

    @Override
    public void initFrame() {
        initTop();
        GStage.addToLayer(GLayer.top, this);
    }

    private void initTop() {
        Actor maskActor = CommonUtils.createImgMask(0.8f);
        addActor(maskActor);
        CommonUtils.fullScreen(maskActor);
        kuang = new Image(REWARDATLA.findRegion("16"));
        kuang.setPosition(6, 123);
        addActor(kuang);

        // Four tab images from the "rank" regions listed in btnNmae, all hidden at first. Because
        // i / 2 is integer division, buttons 0 and 1 share x = 16 and buttons 2 and 3 share x = 16
        // + width. setShowGroup shows one button of each pair.
        btn = new Image[4];
        String[] btnNmae = {"2", "1", "4", "3"};
        for (int i = 0; i < btn.length; i++) {
            btn[i] = new SimpleButton(ATLASUI.findRegion("rank",
                    Integer.valueOf(btnNmae[i]))).create();
            btn[i].setVisible(false);
            btn[i].setPosition(16F + btn[i].getWidth() * (i / 2), 90);
            addActor(btn[i]);
        }
        // Button 1 is visible in the power view and switches to the charm view. It does nothing
        // when type is already 0, and it shows the plus sign for ranks of 100 or more.
        btn[1].addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (type != 0) {
                    initMainGroup(0);
                    top.setDrawable(new TextureRegionDrawable(
                            ATLASUI.findRegion("rank", 21)));
                    paimingGNumSprite.setVisible(false);
                    paimingGNumSprite.setNum(GUserData.getUserData()
                            .getCharmRankNum());
                    if (paimingGNumSprite.getNum() >= 100) {
                        jiahao.setVisible(true);
                    } else {
                        jiahao.setVisible(false);
                    }
                }
            }
        });
        // Button 3 is visible in the charm view and switches to the power view; the hidden number
        // reappears when PowerRankingGroup's request succeeds.
        btn[3].addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (type != 1) {
                    initMainGroup(1);
                    top.setDrawable(new TextureRegionDrawable(
                            ATLASUI.findRegion("rank", 20)));
                    paimingGNumSprite.setVisible(false);
                    paimingGNumSprite.setNum(GUserData.getUserData()
                            .getPowerRankNum());
                    if (paimingGNumSprite.getNum() >= 100) {
                        jiahao.setVisible(true);
                    } else {
                        jiahao.setVisible(false);
                    }
                }
            }
        });

        // The header starts on the charm region, and the rank sprite starts with the charm rank,
        // matching the default type 0.
        top = new Image(ATLASUI.findRegion("rank", 21));
        top.setPosition(25f, 165);
        addActor(top);
        paimingGNumSprite = new GNumSprite(ATLASUI.findRegion("8"), GUserData
                .getUserData().getCharmRankNum(), 0);
        CoordTools.locateTo(top, paimingGNumSprite, 103, 85);
        addActor(paimingGNumSprite);
        jiahao = new Image(ATLASUI.findRegion("rank", 7));
        CoordTools.locateTo(paimingGNumSprite, jiahao, 43, 2);
        // The plus image shows for ranks of 100 or more; for example, 150 shows it and 42 hides
        // it.
        if (paimingGNumSprite.getNum() >= 100) {
            jiahao.setVisible(true);
        } else {
            jiahao.setVisible(false);
        }
        addActor(jiahao);
        btnget = new SimpleButton(ATLASUI.findRegion("rank", 5))
                .create();
        CoordTools.locateTo(top, btnget, 313, 65);
        // Label reads "update interval: 1 hour" and is placed relative to btnget, although btnget
        // itself is not added to the group.
        daylLabel = CommonUtils.getTextBitmap("更新间隔：1小时", Color.WHITE, .6f);
        CoordTools.locateTo(btnget, daylLabel, 20, 25);
        btnget.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        addActor(daylLabel);
        btnclose = new SimpleButton(publicAtlas.findRegion("close-2")).create();
        CoordTools.locateTo(top, btnclose, 397, -25);
        // Closing clears the static instance and switches the screen back to the main menu.
        btnclose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                me = null;
                getScreen().setUI(MainUI.MAINMENU);
            }
        });
        addActor(btnclose);
    }

    @Override
    public void initConfig() {
        super.initConfig();
        setUIID(MainUI.RANKINGMAIN);
        getScreen().getDidiImage().setVisible(false);
        getScreen().getMessageBtn().setVisible(false);
        getScreen().getVipBtn().setVisible(false);
        getScreen().getShopBtn().setVisible(false);
        screen.getFisrtbuyBtn().setVisible(false);
        screen.getXshuodongBtn().setVisible(false);
        getScreen().getFirstBuyTip().setVisible(false);
        getScreen().getEquipTip().setVisible(false);
        getScreen().getTreasureTip().setVisible(false);
        getScreen().getpShop().setVisible(false);
        getScreen().getpShouchong().setVisible(false);
        getScreen().equipTip.setVisible(false);
        getScreen().vipTip.setVisible(false);
        getScreen().vipTip.setVisible(false);
        getScreen().emailTip.setVisible(false);
        getScreen().getTips()[5].setVisible(false);
        RankMainGroup.screen.getpVip().setVisible(false);
        RankMainGroup.screen.getpFindTreasure().setVisible(false);
    }

    @Override
    public void initTeach() {

    }

    private int type = 0;
    private GNumSprite xiaNumSprite;
    private GNumSprite shangNumSprite;
    private Image bottom;
    private Image expLine;
    private static int vipLvl;
    private static int vipExp;
    private Image kuang;
    private Image expLineBg;
    private Image xiegang;
    private StaticVipLevel[] viplimitup;
    private int[] vipMaxArray;
    private int expMax;
    private GNumSprite lvlNumSprite;

    /**
     * Records the type, adds a new container at y 286 whose height is 538 minus the screen delta,
     * and then fills it for that type.
     */
    public void initMainGroup(int i) {
        type = i;
        mainGroup = null;
        mainGroup = new ManageGroup();
        mainGroup.setBounds(0, 286, GMain.gameWidth(),
                538 - CommonUtils.getScreenDelta());
        addActor(mainGroup);
        float w = mainGroup.getWidth(), h = mainGroup.getHeight();
        setShowGroup(i);
    }


    /**
     * The upper number shows the current VIP experience; the lower one shows the needed experience
     * read from viplimitup at index vipLvl + 2.
     */
    public void updateVipExp() {
        vipExp = GUserData.getUserData().getVipExp();
        expMax = viplimitup[vipLvl + 2].getNeedExp();
        shangNumSprite.setNum(vipExp);
        xiaNumSprite.setNum(expMax);
    }

    /**
     * Clears the previous content, then builds it for the type. Type 0 makes a CharmRankingGroup
     * 85 units shorter than the container and shows buttons 0 and 3. Type 1 makes a full-height
     * PowerRankingGroup, shows buttons 1 and 2 and loads the power rank number. Any other value
     * leaves an empty Group.
     */
    private void setShowGroup(int i) {
        float w = mainGroup.getWidth(), h = mainGroup.getHeight();
        if (main != null) {
            main.clear();
        }
        main = null;
        main = new Group();
        switch (i) {
            case 0:
                main = new CharmRankingGroup(ATLASUI, w, h - 85f);
                for (int z = 0; z < btn.length; z++) {
                    btn[z].setVisible(false);
                    if (z == 0 || z == 3) {
                        btn[z].setVisible(true);
                    }
                }
                break;
            case 1:
                main = new PowerRankingGroup(ATLASUI, w, h);
                for (int z = 0; z < btn.length; z++) {
                    btn[z].setVisible(false);
                    if (z == 2 || z == 1 || z == 5) {
                        btn[z].setVisible(true);
                    }
                }
                paimingGNumSprite.setNum(GUserData.getUserData()
                        .getPowerRankNum());
                break;

            default:
                break;
        }
        setMainUI(main);
    }

    /**
     * Clears the container first, so it never holds more than this one content group.
     */
    private void setMainUI(Group main) {
        mainGroup.clear();
        mainGroup.addActor(main);
    }

    @Override
    public void whenRemove() {

    }

}
