/*
 * Unlocks the next story chapter by spending keys, with diamonds covering any key shortfall. It
 * also offers a static check that compares a rank id with the unlocked chapters.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticStoryChapterLock;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.OpenStoryRankRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/***
 * 解锁副本实现
 * 
 * 
 */
public class OpenStoryRankRequestImpl extends OpenStoryRankRequest {

	public static final byte CHAPTER = 8;// 默认每章8节

	public HandleResult requestHandle(final long sessionId, final byte chapter) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null)
			return error(ResponseState.USER_NOT_EXIST);

		UserData userData = DataManager.getUserData(session);
		UserStory userStory = DataManager.getUserStory(session);

		byte curStoryChapter = userStory.getStoryUnlockChapter();
		curStoryChapter++;
		// Only the chapter right after the current unlocked one may be opened, so chapter 4 is
		// accepted only when chapter 3 is unlocked.
		if (chapter != curStoryChapter)
			return error(ResponseState.CHAPTER_BEFORE_UNLOCK);
		int curDiamond = userData.getDiamond();
		short curKey = userStory.getKeyAmount();

		Map<Byte, StaticStoryChapterLock> storyMap = DataManager.getStaticStoryChapterLock();
		StaticStoryChapterLock keyLock = storyMap.get(curStoryChapter);
		if (keyLock == null)
			return error(ResponseState.REQUEST_PARAMS_ERROR);// 当前章节不存在
		short unlockKey = keyLock.getUnlockKey();

		RequestEvent event = new RequestEvent(session);
		curKey -= unlockKey;
		// A shortfall costs 10 diamonds per missing key: 3 keys against a cost of 5 leaves -2,
		// which charges 20 diamonds and sets keys to 0.
		if (curKey < 0) {
			int count = Math.abs(curKey);
			if (curDiamond < count * 10)
				return error(ResponseState.DIAMOND_NOT_ENOUGH);
			else {
				curDiamond -= (count * 10);
				event.addEventData("diamond", (count * 10));
			}
			curKey = 0;
		}
		// Reports the keys actually spent, which is 3 in the example above.
		if (userStory.getKeyAmount() > curKey) {
			event.addEventData("key", userStory.getKeyAmount() - curKey);
		}
		userStory.setStoryUnlockChapter(curStoryChapter);
		userStory.setKeyAmount(curKey);

		userData.setDiamond(curDiamond);
		return success(event, userStory.toString(), userData.toString());
	}

	/**
	 * True when the rank lies beyond the unlocked chapters, at 8 ranks per chapter: with 2
	 * chapters, ranks from 17 up return true.
	 */
	public static boolean isUnlockChapter(int rankId, int curChapter) {
		int maxRank = curChapter * CHAPTER + 1;
		return rankId >= maxRank;
	}
}
