/*
 * Holds a static list of friend ids with their last send time, built from UserFriend records. The
 * array overload of updateData replaces the whole list. The single-record overload updates the
 * send time of matching entries in place. The sort mirrors GFriend's, but with this sortOrder
 * every key compares as 0 = 0, so initFriendRank leaves the order unchanged.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserFriend;

import java.util.Date;

/**
 * 好友列表模块数据，用于控制列表显示各种最初始可显示的数值
 */
public class GFriendexpand {
	public static enum SortValue {
		WEEKSCORE, HIGHSCORE, POWER, MAXRANK, USERID
	}

	private static final SortValue[] sortOrder = new SortValue[] {
			SortValue.WEEKSCORE, SortValue.POWER };

	private static Array<GFriendexpand> expandfrindArray = new Array<GFriendexpand>();

	public static void updateData(UserFriend... friends) {
		expandfrindArray.clear();
		for (UserFriend fv : friends) {
			GFriendexpand friend = new GFriendexpand();
			friend.update(fv);
			expandfrindArray.add(friend);
		}
	}
	
	/**
	 * Updates every entry with the friend's id and adds nothing when no entry matches.
	 */
	public static void updateData(UserFriend friend) {
		for (GFriendexpand fv : expandfrindArray) {
			if(fv.getUserId() == friend.getFriendId()){
				fv.setSendDate(friend.getSendTime());
			}
		}
	}

	public static void clearFriends() {
		expandfrindArray.clear();
	}

	/*
	 * 从列表中删除该好友，返回其原位置，不存在时返回-1
	 */
	public static int removeFriend(int userId) {
		for (int i = 0; i < expandfrindArray.size; i++) {
			GFriendexpand friend = expandfrindArray.get(i);
			if (friend.getUserId() == userId) {
				expandfrindArray.removeIndex(i);
				return i;
			}
		}
		return -1;
	}

	public static void initFriendRank() {
		sort();
	}
	


	public static int friendCount() {
		return expandfrindArray.size;
	}

	public static Array<GFriendexpand> getFrindArray() {
		return expandfrindArray;
	}

	public static GFriendexpand getFriend(int id) {
		return expandfrindArray.get(id);
	}

	/**
	 * Only USERID assigns values. WEEKSCORE and POWER leave both at 0, so neither branch fires and
	 * no swap happens.
	 */
	private static void sort() {

		for (int i = 0; i < expandfrindArray.size; i++) {
			for (int j = 0; j < expandfrindArray.size - i - 1; j++) {
				GFriendexpand friend1 = expandfrindArray.get(j);
				GFriendexpand friend2 = expandfrindArray.get(j + 1);
				for (int k = 0; k < sortOrder.length; k++) {
					int value1 = 0, value2 = 0;

					switch (sortOrder[k]) {
					case WEEKSCORE:
						break;
					case HIGHSCORE:
						break;
					case POWER:
						break;
					case MAXRANK:
						break;
					case USERID:
						value1 = friend2.getUserId();
						value2 = friend1.getUserId();
						break;
					}
					if (value1 < value2) {
						expandfrindArray.swap(j, j + 1);
						break;
					} else if (value1 > value2) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Sets only userId.
	 */
	private void update(GUserData data) {
		userId = data.getId();
	}

	private void updateSendDate(Date _sendDate) {
		setSendDate(_sendDate);
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	/**
	 * Copies the friend id and send time, the only two fields this class keeps.
	 */
	private void update(UserFriend friend) {
		userId = friend.getFriendId();
		sendDate = friend.getSendTime();
	}

	private Date sendDate;

	private int userId;
	
	public int getUserId() {
		return userId;
	}


}
