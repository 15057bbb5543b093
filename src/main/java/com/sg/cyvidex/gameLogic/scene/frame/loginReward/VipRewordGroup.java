/*
 * Builds a scrollable list of VIP tasks fetched with GTask.getVipTask((byte) 6), one TaskUI row
 * per task. Each row shows the award icon, title and description, plus whichever of these fits the
 * task state: a claim button, a completed marker, a circular progress readout, or a button that
 * jumps to rank selection. Pressing claim sends a CompleteTask request. On code 200 the row is
 * refreshed, LoginMainGroup's VIP experience and tips are updated, the awards are toasted, and the
 * whole list is rebuilt through initList so that the ordering is recomputed.
 */
package com.sg.cyvidex.gameLogic.scene.frame.loginReward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GPolygonTextureSprite;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class VipRewordGroup extends ManageGroup {
    public static int isGetPoint24 = 0;
    public ArrayList<SlidingList.SlidingItem> items;
    /**
     * Selects the ordering in initList: true puts claimable rows first, false keeps server order;
     * nothing in this class sets it false.
     */
    boolean isKbz = true;
    private TextureAtlas atlas;
    private SlidingList list;
    private Array<GTask> tasks;
    private Array<GTask> temptasks;
    private UIFrameImpl screen;

    public VipRewordGroup(UIFrameImpl _screen, TextureAtlas atlas, float w, float h) {
        this.atlas = atlas;
        this.setBounds(0, 0, w, h);
        this.screen = _screen;

        initList();
        initTeach();
    }

    /**
     * Makes two passes over tasks and builds a fresh TaskUI for each task in each pass. The first
     * pass keeps rows whose claim button is visible and the second keeps the rest, so each task
     * ends up in items once. The index is the position in tasks, not in items: for tasks [A in
     * progress, B claimable], items becomes [B (index 1), A (index 0)].
     */
    public void kbzRiChange(ArrayList<SlidingList.SlidingItem> items) {
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if (ui.btnGet.isVisible()) {
                items.add(ui);
                ui.setIndex(i);
            }
        }
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if (!ui.btnGet.isVisible()) {
                items.add(ui);
                ui.setIndex(i);
            }
        }
    }

    /**
     * Rebuilds everything from current task data, so it is also the refresh path after a
     * successful claim. The old SlidingList is detached first so that two lists never stack.
     */
    private void initList() {
        if (list != null) {
            list.remove();
        }

        // A new ArrayList is created on every rebuild, so any list passed to setItems is replaced
        // here.
        items = new ArrayList<SlidingList.SlidingItem>();
        tasks = GTask.getVipTask((byte) 6);
        // 可领取的任务排在前面
        if (isKbz) {
            kbzRiChange(items);
        } else {
            for (int i = 0; i < tasks.size; i++) {
                GTask task = tasks.get(i);
                TaskUI ui = new TaskUI(task);
                items.add(ui);
                ui.setIndex(i);
            }
        }
        // The list is built only after items is complete, because SlidingList receives the filled
        // collection in its constructor.
        list = new SlidingList(getWidth(), getHeight(), 0f, items);
        addActor(list);
        CoordTools.centerTo(this, list);
    }

    /**
     * Returns the claim button of the first row in display order; ArrayList.get throws if the task
     * list was empty.
     */
    public SimpleButton getItems() {
        return ((TaskUI) items.get(0)).getBtnGet();
    }

    public void setItems(ArrayList<SlidingList.SlidingItem> items) {
        this.items = items;
    }

    /**
     * Only drops references; the actors already added to the stage stay attached.
     */
    public void dispose() {
        list = null;
        tasks = null;
        atlas = null;
    }

    public void initTeach() {
        if (GUserData.getUserData().getMaxRank() >= 6) {

        }
    }

    /**
     * One task row. Its child actors are created in initUI and initState, and the visible set is
     * chosen by updateState from the task's count, countMax, progress and link.
     */
    class TaskUI extends SlidingList.SlidingItem {
        public SimpleButton btnGet;
        private int index;
        private GTask task;
        private Image hasComplete;
        private Label title;
        private Label txt1;
        private Label discription;
        private int link;
        private Image goRankSelecter;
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
         * Also serves as the rebuild step for updateUI, so every child, including the claim
         * button, is recreated on each call.
         */
        private void initUI() {
            bg = new Image(atlas.findRegion("10"));
            addActor(bg);
            bg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            // Sizes the background to the row so the SlidingList sees the row's full extent.
            CommonUtils.fill(this, bg
            );

            Item item = task.getAwardsItem();
            Icon icon = item.getIconCopy('l');
            icon.setScale(0.64f);
            icon.setPosition(23, 12);
            icon.setCanShowDetail();
            // Only item types 4, 5 and 6 get a quantity overlay on the icon.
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

            // link must be read before initState, which checks it to decide between the go-rank
            // button and the progress widgets.
            link = task.getLink();
            initState();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        /**
         * Sends CompleteTask for this task. The listener runs only when the request answers, and
         * all UI changes happen inside it.
         */
        private void getAwards() {
            NetUtil.Request request = new NetUtil.Request();
            request.CompleteTask(task.getId());
            request.addListener(new NetUtil.RequestListener() {

                @Override
                public void response(int code) {
                    if (code == 200) {
                        // A finished task simply swaps the claim button for the completed marker.
                        // Otherwise the row animates out and back with refreshed contents.
                        if (task.isFinish()) {
                            hasComplete.setVisible(true);
                            btnGet.setVisible(false);
                        } else {
                            // Slides 300 left while fading out over 0.2 s, then rebuilds, jumps
                            // 600 right, and slides 300 left while fading in. The net offset is
                            // -300 + 600 - 300 = 0, so the row ends where it started.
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
                        // LoginMainGroup may not exist when this group is shown elsewhere, hence
                        // the null checks around both calls.
                        if (LoginMainGroup.getMe() != null)
                            LoginMainGroup.getMe().updateVipExp();

                        CommonUtils.toastAward(GameAward.getAwardItems());

                        //request成功后 重建列表并刷新排序
                        initList();
                        GMessage.addRmb();
                        DialogManager.updateLvlUp();
                        if (LoginMainGroup.getMe() != null)
                            LoginMainGroup.getMe().updateTipStatus();
                    }

                    // The base listener is notified for every code, including failures that skip
                    // the block above.
                    super.response(code);
                }
            });
        }

        private GPolygonTextureSprite pt;

        /**
         * Builds the claim button, the completed marker, and the progress widgets. The fraction is
         * progress / 100f, so progress 45 draws a 0.45 arc with the text "45%".
         */
        private void initState() {
            int progress = task.getProgress();
            btnGet = new SimpleButton(atlas.findRegion("8")).create().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    //点击中有移动则不做反应
                    if (!list.isMove()) {
                        // A press that was part of a drag on the list is ignored, so scrolling
                        // never claims by accident.
                        getAwards();
                        super.onClick(event);
                    }
                }
            });
            hasComplete = new Image(atlas.findRegion("74"));
            btnGet.setPosition(343, 25);

            circlebg = new Image(atlas.findRegion("jindutiao1"));
            addActor(circlebg);
            circlebg.setPosition(370, 20);

            circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20, progress / 100f);
            addActor(circle);

            progreNum = new GNumSprite(atlas.findRegion("num"), progress + "%", "%", -1, 4);
            addActor(progreNum);
            progreNum.setPosition(398, 48);

            // Rows with a link show a go-rank button in place of the progress widgets. Pressing it
            // switches the screen to MainUI.RANKSELECT and removes the login group.
            if (link != -1) {
                goRankSelecter = new SimpleButton(atlas.findRegion("gorank")).create().addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        LoginMainGroup.getScreen().setUI(MainUI.RANKSELECT);
                        LoginMainGroup.getMe().remove();
                        super.onClick(event);
                    }
                });
                CoordTools.locateTo(bg, goRankSelecter, 330, 25);
                addActor(goRankSelecter);
                circlebg.setVisible(false);
                circle.setVisible(false);
                progreNum.setVisible(false);
            }

            // The marker and the claim button are added last so they draw above the progress
            // widgets at nearly the same position.
            addActor(hasComplete);
            hasComplete.setPosition(353, 26);
            addActor(btnGet);
            updateState();
        }

        /**
         * Checks run in priority order: count equal to countMax means completed whatever the
         * progress, so count 3 of 3 at progress 80 still shows the marker. Progress of 100 or more
         * with claims left shows the claim button.
         */
        private void updateState() {
            if (task.getCount() == task.getCountMax()) {
                btnGet.setVisible(false);
                circlebg.setVisible(false);
                circle.setVisible(false);
                if (goRankSelecter != null) {
                    goRankSelecter.setVisible(false);
                }
                progreNum.setVisible(false);
                hasComplete.setVisible(true);
            } else if (task.getProgress() >= 100) {
                btnGet.setVisible(true);
                circle.setVisible(false);
                if (goRankSelecter != null) {
                    goRankSelecter.setVisible(false);
                }
                circlebg.setVisible(false);
                progreNum.setVisible(false);
                hasComplete.setVisible(false);
            } else {
                btnGet.setVisible(false);
                // In progress: the progress widgets appear only for rows without a link. A linked
                // row keeps its go-rank button from initState.
                if (link == -1) {
                    circle.setVisible(true);
                    progreNum.setVisible(true);
                    circlebg.setVisible(true);
                }
                hasComplete.setVisible(false);
            }
        }

        /**
         * Removes every child and recreates the row from the task's current state; this is the
         * middle step of the claim animation.
         */
        private void updateUI() {
            clearChildren();
            initUI();
        }
    }
}
