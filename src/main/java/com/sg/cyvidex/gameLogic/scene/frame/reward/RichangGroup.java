/*
 * Builds a clipped, scrolling list of the current daily tasks, with one row per task taken from
 * GTask.getCurTask((byte) 0). Each row shows the reward icon, the title and the description, plus
 * one of three states: a progress ring, a claim button, or a completed stamp. Pressing the claim
 * button sends a complete-task request through NetUtil. When the reply is 200, a finished task is
 * removed and the whole list is rebuilt and re-sorted. An unfinished task has its own row slide
 * out, rebuild itself and slide back in.
 */
package com.sg.cyvidex.gameLogic.scene.frame.reward;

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

/**
 * The group clips its children to its own bounds, so rows scrolled outside the area are hidden.
 */
public class RichangGroup extends GClipGroup {
	private TextureAtlas atlas;
	private Array<GTask> temptasks;
	private Array<GTask> tasks;
	/**
	 * When true, initList orders claimable rows first; when false, rows keep task order.
	 */
	boolean isKbz = true;
	private SlidingList list;
	/**
	 * Holds the rows handed to the current SlidingList and is replaced on each initList call.
	 */
	public ArrayList<SlidingList.SlidingItem> items;

	/**
	 * The clip area is set to the same size as the bounds before the list is built, so the list
	 * fills exactly the visible area.
	 */
	public RichangGroup(TextureAtlas atlas, float w, float h) {
		this.atlas = atlas;	

		this.setBounds(0, 0, w, h);
		this.setClipArea(0, 0, w, h);
		initList();
	}

	/**
	 * 先加入可领取的任务，再加入其余任务
	 * @param items
	 */
	public void kbzRiChange(ArrayList<SlidingList.SlidingItem> items){
		// Row visibility comes from updateState, which runs inside the TaskUI constructor. A task
		// with progress of 100 or more that is not yet at its count maximum therefore lands in
		// this first pass. Each row keeps its task's position in tasks as its index, not its
		// position in the list.
		for (int i = 0; i < tasks.size; i++) {
			GTask task = tasks.get(i);
			TaskUI ui = new TaskUI(task);
			if(ui.btnGet.isVisible()){
				items.add(ui);
				ui.setIndex(i);				
			}
		}
		for (int i = 0; i < tasks.size; i++) {
			GTask task = tasks.get(i);
			TaskUI ui = new TaskUI(task);
			if(!ui.btnGet.isVisible()){
				items.add(ui);
				ui.setIndex(i);
			}
		}
	}

	/**
	 * Called from the constructor and again after a finished task is claimed. It detaches any
	 * previous list, re-reads the tasks and builds a fresh row set.
	 */
	private void initList() {
		if(list!=null){
	     list.remove();
		}
		int i;
		this.items= new ArrayList<SlidingList.SlidingItem>();
		tasks = GTask.getCurTask((byte) 0);
		if(isKbz){
			kbzRiChange(items);
		}else{
			for (i = 0; i < tasks.size; i++) {
				GTask task = tasks.get(i);
				TaskUI ui = new TaskUI(task);
				items.add(ui);
				ui.setIndex(i);
			}
		}
		list = new SlidingList(this.getWidth(), this.getHeight(), 0, items);
		addActor(list);
		CoordTools.centerTo(this, list);
	}
	/**
	 * Requires at least one row, because items.get(0) on an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public SimpleButton getItems(){
		return ((TaskUI) items.get(0)).getBtnGet();
	}
	/**
	 * Only replaces the field; the SlidingList already on screen keeps the rows it was built with.
	 */
	public void setItems(ArrayList<SlidingList.SlidingItem> items){
		this.items=items;
	}


	class TaskUI extends SlidingList.SlidingItem {

		public SimpleButton getBtnGet() {
			return btnGet;
		}

		public void setBtnGet(SimpleButton btnGet) {
			this.btnGet = btnGet;
		}

		/**
		 * The task must be assigned before initUI, because every part of the row layout reads from
		 * it.
		 */
		public TaskUI(GTask task) {
			super();
		  this. task = task;
			initUI();
		}
		
		private Label title, txt1, discription;
		private Image bg;
		public SimpleButton btnGet;
		private GTask task;
		private int index;
		private Image hasComplete;
		private Image circlebg;
		private CircleProgress circle;
		private GNumSprite progreNum;
		private GPolygonTextureSprite pt;
		
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
		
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
			// Both energy flags apply only when the reward is the item with type 4 and id 2.
			// Because "full" also implies "above zero" whenever the maximum is positive, the click
			// handler tests isEnergyFull first.
			if(item.getItemType()==4&&item.getId()==2&&GUserData.getUserData().getEnergy()>=GUserData.getUserData().getEnergyMax()){
				isEnergyFull=true;//体力满
			}
			if(item.getItemType()==4&&item.getId()==2&&GUserData.getUserData().getEnergy()>0){
				isEnergyExist=true;//体力存在
			}
			icon.setScale(0.64f);
			icon.setPosition(23, 12);// 这个图标是显示的奖励的
			icon.setCanShowDetail();
			// Reward types 4, 5 and 6 show a quantity on the icon; other types show the icon
			// alone.
			if (item.getItemType() == 4|| item.getItemType() == 6 || item.getItemType() == 5)
				icon.showNum(true);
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

