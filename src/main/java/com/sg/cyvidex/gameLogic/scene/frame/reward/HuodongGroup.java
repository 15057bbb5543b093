/*
 * Builds a scrolling list of task rows for the tasks returned by GTask.getCurTask((byte) 2), and
 * lets the player claim each task's award from the server. initList fetches the tasks, wraps each
 * one in a TaskUI, orders the rows and hands them to a new SlidingList. After a successful claim,
 * a row either refreshes itself in place or, once its task is finished, triggers a full rebuild
 * through initList. updateState puts each row in one of three states: a claim button, a progress
 * ring with a percentage, or a completed mark. A guide step may point at the first row's button
 * right after the list is built.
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
import com.sg.quaroro.NetUtil.Request;
import com.sg.quaroro.NetUtil.RequestListener;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager.SimpleDialog;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.RewardGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.CircleProgress;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList.SlidingItem;

import java.util.ArrayList;

public class HuodongGroup extends ManageGroup {

	private SlidingList list;
	private TextureAtlas atlas;
	private Array<GTask> tasks;
	/**
	 * When true, initList orders the rows with kbzHuoDong; when false, the rows keep the order of
	 * tasks.
	 */
	boolean isKbz = true;

	public HuodongGroup(TextureAtlas atlas, float w, float h) {
		this.atlas = atlas;
		setBounds(0, 0, w, h);
		initList();

	}

	// claimable tasks first, then the rest
	public void kbzHuoDong(ArrayList<SlidingItem> items){
	    // Two passes over tasks: the first keeps rows whose claim button is visible and the second
	    // keeps the others, so each group keeps task order. Each pass builds a TaskUI for every
	    // task and keeps only the matching ones. The stored index is the position in tasks, not in
	    // items: for tasks A (claimable), B, C (claimable), items become A, C, B with indices 0,
	    // 2, 1.
	    for (int i = 0; i < tasks.size; i++) {
	        GTask t = tasks.get(i);
	        TaskUI ui = new TaskUI(t);
	        if (ui.btnGet.isVisible()) {
	                items.add(ui);
	                ui.setIndex(i);
	            }
	    }
	    for (int i = 0; i < tasks.size; i++) {
	        GTask t = tasks.get(i);
	        TaskUI ui = new TaskUI(t);
	        if (!ui.btnGet.isVisible()) {
	                items.add(ui);
	                ui.setIndex(i);
	            }
	    }
	}

	public SimpleButton getItems() {
		// Returns the first row's claim button, which is a claimable row's button whenever
		// kbzHuoDong ordered the list and one exists. With an empty items list, ArrayList.get(0)
		// throws IndexOutOfBoundsException.
		return ((TaskUI)items.get(0)).getBtnGet();
	}

	public void setItems(ArrayList<SlidingItem> items) {
		this.items = items;
	}

	/**
	 * Rows of the current list; initList replaces it with a fresh list and passes it to
	 * SlidingList.
	 */
	ArrayList<SlidingItem>	items;

	private void initList() {
		// initList also runs after a finished task is claimed, so the previous SlidingList is
		// detached before a new one is added.
		if (list != null) {
			list.remove();
		}
		items = new ArrayList<SlidingItem>();
		GTask t;
		// Tasks are re-read on every call, so a rebuild reflects whatever the claim response
		// updated.
		tasks = GTask.getCurTask((byte) 2);
		if(isKbz){
		    kbzHuoDong(items);
		}else{
		    for (int i = 0; i < tasks.size; i++) {
                t = tasks.get(i);
                TaskUI ui = new TaskUI(t);
                items.add(ui);
                ui.setIndex(i);

            }
		}

		list = new SlidingList(getWidth(), getHeight(), 0, items);
		addActor(list);
		CoordTools.centerTo(this, list);
		
		// Runs after the list exists because the guide targets getItems(), the first row's button.
		initTeach();
	}
	
	public void initTeach(){
        if (NetUtil.isTeachA()){
            return;
        }
        
        // Shows guide step 13 only when getMaxRank() is exactly 3 and the step is not yet
        // recorded, and never when NetUtil.isTeachA() is true. The step waits 0.3 s, dims the
        // background and points at the first row's claim button.
        if (GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)){
            UITeach t = new UITeach(13);
            t.begin();
            t.delay(0.3f);
            t.blackBg();
            t.pointTo(getItems(), true);
            t.end();
        }
    }

	class TaskUI extends SlidingItem {
		private GTask	task;
		private Image		bg;
		private Label		title;
		private Label		discription;
		private Label		txt1;
		private CircleProgress	circle;
		private Label		txtProgress;
		private SimpleButton	btnGet;
		private Image		hasComplete;
		private GNumSprite	progreNum;
		private Image circlebg;
		private int index;
		/**
		 * Set in initUI when the award would push energy above getEnergyMax(); the claim button
		 * then asks for confirmation before claiming.
		 */
		private boolean isEnergyFull;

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
		 * Also re-run by updateUI after a partial claim, so every child, including the state
		 * widgets from initState, is rebuilt from the task's current values.
		 */
		private void initUI() {
			bg = new Image(atlas.findRegion("13"));
			addActor(bg);
			bg.addListener(new ClickListener() {
			   public void clicked(InputEvent event, float x, float y) {
			       super.clicked(event, x, y);
			   }
			});
			CommonUtils.fill(this, bg);

			Item item = task.getAwardsItem();
			Icon icon = item.getIconCopy('l');
			
			// Worked case: energy 95, max 100 and an award of 10 give 105 > 100, so the flag is
			// set; a total of exactly 100 does not set it.
			if (item.getItemType() == 4 && item.getId() == 2 &&
					item.getNum() + GUserData.getUserData().getEnergy() > GUserData.getUserData().getEnergyMax()){
				isEnergyFull = true;
			}
			
			icon.setScale(0.64f);
			icon.setPosition(23, 12);
			icon.setCanShowDetail();
			// Quantities are drawn only for award item types 4, 5 and 6.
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
			int progress = task.getProgress();
			btnGet = new SimpleButton(atlas.findRegion("14")) .create().addListener(new BtnClickAdapter() {
						public void onClick(InputEvent event) {
							// Clicks are ignored while the list is being dragged. With
							// isEnergyFull set, a dialog appears and getAwards runs only from its
							// confirm button; cancel just closes the dialog.
							if (!list.isMove()) {
								if (isEnergyFull){
									final SimpleDialog d = DialogManager.getInstance().CreateSimpleDialog();
									d.setTxt("总体力将超出体力上限\n是否领取？");
									d.getBtnCancle().setListener(new BtnClickAdapter(){
										public void onClick(InputEvent event){
											d.exitAction();
										}
									});
									d.getBtnBuy().setListener(new BtnClickAdapter(){
										public void onClick(InputEvent event){
											d.exitAction();
											getAwards();
										}
									});
								}else{
									getAwards();
									super.onClick(event);	
								}
							}
						};
					});
			hasComplete = new Image(atlas.findRegion("74"));
			btnGet.setPosition(353, 26);

			
			circlebg = new Image(atlas.findRegion("jindutiao1"));
			addActor(circlebg);
			circlebg.setPosition(370, 20);
			
			// progress is treated as a percentage: 45 gives a ring fraction of 0.45.
			circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20, (float) ((float) progress / 100f));
			addActor(circle);
			

			
			progreNum = new GNumSprite(atlas.findRegion("num"), progress + "%", "%", -1, 4);
			
			
			addActor(progreNum);
			progreNum.setPosition(398, 48);

			addActor(hasComplete);
			// hasComplete sits at the same spot as btnGet; updateState makes at most one of them
			// visible.
			hasComplete.setPosition(353, 26);

			addActor(btnGet);

			updateState();

		}

		public SimpleButton getBtnGet() {
			return btnGet;
		}

		public void setBtnGet(SimpleButton btnGet) {
			this.btnGet = btnGet;
		}

		/**
		 * Sends a CompleteTask request for this task; on code 200 it refreshes user data. If the
		 * task is finished, it shows the award toast, updates the reward tip, removes this row and
		 * rebuilds the whole list through initList. Otherwise it slides the row out, rebuilds it
		 * and slides it back. super.response runs for every code except in the finished branch,
		 * which returns early.
		 */
		private void getAwards() {
			Request request = new Request();
			request.CompleteTask(task.getId());
			request.addListener(new RequestListener() {
				@Override
				public void response(int code) {
					if (code == 200) {
						GUserData.getUserData().updateValue();
						
						if (task.isFinish()) {
							CommonUtils.toastAward(GameAward.getAwardItems());
							RewardGroup.getMe().updateTip();
							list.removeItem(TaskUI.this);
							initList();
							return;
						} else {
							// Slide trace: the row moves 300 left while fading out over 0.2 s. The
							// one-shot action then rebuilds its children and jumps the row 600
							// right, leaving it 300 right of its start. Finally it moves 300 left
							// while fading in, landing back at its original x.
							TaskUI.this.addAction(Actions.sequence(
									Actions.parallel(
											Actions.alpha(0, 0.2f),
											Actions.moveBy(-300, 0, 0.2f)
											),
									new Action() {
										@Override
										public boolean act(float arg0) {
											updateUI();
											TaskUI.this.moveBy(600, 0);
											return true;
										}
									},
									Actions.parallel(
											Actions.alpha(1, 0.2f),
											Actions.moveBy(-300, 0, 0.2f)
											)
									));
							CommonUtils.toastAward(GameAward.getAwardItems());
							RewardGroup.getMe().updateTip();
						}
					}
					super.response(code);
				}

			});
		}
		

		/**
		 * A count equal to countMax shows only the completed mark. Otherwise, progress at or above
		 * 100 shows only the claim button, and anything else shows the ring, its background and
		 * the percentage.
		 */
		private void updateState() {
			if (task.getCount() == task.getCountMax()) {
				btnGet.setVisible(false);
				circlebg.setVisible(false);
				circle.setVisible(false);
				progreNum.setVisible(false);
				hasComplete.setVisible(true);
			} else if (task.getProgress() >= 100) {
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

		private void updateUI() {
			clearChildren();
			initUI();
		}

	}

}
