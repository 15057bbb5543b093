/*
 * Raises the user's depot limit by 10 in exchange for 50 diamonds, and refuses once the limit has
 * reached 400. Both checks run before any field is written, so a refused request changes nothing.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.ExpandDepotRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

/**
 * 仓库扩容：消耗宝石增加仓库容量
 */
public class ExpandDepotRequestImpl extends ExpandDepotRequest {


	private final int NEED_DIAMOND=50;

	private final int ADD_CAPACITY=10;

	/** 最大容量 */
	private final int MAX_CAPACITY = 400;


	@Override
	public HandleResult requestHandle(long sessionId) {

		UserSession session = SessionManager.getSession(sessionId);
		if (session == null) {
			return error(ResponseState.RE_LOGION);
		}
		UserData userData=DataManager.getUserData(session);
		int canpacity=userData.getDepotLimit();
		// The limit is compared before adding, so any limit below 400 still grows by 10; from 390
		// the limit becomes 400, and the next request is refused here.
		if(canpacity>=MAX_CAPACITY){
			RequestUtil.logD("GetseverdatRequestImpl.requestHandle() 仓库容量已经最大，不可扩容");
			return error(ResponseState.ALREADY_LIMIT);
		}

		int diamond=userData.getDiamond();

		if(diamond <NEED_DIAMOND){
			RequestUtil.logD("GetseverdatRequestImpl.requestHandle() 宝石不够" + userData.getDiamond());
			return error(ResponseState.DIAMOND_NOT_ENOUGH);
		}

		// With limit 120 and 80 diamonds, this leaves a limit of 130 and 30 diamonds.
		userData.setDepotLimit((short) (canpacity+ADD_CAPACITY));
		userData.setDiamond(diamond-NEED_DIAMOND);

		RequestEvent event = new RequestEvent(session);
		// The event records the diamonds spent, 50, under the key "diamond".
		event.addEventData("diamond", NEED_DIAMOND);
		return success(event,userData.toString());
	}

}
