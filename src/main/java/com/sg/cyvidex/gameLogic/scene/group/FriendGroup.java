package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.GFriendexpand;
import com.sg.cyvidex.gameLogic.game.GTimeManager;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;
import java.util.Date;

/**
 * Friends tab: the friend list with a daily energy gift per friend, recommended players, a
 * search by player id, and the mail box. A row opens the player's profile, which deletes a friend or adds a
 * recommended or found player. Rows follow the order of GFriend, which the profile relies on when
 * it removes a row.
 */
public class FriendGroup extends UIFrameGroupImpl {

	/**
	 * The platform asks the player for a name and reports the text here.
	 */
	public interface FriendSearch {
		void search(String text);
	}

	private static final int TAB_FRIEND = 0;
	/**
	 * Serves both recommendations and search results, since in both the profile offers to add the
	 * player.
	 */
	private static final int TAB_OTHER = 1;
	/**
	 * The list is 540 high with rows of 80, so about six and three quarter rows show at once.
	 */
	private static final int LIST_X = 40, LIST_Y = 200, LIST_W = 400, LIST_H = 540, ROW_H = 80;

	private UIFrameImpl screen;
	private TextureAtlas publicAtlas;
	private SlidingList list;

	public FriendGroup(UIFrameImpl screen) {
		this.screen = screen;
		setUIID(MainUI.FRIEND);
	}

	@Override
	public void initRes() {
		publicAtlas = CommonUtils.getPublicAtlas();
	}

	@Override
	public void initButton() {
		// The tabs sit 120 apart at y 160, just above the list at 200 on the y-down stage.
		addTabButton("好友", 40, new Runnable() {
			public void run() {
				showFriends();
			}
		});
		addTabButton("推荐", 160, new Runnable() {
			public void run() {
				showRecommend();
			}
		});
		addTabButton("搜索", 280, new Runnable() {
			public void run() {
				search();
			}
		});
		// Energy gifts from other players and their friend requests arrive as mail.
		addTabButton("邮件", 400, new Runnable() {
			public void run() {
				GStage.addToLayer(GLayer.top, new EMailGroup());
			}
		});
	}

	@Override
	public void initData() {
		showFriends();
	}

	private void addTabButton(String text, float x, final Runnable click) {
		Label label = CommonUtils.getTextBitmap(text, Color.WHITE, 1f);
		label.setPosition(x, 160);
		label.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				click.run();
			}
		});
		addActor(label);
	}

	private void showFriends() {
		listRequest(TAB_FRIEND).getFriendListLeader();
	}

	private void showRecommend() {
		listRequest(TAB_OTHER).recommendFriends();
	}

	/**
	 * A request whose success shows the players it fetched in the tab's list.
	 */
	private NetUtil.Request listRequest(final int tab) {
		NetUtil.Request request = new NetUtil.Request();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				if (code == 200) {
					showList(tab);
				}
			}
		});
		return request;
	}

	/**
	 * Players are searched by id, so the text must be a number.
	 */
	private void search() {
		GMain.crossInterface.getSerachName(new FriendSearch() {
			public void search(String text) {
				int id;
				try {
					// trim lets spaces around the id through. Empty text, letters or a number
					// beyond int range all end in the toast.
					id = Integer.parseInt(text.trim());
				} catch (NumberFormatException e) {
					CommonUtils.toast("请输入玩家ID", Color.WHITE, 1);
					return;
				}
				listRequest(TAB_OTHER).searchName(id);
			}
		});
	}

	private void showList(int tab) {
		// The old list comes off before the new one is added, so switching tabs never stacks
		// lists.
		if (list != null) {
			list.remove();
		}
		ArrayList<FriendItem> items = new ArrayList<FriendItem>();
		// Every tab lists GFriend's array, so the friend, recommend and search requests all
		// deliver their players there.
		for (GFriend friend : GFriend.getFrindArray()) {
			items.add(new FriendItem(friend, tab));
		}
		list = new SlidingList(LIST_W, LIST_H, 5, items);
		list.setPosition(LIST_X, LIST_Y);
		addActor(list);
		if (items.isEmpty()) {
			CommonUtils.toast(tab == TAB_FRIEND ? "还没有好友" : "没有找到玩家", Color.WHITE, 1);
		}
	}

	/**
	 * Energy can be given to each friend once a game day.
	 */
	private static boolean isSentToday(int userId) {
		for (GFriendexpand friend : GFriendexpand.getFrindArray()) {
			if (friend.getUserId() == userId) {
				Date date = friend.getSendDate();
				// A null date means energy was never sent. Energy counts as sent when the send
				// date falls on the same GTimeManager day number as the checked current time.
				return date != null && GTimeManager.getDay(date.getTime()) == GTimeManager.getDay(GTimeManager.getCheckCurTime());
			}
		}
		// A friend who is not in GFriendexpand has never been sent energy.
		return false;
	}

	private class FriendItem extends SlidingList.SlidingItem {
		private final GFriend friend;
		private Label send;

		FriendItem(final GFriend friend, final int tab) {
			this.friend = friend;
			setSize(LIST_W, ROW_H);
			Image bg = new Image(publicAtlas.findRegion("kuang1"));
			bg.setSize(LIST_W, ROW_H);
			addActor(bg);
			addText(friend.getName(), 15, 45);
			addText("ID:" + friend.getUserId() + "  战力:" + friend.getPower(), 15, 15);
			bg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A drag of the list also ends as a click on the row. isMove stops that drag
					// from opening the profile.
					if (!list.isMove()) {
						// 2 offers to delete a friend, 1 to add a player.
						GStage.addToLayer(GLayer.top, new PlayerinfoGroup(friend, tab == TAB_FRIEND ? 2 : 1, list));
					}
				}
			});
			if (tab == TAB_FRIEND) {
				send = addText("", 290, 30);
				// A wrapped label has no size of its own: this one takes the touch on its words.
				send.setSize(100, 30);
				updateSend();
				send.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						sendVitality();
					}
				});
			}
		}

		private Label addText(String text, float x, float y) {
			Label label = CommonUtils.getTextBitmap(text, Color.WHITE, 0.8f);
			label.setPosition(x, y);
			addActor(label);
			return label;
		}

		private void updateSend() {
			send.setText(isSentToday(friend.getUserId()) ? "已赠送" : "赠送体力");
		}

		private void sendVitality() {
			// Checked again at click time, so a tap on a row already marked 已赠送 sends nothing.
			if (isSentToday(friend.getUserId())) {
				return;
			}
			NetUtil.Request request = new NetUtil.Request();
			request.addListener(new NetUtil.RequestListener() {
				@Override
				public void response(int code) {
					if (code == 200) {
						CommonUtils.toast("赠送成功", Color.WHITE, 1);
						// The label turns to 已赠送 only if GFriendexpand now holds today's send
						// date.
						updateSend();
					}
				}
			});
			request.sendVitality(friend.getUserId());
		}
	}

	@Override
	public void whenRemove() {
		// Once the group is removed, the next showList starts with no old list to take off.
		list = null;
	}

	@Override
	public void initTeach() {
	}
}
