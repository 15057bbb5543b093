/*
 * Builds a ranking screen for endless mode: an info frame with the player's rank and the number
 * held in numtili, a row of award icons with count labels, a sliding list of ranked players,
 * decorative frames and two buttons. initFrame fixes the build order: initInfo, initDrop,
 * initListGroup, initTop, initBottom. The screen's state is shared through numtili, dropTable and
 * the pursued player stored in GUserData. Clicking a list row rewrites all three. The start button
 * then reads numtili again to decide between buying energy and opening the next screen.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

/**
 * Screen group whose init hooks are driven by UIFrameGroupImpl. Several overrides only delegate to
 * super, while initRes, initFrame, initButton, initConfig and initTeach add this screen's content.
 */
public class LeaderboardGroup extends UIFrameGroupImpl {
    private TextureAtlas atlasUI;
    private TextureAtlas publicAtlas;
    private SimpleButton btn;
    private UIFrameImpl screen;

    private SimpleButton endlessShopbtn;

    /**
     * Rows given to the SlidingList. A row's click handler walks this whole list to reset every
     * background before highlighting itself.
     */
    private ArrayList<FriendItem> items;
    private SlidingList list;

    //背景
    Image kuangImage;

    //序号
    GNumSprite numPaiming1;

    //背景上的文字

    Label label1;
    Label label2;
    Label label3;

    /**
     * Static flag read and cleared by initFrame. Both of its branches run the same two calls, so
     * the only effect of the flag is being reset to false.
     */
    public static boolean isBack;

    private Image activityImage;

    //特效
    private GParticleSprite activitySprite;

