/*
 * Settles a finished story stage. After the chapter, rank and attempt checks, it creates the
 * player's pattern record for the stage if missing and charges revival items with a diamond
 * fallback. On a win it deducts vitality, counts the attempt, may advance the story rank, and
 * grants gold, a key, an optional resource and material drops. Diamonds, items and the best star
 * rating are written on defeat as well; gold, vitality, attempts and rank change only on a win.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.KeyAward;
import com.sg.dalvoVia.MaterialAward;
import com.sg.dalvoVia.ResourceAward;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StoryResultRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

public class StoryResultRequestImpl extends StoryResultRequest{

	@Override
	public HandleResult requestHandle(long sessionId, byte rankId,
			int consumeInsurance,int resurrectCount,int star,int score) {

		HandleResult hresult;

		// 获取游戏会话
		UserSession session = SessionManager.getSession(sessionId);

		if(session == null){
			return error(ResponseState.RE_LOGION);
		}

		// The request is rejected when RequestUtil.checkNegative flags the score, revival count or
		// consumed insurance.
		if(RequestUtil.checkNegative(score, resurrectCount, consumeInsurance)){
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}

		boolean victory = score > 0;

		// 获取玩家数据
		UserData userData = DataManager.getUserData(session);
		//用户商店信息
		UserShop userShop = DataManager.getUserShop(session);
		//用户冒险信息
		UserStory userStory = DataManager.getUserStory(session);

		RequestUtil.refurbishVitality(session);

		int curDiamond = userData.getDiamond();

		short curVitality = userData.getVitality();
		
		int curGold = userData.getGold();

		byte curRank = userStory.getStoryRank();

		int curChapter = userStory.getStoryUnlockChapter();

		//判断该章节是否开启
		if(OpenStoryRankRequestImpl.isUnlockChapter(rankId,curChapter)){
			return error(ResponseState.CHAPTER_UNLOCK);
		}
		//判断该关卡是否开启
		if (rankId > curRank) {
			return error(ResponseState.RANK_UNTAPPED);
		}

		// Client star ratings outside 0 to 3 are clamped, so a sent 5 counts as 3.
		star = RequestUtil.clamp(star, 0, 3);

		//取关的信息
		Map<Integer, StaticStoryInfo> storyInfoMap = DataManager.getStaticStoryInfo();
		StaticStoryInfo staticStoryInfo = storyInfoMap.get((int)rankId);
		if(staticStoryInfo == null){
			RequestUtil.logD("StoryFightRequestImpl 关卡不存在");
			hresult = error(ResponseState.REQUEST_PARAMS_ERROR);
		}else{

			//挑战次数
			Map<Byte, UserStoryPattern> storyPatternMap = DataManager.getUserStoryPattern(session);
			UserStoryPattern storyPattern = storyPatternMap.get(rankId);
			byte count = 0;
			if (storyPattern != null) {
				count = storyPattern.getCount();
			}
			int refreshLimit = staticStoryInfo.getRefreshLimit();
			if (staticStoryInfo.getBossId() != 0) {
				refreshLimit += Vip.getStoryBossCount(session);
			}
			// Same attempt rule as the fight request: a limit of exactly 255 means unlimited, and
			// boss stages add the VIP bonus.
			if (!(refreshLimit==255)&&count >= refreshLimit){
				return error(ResponseState.COUNT_USED_UP);
			}
			// Created and registered before the outcome is known, so even a defeat leaves a record
			// holding the stored star.
			if (storyPattern== null) {
				storyPattern = new UserStoryPattern();
				storyPattern.setUserId(userData.getUserId());
				storyPattern.setStoryId(rankId);
				storyPatternMap.put(rankId, storyPattern);
			}
			
			// Keeps the best rating ever reached, so a worse replay does not lower it.
			byte curStar = (byte) Math.max(storyPattern.getStar(), star);
			
			UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
			
			//消耗的道具
			short curInsurancem = userEndlessGoods.getNumber4();
			
			//复活不消耗钻石
			int resurrect = 0;

			//复活消耗	
			if(curDiamond < resurrect){
				hresult = error(ResponseState.RESULT_ERROR);
			}else{

				RequestEvent event = new RequestEvent(session);
				event.addEventData("diamond", resurrect);
				
				curDiamond = curDiamond - resurrect;
				//消耗的复活道具
				int insurancecount = curInsurancem - consumeInsurance;
				if(insurancecount < 0){
					insurancecount = Math.abs(insurancecount);
					//消耗钻石复活
					int diamond = insurancecount*10;
					// The long product avoids int overflow in the comparison.
					if(insurancecount*10L > curDiamond){
						
						//钻石不足
						return error(ResponseState.RESULT_ERROR);
					}
					curDiamond = curDiamond - diamond;
					event.addEventData("diamond", diamond);
					insurancecount = 0;
				}
				curInsurancem = (short) insurancecount;
				//消耗体力
				byte vitality = staticStoryInfo.getVitality();

				short bossId = staticStoryInfo.getBossId();

				byte curCount = storyPattern.getCount();

				//体力不足
				if(curVitality < vitality){
					hresult = error(ResponseState.RESULT_ERROR);
				}else{

					Award.MultiAward multiAward = new Award.MultiAward();

					byte startMarket = RequestUtil.startDisplayMarket(userShop);
					if (startMarket == 0) {
						event.appendResponseEntity(userShop);
					}

					int gold = 0;

					if(victory){

						//胜利
						curVitality = (short) (curVitality-vitality);
						event.addEventData("vitality", vitality);
						curCount = (byte) (curCount+1);

						event.addEventData("story"+rankId, 1);


						//最高关卡解锁下一关卡 前提关卡必须是成功的
						if(rankId == curRank){
							curRank = (byte) (curRank+1);
						}
						
						int leve = RequestUtil.getUserLevel(session, userData);
						//用户冒险等级
						gold = score / leve;
						curGold += gold;
						
						KeyAward keyAward = new KeyAward(1);
						multiAward.addAward(keyAward);
						
						short dropResourceId = staticStoryInfo.getDropResourceId();
						short dropMaterialId = staticStoryInfo.getDropMaterialId();

						//掉落资源
						if(dropResourceId != -1){
							ResourceAward resourceAward = new ResourceAward(dropResourceId, 1);
							multiAward.addAward(resourceAward);
						}
						//掉落蓝图数量
						int dropRandom = RequestUtil.random(9);
						int dropMaterialCount = 0;
						// Material drops start at star minus one, gain one more when the roll is
						// below 3, and double when getDynamicStory is positive. For example, 3
						// stars with a low roll gives 3, doubled to 6. Zero stars without a low
						// roll gives -1, so the loop adds nothing.
						dropMaterialCount += (star-1);
						
						if(dropRandom < 3){
							dropMaterialCount++;
						}
						int dynamicStory = RequestUtil.getDynamicStory();
						if(dynamicStory > 0){
							dropMaterialCount += dropMaterialCount;
						}
						
						//掉落蓝图
						Map<Short, StaticMaterialInfo> staticMaterialMap = DataManager.getStaticMaterialInfo();
						StaticMaterialInfo staticMaterialInfo = staticMaterialMap.get(dropMaterialId);
						
						//配置表表示不会掉落物品
						if (staticMaterialInfo != null) {
							
							for (int i = 0;i < dropMaterialCount;i++) {
								MaterialAward materialAward = new MaterialAward(dropMaterialId, -1);
								multiAward.addAward(materialAward);
							}
						}
						
						
						event.addEventData("score", score);
						event.addEventData("story", 1);
						if(bossId != 0){
							event.addEventData("enemy", bossId);
						}
					}
					// Reached on win and defeat. On defeat, curRank, curCount, gold and vitality
					// still hold their loaded values, so only diamonds, items and the best star
					// change.
					userData.setDiamond(curDiamond);
					userData.setGold(curGold);
					userData.setVitality(curVitality);
					userStory.setStoryRank(curRank);
					userEndlessGoods.setNumber4(curInsurancem);

					storyPattern.setCount(curCount);
					storyPattern.setStar(curStar);

					String[] awards = multiAward.getAwards(event);
					
					hresult = success(event, awards,gold, userEndlessGoods.toString(), userData.toString());
				}
			}
		}
		return hresult;
	}
}
