/*
 * Shows one scrollable row per task returned by GTask.getVipTask((byte) 5), skipping element 0,
 * and lets the player claim each reward through a network request. initList builds the SlidingList
 * from the constructor and builds it again after each successful claim, replacing the old one.
 * While isKbz is true, kbzRiChange puts rows whose claim button is visible ahead of the others.
 * Each TaskUI builds its own children. Its constructor ends in updateState, which picks one of
 * three visual states, so a row's button visibility is known as soon as the row exists.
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
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class LoginRewordGroup extends ManageGroup {
    private TextureAtlas atlas;
    /**
     * When true, initList delegates to kbzRiChange so claimable rows come first; when false, rows
     * keep the order of tasks.
     */
    boolean isKbz = true;

    public LoginRewordGroup(TextureAtlas atlas, float width, float height) {
        this.atlas = atlas;
        this.setBounds(0,0,width,height);
        initList();
    }

    private Array<GTask> temptasks;

    /**
     * Makes two passes over tasks from element 1: the first keeps rows whose claim button is
     * visible, the second keeps the rest, so order inside each group follows tasks. Each pass
     * builds a fresh TaskUI and keeps it only if it matches the pass. Example: tasks 1..3 with
     * only task 3 claimable give items 3, 1, 2, with indexes 3, 1, 2.
     */
    public void kbzRiChange(ArrayList<SlidingList.SlidingItem> items){
        // Claimable tasks first, then the rest
        for (int i = 1;i<tasks.size;i++){
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if (ui.btnGet.isVisible()){
                items.add(ui);
                ui.setIndex(i);
            }
        }
        for (int i = 1;i<tasks.size;i++){
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if (!ui.btnGet.isVisible()){
                items.add(ui);
                ui.setIndex(i);
            }
        }

    }

    private SlidingList list;
    public ArrayList<SlidingList.SlidingItem> items;
    private Array<GTask> tasks;
    /**
     * Removes any previous SlidingList from this group, then builds a new items list from freshly
     * read tasks. It sizes the list from getWidth and getHeight, so bounds must be set before the
     * first call, as the constructor does.
     */
    private void initList(){
        if (list != null){
            list.remove();
        }
		items = new ArrayList<SlidingList.SlidingItem>();
        tasks = GTask.getVipTask((byte) 5);

        if (isKbz) {
            kbzRiChange(items);
        }
        else {
            // Element 0 of tasks is skipped here as well, matching kbzRiChange.
            for (int i = 1; i < tasks.size; i++) {
                GTask task = tasks.get(i);
                TaskUI ui = new TaskUI(task);
                items.add(ui);
                ui.setIndex(i);
            }
        }
        list = new SlidingList(getWidth(),getHeight(),0,items);
        this.addActor(list);
        CoordTools.centerTo(this, list);
    }

    /**
     * Lays out one task row. initUI adds the background, reward icon and texts. initState adds the
     * claim button, progress ring, percentage and completed marker, then updateState decides which
     * of them show.
     */
    class TaskUI extends SlidingList.SlidingItem {
        private GTask task;

        public SimpleButton getBtnGet() {
            return btnGet;
        }

        public void setBtnGet(SimpleButton btnGet) {
            this.btnGet = btnGet;
        }

        public SimpleButton btnGet;
        private Image bg;
        private Label title;
        private Label txt1;
        private Label discription;
        private GNumSprite progreNum;
        private Image circlebg;
        private CircleProgress circle;
        private Image hasComplete;
        private GPolygonTextureSprite pt;
        /**
         * Position of the task in tasks, not its position in items.
         */
        private int index;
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

        private void initUI() {
            bg = new Image(atlas.findRegion("10"));
            addActor(bg);
            bg.addListener(new ClickListener(){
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
            // Only items of type 4, 5 or 6 show a count on their icon.
            if (item.getItemType() == 4 || item.getItemType() == 6|| item.getItemType() == 5) {
                icon.showNum(true);
            }
            addActor(icon);

            title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1f);
            addActor(title);
            title.setPosition(118, 16);

            txt1 = CommonUtils.getTextBitmap("\u8bf4\u660e\uff1a",CommonUtils.getColor(0), 0.8f);
            txt1.setPosition(103, 43);
            addActor(txt1);

            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            addActor(discription);
            discription.setPosition(151, 43);
            initState();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        /**
         * Sends CompleteTask with this task's id. The listener acts only on code 200 but passes
         * every code on to super.response.
         */
        private void getAwards() {
            NetUtil.Request r = new NetUtil.Request();
            r.CompleteTask(task.getId());
            r.addListener(new NetUtil.RequestListener(){
                @Override
                public void response(int code) {
                    if (code == 200) {
                        // A finished task switches straight to the completed marker; otherwise the
                        // row slides out and back in with rebuilt children.
                        if (task.isFinish()) {
                            hasComplete.setVisible(true);
                            btnGet.setVisible(false);
                        }
                        else {
                            // Fades out while moving 300 left over 0.2 s, rebuilds the children,
                            // jumps 600 right, then fades in while moving 300 left, so x goes to
                            // x-300, then x+300, then back to x.
                            addAction(Actions.sequence(Actions.parallel(Actions.alpha(0,0.2f),Actions.moveBy(-300, 0,0.2f)),new Action() {
                                @Override
                                public boolean act(float delta) {
                                    updateUI();
                                    moveBy(600,0);
                                    return true;
                                }
                            },Actions.parallel(Actions.alpha(1,0.2f),Actions.moveBy(-300, 0,0.2f))));
                        }
                        CommonUtils.toastAward(GameAward.getAwardItems());
                        // Rebuilds the list so rows are regrouped by their new claim state, then
                        // asks the main group to refresh its tips.
                        initList();
                        LoginMainGroup.getMe().updateTipStatus();
                    }
                    super.response(code);
                }
            });
        }

        private void initState() {
            int progress = task.getProgress();
            // Clicks are ignored while the list is moving, so a drag that ends on the button does
            // not send a claim.
            btnGet = new SimpleButton(atlas.findRegion("8")).create().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    if (!list.isMove()){
                        getAwards();
                        super.onClick(event);
                    }
                }
            });
            hasComplete = new Image(atlas.findRegion("74"));
            btnGet.setPosition(343, 26);
            circlebg = new Image(atlas.findRegion("jindutiao1"));//任务完成度背景
            addActor(circlebg);
            circlebg.setPosition(370, 20);
            // Integer progress is divided as a float, so 45 fills 0.45 of the ring.
            circle = new CircleProgress(atlas.findRegion("jindutiao2"),370, 20, progress/100f);//任务完成度
            addActor(circle);
            progreNum = new GNumSprite(atlas.findRegion("num"), progress + "%", "%", -1, 4);//任务完成度
            addActor(progreNum);
            progreNum.setPosition(398, 48);
            addActor(hasComplete);
            hasComplete.setPosition(353, 26);
            addActor(btnGet);
            updateState();
        }

        /**
         * Picks one of three states. If count equals countMax, only the completed marker shows.
         * Otherwise, if progress is 100 or more, only the claim button shows. Otherwise the ring,
         * its background and the percentage show. Example: count 0, countMax 1 and progress 100
         * show the claim button.
         */
        private void updateState() {
            if (task.getCount() == task.getCountMax()){//完成
                btnGet.setVisible(false);
                circlebg.setVisible(false);
                circle.setVisible(false);
                progreNum.setVisible(false);
                hasComplete.setVisible(true);
            }else{
                if (task.getProgress()>=100){//达成目标
                    btnGet.setVisible(true);
                    circle.setVisible(false);
                    circlebg.setVisible(false);
                    progreNum.setVisible(false);
                    hasComplete.setVisible(false);
                }else{
                    btnGet.setVisible(false);
                    circle.setVisible(true);
                    progreNum.setVisible(true);
                    circlebg.setVisible(true);
                    hasComplete.setVisible(false);
                }
            }
        }

        /**
         * Removes every child and runs initUI again, which reads the task afresh and replaces the
         * button, ring and marker fields with new actors.
         */
        private void updateUI() {
            clearChildren();
            initUI();
        }

    }

    /**
     * Returns the claim button of the second row in display order, which after sorting need not be
     * the second task; throws if items holds fewer than two rows.
     */
    public SimpleButton getItems() {
        return ((TaskUI)items.get(1)).getBtnGet();
    }

    public void setItems(ArrayList<SlidingList.SlidingItem> items) {
        this.items = items;
    }

    /**
     * Drops the list, tasks and atlas; initList and new rows read tasks and atlas, so neither may
     * run after this.
     */
    public void dispose() {
        list = null;
        tasks = null;
        atlas = null;
    }
}
