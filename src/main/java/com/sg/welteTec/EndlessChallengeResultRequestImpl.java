/*
 * Settles one endless-mode challenge run from the client's report of score, insurance use, revives
 * and drop counts. It checks that report, charges vitality and diamonds, advances the blessing and
 * item counters, pays gold and caps box drops at daily VIP limits. Values are copied into locals
 * first, and every rejection returns before any setter runs, so a refused request leaves the
 * cached entities unchanged. The RequestEvent collects the amounts spent and gained, and the
 * updated entities go back as strings in the success result.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.ActivityPropAward;
import com.sg.dalvoVia.EndlessGoodsAward;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.dalvoVia.RandomFragmentAward;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserShop;
import com.sg.zalteZo.request.EndlessChallengeResultRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;

import java.util.Collection;

public class EndlessChallengeResultRequestImpl extends
		EndlessChallengeResultRequest {
	/**无尽挑战行动力消耗*/
	private final int VITALITY_ONE = 10;
	/**
	 * Cost when the run starts at a non-zero position; VITALITY_ONE (10) applies only when
	 * position is 0.
	 */
	private final int VITALITY_OTHER = 5;
	
	/**战斗掉落宝箱数量配置数据下标*/
	private final int BOX_ENDLESS = 0;
	private final int BOX_FRAGMENT = 1;
	private final int BOX_CAPABILITY = 2;
	private final int CHALLENGE_SUCCESS = 3;//挑战是否成功标记
	private final int RED_PACKET = 4;//红包数量
	private final int LENGTH = 5;//数组长度
	/**
	 * Only score, insurance and revives are checked for negatives; boxTypes carries the drop
	 * counts in the slot order of the index constants above.
	 */
	@Override
	public HandleResult requestHandle( long sessionId, int position, int consumeInsurance,int resurrectTime,int endLessRankScore,int[] boxTypes) {
		UserSession  session = SessionManager.getSession(sessionId);		
		if(session == null){
			return error(ResponseState.RE_LOGION);
		}
		
		//检验请求参数
		if(RequestUtil.checkNegative(endLessRankScore, consumeInsurance, resurrectTime)){
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		RequestUtil.refurbishVitality(session);
		UserData userData = (UserData) DataManager
				.getUserData(session);	
		UserShop userShop =DataManager.getUserShop(session);
			//拒绝非法作弊
			if( userData.getCapacity() < 2000 && endLessRankScore > 1000000){
				return error(ResponseState.RESULT_ERROR);
			}
			UserEndless userEndless= DataManager.getUserEndless(session);
			UserDayStatistics userDayStatistics= DataManager.getUserDayStatistics(session);
			byte curBoxCount = userDayStatistics.getBoxCount();
			int  curFragmentBox = userDayStatistics.getFragmentBoxCount();
			int curCapabilityBox = userDayStatistics.getCapabilityBoxCount();
			
			int curDiamond = userData.getDiamond();
			int curGold	   = userData.getGold();
			int curVitality = userData.getVitality();
			int curWeekScore = userEndless.getEndlessWeekScore();
			int curMaxScore  = userEndless.getEndlessMaxScore();

			int vitalite = position==0?VITALITY_ONE:VITALITY_OTHER; //哪个位置开始需要消耗的行动力
	
			if(curVitality < vitalite){
				RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 体力不足");
				return error(ResponseState.RESULT_ERROR);
			}
			if(RequestUtil.isDepotFull(session, userData.getDepotLimit())){
				RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 仓库已满");
				return error(ResponseState.RESULT_ERROR);
			}
			
			// Weekly and best scores only rise: a score of 800 against a stored best of 1200 keeps
			// 1200.
			if(endLessRankScore > curWeekScore){
				curWeekScore = endLessRankScore;
			}
			if(endLessRankScore > curMaxScore){
				curMaxScore = endLessRankScore;
			}
			//获得我的物品
			UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
			short curBlessId = userEndlessGoods.getBlessType();
			// Slots 0-3 hold Number1, Number2, Number3 and Number5; Number4 is kept apart as the
			// insurance count.
			short curpropNum[] ={userEndlessGoods.getNumber1(),userEndlessGoods.getNumber2(),userEndlessGoods.getNumber3(),userEndlessGoods.getNumber5()};;
			short curInsurancem = userEndlessGoods.getNumber4();
			
			//扣除复活的钻石		
			int resurrect = resurrectTime*10*(resurrectTime+1);
			// The check uses double arithmetic, so a large resurrectTime cannot wrap around int
			// before the comparison.
			if(10.0*resurrectTime*(resurrectTime+1.0) > curDiamond){
				return error(ResponseState.RESULT_ERROR);
			}
			
			//扣除战斗掉落及行动力消耗
			curVitality = curVitality - vitalite;
			
			RequestEvent event = new RequestEvent(session);
			event.addEventData("diamond", resurrect); //扣除复活的钻石
			event.addEventData("vitality", vitalite); //扣除行动力
			curDiamond = curDiamond - resurrect;

			//战斗使用保险，如果保险使用完毕，一次扣除10钻石
			int insurance = curInsurancem - consumeInsurance;
			if(insurance<0){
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
				// Kinds 1, 3 and 4 add one to an item counter, so the decrement loop below leaves
				// that counter as it was for this run.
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
				default:
					break;
			}//end switch						
			//更新挑战物品数量剩余战斗场次
			for (int i = 0; i < curpropNum.length; i++) {		
				curpropNum[i] = (byte)Math.max(0, curpropNum[i] - 1);
			}					
			//更新祝福状态、更新祈祷货币
			curBlessId = -1;
			
			//计算祈祷礼券
			int leve= RequestUtil.getUserLevel(session, userData);
			int extra = Vip.getEndlessExtraGold(session);
			// Gold is score divided by level (integer division), times the blessing multiplier,
			// plus the VIP percentage, then doubled while the dynamic endless value is positive:
			// score 5000, level 10 and a doubling blessing give 1000, 20% extra gives 1200, and
			// doubling gives 2400.
			int gold = endLessRankScore/leve*multipleGold;
			gold += (gold*extra)/100;
			if(RequestUtil.getDynamicEndless() > 0){
				gold += gold;
			}
			curGold += gold;
			
			//挑战结束时随机宝箱（掉落装备、碎片或提升属性的道具）
			Award.MultiAward multiAward = new Award.MultiAward();
			int endlessBoxLimit = Vip.getEndlessBoxLimit(session);//计算掉落道具(包括装备道具非碎片)上限 int
			int fragmentBoxLimit = Vip.getFragmentBoxLimit(session);//计算掉落碎片上限 int    
			int capabilityBoxLimit = Vip.getCapabilityBoxLimit(session);//计算提升属性道具上限 int    
			// If boxTypes is null or shorter than LENGTH, no drops are granted, daily counters are
			// not saved and no challenge flag is recorded.
			if(boxTypes == null || boxTypes.length < LENGTH ){
				
			}else{
				int endlessBox  = boxTypes[BOX_ENDLESS];//int 掉落道具数量
				int fragmentBox  = boxTypes[BOX_FRAGMENT];//int 掉落碎片数量
				int capabilityBox = boxTypes[BOX_CAPABILITY];//int  提升属性道具数量
				int success = boxTypes[CHALLENGE_SUCCESS];  //是否挑战成功，非0表示成功
				int redPacket = boxTypes[RED_PACKET]; 		//红包数量
				
				
				//掉落道具(包括装备道具非碎片)
				Collection<StaticEquipmentInfo> iter = DataManager.getStaticEquipmentInfo().values();
				// A draw that yields -1 picks no equipment and uses none of the daily limit; once
				// the limit is reached, the remaining draws are skipped.
				for (int i = 0; i < endlessBox ;i++) {
					short equipId = (short)RequestUtil.getProbabilityEquipId(iter);
					if( equipId!=-1){
						if(curBoxCount < endlessBoxLimit){
							curBoxCount++;
							EquipmentAward award = new EquipmentAward( equipId, -1, 1 );
							multiAward.addAward(award);
						}else{
							break;
						}
					}
				}
				
				//掉落碎片
				for (int i = 0; i < fragmentBox;i++) {
					if(curFragmentBox < fragmentBoxLimit){
						curFragmentBox++;
						RandomFragmentAward award = new RandomFragmentAward( 1 );
						multiAward.addAward(award);
					} else {
						break;
					}
				}
				
				//掉落提升属性道具
				for (int i = 0; i < capabilityBox;i++) {
					if(curCapabilityBox<capabilityBoxLimit){
						curCapabilityBox++;
						EndlessGoodsAward award = RequestUtil.getCapacityBox();
						multiAward.addAward(award);
					} else {
						break;
					}
				}
				
				// All red packets go in one award carrying the whole count, and the extended user
				// data is added to the response.
				if(redPacket > 0){
					ActivityPropAward award = new ActivityPropAward( 0, redPacket);
					multiAward.addAward( award );
					event.appendResponseEntity(DataManager.getUserDataExtend(session));
				}
								
				//更新相应数据	
				userDayStatistics.setBoxCount(curBoxCount);
				userDayStatistics.setFragmentBoxCount(curFragmentBox);
				userDayStatistics.setCapabilityBoxCount(curCapabilityBox);
				// Any non-zero success value records one completed challenge on the event.
				if(success != 0){
					event.addEventData("challenge", 1);
				}
			}

			// The shop entity joins the response only when startDisplayMarket returns 0.
			if(RequestUtil.startDisplayMarket(userShop) == 0){
				event.appendResponseEntity(userShop);
			}
			// Write-back happens only here, after every check has passed.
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
			
			String[] awards = multiAward.getAwards(event);
			
			//记录挑战数据
			event.addEventData("gold", gold); //获得祈祷礼券
			event.addEventData("score", endLessRankScore); //挑战分数
			
			return success(event, awards, gold, userData.toString(), userEndlessGoods.toString(), userEndless.toString(), userDayStatistics.toString());
		
	}//end method

}//end class