    /**
     * Clears the overtake flag in user data as soon as the screen is constructed, before any init
     * hook runs.
     */
    public LeaderboardGroup(UIFrameImpl screen) {
        this.screen = screen;
        GUserData.getUserData().setOvertake(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initRes() {
        super.initRes();
        atlasUI = getTextureAtlas("ui/ui_ranking.pack");

        publicAtlas = CommonUtils.getPublicAtlas();
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_ranking.pack");

        // Replaces the atlas set by the field initializer with the atlas at the same path and
        // registers that path for disposal when the screen ends.
        atlas = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    //初始化数字
    private GNumSprite numtili;

    //初始化图标
    private Table dropTable = new Table();

    /**
     * Field initializers run before the constructor body, so this atlas already exists before
     * initRes assigns it again.
     */
    TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");

    @Override
    public void initFrame() {
        super.initFrame();
        if (isBack) {
            isBack = false;
            initInfo();
            initDrop(1);
        } else {
            initInfo();
            initDrop(1);
        }
        // Runs after initDrop(1), so the two-icon drop row matches the default pursued player at
        // index 2 that this call selects.
        initListGroup();
        initTop();
        initBottom();
    }

    public void initInfo() {
        kuangImage = new Image(atlasUI.findRegion("7"));
        addActor(kuangImage);

        // Centers the frame on the group first, then lifts it 180 units; the numbers and dropTable
        // below are placed relative to this final position.
        CoordTools.center(kuangImage);
        kuangImage.moveBy(0, 180);

        int paiming = GUserData.getUserData().getEndLessRankNum();
        numPaiming1 = new GNumSprite(atlasUI.findRegion("8"), paiming, 0);
        numPaiming1.setAnchor(3);
        addActor(numPaiming1);
        CoordTools.locateTo(kuangImage, numPaiming1, 150, 20);
        numtili = new GNumSprite(atlasUI.findRegion("8"), 5, 0);
        //要掉体力
        numtili.setAnchor(3);

        CoordTools.locateTo(kuangImage, numtili, 410, 20);
        addActor(numtili);

        // Must follow the placement of kuangImage, because locateTo uses the frame's current
        // position as its origin.
        CoordTools.locateTo(kuangImage, dropTable, 130, 70);

        initTip();
    }

    /**
    * 说明：初始化掉落
    */
    public void initDrop(int type) {
        // Clearing first keeps repeated calls from a row click from stacking icons onto the
        // previous set.
        dropTable.clear();
        dropTable.row();
        // The loop runs from type up to 3, so type 0 adds all three parsed awards and type 1 skips
        // the first and adds two.
        int len = 3;
        String[] awardString = "RandomFragment@1,EndlessGoods@0@1,RandomEquipment@0"
                .split(",");
        for (int i = type; i < len; i++) {
            // Parses the whole award string on each pass and takes element i, then swaps the
            // copy's image by index in the switch below.
            Icon icon = ((Item) GameAward.parseAward(awardString).get(i))
                    .getIconCopy('s');
            switch (i) {
            case 0:
                icon.setIcon(new TextureRegion(atlas
                        .findRegion("suipianbaoxiang")));
                break;
            case 1:
                icon.setIcon(new TextureRegion(atlas
                        .findRegion("bujibaoxiang")));
                break;
            case 2:
                icon.setIcon(new TextureRegion(atlas.findRegion("baoxiang")));
                break;
            default:
                break;
            }
            icon.setCanShowDetail();
            dropTable.add(icon);
        }
        Array<Cell> cells = dropTable.getCells();
        // A negative pad of 5 on every cell pulls neighbouring icons together before the table is
        // packed.
        for (Cell cell : cells) {
            cell.pad(-5);
        }
        dropTable.pack();
        dropTable.layout();

        int i = (4 - cells.size) * 45 - (4 - cells.size) + 135;
        addActor(dropTable);
        // The old count labels are removed before new ones are built, so repeated initDrop calls
        // leave one set on screen.
        if (label1 != null) {
            removeActor(label1);
        }
        if (label2 != null) {
            removeActor(label2);
        }
        if (label3 != null) {
            removeActor(label3);
        }
        label1 = CommonUtils.getTextBitmap("("
                + GUserData.getUserData().getFragmentBoxCount() + "/"
                + GUserData.getUserData().getFragmentBoxLimit() + ")",
                Color.WHITE, 1);
        addActor(label1);
        // The first label belongs to the first icon, which only exists for type 0, so it is hidden
        // otherwise.
        label1.setVisible(type == 0);
        label2 = CommonUtils.getTextBitmap("("
                + GUserData.getUserData().getCapabilityCount() + "/"
                + GUserData.getUserData().getCapabilityBoxLimit() + ")",
                Color.WHITE, 1);
        addActor(label2);
        label3 = CommonUtils.getTextBitmap("("
                + GUserData.getUserData().getTreasureToday() + "/"
                + GUserData.getUserData().getEndlessBoxLimit() + ")",
                Color.WHITE, 1);
        addActor(label3);
        if (label1 != null) {
            CoordTools.locateTo(dropTable, label1, 3, 60);

            // With type 1 the first icon is missing, so labels two and three shift left by 97 into
            // the first two slots. For example, label2 moves from x 100 to 3 and label3 from 196
            // to 99.
            CoordTools.locateTo(dropTable, label2, 100 + (type == 0 ? 0 : -97),
                    60);

            CoordTools.locateTo(dropTable, label3, 196 + (type == 0 ? 0 : -97),
                    60);
        }
        // initTip also runs from initInfo. It removes its previous image and particle before
        // adding new ones, so calling it twice does not duplicate them.
        initTip();
    }

    public void initTip() {//initInfo&&initDrop
        // The tip image and its particle effect are only built when the endless mode value is
        // non-zero. With 0, anything added earlier is left as it was.
        if (GUserData.getUserData().getEndlessMode() != 0) {
            if (activityImage != null) {
                removeActor(activityImage);
            }
            if (activitySprite != null) {
                removeActor(activitySprite);
            }
            activityImage = new Image(CommonUtils.getPublicAtlas().findRegion(
                    "tip1"));
            CoordTools.horizontalCenter(activityImage);
            activityImage.setY(666);
            activitySprite = new GParticleSprite(
                    "activityTip/UI_server_light.px");
            CoordTools.centerTo(activityImage, activitySprite);
            addActor(activityImage);
            addActor(activitySprite);
        }

    }

    private Image bottom;

    private void initBottom() {
        bottom = new Image(publicAtlas.findRegion("2"));
        addActor(bottom);
        // Subtracting the screen delta keeps the bottom strip aligned when the usable height
        // differs from the base layout.
        bottom.setY(600 - CommonUtils.getScreenDelta());
        bottom.setTouchable(Touchable.disabled);
    }

    private Image line;

    private void initTop() {
        line = new Image(publicAtlas.findRegion("kuang2"));
        line.setPosition(0, 185);
        line.setHeight(430);
        addActor(line);
        Image top = new Image(publicAtlas.findRegion("kuang1"));

        Image title = new Image(atlasUI.findRegion("1"));
        addActor(top);
        addActor(title);
        top.setPosition(GMain.gameWidth() / 2, 200, Align.center);
        title.setPosition(GMain.gameWidth() / 2 + 3, 163, Align.center);
        // Decorative images are made untouchable so they do not catch touches meant for the list
        // or the buttons.
        top.setTouchable(Touchable.disabled);
        title.setTouchable(Touchable.disabled);
        line.setTouchable(Touchable.disabled);
        Label label = CommonUtils.getTextBitmap("每晚8点发送奖励", Color.YELLOW, 0.8f);
        CoordTools.locateTo(title, label, 135, 25);
        addActor(label);

    }

    private void initListGroup() {
        // The list is created lazily and cleared on every call, so rebuilding replaces the rows
        // instead of appending to them.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        int count = RankingEndLessPlayer.friendCount();
        for (int i = 0; i < count; i++) {
            items.add(new FriendItem(RankingEndLessPlayer.getFriend(i), i));
        }
        // Picks the entry at index 2 as the default pursued player, which matches the row given
        // the highlighted background "51" in the FriendItem constructor.
        GUserData.getUserData().setBePursue(RankingEndLessPlayer.getFriend(2));
        GUserData.getUserData().setBePursuePaiming(2);
        // Any previous list actor is detached before the new one is added.
        if (list != null) {
            list.remove();
        }
        // The list height is 495 minus the screen delta minus 170. With a delta of 0 that gives
        // 325.
        list = new SlidingList(440, (495 - CommonUtils.getScreenDelta())
                - 20 - 150, -8, items);
        CoordTools.horizontalCenterTo(this, list);
        addActor(list);
        list.setY(185);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void initButton() {
        super.initButton();
        btn = new SimpleButton(atlasUI.findRegion("5")).setMode(1)
                .setDownImage(atlasUI.findRegion("6")).create()
                .addListener(new BtnClickAdapter() {

                    @Override
                    public void onClick(InputEvent event) {
                        // Energy below numtili opens the energy purchase, while energy equal to or
                        // above it moves to the BLESSGROUP screen. With numtili at 10 and energy
                        // at 10, play proceeds.
                        if (GUserData.getUserData().getEnergy() < numtili
                                .getNum()) {//相等可以进
                            UIFrameImpl.buyEnergy();
                        } else {
                            screen.setUI(MainUI.BLESSGROUP);
                        }
                        super.onClick(event);
                    }
                });
        addActor(btn);
        btn.setPosition(241, 693 - CommonUtils.getScreenDelta());

        endlessShopbtn = new SimpleButton(atlasUI.findRegion("3")).setMode(1)
                .setDownImage(atlasUI.findRegion("4")).create()
                .addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // A refresh request with 0 is sent each time the shop is opened; the shop
                        // shows the goods it answers, with its timer reset.
                        NetUtil.Request request = new NetUtil.Request();
                        //发送刷新无尽商店的
                        request.refreshWujing((byte) 0);
                        request.addListener(new NetUtil.RequestListener() {
                            @Override
                            public void response(int code) {
                                // The screen only switches, and the shop timer is only reset, when
                                // the response code is 200; any other code leaves this screen in
                                // place.
                                if (code == 200) {
                                    screen.setUI(MainUI.ENDLESSSHOP);
                                    EndLessShopGroup.SellItemDataUtil.initTime();
                                }
                                super.response(code);
                            }
                        });
                        super.onClick(event);
                    }
                });
        addActor(endlessShopbtn);
        endlessShopbtn
                .setPosition(123, 690 - CommonUtils.getScreenDelta());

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
    public void initConfig() {
        super.initConfig();
        // Chooses which shared controls of the owning screen are visible here: four buttons are
        // shown, and the bottom image and both shop entries are hidden.
        screen.getMessageBtn().setVisible(true);
        screen.getVipBtn().setVisible(true);
        screen.getOptionBtn().setVisible(true);
        screen.getTreasureBtn().setVisible(true);
        screen.getImgBottom().setVisible(false);
        screen.getShopBtn().setVisible(false);
        screen.getpShop().setVisible(false);

    }

    @Override
    public void whenRemove() {
    }

    @Override
    public void initTeach() {
        // Two tutorial paths. With isTeachA, step 5 runs only at a max rank of exactly 5 when
        // teach 6 is not done. Otherwise step 18 runs at a max rank of 5 or more when teach 19 is
        // not done. Both paths point at btn.
        if (NetUtil.isTeachA()) {

            if (GUserData.getUserData().getMaxRank() != 5
                    || UITeach.hasTeach(6)) {
                return;
            }
            UITeach teach = new UITeach(5);
            teach.begin();
            teach.delay(0.3f);
            teach.blackBg();
            teach.showTalk(0, GStrRes.teach13.get());
            teach.pointTo(btn);
            teach.end();
        } else {
            if (GUserData.getUserData().getMaxRank() < 5
                    || UITeach.hasTeach(19)) {
                return;
            }

            UITeach teach = new UITeach(18);
            teach.begin();
            teach.delay(0.3f);
            teach.blackBg();
            teach.showTalk(0, GStrRes.teach13.get());
            teach.pointTo(btn);
            teach.end();
        }
    }

    /**
     * One list row showing a ranked player's icon, name, score, VIP badge and rank number.
     * Clicking the icon opens a player info panel, and clicking the row selects that player as the
     * pursuit target.
     */
    class FriendItem extends SlidingList.SlidingItem {
        private Image imgIcon;
        private Actor numPaiming;
        private Label name;
        private int paiming;
        private GFriend data;
        private Label score;

        private Equip item;
        private Image vipLvl;
        /**
         * The initial 6 is always overwritten by data.getVipLvl() in the constructor.
         */
        private int viplvlNum = 6;

        private Image bg;

        public Image getBg() {
            return bg;
        }

        public void setBg(Drawable bg) {
            this.bg.setDrawable(bg);
        }

        public FriendItem(final RankingEndLessPlayer data, final int paiming) {
            this.paiming = paiming;
            this.data = data;
            // Only the row at index 2 starts highlighted, matching the default pursued player
            // chosen in initListGroup.
            bg = new Image(atlasUI.findRegion(paiming == 2 ? "51" : "50"));
            CommonUtils.fill(this, bg);
            addActor(bg);
            imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
            imgIcon.setScale(0.5f);
            imgIcon.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Skipped while the list is being dragged, so a scroll gesture does not open
                    // the info panel.
                    if (!list.isMove()) {
                        PlayerinfoGroup infoUI = new PlayerinfoGroup(data, 0);
                        //此处绘制玩家头像后的信息
                        GStage.addToLayer(GLayer.top, infoUI);
                        super.clicked(event, x, y);
                    }
                }
            });
            this.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (!list.isMove()) {
                        // Every row is reset to the plain background before this row gets the
                        // highlight, so at most one row shows "51" after a click.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setBg(
                                    new TextureRegionDrawable(atlasUI
                                            .findRegion("50")));
                        }
                        setBg(new TextureRegionDrawable(atlasUI
                                .findRegion("51")));
                        // The first row, index 0, costs 10 and rebuilds the drops with all three
                        // icons; any other row costs 5 with two icons. The pursued player and
                        // index stored next are the ones the game uses afterwards.
                        numtili.setNum(paiming == 0 ? 10 : 5);
                        initDrop(paiming == 0 ? 0 : 1);
                        GUserData.getUserData().setBePursue(data);
                        GUserData.getUserData().setBePursuePaiming(paiming);

