/*
 * Shows a modal popup with another player's profile. A dimming mask sits under an inner UI panel,
 * which holds a clipped preview of their plane, their stats, three equip icons and any cores. type
 * picks the action button: 1 adds an add-friend button, 2 adds a delete-friend button that asks
 * for confirmation first, and any other value adds none. A successful network request sets type to
 * 0 and rebuilds the panel, so the button disappears. It also removes the entry from GFriend and
 * from list, which is only set by the three-argument constructor. A tap on the mask or the close
 * button plays exitAction, which animates the popup away and then removes it.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.badlogic.gdx.utils.Align;

public class PlayerinfoGroup extends ManageGroup {

	private Actor mask, ui;
	private int type;
	private GFriend info;
	private SlidingList list;

	public PlayerinfoGroup(GFriend data, int type) {
		this.type = type;
		this.info = data;
		initUI();
		initActions();
	}

	public PlayerinfoGroup(GFriend data, int type, SlidingList list) {
		this(data, type);
		this.list = list;
	}

	private void initActions() {
		// The mask fades to 0.8 alpha over 0.2 s while the panel grows from 20% height, anchored
		// at its bottom-left origin, over 0.1 s.
		mask.addAction(Actions.alpha(0.8f, 0.2f));
		CommonUtils.setOrigin(ui, 0, 0);
		ui.setScaleY(0.2f);
		ui.addAction(Actions.scaleTo(1, 1, 0.1f));
	}

	private void initUI() {
		mask = CommonUtils.createImgMask(0);
		addActor(mask);

		// The group is sized to the screen before the panel is centred inside it.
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
		CoordTools.center(ui);
	}

	private void updateUI() {
		if (ui != null) {
			ui.remove();
		}
		// Rebuilds the panel from the current type without replaying the opening scale animation.
		ui = new UI();
		addActor(ui);
		CoordTools.center(ui);
	}

	protected void exitAction() {
		mask.addAction(Actions.alpha(0, 0.2f));
		ui.addAction(Actions.scaleTo(1, 0, 0.1f));
		// The 0.3 s delay outlasts both closing animations (0.2 s and 0.1 s), so the popup is
		// removed only after they finish.
		addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
	}

	class UI extends Group {
		private TextureAtlas atlas = CommonUtils.getPublicAtlas();
		private Image bg = new Image(atlas.findRegion("friendbg")), userIcon;
		private SimpleButton btnClose;
		private Label userName, rank, score, level, power;
		private GClipGroup clipGroup;

		public UI() {
			addActor(bg);
			// The background image sets the panel's size, and every other child is placed in these
			// panel coordinates.
			setBounds(0, 0, bg.getWidth(), bg.getHeight());

			btnClose = new SimpleButton(atlas.findRegion("close-2")).create().setListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					exitAction();
				}
			});
			addActor(btnClose);
			CoordTools.MarginInnerRightTo(this, btnClose, 0);
			CoordTools.MarginInnerTopTo(this, btnClose, 0);

			clipGroup = new GClipGroup();
			// A 400x135 window. The plane at (200,68) sits near its middle, and the clip area
			// hides anything that flies outside it.
			clipGroup.setBounds(0, 187, 400, 135);
			CoordTools.horizontalCenterTo(this, clipGroup);
			addActor(clipGroup);
			clipGroup.setClipArea(0, 0, 400, 135);

			GScene.initGroup();
			Equip[] equips = new Equip[3];
			for (int i = 0; i < 3; i++) {
				equips[i] = info.getEquip((byte) i);
			}
			// Builds the preview from the friend's three equip slots, 0..2, in the shared GScene
			// group.
			GScene.initFriendPlane(new GUserData(equips));
			GClipGroup plane = GScene.getGroups();
			clipGroup.addActor(plane);
			plane.setPosition(200, 68);

			userIcon = CommonUtils.getCharctorIcon(1, info.getCharacterId());
			addActor(userIcon);
			userIcon.setPosition(3, 27);

			// Captions go in column 165 and values in column 250, with rows spaced 20 units apart
			// from 113 to 173.
			int x = 165;
			int x2 = 250;
			int y1 = 133;
			int y2 = 153;
			int y3 = 173;
			Label txt = CommonUtils.getTextBitmap("ID:", CommonUtils.getColor(0), 1);
			addActor(txt);
			txt.setPosition(x, 113);
			txt = CommonUtils.getTextBitmap(info.getUserId() + "", Color.WHITE, 1);
			addActor(txt);
			txt.setPosition(x2, 113);

			userName = CommonUtils.getTextBitmap(info.getName(), Color.WHITE, 1);
			addActor(userName);
			userName.setPosition(x, 54);

			txt = CommonUtils.getTextBitmap("战力:", CommonUtils.getColor(0), 1);
			addActor(txt);
			txt.setPosition(x, y1);
			power = CommonUtils.getTextBitmap(info.getPower() + "", Color.WHITE, 1);
			addActor(power);
			power.setPosition(x2, y1);
			txt = CommonUtils.getTextBitmap("征战进度:", CommonUtils.getColor(0), 1);
			addActor(txt);
			txt.setPosition(x, y2);
			rank = CommonUtils.getTextBitmap(info.getMaxRank() + "", Color.WHITE, 1);
			addActor(rank);
			rank.setPosition(x2, y2);
			txt = CommonUtils.getTextBitmap("无尽分数:", CommonUtils.getColor(0), 1);
			addActor(txt);
			txt.setPosition(x, y3);
			score = CommonUtils.getTextBitmap(info.getWeekScore() + "", Color.WHITE, 1);
			addActor(score);
			score.setPosition(x2, y3);

			Image levelbg = new Image(atlas.findRegion("lvbg"));
			addActor(levelbg);
			levelbg.setPosition(2, 180);
			// Uses colour markup to draw "LV:" in cyan and the level out of 90 in yellow.
			level = CommonUtils.getTextBitmap("[CYAN]LV:[][YELLOW]" + info.getCharacterLevel() + "/90[]", Color.WHITE, 1);
			addActor(level);
			level.setPosition(22, 186);

			int viplvlNum = info.getVipLvl();
			Image vipLvl = null;
			// Levels 1..5 use region "88", levels above 5 use "99", and 0 or below shows no badge.
			if (viplvlNum > 0 && viplvlNum <= 5) {
				vipLvl = new Image(atlas.findRegion("" + 88));
			}
			if (viplvlNum > 5) {
				vipLvl = new Image(atlas.findRegion("" + 99));
			}

			if (vipLvl != null) {
				addActor(vipLvl);
				// The badge is at x 315, plus 12 only below level 5; for example level 3 gives
				// 327, and level 5 or 6 gives 315.
				vipLvl.setPosition(265 + (viplvlNum < 5 ? 12 : 0) + 50, 38);
			}

			for (int i = 0; i < 3; i++) {
				// All three equip slots are read and placed 100 apart at x 64, 164 and 264.
				Equip.EquipIcon icon = info.getEquip((byte) i).getIconCopy('m');
				addActor(icon);
				icon.setY(360);
				icon.setX(i * 100 + 64);
				icon.setCanShowDetail();
			}

			for (int i = 0; i < 3; i++) {
				Core core = info.getCore((byte) i);
				// Empty core slots are skipped, leaving gaps at their x positions.
				if (core != null) {
					Core.CoreIcon icon = core.getIconCopy('m');
					addActor(icon);
					icon.setY(460);
					icon.setX(i * 100 + 64);
					icon.setCanShowDetail();
				}
			}

			switch (type) {
			case 1:
				SimpleButton btnadd = new SimpleButton(atlas.findRegion("addfriend")).addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						NetUtil.Request request = new NetUtil.Request();
						request.addFriend(info.getUserId());
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int code) {
								// Only HTTP-style code 200 changes state; other codes fall through
								// to the default handler.
								if (code == 200) {
									CommonUtils.toast("添加好友成功", Color.WHITE, 1);
									type = 0;
									updateUI();
									
									// removeFriend returns the index that list.removeItem then
									// uses, so list must be non-null here.
									int i=GFriend.removeFriend(info.getUserId());
									list.removeItem(i);
								
								}
								super.response(code);
							}
						});
						super.onClick(event);
					}
				}).create();
				addActor(btnadd);
				btnadd.setPosition(203, 580, Align.center);
				break;
			case 2:
				SimpleButton btndelete = new SimpleButton(atlas.findRegion("deletefriend")).addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						deleteDialog();
						super.onClick(event);
					}
				}).create();
				addActor(btndelete);
				btndelete.setPosition(203, 580, Align.center);
				break;
			}

		}
	}

	void deleteDialog() {
		DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
		dialog.setTxt("是否删除该机友？");
		// The confirm button performs the delete and closes the dialog; cancel only closes it.
		dialog.getBtnBuy().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				delete();
				dialog.exitAction();
			}
		});

		dialog.getBtnCancle().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				dialog.exitAction();
			}
		});
	}

	void delete() {
		NetUtil.Request request = new NetUtil.Request();
		request.deleteFriend(info.getUserId());
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				// On success the popup rebuilds without the button, removes the entry from GFriend
				// and list, and then closes itself.
				if (code == 200) {
					CommonUtils.toast("删除好友成功", Color.WHITE, 1);
					type = 0;
					updateUI();

					int i = GFriend.removeFriend(info.getUserId());
					list.removeItem(i);
					exitAction();
				}
				super.response(code);
			}
		});
	}

}
