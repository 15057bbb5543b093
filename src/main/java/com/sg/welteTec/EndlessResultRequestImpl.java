/*
 * Settles one finished endless-mode run for a session. It rejects the request on a missing
 * session, negative inputs, an implausible score, no vitality or too few diamonds for spent
 * insurance. Otherwise it spends one vitality point, charges diamonds for insurance used beyond
 * stock and applies the active bless. It counts down item charges, computes gold and rolls up to
 * three equipment drops under a daily VIP cap. Changes are made to local copies, and every error
 * return comes before any setter in this method runs.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.zalteZo.request.EndlessResultRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Collection;

/**
 * Handles the endless-run result request; the base class supplies error and success.
 */
public class EndlessResultRequestImpl extends EndlessResultRequest{
	
	/**无尽挑战行动力消耗*/
	private final int VITALITY = 1;
	
	@Override
	public HandleResult requestHandle( long sessionId, int consumeInsurance,int resurrectTime,int endLessRankScore,int[] boxType) {
			UserSession  session = SessionManager.getSession(sessionId);		
			if(session == null){
				return error(ResponseState.RE_LOGION);
			}
			
			//检验请求参数
			if(RequestUtil.checkNegative(endLessRankScore, consumeInsurance, resurrectTime)){
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
			
			UserData userData = (UserData) DataManager.getUserData(session);	
			UserShop userShop = DataManager.getUserShop(session);
			//拒绝非法作弊 (as in EndlessChallengeResultRequestImpl)
			if( userData.getCapacity() < 2000 && endLessRankScore > 1000000){
				return error(ResponseState.RESULT_ERROR);
			}
				
				UserEndless userEndless= DataManager.getUserEndless(session);
				UserDayStatistics userDayStatistics= DataManager.getUserDayStatistics(session);
				RequestUtil.refurbishVitality(session);
				byte curBoxCount = userDayStatistics.getBoxCount();
				int curDiamond = userData.getDiamond();
				int curGold	   = userData.getGold();
				int curVitality = userData.getVitality();
				int curWeekScore = userEndless.getEndlessWeekScore();
				int curMaxScore  = userEndless.getEndlessMaxScore();

				// Checked after refurbishVitality, so points regenerated by that call count here.
				if(curVitality<= 0 ){
					return error(ResponseState.RESULT_ERROR);
				}
				
				if(endLessRankScore > curWeekScore){
					curWeekScore = endLessRankScore;
				}
				if(endLessRankScore > curMaxScore){
					curMaxScore = endLessRankScore;
				}
				//获得我的物品
				UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
				short curBlessId = userEndlessGoods.getBlessType();
				// Indexes 0 to 2 hold number1 to number3 and index 3 holds number5; number4 is the
				// insurance stock, kept apart in curInsurancem.
				short curpropNum[] ={userEndlessGoods.getNumber1(),userEndlessGoods.getNumber2(),userEndlessGoods.getNumber3(),userEndlessGoods.getNumber5()};;
				short curInsurancem = userEndlessGoods.getNumber4();
				
				//复活不消耗钻石
				int resurrect = 0;
				// With resurrect fixed at 0 this check cannot fail, and the diamond event below
				// records 0.
				if(curDiamond < resurrect){
					return error(ResponseState.RESULT_ERROR);
				}
			
				//扣除行动力消耗
				curVitality--;
				
				RequestEvent event = new RequestEvent(session);
				event.addEventData("diamond", resurrect); //扣除复活的钻石
				event.addEventData("vitality", VITALITY); //扣除行动力
				curDiamond = curDiamond - resurrect;

				//战斗使用保险，如果保险使用完毕，一次扣除10钻石
				int insurance = curInsurancem - consumeInsurance;
				if(insurance<0){
					// The long cast keeps the product from overflowing int before the comparison.
					if(Math.abs((long)insurance)*10>curDiamond){
						return error(ResponseState.RESULT_ERROR);
					}//end if
					insurance = Math.abs(insurance)*10;
					curDiamond = curDiamond - insurance;
					event.addEventData("diamond", insurance); //扣除的钻石
					insurance = 0;
				}//end if
				curInsurancem = (short)insurance;
				
				//有祝福状态结束战斗,更新状态值
				int blessType = curBlessId / 1000;
				int multipleGold=1;
				switch (blessType) {
				case 1:
					curpropNum[1]++;
				break;
				
				case 2:
					if(curBlessId == 2000){
						multipleGold = 2;
					}else{
						multipleGold = 3;
					}
				break;
				
				case 3:
					curpropNum[0]++;
				break;
				
				case 4:
					curpropNum[2]++ ;
					break;
				}//end switch
				

				
				//更新挑战物品数量剩余战斗场次
				for (int i = 0; i < curpropNum.length; i++) {		
					// Each charge drops by one, never below 0.
					curpropNum[i] = (byte)Math.max(0, curpropNum[i] - 1);
				}					
				
				//更新祝福状态、更新祈祷货币
				curBlessId = -1;
				
				//计算祈祷礼券
				int leve= RequestUtil.getUserLevel(session, userData);
				int extra = Vip.getEndlessExtraGold(session);
				// Integer division truncates. Score 5000, level 10 and multiple 2 give 1000. A 20
				// percent extra makes it 1200, and a positive dynamic endless value doubles it to
				// 2400.
				int gold = endLessRankScore/leve*multipleGold;
				gold += (gold*extra)/100;
				
				if(RequestUtil.getDynamicEndless() > 0){
					gold += gold;
				}
				curGold += gold;
				
				//挑战结束随机时宝箱（掉落装备）
				Award.MultiAward multiAward = new Award.MultiAward();
				
				int boxLimit = Vip.getEndlessBoxLimit(session);//计算掉落道具(包括装备道具非碎片)上限 int				
				if(boxType != null && boxType.length  > 0){
					Collection<StaticEquipmentInfo> iter = DataManager.getStaticEquipmentInfo().values();
					
					// No more than three rolls run however many entries the client sends. A result
					// of -1 means no drop and uses none of the cap. Once the day's count reaches
					// the VIP limit the loop stops.
					int boxleng = Math.min(boxType.length, 3);//最多玩家传的掉落数量是3个
					
					//随机掉落道具(包括装备道具非碎片)
					for (int i = 0; i < boxleng;i++) {
						short equipId = (short)RequestUtil.getProbabilityEquipId(iter);
						if( equipId!=-1){
							if(curBoxCount < boxLimit){
								curBoxCount++;
								EquipmentAward award = new EquipmentAward( equipId, -1, 1 );
								multiAward.addAward(award);
							}else{
								break;
							}
						}
					}
					// Box count is written back only when boxType was non-empty.
					userDayStatistics.setBoxCount(curBoxCount);
				}


				// The shop is sent back only when startDisplayMarket returns 0.
				if(RequestUtil.startDisplayMarket(userShop) == 0){
					event.appendResponseEntity(userShop);
				}

				//同步更新到缓存
				userData.setDiamond(curDiamond);
				userData.setVitality( (short)curVitality );
				userData.setGold(curGold);
				userEndless.setEndlessMaxScore(curMaxScore);
				userEndless.setEndlessWeekScore(curWeekScore);
				userEndlessGoods.setBlessType(curBlessId);
				userEndlessGoods.setNumber1(curpropNum[0]);
				userEndlessGoods.setNumber2(curpropNum[1]);
				userEndlessGoods.setNumber3(curpropNum[2]);
				userEndlessGoods.setNumber5(curpropNum[3]);
				userEndlessGoods.setNumber4(curInsurancem);
				
				// Awards are converted with the event after all cached values are set.
				String[] awards = multiAward.getAwards(event);
				
				//记录挑战数据
				event.addEventData("gold", gold); //获得祈祷礼券
				event.addEventData("score", endLessRankScore); //挑战分数
				
				// Returns the gold earned and the serialized entities for the client to sync.
				return success(event, awards, gold, userData.toString(), userEndlessGoods.toString(), userEndless.toString(), userDayStatistics.toString());
	}//end method

}//end class
