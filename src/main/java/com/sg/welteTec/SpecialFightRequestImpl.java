/*
 * Validates a player's request to start a special stage without changing any stored state. It
 * resolves the session and refreshes vitality, then checks several things in turn: that the stage
 * exists, that story progress is past its opening rank, that today is one of its configured
 * weekdays, that the depot has room, that the per-model attempt counter is below the VIP limit,
 * and that vitality covers the cost. The first failed check returns its error code; passing all of
 * them returns the endless goods and user data as strings. SpecialResultRequestImpl repeats these
 * checks and applies the costs and rewards.
 */
package com.sg.welteTec;

import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.SpecialFightRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Map;

public class SpecialFightRequestImpl extends SpecialFightRequest{
	
	/**
	 * Values of StaticSpecialInfo.getRankModel(). Each one selects which attempt counter on
	 * UserSpecial the stage uses, and the result handler switches on the same constants.
	 */
	public static final int MODEL_RESOURCE = 0;
	public static final int MODEL_EXP = 1;


	@Override
	public HandleResult requestHandle(long sessionId, byte rankId) {

		HandleResult hresult;

		// 获取游戏会话
		UserSession session = SessionManager.getSession(sessionId);
		
		if(session == null){
			return error(ResponseState.RE_LOGION);
		}

		// 获取玩家数据
		UserData userData = DataManager.getUserData(session);

		//用户冒险信息
		UserStory userStory = DataManager.getUserStory(session);

		UserSpecial userSepcial = DataManager.getUserSpecial(session);

		Map<Integer, StaticSpecialInfo> specialInfoMap = DataManager.getStaticSpecialInfo();

		// Refreshed before vitality is compared below, so regenerated points are counted.
		RequestUtil.refurbishVitality(session);

		byte curRank = userStory.getStoryRank();

		StaticSpecialInfo specicalRankInfo = specialInfoMap.get((int)rankId);
		if(specicalRankInfo == null){
			hresult = error(ResponseState.REQUEST_PARAMS_ERROR);
		}else{
			int rank_open = specicalRankInfo.getRankOpen();
			//主线关卡未开启
			if (rank_open >= curRank) {
				hresult = error(ResponseState.RANK_UNTAPPED);
			}else {
				//判定今天是否开启此特殊关
				String[] weekdays = specicalRankInfo.getWeekDay().split(",");
				// getWeekDay holds a comma-separated list of weekdays; the stage is playable only
				// when RequestUtil reports today is among them.
				if (!(RequestUtil.isToDay(RequestUtil.strToWeek(weekdays)))) {
					hresult = error(ResponseState.TIME_NOT_ENOUGH);
				}else {
					//背包是否满
					boolean canDropBundle = !RequestUtil.isDepotFull(session, userData.getDepotLimit());
					if (!canDropBundle) {
						return error(ResponseState.DEPOT_FULL);
					}else {

						byte count_resource = userSepcial.getCountResource();
						byte count_exp = userSepcial.getCountExp();
						int rank_model = specicalRankInfo.getRankModel();
						
						// A single VIP-based limit is shared by both the resource and the
						// experience counter.
						int count_max = Vip.getSpecialRankLimit(session);
						
						// Any model value other than the two constants is treated as a bad
						// request.
						switch (rank_model) {
						case MODEL_RESOURCE:
							//挑战次数不足
							if (count_resource >= count_max) {
								return error(ResponseState.COUNT_USED_UP);
							}
							break;
						case MODEL_EXP:
							if (count_exp >= count_max) {
								return error(ResponseState.COUNT_USED_UP);
							}
							break;
						default:
							return error(ResponseState.REQUEST_PARAMS_ERROR);
						}

						//消耗体力
						int vitality = specicalRankInfo.getVitality();
						//体力不足
						if(vitality > userData.getVitality()){
							hresult = error(ResponseState.VITALITY_ENOUGH);
						}else{
							
							UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
							
							RequestEvent event = new RequestEvent(session);
							

							// Nothing is deducted here; vitality and counters are only changed by
							// the result request.
							hresult = success(event, userEndlessGoods.toString(), userData.toString());
						}
					}
				}
			}
		}
		return hresult;
	}
	
}
