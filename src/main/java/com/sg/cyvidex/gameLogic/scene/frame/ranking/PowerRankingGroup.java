/*
 * Shows the friends' power ranking as a scrolling list inside the ranking window. The constructor
 * only sends the ranking request. A 200 response runs initList, which builds one PowerPlayerItem
 * per friend entry and swaps in a new SlidingList. It then writes the player's own rank into the
 * static rank number sprite and plus-sign image held by RankMainGroup. TaskUI rows draw from the
 * same atlas, claim task awards over the network and, on success, rebuild the list through
 * initList. Each row's icon reads the shared list field, so a tap during scrolling is ignored.
 */
package com.sg.cyvidex.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GPolygonTextureSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.CharmPlayer;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.PowerRankingPlayer;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.group.PlayerinfoGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

/**
 * 战力排行榜
 */
public class PowerRankingGroup extends ManageGroup {
    private Array<GTask> tasks;
    private Array<GTask> temptasks;
    private SlidingList list;
    /**
     * Row models handed to the SlidingList; the same ArrayList is emptied and refilled on every
     * initList call.
     */
    public ArrayList<PowerPlayerItem> items;
    private TextureAtlas atlas;

    /**
     * The group stays empty until the request sent by initFriendList answers with 200, because
     * only that response builds the list.
     */
    public PowerRankingGroup(TextureAtlas atlas, float w, float h) {
        this.atlas = atlas;
        setBounds(0, 0, w, h);
        initFriendList();
    }

    /**
     * Rebuilds the rows from PowerRankingPlayer and replaces the visible list; it runs after the
     * first ranking response and again after each task award is claimed.
     */
    private void initList() {
        if (items == null) {
            items = new ArrayList<PowerRankingGroup.PowerPlayerItem>();
        }
        items.clear();
        // Refreshes the ranking data before the loop reads the count and each entry.
        PowerRankingPlayer.initFriendRank();
        for (int i = 0; i < PowerRankingPlayer.friendCount(); i++) {
            // The loop index is the zero-based place, so the first friend gets paiming 0.
            items.add(new PowerPlayerItem(PowerRankingPlayer.getFriend(i), i));
        }
        // The old list is detached before a new one is added, so repeated calls never stack two
        // lists on the group.
        if (list == null) {
        } else {
            list.remove();
        }
        list = new SlidingList(440, 465, -8, items);
        CoordTools.horizontalCenterTo(this, list);
        this.addActor(list);
        list.setY(-18);
    }

    /**
     * Sends the power-ranking request; the listener fills the list and updates the rank display in
     * RankMainGroup.
     */
    private void initFriendList() {
        NetUtil.Request request = new NetUtil.Request();
        request.getPowerRankingList();
        request.addListener(new NetUtil.RequestListener() {

            @Override
            public void response(int code) {
                if (code == 200) {
                    initList();
                    // paimingGNumSprite and jiahao are static fields that RankMainGroup.initTop
                    // creates, so they must exist before this response arrives. A rank of -1 is
                    // shown as 100 with the plus image visible; for example, -1 becomes "100"
                    // followed by the plus sign.
                    RankMainGroup.paimingGNumSprite.setNum(GUserData.getUserData().getPowerRankNum());
                    if (RankMainGroup.paimingGNumSprite.getNum() == -1) {
                        RankMainGroup.paimingGNumSprite.setNum(100);
                        RankMainGroup.jiahao.setVisible(true);
                    }
                    // Makes the number visible again after the tab button in RankMainGroup hid it
                    // while switching.
                    RankMainGroup.paimingGNumSprite.setVisible(true);
                }
                // The base handler runs for every response code, after the success branch.
                super.response(code);
            }
        });

    }


    /**
     * 战力好友排行条目
     */
    class PowerPlayerItem extends SlidingList.SlidingItem {
        /**
         * The starting value is always overwritten by the player's VIP level in the constructor.
         */
        private int viplvlNum = 6;
        private Image vipLvl;
        private int paiming;
        private Image bg;
        private Image imgIcon;
        private Label name;
        private Label score;
        private Equip item;
        private CharmPlayer data;
        private Actor numPaiming;

        public Image getBg() {
            return bg;
        }

        public void setBg(Drawable bg) {
            this.bg.setDrawable(bg);
        }

