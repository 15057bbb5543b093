/*
 * Checks whether an endless fight may start. After the session lookup and a vitality refresh, it
 * refuses players with no vitality or a full depot; otherwise it returns the endless goods and
 * user data as strings. The handler itself calls no entity setters.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.zalteZo.request.EndlessFightRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

public class EndlessFightRequestImpl extends EndlessFightRequest {

	@Override
	public HandleResult requestHandle( long sessionId) {
		UserSession  session = SessionManager.getSession(sessionId);		
		if(session == null){
			return error(ResponseState.USER_NOT_EXIST);
		}
		
			UserData userData = (UserData) DataManager.getUserData(session);
			RequestUtil.refurbishVitality(session);
			short curVitality = userData.getVitality();
			
			// Any positive vitality is enough here; the 10 or 5 cost is taken by the challenge
			// result handler.
			if(curVitality <= 0){
				RequestUtil.logD("EndlessFightRequestImpl.requestHandle() 体力不足");
				return error(ResponseState.VITALITY_ENOUGH);
			}
			if(RequestUtil.isDepotFull(session, userData.getDepotLimit())){
				return error(ResponseState.DEPOT_FULL);
			}				
			UserEndlessGoods userEndlessGoods = DataManager.getUserEndlessGoods(session);
			
			String endLessGoodsEntity = userEndlessGoods.toString();
			
			RequestEvent event = new RequestEvent(session);
			
			return success(event, endLessGoodsEntity, userData.toString());
		
	}

}
