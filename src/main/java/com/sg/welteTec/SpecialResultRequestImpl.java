/*
 * Settles a finished special stage. It first runs the same existence, rank, weekday, depot and
 * attempt-count checks as the fight request. It then charges revival items, falling back to
 * diamonds, and on a win also grants configured awards and gold, deducts vitality and stores the
 * incremented attempt counter. Values are copied into locals, adjusted, and written back to
 * UserData and UserEndlessGoods in one block that is reached only when every check passes.
 * getAward turns one configured award entry into Award objects.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.SpecialResultRequest;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecialResultRequestImpl extends SpecialResultRequest{

	@Override
	public HandleResult requestHandle(long sessionId, byte rankId,
			int consumeInsurance,int resurrectCount,int score) {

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

		// Any positive score counts as a win. Zero means defeat, which still pays revival costs
		// but earns nothing.
		boolean victory = score > 0;

		// 获取玩家数据
		UserData userData = DataManager.getUserData(session);
		
		//用户商店信息
		UserShop userShop = DataManager.getUserShop(session);

		//用户特殊关卡
		UserSpecial userSepcial = DataManager.getUserSpecial(session);

		//用户冒险信息
		UserStory userStory = DataManager.getUserStory(session);

		// Refreshed before curVitality is read, so the cost check sees regenerated points.
		RequestUtil.refurbishVitality(session);

		int curDiamond = userData.getDiamond();

		short curVitality = userData.getVitality();
		
		int curGold = userData.getGold();

		byte curRank = userStory.getStoryRank();

		//取关的信息
		Map<Integer, StaticSpecialInfo> storyInfoMap = DataManager.getStaticSpecialInfo();
		StaticSpecialInfo staticSpecialInfo = storyInfoMap.get((int)rankId);
		if(staticSpecialInfo == null){
			hresult = error(ResponseState.REQUEST_PARAMS_ERROR);
		}else{
			UserSpecial userSpecial = DataManager.getUserSpecial(session);
			
			int rank_model = staticSpecialInfo.getRankModel();
			
			byte count_resource = userSpecial.getCountResource();
					
			byte count_exp = userSepcial.getCountExp();

			int rank_open = staticSpecialInfo.getRankOpen();

			// Here the story rank only has to reach the opening rank; for example, opening rank 5
			// passes at story rank 5.
			if(rank_open > curRank){
				//等级不足
				hresult = error(ResponseState.RANK_UNTAPPED);
			}else{

				//判定今天是否开启此特殊关
				String[] weekdays = staticSpecialInfo.getWeekDay().split(",");
				if (!(RequestUtil.isToDay(RequestUtil.strToWeek(weekdays)))) {
					hresult = error(ResponseState.TIME_NOT_ENOUGH);
				}else {

				//背包是否满
				boolean canDropBundle = !RequestUtil.isDepotFull(session, userData.getDepotLimit());

				if (!canDropBundle) {
					return error(ResponseState.DEPOT_FULL);
				}else {
					int count_max = Vip.getSpecialRankLimit(session);
					
					switch (rank_model) {
					case SpecialFightRequestImpl.MODEL_RESOURCE:
						//挑战次数不足
						if (count_resource >= count_max) {
							return error(ResponseState.COUNT_USED_UP);
						}
						// Incremented in the local only; it is written back to UserSpecial just on
						// a win.
						count_resource ++;
						break;
					case SpecialFightRequestImpl.MODEL_EXP:
						if (count_exp >= count_max) {
							return error(ResponseState.COUNT_USED_UP);
						}
						count_exp ++;
						break;
					default:
						return error(ResponseState.REQUEST_PARAMS_ERROR);
					}

					//消耗体力
					int vitality = staticSpecialInfo.getVitality();
					//体力不足
					if(curVitality < vitality){
						hresult = error(ResponseState.RESULT_ERROR);
					}else{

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
								// The long product keeps the comparison from wrapping for very
								// large shortfalls.
								if(insurancecount*10L > curDiamond){
									
									//钻石不足
									return error(ResponseState.RESULT_ERROR);
								}
								curDiamond = curDiamond - diamond;
								event.addEventData("diamond", diamond);
								insurancecount = 0;
							}
							curInsurancem = (short) insurancecount;

							// A return of 0 from startDisplayMarket adds the shop record to the
							// response.
							byte startMarket = RequestUtil.startDisplayMarket(userShop);
							if (startMarket == 0) {
								event.appendResponseEntity(userShop);
							}
							
							
							int gold = 0;
							
							Award.MultiAward multiAward = new Award.MultiAward();


							if(victory){
								
								//胜利 awards = 物品类型 + @ + materialId + @ + 最小数量 + @ + 最大数量
								String s = staticSpecialInfo.getAwards();
								// Each comma-separated entry is parsed by getAward, and all
								// resulting awards are merged into one MultiAward.
								String[] context = s.split(",");
								for (String string : context) {
									multiAward.addAwardAll(getAward(string));
								}

								int leve = RequestUtil.getUserLevel(session, userData);
								//用户冒险等级
								gold = score / leve;
								curGold += gold;
								curVitality = (short) (curVitality-vitality);
								userSpecial.setCountResource(count_resource);
								userSepcial.setCountExp(count_exp);
								event.addEventData("vitality", vitality);
								event.addEventData("specialRank", 1);
								event.addEventData("score", score);
								event.appendResponseEntity(userSpecial);
							}
							// Reached on win and defeat alike, so diamond and item spending is
							// always saved, while gold and vitality only differ from their loaded
							// values after a win.
							userData.setDiamond(curDiamond);
							
							userData.setGold(curGold);
							userData.setVitality(curVitality);
							userEndlessGoods.setNumber4(curInsurancem);

							String[] awards = multiAward.getAwards(event);
	
							hresult = success(event, awards,gold, userEndlessGoods.toString(), userData.toString());
						}
					}
				}
			  }
			}
		}
		return hresult;
	}

	/**
	 * Parses one entry of the form type@id@min@max and rolls a quantity with
	 * RequestUtil.random(min, max). Type "Material" yields that many awards for the id, each built
	 * with a second field of "0". Type "Resource" yields one award carrying the rolled quantity.
	 * Any other type yields an empty list. Entries with fewer than four fields throw
	 * ArrayIndexOutOfBoundsException, and non-numeric bounds throw NumberFormatException.
	 */
	public static List<Award> getAward(String str){
		
		List<Award> awardList = new ArrayList<Award>(4);
		
		String[] split = str.split("@");
		
		String awards = split[0];
		
		int min = Integer.parseInt(split[2]);
		int max = Integer.parseInt(split[3]);
		
		int number = RequestUtil.random(min, max);
		
		if (awards.equals("Material")) {
			for(int i = 0; i < number;i++){
				Award award =  AwardManager.toAward(awards, new String[]{split[1],"0"});
				
				awardList.add(award);
			}
		}else if (awards.equals("Resource")) {
			Award award = AwardManager.toAward(awards, new String[]{split[1],number+""});
			
			awardList.add(award);
		}
		return awardList;
	}
}
