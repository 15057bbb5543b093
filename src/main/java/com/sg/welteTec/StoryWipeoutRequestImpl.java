/*
 * Handles a sweep of a story stage the player has already cleared, granting its awards without a
 * battle. It first passes a chain of checks: session, story rank, sweep cards, chapter, stage
 * table entry, three-star record, vitality, depot space and the stage's run count. Values are
 * copied into locals, adjusted, and set back on UserData, UserStoryPattern and UserStory only on
 * the success path, so an error response does not apply these changes. Awards are collected in a
 * MultiAward and turned into response strings through a RequestEvent, which also carries event
 * data such as vitality, enemy and story.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.KeyAward;
import com.sg.dalvoVia.MaterialAward;
import com.sg.dalvoVia.ResourceAward;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StoryWipeoutRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

/**
 * 副本扫荡
 */
public class StoryWipeoutRequestImpl extends StoryWipeoutRequest {
	@Override
	public HandleResult requestHandle(long userId, byte storyID) {
		HandleResult result = null;
		UserSession session = SessionManager.getSession(userId);
		if (session == null) {
			result = error(ResponseState.RE_LOGION);
		} else {
			UserStory userStory = DataManager.getUserStory(session);
			UserData userData = DataManager.getUserData(session);
			UserShop userShop = DataManager.getUserShop(session);
			// Called before vitality is read on the next line, so any change it makes to the
			// session's vitality is included in vit.
			RequestUtil.refurbishVitality(session);
			short vit = userData.getVitality();
			int gold = userData.getGold();
			short roll = userStory.getCardAmount();
			byte rank = userStory.getStoryRank();
			byte battleChapterId = userStory.getStoryUnlockChapter();
			// The player's story rank must be above 24 before sweeping is allowed at all.
			if (rank <= 24) {
				result = error(ResponseState.LEVEL_SHORTAGE);
			} else if (roll <= 0) {
				result = error(ResponseState.RAW_NOT_ENOUGH);
			} else {
				// The sweep card is only taken from the local copy here; it is written back to
				// UserStory only when the sweep succeeds.
				roll--;
				if (OpenStoryRankRequestImpl.isUnlockChapter(storyID, battleChapterId)) {
					result = error(ResponseState.CHAPTER_UNLOCK);
				} else {
					// A stage whose id is above the player's rank has not been reached yet.
					if (storyID > rank) {
						result = error(ResponseState.RANK_UNTAPPED);
					} else {
						Map<Integer, StaticStoryInfo> staticSoty = DataManager.getStaticStoryInfo();
						StaticStoryInfo info = staticSoty.get((int) storyID);
						if (info == null) {
							result = error(ResponseState.REQUEST_PARAMS_ERROR);
						} else {
							int capacity = info.getCapacity();
							@SuppressWarnings("unchecked")
							Map<Byte, UserStoryPattern> storyPatternMap = (Map<Byte, UserStoryPattern>) session.getEntity(UserStoryPattern.class);
							UserStoryPattern storyPattern = storyPatternMap.get(storyID);
							if (storyPattern == null) {
								result = error(ResponseState.STAR_ENOUGH);
							} else {
								byte star = storyPattern.getStar();
								byte count = storyPattern.getCount();
								// Only stages recorded with at least 3 stars can be swept.
								if (star < 3) {
									result = error(ResponseState.STAR_ENOUGH);
								} else {
									byte vitality = info.getVitality();
									short refreshLimit = info.getRefreshLimit();
									short bossid = info.getBossId();
									if (vitality > userData.getVitality()) {
										result = error(ResponseState.VITALITY_ENOUGH);
									} else {
										if (RequestUtil.isDepotFull(session, userData.getDepotLimit())) {
											result = error(ResponseState.DEPOT_FULL);
										} else {
											RequestEvent event = new RequestEvent(session);
											// Boss stages get extra runs from the VIP bonus and
											// report the boss id as the enemy in the event data.
											if (bossid != 0) {
												refreshLimit += Vip.getStoryBossCount(session);
												event.addEventData("enemy", bossid);
											}
											// A limit of exactly 255 means no run limit; the test
											// comes after the VIP bonus, so a base limit of 3 plus
											// a bonus of 2 lets a count of 4 pass.
											if ((refreshLimit == 255) || (count < refreshLimit)) {
												Map<Short, StaticMaterialInfo> staticMaterial = DataManager.getStaticMaterialInfo();
												Award.MultiAward ma = new Award.MultiAward();
												if (RequestUtil.startDisplayMarket(userShop) == 0) {
													event.appendResponseEntity(userShop);
												}
												vit -= vitality;
												count++;
												event.addEventData("vitality", vitality);
												int maxCapacity = userData.getCapacity();
												// Gold gain comes from the stage capacity as a share
												// of the player's capacity: capacity 30 with player
												// capacity 120 gives 0.25, which convert turns into
												// 25 gold.
												int subGold = convert((float)capacity * 1.0f / maxCapacity);
												gold += subGold;
												KeyAward ka = new KeyAward(1);
												ma.addAward(ka);
												short resourceId = info.getDropResourceId();
												short materialId = info.getDropMaterialId();
												if (resourceId != -1) {
													ResourceAward ra = new ResourceAward(resourceId, 1);
													ma.addAward(ra);
												}
												// A result below 3 drops three materials, anything
												// else drops two.
												int mu = RequestUtil.random(9);
												int num;
												if (mu < 3) {
													num = 3;
												} else {
													num = 2;
												}
												int randamStory = RequestUtil.getDynamicStory();
												// While a dynamic story is active, the material drop
												// count is doubled, to 4 or 6.
												if (randamStory > 0) {
													num = num + num;
												}
												// Materials are added only if the drop id exists in
												// the static material table; each is added as its
												// own award.
												StaticMaterialInfo materialInfo = staticMaterial.get((short) materialId);
												if (materialInfo != null) {
													for (int i = 0; i < num; i++) {
														MaterialAward mw2 = new MaterialAward(materialId, -1);
														ma.addAward(mw2);
													}
												}
												// All changed values are set back on the entities
												// only here, after every check has passed.
												userData.setVitality(vit);
												userData.setGold(gold);
												storyPattern.setCount(count);
												userStory.setCardAmount(roll);
												String[] entitys = ma.getAwards(event);
												event.addEventData("story", 1);
												result = success(event,entitys ,subGold ,userData.toString(),userStory.toString());
											} else {
												result = error(ResponseState.COUNT_USED_UP);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Scales the ratio by 100, keeps the remainder modulo 1000 and passes it to clamp with bounds
	 * 1 and 999: 0.25 gives 25, and 12.345 gives 1234 and then 234; an exact multiple of 10, such
	 * as 10.0, gives 0 before clamping.
	 */
	private static int convert(float subGold) {
		int i = (int) (subGold * 100.0f);
		int k = i % 1000;
		return RequestUtil.clamp(k, 1, 999);
	}
}