			initState();	
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			
			super.draw(batch, parentAlpha);
		}

		/**
		 * Creates the claim button, the completed stamp and the progress ring, then applies
		 * updateState.
		 */
		private void initState() {// 界面也需要一个初始化的状态
			int progress = task.getProgress();// 进度
			btnGet = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					// Clicks are ignored while the list is being dragged, so a scroll gesture does
					// not claim a reward.
					if(!list.isMove()){
						if(isEnergyFull){
							//体力已满
							CommonUtils.toast("⊙体力已达上限", Color.WHITE, 1);
						}else if(isEnergyExist){
							//还有体力则需要买体
							final DialogManager.SimpleDialog d = DialogManager.getInstance().CreateSimpleDialog();
							d.setTxt("您体力未耗尽\n是否补充体力？");
							d.getBtnCancle().setListener(new BtnClickAdapter() {
								@Override
								public void onClick(InputEvent event) {
									d.exitAction();
								}
							});
							d.getBtnBuy().setListener(new BtnClickAdapter() {
								@Override
								public void onClick(InputEvent event) {
									d.exitAction();
									getAwards();
								}
							});
						}else{
							getAwards();
							super.onClick(event);
						}	
					}
				}
			});
			// The stamp sits at the same spot as the claim button (353, 26), and updateState shows
			// at most one of the two.
			hasComplete = new Image(atlas.findRegion("74"));
			btnGet.setPosition(353, 26);
			circlebg = new Image(atlas.findRegion("jindutiao1"));
			addActor(circlebg);
			circlebg.setPosition(370, 20);
			// The ring takes a fraction: a progress of 45 gives 0.45.
			circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20, progress / 100f);
			addActor(circle);
			// The numeric sprite is fed text such as "45%", with "%" passed as the extra character
			// it can draw.
			progreNum = new GNumSprite(atlas.findRegion("num"),progress+"%" , "%", -1,4);
			addActor(progreNum);
			progreNum.setPosition(398, 48);
			addActor(hasComplete);
			hasComplete.setPosition(353, 26);
			// Added last so the button draws above the ring and the stamp.
			addActor(btnGet);
			updateState();//更新状态
		}

		/**
		 * Completion (count equal to countMax) wins over progress. A task at 100% progress with
		 * remaining count shows the claim button, and anything under 100% shows the ring and
		 * percentage.
		 */
		private void updateState() {
			if(task.getCount()==task.getCountMax()){
				btnGet.setVisible(false);
				circlebg.setVisible(false);
				circle.setVisible(false);
				progreNum.setVisible(false);
				hasComplete.setVisible(true);
			}else{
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

		/**
		 * Rebuilds the row from scratch so its icon, flags, progress and state reflect the task's
		 * updated data.
		 */
		private void updateUI(){
			clearChildren();
			initUI();
		}
		private boolean isEnergyExist;
		private boolean isEnergyFull;
		/**
		 * Sends the complete-task request; the UI changes only on a 200 reply, and super.response
		 * runs whatever the id.
		 */
		private void getAwards() {
			NetUtil.Request request = new NetUtil.Request();
			request.CompleteTask(task.getId());
			request.addListener(new NetUtil.RequestListener() {
				public void failed(int id) {

					super.failed(id); 

				}
				public void response(int id) {
					if(id==200){
						GRecord.writeRecorddata(0);
						if(task.isFinish()){
							CommonUtils.toastAward(GameAward.getAwardItems());//toast
							RewardGroup.getMe().updateTip();
							
							list.removeItem(TaskUI.this);

							// Rebuilding re-fetches the tasks and re-sorts them, so remaining
							// claimable rows move back to the top.
							initList();
						}else{

							// The row moves from x to x-300 while fading out over 0.2 s. The
							// one-shot action rebuilds it and jumps to x+300. The last step slides
							// it back to x while fading in. The custom action returns true so it
							// runs only once.
							addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, 0.2f),Actions.moveBy(-300,0,0.2f)), new Action() {
								public boolean act(float delta) {

									updateUI();
									TaskUI.this.moveBy(600, 0);
									return true;
								}
							},Actions.parallel(Actions.alpha(1, 0.2f),Actions.moveBy(-300,0,0.2f))));

							CommonUtils.toastAward(GameAward.getAwardItems());//toast
							RewardGroup.getMe().updateTip();
						}

					}
					super.response(id);
				}
			});
		
		}
	}

}