        /**
         * paiming is the zero-based place from initList; the shown place is paiming + 1.
         */
        public PowerPlayerItem(PowerRankingPlayer data, int paiming) {
            this.paiming = paiming;
            bg = new Image(atlas.findRegion("50"));
            CommonUtils.fill(this, bg);
            this.addActor(bg);
            // The icon is drawn at half size; a tap opens that player's info panel on the top
            // layer only while the list is not being dragged.
            imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
            imgIcon.setScale(0.5f);
            imgIcon.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    if (!list.isMove()) {
                        PlayerinfoGroup infoUI = new PlayerinfoGroup(data, 0);
                        GStage.addToLayer(GLayer.top, infoUI);
                        super.clicked(event, x, y);
                    }
                }
            });
            this.addActor(imgIcon);
            name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE, 1f);
            this.addActor(name);
            score = CommonUtils.getTextBitmap("战力：" + data.getCap(), Color.YELLOW, 0.90f);
            // Levels 1 to 5 use one badge region and levels above 5 another; 0 or below gets no
            // badge.
            viplvlNum = data.getVipLvl();
            if (viplvlNum > 0 && viplvlNum <= 5) {
                vipLvl = new Image(atlas.findRegion("88"));
            }
            if (viplvlNum > 5) {
                vipLvl = new Image(atlas.findRegion("99"));
            }
            if (vipLvl != null) {
                addActor(vipLvl);
                // x is 336 for levels 1–4 and 320 for level 5 and up; for example, level 3 gives
                // 16 + 320 = 336 and level 7 gives 0 + 320 = 320.
                vipLvl.setPosition((viplvlNum < 5 ? 16 : 0) + 320, 18);
            }
            this.addActor(score);
            // Places four and lower show a number sprite, so paiming 3 shows 4. The top three take
            // a "rank" region picked from a three-entry table by paiming.
            if (paiming + 1 > 3) {
                numPaiming = new GNumSprite(atlas.findRegion("8"), paiming + 1, 0);
                ((GNumSprite) numPaiming).setAnchor(3);
                numPaiming.setPosition(54, 30);
            } else {
                // 前三名使用奖牌图片
                numPaiming = new Image(atlas.findRegion("rank", (new byte[]{10, 11, 12})[paiming]));
                numPaiming.setPosition(25, 18);
            }
            this.addActor(numPaiming);
            // Row layout: icon on the left, name centered at x 230, power score below the name.
            imgIcon.setPosition(92, 15);
            name.setPosition(230, 27, Align.center);
            score.setPosition(181, 53);
            initParticle();
        }

        private void initParticle() {
        }


    }

    /**
     * 任务条目
     */
    class TaskUI extends SlidingList.SlidingItem {
        private Image bg;
        private GPolygonTextureSprite pt;
        private Label title;
        private GNumSprite progreNum;
        private CircleProgress circle;
        private Image circlebg;
        private GTask task;
        private Label discription;
        public SimpleButton btnGet;
        private int index;
        private Label txt1;
        private Image hasComplete;

        public SimpleButton getBtnGet() {
            return btnGet;
        }

        public void setBtnGet(SimpleButton btnGet) {
            this.btnGet = btnGet;
        }

        /**
         * Stores the task first, because initUI reads its award, title and description.
         */
        public TaskUI(GTask task) {
            this.task = task;
            initUI();
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }


        /**
         * Lays out one task row: background, award icon, yellow title, a caption and the white
         * description text. updateUI calls it again after clearing the children.
         */
        private void initUI() {
            bg = new Image(atlas.findRegion("50"));
            addActor(bg);
            bg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            CommonUtils.fill(this, bg);
            Item item = task.getAwardsItem();
            Icon icon = item.getIconCopy('l');
            icon.setScale(0.64f);
            icon.setPosition(23, 12);
            icon.setCanShowDetail();
            // Only award items of type 4, 5 or 6 display a quantity on their icon.
            if (item.getItemType() == 4
                    || item.getItemType() == 6
                    || item.getItemType() == 5) {
                icon.showNum(true);
            }
            addActor(icon);

            title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1f);
            addActor(title);
            title.setPosition(118, 16);

            txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0), .8f);
            txt1.setPosition(103, 43);
            addActor(txt1);

            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, .8f);
            addActor(discription);
            discription.setPosition(151, 43);
        }


        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        /**
         * Sends CompleteTask for this task. On 200, a finished task shows the completed mark and
         * hides the claim button. Otherwise the row fades and slides 300 left, rebuilds, jumps 600
         * right and slides 300 left again. The net move is -300 + 600 - 300 = 0, so the row ends
         * where it started. Awards are then toasted and the outer list is rebuilt.
         */
        private void getAwards() {
            NetUtil.Request request = new NetUtil.Request();
            request.CompleteTask(task.getId());
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int code) {
                    if (code == 200) {
                        if (task.isFinish()) {
                            hasComplete.setVisible(true);
                            btnGet.setVisible(false);
                        } else {
                            addAction(Actions.sequence(
                                    Actions.parallel(Actions.alpha(0, 0.2f), Actions.moveBy(-300, 0, 0.2f)),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            updateUI();
                                            moveBy(600, 0);
                                            return true;
                                        }
                                    },
                                    Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-300, 0, 0.2f)))
                            );
                        }
                        CommonUtils.toastAward(GameAward.getAwardItems());
                        PowerRankingGroup.this.initList();
                    }
                    super.response(code);
                }
            });
        }

        /**
         * Clears every child and rebuilds from the current task, so the row shows the task's
         * updated state.
         */
        private void updateUI() {
            clearChildren();
            initUI();
        }

    }

    /**
     * Only drops references; RankMainGroup.initRes registers the ranking atlas for disposal.
     */
    public void dispose() {
        list = null;
        tasks = null;
        atlas = null;
    }
}