                        super.clicked(event, x, y);
                    }
                }
            });
            addActor(imgIcon);
            name = CommonUtils
                    .getTextBitmap(data.getName(), Color.WHITE, 1.0f);
            addActor(name);
            score = CommonUtils.getTextBitmap(
                    "分数：" + data.getHighScore(), Color.YELLOW, 0.9f);
            viplvlNum = data.getVipLvl();
            // Levels 1 to 5 use badge "88" and levels above 5 use "99"; a level of 0 or below gets
            // no badge.
            if (viplvlNum > 0 && viplvlNum <= 5)
                vipLvl = new Image(atlasUI.findRegion("88"));
            if (viplvlNum > 5)
                vipLvl = new Image(atlasUI.findRegion("99"));
            addActor(score);
            if (vipLvl != null) {
                this.addActor(vipLvl);
                // Levels under 5 shift the badge 16 units right, so level 3 sits at x 336 while
                // levels 5 and above sit at 320.
                vipLvl.setPosition(320 + (viplvlNum < 5 ? 16 : 0), 18);
            }
            // The displayed number comes from the player's endless rank, not from the row's list
            // index.
            numPaiming = new GNumSprite(atlasUI.findRegion("8"),
                    data.getEndrank(), 0);
            ((GNumSprite) numPaiming).setAnchor(3);
            numPaiming.setPosition(54, 30);
            addActor(numPaiming);
            imgIcon.setPosition(92, 15);
            name.setPosition(230, 27, Align.center);
            score.setPosition(181, 53);
            initParticle();

        }

        /**
         * Called at the end of the constructor; its body currently adds nothing.
         */
        private void initParticle() {

        }
    }

}
