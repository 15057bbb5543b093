/*
 * Shows a first-purchase popup over a 0.7 dimming mask, driven by the first VIP task of type 8.
 * buyStatus picks the button image and what a click does. Status 0 or 2 closes the popup and opens
 * list dialog 1. Status 1 sends a CompleteTask request; when the response is 200 and the task is
 * finished, it shows the awards, hides the first-buy tip and calls updateState again. updateState
 * derives the status from the task's count and progress.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;

public class FirstBuyGroup extends ManageGroup {

	private Actor mask;
	private TextureAtlas atlas;
	private SimpleButton btnclose;
	private SimpleButton btn;
	/**
	 * Starts at 0. updateState only ever sets it to 1 or 2 and leaves it unchanged in its last
	 * branch.
	 */
	private int buyStatus = 0;
	private GTask task;
	Array<GTask> tasks;
	private UIFrameImpl screen;

	public FirstBuyGroup(UIFrameImpl _screen) {

		initAssets();
		initMask();
		initUI();
		screen = _screen;
	}

	private void initAssets() {
		atlas = GAssetsManager.getTextureAtlas("ui/ui_firstbuy.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_firstbuy.pack");
	}

	private void initMask() {
		mask = CommonUtils.createImgMask(0.7f);
		addActor(mask);
		CommonUtils.fullScreen(mask);
	}

	private void initUI() {
		// Uses only the first task; libGDX Array.get throws when the list is empty.
		tasks = GTask.getVipTask((byte) 8);
		task = new GTask();
		task = tasks.get(0);
		Image bg = new Image(atlas.findRegion("first"));
		addActor(bg);
		CoordTools.center(bg);

		// buyStatus is still 0 here, so "btn1" is always chosen; the updateState call at the end
		// of initUI sets the correct image.
		btn = new SimpleButton(atlas.findRegion(buyStatus == 0 ? "btn1" : buyStatus == 1 ? "btn2" : "btn3")).create().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				switch (buyStatus) {
				case 0:
				case 2:
					remove();
					DialogManager.getInstance().CreateListDialog(1);
					break;
				case 1:
					// If the task count has already reached its maximum, no request is sent, and
					// the return skips super.onClick.
					if (task.getCount() != task.getCountMax()) {
						NetUtil.Request request = new NetUtil.Request();
						request.CompleteTask(task.getId());
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int s) {
								if (s == 200) {
									if (task.isFinish()) {
										CommonUtils.toastAward(GameAward.getAwardItems());
										UIFrameImpl.getFirstBuyTip().setVisible(false);
										updateState();
									}
								}
								super.response(s);
							}
						});
						// The response arrives later through the listener; this break lets
						// super.onClick run right after the request is sent.
						break;
					}
					return;
				}
				super.onClick(event);
			}
		});

		addActor(btn);
		CoordTools.centerTo(bg, btn);
		btn.moveBy(0, 315);

		btnclose = new SimpleButton(atlas.findRegion("57-X")).create().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				remove();
				super.onClick(event);
			}
		});
		addActor(btnclose);
		// Places the close button at offset (412, 36) relative to the background.
		CoordTools.locateTo(bg, btnclose, 412, 36);

		Image moreImage = new Image(atlas.findRegion("more"));
		addActor(moreImage);
		CoordTools.center(moreImage);
		moreImage.moveBy(0, 343);

		updateState();
	}

	/**
	 * Checks count before progress. For example, count 0, max 1 and progress 100 gives status 1
	 * with "btn2"; count 1 and max 1 gives status 2 with "btn3" whatever the progress.
	 */
	private void updateState() {
		if (task.getCount() == task.getCountMax()) {
			buyStatus = 2;
			btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn3")));
		} else if (task.getProgress() >= 100) {
			buyStatus = 1;
			btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn2")));
		} else {
			btn.setDrawable(new TextureRegionDrawable(atlas.findRegion("btn1")));
		}
	}
}
