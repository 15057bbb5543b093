/*
 * Fetches the charm player list from the server and, on code 200, updates RankMainGroup's rank
 * number from the user's charm rank. It then builds a SlidingList of CharmPlayerItem rows from
 * CharmPlayer's friend ranking. Because the request is asynchronous, the list appears only after
 * the response; the constructor itself adds nothing. CharmPlayerItem shows a player's icon, name,
 * score, VIP badge and rank. Tapping the icon opens that player's info panel unless the list is
 * being dragged. The TaskUI inner class is a task row whose successful claim rebuilds this group's
 * list through initList.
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

public class CharmRankingGroup extends ManageGroup {

    /**
     * Reused across rebuilds: initList clears it instead of replacing it.
     */
    public ArrayList<CharmPlayerItem> items;
    private TextureAtlas atlas;
    private SlidingList list;
    private Array<GTask> tasks;
    private Array<GTask> temptasks;

    public CharmRankingGroup(TextureAtlas atlas, float w, float h) {
        this.atlas = atlas;
        this.setBounds(0, 0, w, h);

        initFriendList();
    }

    /**
     * CharmPlayer.initFriendRank runs before friendCount and getFriend are read, so rows follow
     * the freshly computed ranking. The loop index is passed as the zero-based rank.
     */
    private void initList() {
        if (items == null)
            items = new ArrayList<CharmPlayerItem>();
        items.clear();
        CharmPlayer.initFriendRank();

        for (int i = 0; i < CharmPlayer.friendCount(); i++) {
            items.add(new CharmPlayerItem(CharmPlayer.getFriend(i), i));
        }
        // The previous list is detached before the new one is added, so repeated calls leave one
        // list.
        if (list != null) {
            list.remove();
        }
        // The list is 440 by 465. It is centred horizontally, then moved to y = -18 after being
        // added.
        list = new SlidingList(440, 465, -8f, items);
        CoordTools.horizontalCenterTo(this, list);
        addActor(list);
        list.setY(-18);
    }

    /**
     * Builds the list only on code 200; any other code leaves the group empty apart from base
     * listener handling.
     */
    private void initFriendList() {
        NetUtil.Request request = new NetUtil.Request();
        request.getCharmPlayerList();
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int code) {
                if (code == 200) {
                    RankMainGroup.paimingGNumSprite.setNum(GUserData.getUserData().getCharmRankNum());
                    // A charm rank of -1 is shown as 100 with RankMainGroup.jiahao made visible
                    // beside it.
                    if (RankMainGroup.paimingGNumSprite.getNum() == -1) {
                        RankMainGroup.paimingGNumSprite.setNum(100);
                        RankMainGroup.jiahao.setVisible(true);
                    }
                    RankMainGroup.paimingGNumSprite.setVisible(true);
                    initList();
                }
                super.response(code);
            }
        });
    }

    /**
     * Only drops references; actors already on stage are not removed.
     */
    public void dispose() {
        list = null;
        tasks = null;
        atlas = null;
    }

    /**
     * One player row, built entirely in the constructor from a CharmPlayer and its zero-based
     * rank.
     */
    class CharmPlayerItem extends SlidingList.SlidingItem {
        private CharmPlayer data;
        private Image bg;
        private Image imgIcon;
        private Label name;
        private Label score;
        private Equip item;
        private Image vipLvl;
        private int viplvlNum = 0;
        private Actor numPaiming;

        private int paiming;

        public Image getBg() {
            return bg;
        }

        public void setBg(Drawable bg) {
            this.bg.setDrawable(bg);
        }

        public CharmPlayerItem(final CharmPlayer data, int paiming) {
            this.paiming = paiming;
            this.data = data;

            bg = new Image(atlas.findRegion("50"));
            CommonUtils.fill(this, bg);
            addActor(bg);

            // The icon listener checks list.isMove, so a tap that was a drag on the list does not
            // open PlayerinfoGroup. The panel goes to GLayer.top so it covers the ranking.
            imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
            imgIcon.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (!list.isMove()) {
                        PlayerinfoGroup infoUI = new PlayerinfoGroup(data, 0);
                        GStage.addToLayer(GLayer.top, infoUI);
                        super.clicked(event, x, y);
                    }
                }
            });
            addActor(imgIcon);

            name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE, 1f);
            addActor(name);
            // The score text multiplies getRmb by 10, so a player with 25 shows 250.
            score = CommonUtils.getTextBitmap("财富值：" + data.getRmb() * 10, Color.YELLOW, 0.9f);

            //VIP添加
            viplvlNum = data.getVipLvl();
            // VIP levels 1 to 5 use one badge region and levels above 5 another; level 0 or below
            // gets no badge.
            if (viplvlNum > 0 && viplvlNum <= 5) {
                vipLvl = new Image(atlas.findRegion("88"));
            }
            if (viplvlNum > 5) {
                vipLvl = new Image(atlas.findRegion("99"));
            }

            if (vipLvl != null) {
                addActor(vipLvl);
                // The x offset depends on level < 5, not <= 5: level 3 sits at 332, while levels 5
                // and 7 sit at 320.
                vipLvl.setPosition(viplvlNum < 5 ? 320 + 12 : 320, 18f);
            }

            addActor(score);

            // Ranks beyond third (paiming 3 or more) are drawn as a number sprite of paiming + 1,
            // so paiming 4 shows 5. The top three use a "rank" region picked from the array by
            // paiming.
            if (paiming + 1 > 3) {
                numPaiming = new GNumSprite(atlas.findRegion("8"), (paiming + 1), 0);
                ((GNumSprite) numPaiming).setAnchor(3);
                numPaiming.setPosition(54, 30);
            } else {
                numPaiming = new Image(atlas.findRegion("rank", (new byte[]{13, 14, 15})[paiming]));
                numPaiming.setPosition(25, 18);
            }
            addActor(numPaiming);
            imgIcon.setPosition(92, 15);
            // Align.center places the name's centre at (230, 27), so names of any length stay
            // centred.
            name.setPosition(230, 27, Align.center);
            score.setPosition(181, 53);

            initParticle();
        }

        private void initParticle() {

        }
    }

    /**
     * A task row with icon, title and description. Unlike the VIP row, it never builds the
     * progress widgets or the go-rank button.
     */
    class TaskUI extends SlidingList.SlidingItem {
        public SimpleButton btnGet;
        private int index;
        private GTask task;
        private Image hasComplete;
        private Label title;
        private Label txt1;
        private Label discription;
        private CircleProgress circle;
        private Image circlebg;
        private GNumSprite progreNum;

        public SimpleButton getBtnGet() {
            return btnGet;
        }

        public void setBtnGet(SimpleButton btnGet) {
            this.btnGet = btnGet;
        }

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

        private Image bg;

        /**
         * Recreates the background, award icon and labels; updateUI calls it again after clearing
         * children.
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
            // Only item types 4, 5 and 6 show a quantity on the icon.
            if (item.getItemType() == 4 ||
                    item.getItemType() == 6 ||
                    item.getItemType() == 5) {
                icon.showNum(true);
            }
            addActor(icon);

            title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1f);
            addActor(title);
            title.setPosition(118, 16);

            txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0), 0.8f);
            txt1.setPosition(103, 43);
            addActor(txt1);

            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            addActor(discription);
            discription.setPosition(151, 43);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        /**
         * Sends CompleteTask for this task and handles the result in the listener.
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
                            // Fades out while sliding 300 left, rebuilds and jumps 600 right, then
                            // fades in sliding 300 left, so the row returns to its starting x.
                            TaskUI.this.addAction(Actions.sequence(
                                    Actions.parallel(
                                            Actions.alpha(0f, 0.2f),
                                            Actions.moveBy(-300, 0, 0.2f)),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            updateUI();
                                            TaskUI.this.moveBy(600, 0);
                                            return true;
                                        }
                                    },
                                    Actions.parallel(
                                            Actions.alpha(1f, 0.2f),
                                            Actions.moveBy(-300, 0, 0.2f)
                                    )
                            ));
                        }

                        // After the toast, initList rebuilds the charm player list from
                        // CharmPlayer data rather than from tasks.
                        CommonUtils.toastAward(GameAward.getAwardItems());

                        //request成功后 重建列表
                        initList();
                    }

                    // Forwarded for every response code, successful or not.
                    super.response(code);
                }
            });
        }

        private GPolygonTextureSprite pt;

        /**
         * Clears all children before initUI so the rebuilt actors do not pile on top of the old
         * ones.
         */
        private void updateUI() {
            clearChildren();
            initUI();
        }
    }
}
