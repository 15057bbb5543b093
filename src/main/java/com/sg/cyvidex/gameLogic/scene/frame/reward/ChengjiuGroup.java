/*
 * Shows the tasks returned by GTask.getCurTask((byte) 1) as rows of a clipped SlidingList, one
 * TaskUI per task. initList builds the rows, putting claimable tasks first while isKbz is set, and
 * it runs again to rebuild the whole list when a claimed task finishes. Each TaskUI draws the
 * award icon, title and description, then shows a progress ring, a claim button or a completed
 * stamp. The claim button sends a CompleteTask request; on success it either rebuilds the list or
 * replays the row with refreshed data.
 */
package com.sg.cyvidex.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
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
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.group.RewardGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class ChengjiuGroup extends GClipGroup {


    private SlidingList list;
    private TextureAtlas atlas;
    private Array<GTask> tasks;
    /**
     * Read only by initList: true puts claimable rows first, false keeps task order.
     */
    boolean isKbz = true;

    public ChengjiuGroup(TextureAtlas atlas, float w, float h) {
        this.atlas = atlas;
        setBounds(0, 0, w, h);
        setClipArea(0, 0, w, h);
        initList();

    }

    //可领取的任务排在前面
    public void kbzChengjiu(ArrayList<SlidingList.SlidingItem> list){
        // Two passes keep task order within each half: first the rows whose claim button is
        // visible, then the rest. Each pass builds a TaskUI for every task and keeps only the
        // matching ones, so every task's row is built twice; setIndex stores the position in
        // tasks, not the position in the list.
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if(ui.btnGet.isVisible()){
                list.add(ui);
                ui.setIndex(i);
            }
        }
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI ui = new TaskUI(task);
            if (!ui.btnGet.isVisible()) {
                list.add(ui);
                ui.setIndex(i);
            }
        }
    }

    private void initList() {
        // Removes the previous list actor so that a rebuild does not stack a second list on top.
        if(list!=null){
            list.remove();
        }
        ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();
        tasks = GTask.getCurTask((byte) 1);
        if (isKbz) {
            kbzChengjiu(items);
        } else {
            for (int i = 0; i < tasks.size; i++) {
                GTask task = tasks.get(i);
                TaskUI ui = new TaskUI(task);
                items.add(ui);
                ui.setIndex(i);
            }
        }


        // Created and centred only after the items are ready; its size comes from the bounds the
        // constructor set before calling initList.
        list = new SlidingList(getWidth(), getHeight(), 0, items);
        addActor(list);
        CoordTools.centerTo(this, list);
    }


    class TaskUI extends SlidingList.SlidingItem {
        private Image circlebg;
        private Label title;
        private Label discription;
        private Image bg;
        private SimpleButton btnGet;
        private CircleProgress circle;
        private GNumSprite progreNum;
        private Label txt1;
        private Label txtProgress;
        private Image hasComplete;
        /**
         * Position of the task in tasks, set by the code that adds the row.
         */
        private int index;
        /**
         * Set in initUI when taking the award would push energy above its maximum; the click
         * handler then asks for confirmation first.
         */
        private boolean isEnergyFull;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        private GTask task;

        public TaskUI(GTask task) {
            this.task = task;
            initUI();
        }

        private void initUI() {
            final TaskUI that = this;
            bg = new Image(atlas.findRegion("13"));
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
            // Example: an award of 30 of item type 4 with id 2, while energy is 90 of a maximum of
            // 100, gives 120 > 100, so the flag is set.
            if (item.getItemType() == 4
                    && item.getId() == 2
                    && item.getNum() + GUserData.getUserData().getEnergy() > GUserData.getUserData().getEnergyMax()) {
                isEnergyFull = true;
            }
            icon.setScale(0.64f);
            icon.setPosition(23, 12);
            icon.setCanShowDetail();
            // The count is shown on the icon only for item types 4, 5 and 6.
            if (item.getItemType() == 4 || item.getItemType() == 6 || item.getItemType() == 5) {
                icon.showNum(true);
            }
            addActor(icon);

            title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1);
            addActor(title);
            title.setPosition(118, 16);

            txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0), 0.8f);
            txt1.setPosition(103, 43);
            addActor(txt1);

            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            addActor(discription);
            discription.setPosition(151, 43);

            initState();
        }

        private void initState() {
            final TaskUI that = this;
            int progress = task.getProgress();
            // The click handler and its request listener capture this row as that, so the
            // asynchronous response removes or animates the same row that was clicked.
            btnGet = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Clicks are ignored while list.isMove() reports movement, so dragging the
                    // list does not claim a task.
                    if (!list.isMove()) {
                        if (isEnergyFull) {
                            DialogManager.SimpleDialog d = DialogManager.getInstance().CreateSimpleDialog();
                            d.setTxt("总体力将超出体力上限\n是否领取？");
                            d.getBtnCancle().setListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    d.exitAction();
                                }
                            });
                            // Confirming closes the dialog before the claim request is sent;
                            // cancelling only closes it.
                            d.getBtnBuy().setListener(new BtnClickAdapter() {
                                @Override
                                public void onClick(InputEvent event) {
                                    d.exitAction();
                                    getAwards();
                                }
                            });
                        } else {
                            getAwards();
                            super.onClick(event);
                        }
                    }
                }

                private void getAwards() {
                    NetUtil.Request request = new NetUtil.Request();
                    request.CompleteTask(task.getId());
                    request.addListener(new NetUtil.RequestListener() {
                        @Override
                        public void response(int code) {
                            // Only code 200 updates local state; any other code goes straight to
                            // super.response.
                            if (code == 200) {
                                GRecord.writeRecorddata(0);
                                GUserData.getUserData().updateValue();
                                // A finished task loses its row and the whole list is rebuilt,
                                // which re-sorts claimable rows; the return skips the animation
                                // and super.response.
                                if (task.isFinish()) {
                                    CommonUtils.toastAward(GameAward.getAwardItems());
                                    RewardGroup.getMe().updateTip();
                                    list.removeItem(that);

                                    initList();
                                    return;
                                }
                                // Replays the row: it fades while sliding 300 left, then updateUI
                                // rebuilds it from the new task data and it jumps 600 right, then
                                // it fades in while sliding 300 left, so x moves from x to x-300
                                // to x+300 and back to x.
                                that.addAction(Actions.sequence(
                                        Actions.parallel(Actions.alpha(0, 0.2f), Actions.moveBy(-300, 0, 0.2f)), new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        updateUI();
                                        that.moveBy(600f, 0);
                                        return true;
                                    }
                                }, Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-300, 0, 0.2f))));
                                CommonUtils.toastAward(GameAward.getAwardItems());
                                RewardGroup.getMe().updateTip();
                            }

                            super.response(code);
                        }
                    });
                }


            });

            hasComplete = new Image(atlas.findRegion("74"));

            btnGet.setPosition(353, 26);

            circlebg = new Image(atlas.findRegion("jindutiao1"));
            addActor(circlebg);
            circlebg.setPosition(370, 20);

            // progress is a percentage, so 45 gives a ring filled to 0.45.
            circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20, progress / 100f);
            addActor(circle);

            progreNum = new GNumSprite(atlas.findRegion("num"), progress + "%", "%", -1, 4);
            addActor(progreNum);
            progreNum.setPosition(398, 48);

            // hasComplete and btnGet share one position; btnGet is added later, so it draws above
            // the stamp.
            addActor(hasComplete);
            hasComplete.setPosition(353, 26);

            addActor(btnGet);
            updateState();
        }

        private void updateState() {
            // Three exclusive states: a count at its maximum shows only the completed stamp,
            // progress of 100 or more shows only the claim button, and anything else shows the
            // progress ring and number.
            if (task.getCount() == task.getCountMax()) {
                btnGet.setVisible(false);
                circlebg.setVisible(false);
                circle.setVisible(false);
                progreNum.setVisible(false);
                hasComplete.setVisible(true);
            } else {
                if (task.getProgress() >= 100) {
                    btnGet.setVisible(true);
                    circle.setVisible(false);
                    circlebg.setVisible(false);
                    progreNum.setVisible(false);
                    hasComplete.setVisible(false);
                } else {
                    btnGet.setVisible(false);
                    circle.setVisible(true);
                    progreNum.setVisible(true);
                    circlebg.setVisible(true);
                    hasComplete.setVisible(false);
                }

            }
        }

        private void updateUI() {
            // Removes every child and runs initUI again, which also rebuilds btnGet and its
            // listener through initState, so the row reflects fresh task data.
            clearChildren();
            initUI();
        }
    }

}
