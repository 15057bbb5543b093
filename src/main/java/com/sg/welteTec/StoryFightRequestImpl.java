/*
 * Validates a request to start a story stage without changing any stored state. It checks that the
 * stage's chapter is unlocked, that the stage is at or below the player's story rank, that the
 * depot has room, that the stage exists, that the attempt count is under its refresh limit and
 * that vitality covers the cost. It returns the first failing error, or the endless goods and user
 * data as strings.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StoryFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

public class StoryFightRequestImpl extends StoryFightRequest {
	
	@Override
	public HandleResult requestHandle(long sessionId, byte rankId) {
		
		HandleResult hresult;

		// 获取游戏会话
		UserSession session = SessionManager.getSession(sessionId);
		
		if(session == null){
			return error(ResponseState.USER_NOT_EXIST);
		}
		
		// 获取玩家数据
		UserData userData = DataManager.getUserData(session);


		//用户冒险信息
		UserStory userStory = DataManager.getUserStory(session);

		Map<Integer, StaticStoryInfo> storyInfoMap = DataManager.getStaticStoryInfo();
		
		// Done before the vitality comparison, so regenerated points count.
		RequestUtil.refurbishVitality(session);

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
		
		
		//判断背包是否满
		Map<Integer, UserDepotEquipment> userDepotEquipmentMap = DataManager.getUserDepotEquipment(session);
		Map<Integer, UserDepotMaterial> userDepotMaterialMap = DataManager.getUserDepotMaterial(session);
		
		// Depot usage is the number of equipment entries plus material entries; the request fails
		// once that total reaches the limit.
		int depotLimit = userDepotEquipmentMap.size()+userDepotMaterialMap.size();
		
		if (depotLimit >= userData.getDepotLimit()) {
			return error(ResponseState.DEPOT_FULL);
		}
		

		//取关的信息
		StaticStoryInfo storyInfo = storyInfoMap.get((int)rankId);
		
		
		
		if(storyInfo == null){
			hresult = error(ResponseState.REQUEST_PARAMS_ERROR);
		}else{
			//挑战次数
			Map<Byte, UserStoryPattern> storyPatternMap = DataManager.getUserStoryPattern(session);
			UserStoryPattern storyPattern = storyPatternMap.get(rankId);
			// A stage never played has no pattern record and counts as zero attempts.
			byte count = 0;
			if (storyPattern != null) {
				count = storyPattern.getCount();
			}
			short bossId = storyInfo.getBossId();
			
			int refreshLimit = storyInfo.getRefreshLimit();
			// Boss stages add the VIP boss bonus; for example, a limit of 3 plus a bonus of 2
			// allows 5 attempts.
			if (bossId != 0) {
				refreshLimit += Vip.getStoryBossCount(session);
			}
			
			// A refresh limit of exactly 255 disables the attempt check entirely.
			if (!(refreshLimit==255)&&count >= refreshLimit){
				return error(ResponseState.COUNT_USED_UP);
			}else{
				//消耗体力
				byte vitality = storyInfo.getVitality();
				//体力不足
				if(vitality > userData.getVitality()){
					hresult = error(ResponseState.VITALITY_ENOUGH);
				}else{
					UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
					RequestEvent event = new RequestEvent(session);

					hresult = success(event,userEndlessGoods.toString(), userData.toString());
				}
			}
		}
		return hresult;
	}
	
	
}
