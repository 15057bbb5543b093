/*
 * Builds the game's modal popups and places each one on the GLayer.top stage layer. These are
 * yes/no dialogs (exit, not enough gold, not enough diamonds, VIP too low), the gold and diamond
 * shop, and a VIP level-up banner. Each Create method constructs a SimpleDialog or ListDialog,
 * adds it to the top layer and wires its buttons. Closing goes through exitAction, which removes
 * the dialog after a 0.3 second delay. A shop purchase either calls GMessage.send with a pack
 * code, opens a RankSelectGroup.GiftGroup or makes a NetUtil request, depending on
 * OpenScreen.isCaseA. setLastVipLv is meant to run before a purchase and updateLvlUp after it, so
 * the two static VIP fields can be compared.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.group.VIPGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.sg.cyvidex.gameTest.Test;

import java.util.ArrayList;

//弹窗管理器，
public class DialogManager {
    /**
     * Single instance, created when the class loads and returned by getInstance; the implicit
     * public constructor still lets other code build more instances.
     */
    private static DialogManager dm = new DialogManager();
    /**
     * Holds the level captured by setLastVipLv. It stays -1 until the first call, so if
     * updateLvlUp runs first it sees a mismatch with any level other than -1 and shows the banner.
     */
    public static int lastVipLv = -1;//vip等级
    /**
     * Filled only by setNewVipLv inside updateLvlUp and compared only against lastVipLv.
     */
    public static int newVipLv = -1;
    public static void setNewVipLv() {
        newVipLv = GUserData.getUserData().getVipLv();
    }

    public static DialogManager getInstance() {
        return dm;
    }

    /**
     * The returned dialog is already on the top layer and its buttons have no listeners yet;
     * callers set the text and attach the listeners themselves.
     */
    public SimpleDialog CreateSimpleDialog() {
        SimpleDialog tmp = new SimpleDialog();
        GStage.addToLayer(GLayer.top, tmp);
        return tmp;
    }

    /**
     * Returns null while UIFrameImpl.exitIsShow is true, so callers must check the result. Both
     * buttons clear the flag, but this method never sets it, so whichever caller shows the dialog
     * is responsible for setting it.
     */
    public SimpleDialog CreateExitDialog() {
        SimpleDialog tmp;
        if (UIFrameImpl.exitIsShow) {
            tmp = null;
        }
        else {
            tmp = CreateSimpleDialog();
            SimpleDialog dialog = tmp;
            // Clearing the flag before closing lets the next exit request build a fresh dialog.
            tmp.getBtnCancle().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    UIFrameImpl.exitIsShow = false;
                    dialog.exitAction();
                    super.onClick(event);
                }
            });
            tmp.setTxt("是否退出游戏？");
            tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Clears the flag, asks the cross-platform interface to exit, then plays the
                    // close animation in case the app is still running.
                    super.onClick(event);
                    UIFrameImpl.exitIsShow = false;
                    CommonUtils.getCrossInterface().exit();
                    dialog.exitAction();
                }
            });
        }

        return tmp;
    }

    /**
     * The buy button opens the gift pack only for players who pass the check below; in every case
     * the dialog then closes.
     */
    public void CreateGoldNotEnough() {
        SimpleDialog tmp = getInstance().CreateSimpleDialog();
        tmp.setTxt("金币[RED]不足[]，是否购买金币？");
        tmp.getBtnBuy().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // All four must hold: isCaseA is 1, 2, 3 or 5; today's recharge is under 50; the
                // highest rank is at least 4; the rank gift flag is still 0. Example: isCaseA 2,
                // recharge 30, rank 5, flag 0 shows GiftGroup(4); isCaseA 4 or a recharge of 50
                // only closes the dialog.
                if ((OpenScreen.isCaseA == 1 || OpenScreen.isCaseA == 2 || OpenScreen.isCaseA == 3 || OpenScreen.isCaseA == 5) && GUserData.getUserData().getAddRmbOneDay() < 50 && GUserData.getUserData().getMaxRank() >= 4 && GUserData.getUserData().getBcdfRankGift() == 0) {
                    OpenScreen.opencase5 = 1;
                    // The same source markers and buy-30 flag are set in CreateListDialog and in
                    // both rmb30 handlers, so a change to them belongs in all four places.
                    GUserData.getUserData().setComfrom(1);//购买30元购买直接商店任务赠送/礼包
                    GMessage.setComefrom((byte) 1);
                    RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(4);
                    GUserData.getUserData().setBuy30yuanshoumai(2);
                    GStage.addToLayer(GLayer.top, giftGroup);
                }
                tmp.exitAction();
            }
        });
        tmp.getBtnCancle().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                tmp.exitAction();
            }
        });
    }

    /**
     * Buy opens the diamond shop (type 1) before closing, so the gift-pack check in
     * CreateListDialog also runs on this path.
     */
    public void CreateDiamondldNotEnough() {
        SimpleDialog tmp = getInstance().CreateSimpleDialog();
        tmp.setTxt("钻石[RED]不足[]，是否购买钻石？");
        tmp.getBtnBuy().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                DialogManager.getInstance().CreateListDialog(1);
                tmp.exitAction();
            }
        });
        tmp.getBtnCancle().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                tmp.exitAction();
            }
        });
    }

    /**
     * Same flow as the diamond prompt, only with VIP text; the buy button leads to the diamond
     * shop as well.
     */
    public void CreateVipLvNotEnough() {
        SimpleDialog tmp = getInstance().CreateSimpleDialog();
        tmp.setTxt("当前vip等级[RED]不足[]，无法领取礼包。确认提升vip。");
        tmp.getBtnBuy().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                DialogManager.getInstance().CreateListDialog(1);
                tmp.exitAction();
            }
        });
        tmp.getBtnCancle().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                tmp.exitAction();
            }
        });
    }

    /**
     * A type of 0 builds the gold list; any other value builds the diamond view. The gift check
     * repeats CreateGoldNotEnough's check without the rank-gift flag. It runs on every opening,
     * including tab switches, and the gift group is added after the shop, so it draws above it.
     */
    public ListDialog CreateListDialog(int type) {
        Image temp = new Image();
        ListDialog tmp = new ListDialog(type);
        GStage.addToLayer(GLayer.top, tmp);
        if ((OpenScreen.isCaseA == 1 || OpenScreen.isCaseA == 2 || OpenScreen.isCaseA == 3 || OpenScreen.isCaseA == 5) && GUserData.getUserData().getAddRmbOneDay() < 50 && GUserData.getUserData().getMaxRank() >= 4) {
            OpenScreen.opencase5 = 1;
            GUserData.getUserData().setComfrom(1);//购买30元购买直接商店任务赠送/礼包
            GMessage.setComefrom((byte) 1);
            RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(4);
            GUserData.getUserData().setBuy30yuanshoumai(2);
            GStage.addToLayer(GLayer.top, giftGroup);
        }
        return tmp;
    }

    /**
     * Shows the level-up banner and refreshes the VIP panel, but only while the current VIP level
     * is below VIPGroup.openVipLevel.
     */
    public static void updateLvlUp() {
        if (GUserData.getUserData().getVipLv() < VIPGroup.openVipLevel) {//对比等级
            setNewVipLv();//设置新等级
            // The banner appears only when the level read now differs from the one stored by
            // setLastVipLv; an unchanged level just refreshes the panel.
            if (lastVipLv != newVipLv) {//等级不同弹出
                final Image bg = new Image(GAssetsManager.getTextureAtlas("ui/dialog.pack").findRegion("lvupback"));
                GParticleSprite pIcon = new GParticleSystem("vip/UI42_VIP_levelup.px", 1, 1).create(0, 0);
                pIcon.setLoop(false);
                CoordTools.center(bg);
                // The particle is placed from bg's centred position before bg is lifted by 35.
                // Reordering these calls changes where the effect sits relative to the banner.
                CommonUtils.setParticleState(bg, pIcon, 0, 35f);
                bg.moveBy(0, 35);
                // The particle is set not to loop, and after 2.5 seconds the delayed action
                // removes both the banner and the particle together.
                bg.addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        bg.remove();
                        pIcon.remove();
                    }
                })));
                GStage.addToLayer(GLayer.top, bg);
                GStage.addToLayer(GLayer.top, pIcon);
            }
            // Any exception from the panel refresh is swallowed, so the banner path is never
            // interrupted by it.
            try {
                UIFrameImpl.get_vipGroup().ui.updata();
            } catch (Exception e) {
            }
        }
    }

    /**
     * DiamondItem calls this on every buy tap, before the purchase message goes out.
     */
    public static void setLastVipLv() {
        lastVipLv = GUserData.getUserData().getVipLv();
    }

    /**
     * Reads the first VIP task of kind 10 and clears isFrist once that task is finished; nothing
     * in this class sets it back to true. If the returned Array is empty, libGDX's Array.get(0)
     * throws. Every ListDialog.UI constructor calls this.
     */
    public void updateUi() {
        Array<GTask> tasks = GTask.getVipTask((byte) 10);
        GTask task = new GTask();
        task = tasks.get(0);
        if (task.isFinish()) {
            isFrist = false;
        }
    }

    /**
     * Returns the shared array itself, not a copy, so changes made by the caller affect the queue.
     */
    public static Array<Runnable> getOrderRunnables() {
        return orderRunnables;
    }

    /**
     * Appends to the shared queue and always reports true.
     */
    public static boolean addOrderScuess(Runnable runnable) {
        orderRunnables.add(runnable);
        return true;
    }

    /**
     * Empties the shared queue; nothing in this class runs its entries.
     */
    public static void clearOrderRunnable() {
        orderRunnables.clear();
    }

    /**
     * Starts with capacity 1 and grows as runnables are added; it is static, so every caller
     * shares it.
     */
    private static Array<Runnable> orderRunnables = new Array<Runnable>(1);
    /**
     * An instance field, but effectively global because only the singleton is used; it starts true
     * and is cleared only by updateUi.
     */
    private boolean isFrist = true;
    /**
     * Yes/no popup made of a full-screen dim mask and a 374 by 178 panel with cancel, buy and
     * text. The inner UI assigns bg, btnCancle, btnBuy and txt, so they stay null until the
     * constructor's initUI has run.
     */
    public static class SimpleDialog extends ManageGroup {
        private Image bg;

        public Image getBg() {
            return bg;
        }

        public void setBg(Image bg) {
            this.bg = bg;
        }

        private UI ui;

        public UI getUi() {
            return ui;
        }

        public void setUi(UI ui) {
            this.ui = ui;
        }

        private SimpleButton btnCancle;
        private SimpleButton btnBuy;

        public SimpleButton getBtnCancle() {
            return btnCancle;
        }

        public SimpleButton getBtnBuy() {
            return btnBuy;
        }


        private Label txt;

        /**
         * Replaces the whole label text; callers embed colour tags such as [RED]...[] in it.
         */
        public void setTxt(String str) {
            this.txt.setText(str);
        }

        public Label getTxt() {
            return this.txt;
        }

        /**
         * Covers the whole screen behind the panel; a tap on it acts as Cancel.
         */
        protected Actor mask;

        /**
         * The order matters: initUI creates mask and ui, then initActions animates them, so
         * swapping the two calls would act on null fields.
         */
        public SimpleDialog() {
            super();
            initUI();
            initActions();
        }

        /**
         * Dims the mask to alpha 0.3 over 0.2 s while the panel grows from 20% to full height in
         * 0.1 s. With the origin at 0,0 the panel unfolds upward from its bottom edge.
         */
        protected void initActions() {
            mask.addAction(Actions.alpha(0.3f, 0.2f));
            CommonUtils.setOrigin(ui, 0, 0);
            ui.setScaleY(0.2f);
            ui.addAction(Actions.scaleTo(1, 1, 0.1f));
        }

        protected void initUI() {
            mask = CommonUtils.createImgMask(0);
            addActor(mask);
            CommonUtils.fullScreen(this);
            CommonUtils.fullScreen(mask);
            mask.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Reuses the cancel button's own listener, so a tap outside the panel does
                    // exactly what Cancel does, including any flag clearing a caller attached.
                    btnCancle.getListener().onClick(event);
                    super.clicked(event, x, y);
                }
            });
            ui = new UI();
            addActor(ui);
            CoordTools.center(ui);
        }

        /**
         * Releases the back key, fades the mask out and collapses the panel to zero height.
         * Removal waits 0.3 s, longer than both the 0.2 s and 0.1 s animations, so they finish
         * while visible.
         */
        public void exitAction() {
            Gdx.input.setCatchBackKey(false);
            mask.addAction(Actions.alpha(0f, 0.2f));
            ui.addAction(Actions.scaleTo(1, 0, 0.1f));
            addAction(
                    Actions.sequence(
                            Actions.delay(0.3f),
                            Actions.removeActor())
            );
        }

        /**
         * A non-static inner group that writes its widgets into the enclosing dialog's fields,
         * which is how getBtnBuy and the other getters see them.
         */
        public class UI extends Group {

            private TextureAtlas ATLAS;

            public UI() {
                initRes();
                initUI();
            }

            private void initUI() {
                // Stored in SimpleDialog.bg, so getBg returns this image.
                bg = new Image(ATLAS.findRegion("07"));
                CommonUtils.fill(this, bg);
                // Fixed panel size; the button and label positions below are in this 374 by 178
                // space.
                this.setBounds(0, 0, 374, 178);
                addActor(bg);
                btnCancle = new SimpleButton(ATLAS.findRegion("08")).create();
                btnBuy = new SimpleButton(ATLAS.findRegion("10")).create();
                addActor(btnBuy);
                addActor(btnCancle);
                // Cancel sits on the left at x 38 and Buy on the right at x 200; the diamond
                // confirmation later shifts both by 170 to swap sides.
                btnCancle.setPosition(38, 90);
                btnBuy.setPosition(200, 90);
                // Starts empty until the caller uses setTxt.
                txt = CommonUtils.getTextBitmap("", Color.WHITE, 1);
                addActor(txt);
                txt.setBounds(10, 30, 350f, 70);
                txt.setAlignment(3);

            }

            /**
             * Every dialog built registers the atlas path again with DisposeTools.
             */
            private void initRes() {
                ATLAS = GAssetsManager.getTextureAtlas("ui/dialog.pack");
                DisposeTools.addATLASToDisposeWhileEnd("ui/dialog.pack");
            }

            ;


        }
    }

    /**
     * Full-screen shop panel with gold and diamond tabs; type is fixed at construction, and a tab
     * switch replaces the whole dialog.
     */
    public static class ListDialog extends ManageGroup {
        protected Actor mask;

        private UI ui;

        private int type;

        public ListDialog(int type) {
            super();
            this.type = type;
            initUI();
            initActions();
        }

        /**
         * Uses a heavier 0.85 dim and gives the panel no opening animation; the origin set here
         * only matters if the panel is scaled later.
         */
        protected void initActions() {
            mask.addAction(Actions.alpha(0.85f, 0.2f));
            CommonUtils.setOrigin(ui, 0, 0);
        }

        /**
         * Any tap on the dim area closes the shop.
         */
        protected void initUI() {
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
            // Centred horizontally, then raised 130 units from its starting y.
            CoordTools.horizontalCenter(ui);
            ui.moveBy(0, 130);
        }

        /**
         * Plays no fade or collapse and leaves the back-key setting alone; it only removes the
         * dialog after 0.3 s.
         */
        public void exitAction() {
            addAction(
                    Actions.sequence(
                            Actions.delay(0.3f),
                            Actions.removeActor())
            );
        }

        ;

        /**
         * The 472 by 706 shop panel. Its content depends on the enclosing type: a gold list for 0,
         * or two diamond sections for anything else.
         */
        class UI extends Group {
            private Image bg;
            private TextureAtlas atlas;
            private Image buygold;
            private Image buyDiamondImage;
            private SimpleButton btnClose;
            /**
             * Takes the value 0 or 1. It selects the diamond section, decides which branch
             * DiamoundGroup builds and sets the list offset in updateUI.
             */
            int buydiamondtype = 0;//1钻石。0花费
            private Image imgTop;
            private SlidingList list;


            public UI() {
                // Runs the VIP task check each time a shop panel is built, before any widget
                // exists.
                DialogManager.getInstance().updateUi();
                atlas = GAssetsManager.getTextureAtlas("ui/dialog.pack");
                bg = new Image(atlas.findRegion("16"));
                bg.setHeight(706);
                setBounds(0, 0, 472, 706);
                addActor(bg);

                // The tab art swaps with type, so the active tab shows one region and its pressed
                // image shows the other.
                buygold = new SimpleButton(atlas.findRegion(type == 0 ? "105" : "104")).create().setDownImage(atlas.findRegion(type == 0 ? "104" : "105"));
                buygold.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Tapping the active tab does nothing; the gold tab on the diamond view
                        // closes this dialog and opens a new type-0 one.
                        if (type == 1) {
                            exitAction();
                            DialogManager.getInstance().CreateListDialog(0);
                        }
                    }
                });

                addActor(buygold);

                CoordTools.locateTo(bg, buygold, 10, -buygold.getHeight() + 20);


                buyDiamondImage = new SimpleButton(atlas.findRegion(type == 0 ? "107" : "106")).create().setDownImage(atlas.findRegion(type == 0 ? "106" : "107"));
                buyDiamondImage.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // This is the mirror of the gold tab: from the gold view it opens a type-1
                        // dialog, which also runs the gift check again.
                        if (type == 0) {
                            exitAction();
                            DialogManager.getInstance().CreateListDialog(1);
                        }
                    }
                });
                addActor(buyDiamondImage);
                // Both tabs use the same y offset of minus their height plus 20, so they line up;
                // the diamond tab starts one gold-tab width to the right.
                CoordTools.locateTo(bg, buyDiamondImage, buygold.getWidth() + 10, -buyDiamondImage.getHeight() + 20);
                btnClose = new SimpleButton(atlas.findRegion("02")).create().setListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        exitAction();
                    }
                });
                addActor(btnClose);
                // The close button sits 13 units in from the right edge and 18 in from the top.
                CoordTools.MarginInnerRightTo(this, btnClose, 13);
                CoordTools.MarginInnerTopTo(this, btnClose, 18);
                if (type == 0) {
                    ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();

                    // Both tables are indexed by type, but this branch runs only when type is 0,
                    // so only the first row of six entries is read.
                    int nums[][] = new int[][]{{800, 4800, 10000, 60000, 128000, 300000}, {100, 100, 100, 200, 500, 1000, 2000, 0}};
                    int prices[][] = new int[][]{{10, 50, 100, 500, 1000, 2000}, {12880, 6480, 250, 3280, 1980, 980, 300, 60}};
                    String[] img = new String[]{"2", "17"};
                    imgTop = new Image(atlas.findRegion(img[type]));
                    CoordTools.horizontalCenterTo(this, imgTop);
                    imgTop.setY(50);
                    // Six rows, and the type argument to BuyItem is 0 for each of them. Example: i
                    // = 3 gives 60000 gold for 500 diamonds.
                    for (int i = 0; i < prices[type].length; i++) {
                        items.add(new BuyItem(i, type != 0 ? (i == 2 ? 3 : type) : type, nums[type][i], prices[type][i], items));
                    }
                    // A list 480 wide and 430 high at y 210; imgTop is added after it, so the
                    // header draws on top of the list.
                    list = new SlidingList(480, 430, 5, items);
                    addActor(list);
                    CoordTools.horizontalCenterTo(this, list);
                    list.setY(210);
                    addActor(imgTop);
                } else {
                    // The diamond view has two section headers. The second header and its arrow
                    // start hidden, and tapping a header swaps sections.
                    Image huafeiImage = new SimpleButton(atlas.findRegion("101")).create();
                    addActor(huafeiImage);
                    CoordTools.locateTo(bg, huafeiImage, 22, 50);

                    Image threeImage = new SimpleButton(atlas.findRegion("103")).create();
                    addActor(threeImage);
                    threeImage.setVisible(false);
                    CoordTools.locateTo(bg, threeImage, 22, 630);

                    Image sanjiaoImage1 = new Image(atlas.findRegion("102"));
                    CoordTools.locateTo(huafeiImage, sanjiaoImage1, 6, 10);

                    final Image sanjiaoImage2 = new Image(atlas.findRegion("102"));
                    // Rotates about the image's centre, so the arrow turns in place instead of
                    // swinging around a corner.
                    sanjiaoImage2.setOrigin(sanjiaoImage2.getWidth() / 2, sanjiaoImage2.getHeight() / 2);
                    sanjiaoImage2.setRotation(270);
                    CoordTools.locateTo(threeImage, sanjiaoImage2, 6, 10);

                    addActor(sanjiaoImage1);
                    addActor(sanjiaoImage2);
                    sanjiaoImage2.setVisible(false);
                    final Image finalSanjiaoImage = sanjiaoImage2;
                    final Image finalSanjiaoImage1 = sanjiaoImage1;
                    // Switches from section 0 to 1. It moves the second header and its arrow down
                    // 525, the height of the list in updateUI, swaps the arrow rotations and
                    // rebuilds the list.
                    threeImage.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            if (buydiamondtype == 0) {
                                buydiamondtype = 1;
                                threeImage.moveBy(0, -525);
                                finalSanjiaoImage.moveBy(0, -525);
                                finalSanjiaoImage.setRotation(0);
                                finalSanjiaoImage1.setOrigin(finalSanjiaoImage1.getWidth() / 2, finalSanjiaoImage1.getHeight() / 2);
                                finalSanjiaoImage1.setRotation(270);
                                updateUI();
                            }
                        }
                    });
                    final Image finalSanjiaoImage3 = sanjiaoImage2;
                    // Switches back from section 1 to 0 by undoing the same moves. Each listener
                    // checks the current state first, so repeated taps never shift the headers
                    // twice.
                    huafeiImage.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            if (buydiamondtype == 1) {
                                buydiamondtype = 0;
                                threeImage.moveBy(0, 525);
                                finalSanjiaoImage3.moveBy(0, 525);
                                finalSanjiaoImage3.setRotation(270);
                                finalSanjiaoImage1.setRotation(0);
                                updateUI();
                            }
                        }
                    });
                    // Builds the initial list for section 0.
                    updateUI();

                }
            }

            /**
             * Removes the previous list and builds a 480 by 525 list holding a single
             * DiamoundGroup, which reads buydiamondtype while being constructed. The list moves up
             * 160 for section 1 and 105 for section 0.
             */
            public void updateUI() {
                if (list != null) {
                    removeActor(list);
                }
                ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();
                items.add(new DiamoundGroup());
                list = new SlidingList(480, 525, 5, items);
                addActor(list);
                CoordTools.horizontalCenterTo(this, list);
                list.moveBy(0, ((buydiamondtype == 1) ? 60 : 5) + 100);
            }

            /**
             * One diamond pack row: amount label, coin icon, an optional bonus badge, a buy button
             * and a price drawn with the digit sprite.
             */
            public class DiamondItem extends ManageGroup {
                Image bgImage = new Image(atlas.findRegion("03"));
                Label numSprite;
                Icon icon;
                Image image110;
                Label songnumSprite;
                Image buyImage;
                Label jiageLabel;
                GNumSprite priceGNumSprite;

                public DiamondItem(final int _diamondnum, final int _songnum, final int _prince) {
                    addActor(bgImage);
                    numSprite = CommonUtils.getTextBitmap(_diamondnum + "钻石", Color.WHITE, 1);
                    addActor(numSprite);
                    numSprite.moveBy(70, 25);
                    icon = Item.newItem(4, 1).getIconCopy('s');
                    addActor(icon);
                    icon.setPosition(10, 5);
                    // The bonus badge and number appear only when _songnum is above zero; the 600
                    // pack has neither.
                    if (_songnum > 0) {
                        image110 = new Image(atlas.findRegion("110"));
                        addActor(image110);
                        CoordTools.locateTo(numSprite, image110, 80, -5);

                        songnumSprite = CommonUtils.getTextBitmap(_songnum + "", Color.WHITE, 1);
                        addActor(songnumSprite);
                        CoordTools.locateTo(image110, songnumSprite, 60, 5);
                    }
                    buyImage = new SimpleButton(atlas.findRegion("111")).create().setMode(1);
                    addActor(buyImage);

                    CoordTools.locateTo(bgImage, buyImage, 280, 10);
                    buyImage.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            // Taps are ignored while the list is scrolling, so a drag that ends on
                            // the button does not count as a buy.
                            if (!list.isMove()) {
                                // Stores the VIP level before paying, so updateLvlUp can tell
                                // whether the purchase raised it.
                                DialogManager.setLastVipLv();//当前点击传初始vip等级
                                // When isCaseA is anything other than 0 or 4, the message goes out
                                // at once with no confirmation.
                                if (OpenScreen.isCaseA != 0 && OpenScreen.isCaseA != 4) {
                                    // The code is chosen by pack size, then by bonus: 600→0,
                                    // 1200+50→1, 1200+200→12, 2800+200→2, 2800+600→13, 6000→3 and
                                    // 12000→4. A 1200 or 2800 pack with any other bonus sets the
                                    // shop flag but sends nothing, and sizes not listed do
                                    // nothing.
                                    switch (_diamondnum) {
                                        case 600:
                                            GUserData.getUserData().setComfromShop(1);
                                            GMessage.send(0);
                                            break;
                                        case 1200:
                                            GUserData.getUserData().setComfromShop(1);
                                            if (_songnum == 50) {
                                                GMessage.send(1);
                                            } else if (_songnum == 200) {
                                                GMessage.send(12);
                                            }
                                            break;
                                        case 2800:
                                            GUserData.getUserData().setComfromShop(1);
                                            if (_songnum == 200) {
                                                GMessage.send(2);
                                            } else if (_songnum == 600) {
                                                GMessage.send(13);
                                            }
                                            break;
                                        case 6000:
                                            GUserData.getUserData().setComfromShop(1);
                                            GMessage.send(3);
                                            break;
                                        case 12000:
                                            GUserData.getUserData().setComfromShop(1);
                                            GMessage.send(4);
                                            break;
                                    }
                                } else {
                                    // When isCaseA is 0 or 4, a confirmation dialog is built and
                                    // added to the top layer by hand.
                                    final SimpleDialog tmp = new SimpleDialog();
                                    GStage.addToLayer(GLayer.top, tmp);
                                    int zengsong = 0;
                                    String zengsongNum = "";
                                    // The price defaults to 6 yuan with no bonus, which fits the
                                    // 600 pack. 1200 gives 12 yuan and 50 bonus, and 2800 gives 28
                                    // yuan and 200. Example: 2800 shows "是否花费28元购买2800钻石(送200钻石)".
                                    // The bonus shown comes from this switch, not from _songnum.
                                    int yuan = 6;//钻石所花费的元
                                    switch (_diamondnum) {
                                        case 1200:
                                            zengsong = 50;//赠送钻石
                                            yuan = 12;//钻石所花费的元
                                            break;
                                        case 2800:
                                            zengsong = 200;//赠送钻石
                                            yuan = 28;//钻石所花费的元
                                            break;
                                    }
                                    if (zengsong != 0) {
                                        zengsongNum = "(送"+zengsong+"钻石)";
                                    }
                                    tmp.setTxt("是否花费"+yuan+"元购买"+_diamondnum+"钻石"+zengsongNum);
                                    tmp.getTxt().setScale(0.8f);
                                    // Sends the same codes as the direct path above.
                                    tmp.getBtnBuy().addListener(new BtnClickAdapter() {
                                        @Override
                                        public void onClick(InputEvent event) {
                                            switch (_diamondnum) {
                                                case 600:
                                                    GUserData.getUserData().setComfromShop(1);
                                                    GMessage.send(0);
                                                    break;
                                                case 1200:
                                                    GUserData.getUserData().setComfromShop(1);
                                                    if (_songnum == 50) {
                                                        GMessage.send(1);
                                                    } else if (_songnum == 200) {
                                                        GMessage.send(12);
                                                    }
                                                    break;
                                                case 2800:
                                                    GUserData.getUserData().setComfromShop(1);
                                                    if (_songnum == 200) {
                                                        GMessage.send(2);
                                                    } else if (_songnum == 600) {
                                                        GMessage.send(13);
                                                    }
                                                    break;
                                                case 6000:
                                                    GUserData.getUserData().setComfromShop(1);
                                                    GMessage.send(3);
                                                    break;
                                                case 12000:
                                                    GUserData.getUserData().setComfromShop(1);
                                                    GMessage.send(4);
                                                    break;
                                            }
                                        }
                                    });
                                    // The shifts place Buy at x 30 and Cancel at x 208, swapping
                                    // their default sides.
                                    tmp.getBtnBuy().moveBy(-170,0);
                                    TextureAtlas temp = GAssetsManager.getTextureAtlas("ui/dialog.pack");
                                    tmp.getBtnBuy().setDrawable(new TextureRegionDrawable(temp.findRegion("09")));
                                    tmp.getBtnCancle().addListener(new BtnClickAdapter() {
                                        @Override
                                        public void onClick(InputEvent event) {
                                            tmp.exitAction();
                                        }
                                    });
                                    tmp.getBtnCancle().moveBy(170,0);
                                    // When isCaseA is 4, Buy moves to 120,100 and Cancel becomes a
                                    // close icon from region "02" at 0.4 scale, sitting at 311,0.
                                    if (OpenScreen.isCaseA == 4) {
                                        tmp.getBtnBuy().moveBy(90, 10);
                                        tmp.getBtnCancle().setDrawable(new TextureRegionDrawable(temp.findRegion("02")));
                                        tmp.getBtnCancle().setScale(0.4f);
                                        tmp.getBtnCancle().moveBy(103, -90);
                                    }
                                }
                            }
                        }
                    });
                    // The digits are not touchable, so touches on them do not stop at the sprite.
                    priceGNumSprite = new GNumSprite(atlas.findRegion("06"), _prince, 0);
                    addActor(priceGNumSprite);
                    CoordTools.locateTo(buyImage, priceGNumSprite, 50, 10);
                    priceGNumSprite.setTouchable(Touchable.disabled);
                }
            }

            /**
             * Content of the diamond list: two gift-pack buttons and a column of DiamondItem rows,
             * built for the section selected at construction.
             */
            public class DiamoundGroup extends SlidingList.SlidingItem {

                /**
                 * Copied from the list every frame in act, so the button handlers can ignore taps
                 * made while scrolling.
                 */
                boolean isMove = false;

                public DiamoundGroup() {
                    // The area is 480 by 600 with clipping, so rows placed past 600 would be cut
                    // off.
                    setBounds(0, 0, 480, 600);
                    setClipArea(0, 0, 480, 600);
                    if (buydiamondtype == 0) {

                        // The first pack button sends code 5 directly, or opens GiftGroup(3) when
                        // isCaseA is 0 or 4.
                        Image rmb15 = new SimpleButton(atlas.findRegion("108")).create().addListener(new BtnClickAdapter() {
                            @Override
                            public void onClick(InputEvent event) {
                                if (!isMove) {
                                    if (OpenScreen.isCaseA != 0 && OpenScreen.isCaseA != 4) {
                                        GUserData.getUserData().setComfromShop(1);
                                        GMessage.send(5);
                                    } else {
                                        GUserData.getUserData().setComfromShop(1);
                                        RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(3);
                                        GStage.addToLayer(GLayer.top, giftGroup);
                                    }
                                    super.onClick(event);
                                }
                            }
                        });
                        rmb15.moveBy(26, 0);
                        rmb15.setScale(0.1f);
                        rmb15.setOrigin(rmb15.getWidth() / 2, rmb15.getHeight() / 2);
                        addActor(rmb15);
                        // A pop-in effect: the scale goes from 0.1 up by 1 to 1.1 over 0.2 s, and
                        // after a 0.2 s delay drops 0.1 over 0.1 s to settle at 1.0. The centre
                        // origin makes it grow from the middle.
                        rmb15.addAction(Actions.scaleBy(1, 1, 0.2f));
                        rmb15.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                rmb15.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
                            }
                        })));

                        // The second pack button sends code 6 directly. When isCaseA is 0 or 4 it
                        // opens GiftGroup(4) after setting the same markers as
                        // CreateGoldNotEnough.
                        Image rmb30 = new SimpleButton(atlas.findRegion("109")).create().addListener(new BtnClickAdapter() {
                            @Override
                            public void onClick(InputEvent event) {
                                if (!isMove) {
                                    if (OpenScreen.isCaseA != 0 && OpenScreen.isCaseA != 4) {
                                        GMessage.setComefrom((byte) 1);
                                        GUserData.getUserData().setComfromShop(1);
                                        GUserData.getUserData().setComfrom(1);//购买30元购买直接商店任务赠送/礼包
                                        GUserData.getUserData().setBuy30yuanshoumai(2);//购买30元直接商店按钮
                                        GMessage.send(6);
                                    } else {
                                        GMessage.setComefrom((byte) 1);
                                        GUserData.getUserData().setComfromShop(1);
                                        GUserData.getUserData().setComfrom(1);//购买30元购买直接商店任务赠送/礼包
                                        RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(4);
                                        GUserData.getUserData().setBuy30yuanshoumai(2);
                                        GStage.addToLayer(GLayer.top, giftGroup);
                                    }
                                    super.onClick(event);
                                }
                            }
                        });
                        rmb30.moveBy(26, 150);
                        rmb30.setScale(0.1f);

                        rmb30.setOrigin(rmb30.getWidth() / 2, rmb30.getHeight() / 2);
                        addActor(rmb30);
                        rmb30.addAction(Actions.scaleBy(1, 1, 0.2f));
                        rmb30.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                rmb30.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
                            }
                        })));

                        // Each row is {diamonds, bonus, price}; the three rows sit at y 300, 370
                        // and 440.
                        int[][] diamondInfo = new int[][]{{600, 0, 6}, {1200, 50, 12}, {2800, 200, 28},};
                        for (int i = 0; i < diamondInfo.length; i++) {
                            DiamondItem item = new DiamondItem(diamondInfo[i][0], diamondInfo[i][1], diamondInfo[i][2]);
                            addActor(item);
                            item.moveBy(36, i * 70 + 300);
                        }
                    } else {

                        // Section 1 builds the same two buttons with identical handlers and
                        // animations; only the pack table below differs, so a button change must
                        // be made in both branches.
                        Image rmb15 = new SimpleButton(atlas.findRegion("108")).create().addListener(new BtnClickAdapter() {
                            @Override
                            public void onClick(InputEvent event) {
                                if (!isMove) {
                                    if (OpenScreen.isCaseA != 0 && OpenScreen.isCaseA != 4) {
                                        GUserData.getUserData().setComfromShop(1);
                                        GMessage.send(5);
                                    } else {
                                        GUserData.getUserData().setComfromShop(1);
                                        RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(3);
                                        GStage.addToLayer(GLayer.top, giftGroup);
                                    }
                                    super.onClick(event);
                                }
                            }
                        });
                        rmb15.moveBy(26, 0);
                        rmb15.setScale(0.1f);
                        rmb15.setOrigin(rmb15.getWidth() / 2, rmb15.getHeight() / 2);
                        addActor(rmb15);
                        rmb15.addAction(Actions.scaleBy(1, 1, 0.2f));
                        rmb15.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                rmb15.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
                            }
                        })));

                        Image rmb30 = new SimpleButton(atlas.findRegion("109")).create().addListener(new BtnClickAdapter() {
                            @Override
                            public void onClick(InputEvent event) {
                                if (!isMove) {
                                    if (OpenScreen.isCaseA != 0 && OpenScreen.isCaseA != 4) {
                                        GMessage.setComefrom((byte) 1);
                                        GUserData.getUserData().setComfromShop(1);
                                        GUserData.getUserData().setComfrom(1);//购买30元购买直接商店任务赠送/礼包
                                        GUserData.getUserData().setBuy30yuanshoumai(2);//购买30元直接商店按钮
                                        GMessage.send(6);
                                    } else {
                                        GMessage.setComefrom((byte) 1);
                                        GUserData.getUserData().setComfromShop(1);
                                        GUserData.getUserData().setComfrom(1);//购买30元购买直接商店任务赠送/礼包
                                        RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(4);
                                        GUserData.getUserData().setBuy30yuanshoumai(2);
                                        GStage.addToLayer(GLayer.top, giftGroup);
                                    }
                                    super.onClick(event);
                                }
                            }
                        });
                        rmb30.moveBy(26, 150);
                        rmb30.setScale(0.1f);
                        rmb30.setOrigin(rmb30.getWidth() / 2, rmb30.getHeight() / 2);
                        addActor(rmb30);
                        rmb30.addAction(Actions.scaleBy(1, 1, 0.2f));
                        rmb30.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                rmb30.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.1f));
                            }
                        })));

                        // Four larger-bonus packs at y 300, 370, 440 and 510. With these bonuses,
                        // the 1200 and 2800 rows map to codes 12 and 13.
                        int[][] diamondInfo = new int[][]{{1200, 200, 12}, {2800, 600, 28}, {6000, 1500, 60}, {12000, 3600, 120},};
                        for (int i = 0; i < diamondInfo.length; i++) {
                            DiamondItem item = new DiamondItem(diamondInfo[i][0], diamondInfo[i][1], diamondInfo[i][2]);
                            addActor(item);
                            item.moveBy(36, i * 70 + 300);
                        }
                    }
                }

                /**
                 * Reads the UI's current list field, so after updateUI replaces the list this
                 * follows the new one.
                 */
                @Override
                public void act(float delta) {
                    super.act(delta);
                    isMove = list.isMove();
                }
            }


            /**
             * One gold pack row, bought with diamonds through a network request.
             */
            class BuyItem extends SlidingList.SlidingItem {
                private SimpleButton btn;
                private Icon icon;
                private Label type1txt;
                private Label txt;
                private GNumSprite price;
                private GNumSprite num;
                private int id;
                private int typeItem;
                private int numIcon = 0;
                private int numDiamond = 0;
                /**
                 * Both tables are indexed by row id: per is the bonus percent shown in the label,
                 * and priceNum is the diamond cost. They match the six gold packs in prices[0].
                 */
                private int[] per = {0, 20, 25, 50, 60, 88};
                private int[] priceNum = {10, 50, 100, 500, 1000, 2000};
                /**
                 * Self reference set in the constructor and returned by getMe.
                 */
                BuyItem me;
                private ArrayList<SlidingList.SlidingItem> items;

                /**
                 * numIcon is the amount received and numPrice the cost, stored in numDiamond.
                 */
                public BuyItem(int id, int type, int numIcon, int numPrice, ArrayList<SlidingList.SlidingItem> _items) {
                    me = this;
                    items = _items;
                    this.id = id;
                    typeItem = type;
                    this.numIcon = numIcon;
                    numDiamond = numPrice;
                    // the row background is stored in the enclosing UI's bg field
                    bg = new Image(atlas.findRegion("03"));
                    // Gold rows are 61 high inside a 67-high item; other types use 76 for both.
                    bg.setHeight(type == 0 ? 61 : 76);
                    this.setBounds(0, 0, 392, type == 0 ? 67 : 76);
                    addActor(bg);

                    // The icon comes from item 4 of the given type, with the size letter chosen by
                    // whether the row is gold.
                    icon = Item.newItem(4, type).getIconCopy(type == 0 ? 's' : 'x');
                    addActor(icon);
                    icon.setPosition(10, 5);
                    // Row 0 shows plain "金币", and later rows show their bonus. Example: id 3 gives
                    // "60000金币(已多送50%)".
                    type1txt = CommonUtils.getTextBitmap(numIcon + (type == 0 ? (id == 0 ? "金币" : ("金币(已多送" + per[id] + "%)")) : "钻石"), Color.YELLOW, 1);
                    if (type != 0)
                        type1txt.setVisible(false);
                    // Description text looked up as "shopInfo" plus the id, shown only on rows
                    // whose type is not 0.
                    txt = CommonUtils.getTextBitmap(GStrRes.valueOf("shopInfo" + id).get(), Color.YELLOW, 0.8f);
                    if (type == 0)
                        txt.setVisible(false);

                    // Pressing tints the price digits grey, and releasing restores white.
                    btn = new SimpleButton(atlas.findRegion(type == 0 ? "04" : "05")).create().addListener(new BtnClickListener() {
                        @Override
                        public void onUp(InputEvent event) {
                            price.setColor(Color.WHITE);
                        }

                        @Override
                        public void onDown(InputEvent event) {
                            price.setColor(Color.GRAY);

                        }

                        @Override
                        public void onClick(InputEvent event) {
                            // The cost check and the deduction use priceNum[id], not the numPrice
                            // passed in; for the gold rows the two tables hold the same values.
                            if (type == 0) {
                                if (GUserData.getUserData().getDiamond() < priceNum[id]) {
                                    DialogManager.getInstance().CreateDiamondldNotEnough();
                                } else {
                                    // Sends the row id as a byte. The local diamond balance
                                    // changes and is saved only on a 200 response; other codes
                                    // change nothing here, and super.response runs for every code.
                                    NetUtil.Request request = new NetUtil.Request();
                                    request.buyGold((byte) BuyItem.this.id);
                                    request.addListener(new NetUtil.RequestListener() {
                                        @Override
                                        public void response(int code) {
                                            if (code == 200) {
                                                GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - priceNum[id]);
                                                GRecord.writeRecorddata(0);
                                                CommonUtils.toast("获得●[YELLOW]X" + numIcon + "[]", Color.WHITE, 1);
                                                // The extra amount is numIcon times the extra
                                                // percent, truncated. Example: 10000 gold with an
                                                // extra of 20 gives 2000.
                                                CommonUtils.toast("贵族额外获得●[YELLOW]X" + (int) (numIcon * ((GUserData.getUserData().getExchange_gold_extra() * 1.0f) / 100f)) + "[]", Color.WHITE, 1);
                                                Test.gameSuccessStatistical(numIcon, "商店金币");
                                            }
                                            super.response(code);
                                        }
                                    });
                                }
                            } else if (type == 1) {

                            } else if (type == 3) {

                            }
                        }
                    });
                    addActor(btn);
                    btn.setPosition(285, 0);
                    // Rows whose type is not 0 show the price divided by 10 with integer division,
                    // so 12880 shows as 1288; gold rows show the diamond cost unchanged.
                    price = new GNumSprite(atlas.findRegion("06"), type != 0 ? numPrice / 10 : numPrice, -4);
                    addActor(price);
                    price.setPosition(314, 20);

                    // The text on row 7 starts 40 units further right than on the other rows.
                    txt.setPosition(70 + (id == 7 ? 40 : 0), 50);
                    addActor(txt);
                    type1txt.setPosition(70, 25);
                    addActor(type1txt);

                }

                /**
                 * Returns the row itself, the same object as this.
                 */
                public BuyItem getMe() {
                    return me;
                }
            }

        }

    }
}
