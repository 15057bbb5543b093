/*
 * Buys one of six slots in the player's endless shop with athletics gold. The slot index selects a
 * goods id stored on UserShopEndless, and the static shop goods table gives that id's type, item
 * id, quantity and price. Each slot can be bought once: its bit in buyStatus is tested first and
 * set after a successful purchase. The new bit and the reduced gold are written only after every
 * check passes.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.db.entity.StaticShopEndlessGoods;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserShopEndless;
import com.sg.zalteZo.request.EndlessShopBuyRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class EndlessShopBuyRequestImpl extends EndlessShopBuyRequest {

	@Override
	public HandleResult requestHandle(long sessionId, int blackGoodsId) {	
		// The array length of 6 sets the valid slot range 0-5, checked before the session is
		// looked up.
		int[] goods = new int[6];
		if(blackGoodsId < 0 || blackGoodsId > goods.length -1){
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		
		UserSession  session = SessionManager.getSession(sessionId);		
		if(session == null){
			return error(ResponseState.RE_LOGION);
		}
		
			UserData userData = DataManager.getUserData(session);	
			UserDataExtend userDataExtend = DataManager.getUserDataExtend(session);
			int curDepotLimit = userData.getDepotLimit();
			int curAthleticsGold = userDataExtend.getAthleticsGold();
			
			
			UserShopEndless userShopEndless = DataManager.getUserShopEndless(session);
			byte buyStatus = userShopEndless.getBuyStatus();
			//验证物品是否已经购买过，检查 buyStatus 中下标为 blackGoodsId 的二进制位
			int bit= 1 << blackGoodsId;
			if( (buyStatus & bit) != 0){
				return error(ResponseState.ALREADY_BOUGHT);
			}
		
			Map<Integer, StaticShopEndlessGoods> shopGoodMap = DataManager.getStaticShopEndlessGoods();			
			
			goods[0] = userShopEndless.getGoods0();
			goods[1] = userShopEndless.getGoods1();
			goods[2] = userShopEndless.getGoods2();
			goods[3] = userShopEndless.getGoods3();
			goods[4] = userShopEndless.getGoods4();
			goods[5] = userShopEndless.getGoods5();
			
			int goodsId = goods[blackGoodsId];
			StaticShopEndlessGoods shopGoods = shopGoodMap.get(goodsId);
			if(shopGoods == null){//物品编号或者黑市物品的槽位错误				
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}
			
			
			RequestEvent event = new RequestEvent(session);
			
			byte type = shopGoods.getType();
			int id = shopGoods.getId();
			byte number = shopGoods.getNumber();
			int price = shopGoods.getPrice();
			
			//检查是否可以购买，占用仓库的物品需要仓库未满
			if(type<2 || type==8){
				if(RequestUtil.isDepotFull(session, curDepotLimit)){
					return error(ResponseState.DEPOT_FULL);
				}//end if
			}//end if		
			
			//价格不够
			if(price > curAthleticsGold){
				return error(ResponseState.ATHLETICS_NOT_ENOUGH);
			}//end if
			
			//计算剩余竞技点
			curAthleticsGold -= price;
			event.addEventData("athleticsGold", price);//扣除的竞技点
			
			Award.MultiAward multiAward = new Award.MultiAward();
			
			//获得物品
			Award award;
			// Types 0, 1 and 8 loop number times and add one separate award per unit; types 3 and
			// 5 add a single award that carries the quantity; any other type is refused before
			// anything is written back.
			switch (type) {
			case 0:				
				for (int i = 0; i < number; i++) {					
					String[] datas = {id+"", "0", "1"};
					award = AwardManager.toAward(RequestUtil.getTypeName(type), datas);
					multiAward.addAward(award);
				}//end for
			
				break;

			case 1:
				for (int i = 0; i < number; i++) {					
					String[] datas = {id+"", "0"};
					award = AwardManager.toAward(RequestUtil.getTypeName(type), datas);
					multiAward.addAward(award);
				}//end for
				break;			
			case 3:
				// Type 3 passes the item id and the quantity, while type 5 passes only the
				// quantity.
				String[] goldDatas = {id+"", number+""};
				award = AwardManager.toAward(RequestUtil.getTypeName(type), goldDatas);
				multiAward.addAward(award);
				break;			
			case 5:
				String[] numberDatas = {number+""};
				award = AwardManager.toAward(RequestUtil.getTypeName(type), numberDatas);
				multiAward.addAward(award);
				break;			
			case 8:
				for (int i = 0; i < number; i++) {					
					String[] datas = {id+"", "-1", "1", "0"};
					award = AwardManager.toAward(RequestUtil.getTypeName(type), datas);
					multiAward.addAward(award);
				}//end for
				break;

			default:
				return error(ResponseState.REQUEST_PARAMS_ERROR);
			}//end switch
			
			//缓存中修改数据
			buyStatus |= bit;
			String[] awards = multiAward.getAwards(event);
			userShopEndless.setBuyStatus(buyStatus);
			userDataExtend.setAthleticsGold(curAthleticsGold);
			
			return success(event, awards, userDataExtend.toString());
		
	}//end method

}//end class
