/*
 * Builds the reward panel: a dimming mask, a background with a close button and hint label, a
 * content area showing one sub-panel at a time, and two tab buttons each with a count badge. The
 * constructor stores the screen and this instance in static fields, loads atlases, builds the
 * frame, adds itself to the top layer and may start a tutorial. A tab click constructs a fresh
 * sub-panel and swaps it into mainGroup through setMainUI. updateTip refreshes the badges from
 * completed-task counts and asks the screen to refresh its own reward tip; me is cleared on
 * closing through the close button or del().
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.reward.ChengjiuGroup;
import com.sg.cyvidex.gameLogic.scene.frame.reward.HuodongGroup;
import com.sg.cyvidex.gameLogic.scene.frame.reward.RichangGroup;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;

public class RewardGroup extends ManageGroup {
    /**
     * Set in the constructor to the open panel; becomes null after closing through the close
     * button or del().
     */
    private static RewardGroup me;
    /**
     * Used by updateTip and initTeach, so it must be set before either runs, which the constructor
     * does first.
     */
    private static UIFrameImpl screen;
    public static UIFrameImpl getScreen() {
        return screen;
    }

    public static void setScreen(UIFrameImpl screen) {
        RewardGroup.screen = screen;
    }

    public static RewardGroup getMe() {
        return me;
    }

    public static void setMe(RewardGroup me) {
        RewardGroup.me = me;
    }

    private TextureAtlas publicAtlas;
    private TextureAtlas ATLASUI;
    private TextureAtlas ATLASBg;

    private ManageGroup mainGroup;
    private ButtonGroup checkGroup;
    private ScrollPane scrollCheck;

    private Group main;

    private ImageButton[] checkItems;
    private Image bottom;

    private Image closeImage;
    private Image line;
    private Image topBg;

    public RewardGroup(UIFrameImpl screen) {
        RewardGroup.screen = screen;
        RewardGroup.me = this;
        // initRes must come before initFrame because every image is looked up in the loaded
        // atlases.
        initRes();
        initFrame();
        initConfig();
        initTeach();
    }

    public void getMain() {
        float w = mainGroup.getWidth();
        float h = mainGroup.getHeight();
        // Only replaces the main field; nothing is shown until the group is passed to setMainUI.
        main = new HuodongGroup(ATLASUI, w, h);
    }

    // 资源初始化
    public void initRes() {
        publicAtlas = CommonUtils.getPublicAtlas();

        ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_reward.pack");

        ATLASBg = GAssetsManager.getTextureAtlas("ui/ui_treasure_bg.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
    }

    // 初始化界面
    public void initFrame() {
        initBack();
        initMainGroup();
        initCheckGroup();
        updateTip();
        GStage.addToLayer(GLayer.top, this);
    }

    // 初始化背景
    public void initBack() {
        // Added first so it lies under every later actor.
        Actor maskActor = CommonUtils.createImgMask(.8f);
        addActor(maskActor);
        Image bg = new Image(ATLASUI.findRegion("16"));

        bg.setWidth(486);
        bg.setHeight(677);
        addActor(bg);

        CoordTools.center(bg);

        closeImage = new SimpleButton(ATLASUI.findRegion("15")).create();
        addActor(closeImage);
        CoordTools.locateTo(bg,closeImage,430,58);
        // 加入关闭按钮
        closeImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RewardGroup.me = null;
                RewardGroup.this.remove();
            }
        });

        // The close button was placed relative to bg before this 40-pixel move, while txtLabel
        // below is placed after it, so their offsets refer to different bg positions.
        bg.moveBy(0, 40);

        // Uses colour markup spans; the same string is restored when the first tab is selected.
        txtLabel = CommonUtils.getTextBitmap("[CYAN]提示：每日凌晨[][YELLOW]3[][CYAN]点更新[]", Color.WHITE, 0.8f);
        txtLabel.setWidth(300);
        CoordTools.locateTo(bg,txtLabel,130,628);
        addActor(txtLabel);
    }

    public void del() {
        me = null;
        remove();
    }

    public Image getCloseImage() {
        return closeImage;
    }

    /**
     *初始化主面板容器
     */
    private void initMainGroup() {
        mainGroup = new ManageGroup();
        // Starts at y=193 across the full game width; height 538 shrinks by the screen delta, for
        // example a delta of 38 gives 500.
        mainGroup.setBounds(0, 193, GMain.gameWidth(), 538 - CommonUtils.getScreenDelta());
        addActor(mainGroup);

        float w = mainGroup.getWidth();
        float h = mainGroup.getHeight();
        // The first tab's sub-panel is shown initially, matching the hint text set in initBack.
        main = new RichangGroup(ATLASUI, w, h);
        setMainUI(main);
    }

    private Tip[] tips;
    Label txtLabel;
    /**
     *初始化面板选择组件
     */
    private void initCheckGroup() {
        // With libGDX defaults exactly one added button stays checked, and the first one added
        // starts checked, matching the initial panel.
        checkGroup = new ButtonGroup();
        // unchecks[i] supplies the up and down images and checks[i] the checked image;
        // checks.length drives the loop, so both arrays need equal length.
        String[] unchecks = {"02","06"};
        String[] checks = {"03","07"};
        checkItems = new ImageButton[checks.length];
        tips = new Tip[checks.length];
        for (int i = 0; i < checks.length; i++) {
            TextureRegionDrawable dUp = new TextureRegionDrawable(ATLASUI.findRegion(unchecks[i]));
            TextureRegionDrawable dDown = new TextureRegionDrawable(ATLASUI.findRegion(unchecks[i]));
            TextureRegionDrawable dCheck = new TextureRegionDrawable(ATLASUI.findRegion(checks[i]));
            checkItems[i] = new ImageButton(dUp, dDown, dCheck);
            checkGroup.add(checkItems[i]);
            addActor(checkItems[i]);
            // Tabs sit 158 pixels apart: x=110 and x=268 at y=82.
            checkItems[i].setPosition(110 + i * 158, 82f);
            checkItems[i].debug();
            // A separate method lets the listener capture the index as a final parameter.
            setListner(i);
        }

        for (int i = 0; i < checks.length; i++) {
            tips[i] = new Tip();
            // Each badge sits 20 pixels right of and 10 below its tab: (130,72) and (288,72).
            tips[i].setPosition(130 + i * 158, 72);
            addActor(tips[i]);
            tips[i].showNum(true);
        }
    }

    private void setListner(final int i) {
        checkItems[i].addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                float w = mainGroup.getWidth();
                float h = mainGroup.getHeight();
                // Every click builds a new sub-panel instead of reusing the old one; setMainUI
                // drops the previous one.
                main = new Group();
                switch (i) {
                    case 0:
                        main = new RichangGroup(ATLASUI, w, h);
                        txtLabel.setText("[CYAN]提示：每日凌晨[][YELLOW]3[][CYAN]点更新[]");
                        break;
                    case 1:
                        main = new ChengjiuGroup(ATLASUI, w, h);
                        // The second tab has no refresh hint, so the label is emptied.
                        txtLabel.setText("");
                        break;
                }
                setMainUI(main);
                super.clicked(event, x, y);
            }
        });
    }

    /**
     *面板切换
     *
     * @param group
     */
    private void setMainUI(Group group) {
        // clear() empties mainGroup, so it holds only the panel just added.
        mainGroup.clear();
        mainGroup.addActor(group);
    }

    public void updateTip() {
        // type[i] selects the task category counted for badge i; only tips.length entries are
        // read.
        byte[] type = {0, 1, 7};
        for (int i = 0; i < tips.length; i++) {
            tips[i].setNum(GTask.getCompleteTaskCount(type[i]));
            // A zero count hides the badge; any other count shows it.
            if (tips[i].getNum() == 0) {
                tips[i].setVisible(false);
            } else {
                tips[i].setVisible(true);
            }
        }
        screen.setRewardTip();
    }

    public void initConfig() {
    }

    public void initTeach() {
        // The tutorial starts only when isTeachA() is true, the max rank is exactly 5 and
        // hasTeach(6) is false.
        if (!NetUtil.isTeachA()) {
            if (GUserData.getUserData().getMaxRank() == 2) {
            } else if (GUserData.getUserData().getMaxRank() == 3) {
            }
        } else {
            if (GUserData.getUserData().getMaxRank() == 5) {
                if(!UITeach.hasTeach(6)){
                    UITeach teach = new UITeach(5);
                    teach.begin();
                    teach.delay(0.3f);
                    teach.blackBg();
                    teach.showTalk(0, GStrRes.teach22.get());
                    // Points at the screen's first button, so getBtns() must return a non-empty
                    // array here.
                    teach.pointTo(screen.getBtns()[0], true);
                    teach.end();
                }
            }
        }
    }
}
