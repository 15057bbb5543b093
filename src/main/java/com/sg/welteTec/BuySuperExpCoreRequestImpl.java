/*
 * Handles a paid ten-draw lottery costing 3000 diamonds. After the depot and balance checks, it
 * draws nine ids from one weight column and a tenth from another, both chosen by the user's
 * running ten-draw counter. It then turns the ten static lottery rows into a combined award plus
 * one fixed material award. The diamond balance and the counter are written back only after all
 * ten draws resolve and the awards are built, so a short draw or an award failure returns an error
 * without changing the user.
 */
package com.sg.welteTec;

import com.sg.fenrato.Award;
import com.sg.dalvoVia.MaterialAward;
import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.UserData;
import com.sg.zalteZo.request.BuySuperExpCoreRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class BuySuperExpCoreRequestImpl extends BuySuperExpCoreRequest {
	private final int DIAMOND = 3000;

	@Override
	public HandleResult requestHandle(long gameSessionId) {
		UserSession userSession = SessionManager.getSession(gameSessionId);
		if (userSession == null) {
			return error(ResponseState.RE_LOGION);
		}

		UserData userData = DataManager.getUserData(userSession);
		int curDiamond = userData.getDiamond();
		short depotLimit = userData.getDepotLimit();
		if (RequestUtil.isDepotFull(userSession, depotLimit)) {
			return error(ResponseState.DEPOT_FULL);
		}
		if (curDiamond < DIAMOND) {
			return error(ResponseState.DIAMOND_NOT_ENOUGH);
		}
		// This only changes a local copy; the balance is stored after the draws and awards
		// succeed.
		curDiamond -= DIAMOND;

		Map<Integer, StaticLottery> lotteryMap = DataManager.getStaticLottery();
		Collection<StaticLottery> iter = lotteryMap.values();
		ArrayList<Integer> lottyerIdList = new ArrayList<>(10);
		byte curCount = userData.getTenLotteryCount();
		// The counter is incremented before drawing, so a first purchase draws with count 1. When
		// it reaches 20 it is stored as 10, so later purchases cycle through 11 to 20. The tenth
		// slot uses the TenFive column only at counts 10 and 20.
		++curCount;
		lottery(iter, curCount, lottyerIdList);
		if (curCount == 20) {
			curCount = 10;
		}
		// A pick returns -1 when no row's running weight reaches the random value, for example
		// when a column's weights are all zero. That leaves fewer than ten ids, and the purchase
		// is refused.
		if (lottyerIdList.size() != 10) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}

		Award.MultiAward multiAward = new Award.MultiAward();
		try {
			for (Integer integer : lottyerIdList) {
				StaticLottery lottery = lotteryMap.get(integer);
				// Exceptions from building any one award, such as a row missing from the map,
				// abort the whole purchase before the diamonds or the counter are saved.
				BuyExpCoreRequestImpl.addGooldsToAward(lottery, multiAward);
			}
		} catch (Exception e) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		// Every successful draw gets this extra material award on top of the ten lottery rows.
		multiAward.addAward(new MaterialAward(3, -1));

		userData.setDiamond(curDiamond);
		userData.setTenLotteryCount((byte) curCount);

		RequestEvent event = new RequestEvent(userSession);
		event.addEventData("diamond", DIAMOND);
		String[] awards = multiAward.getAwards(event);
		return success(event, awards, userData.toString());
	}

	/**
	 * The weight total is computed once and reused for all nine draws. Drawing stops at the first
	 * failed pick, and the tenth id is drawn separately from its own column.
	 */
	private void lottery(Collection<StaticLottery> iter, int count, ArrayList<Integer> equipIdList) {
		equipIdList.clear();
		int tenBefoerMax = tenBefoerMax(iter, count);
		int lotteryId = 0;
		for (int i = 0; i < 9; i++) {
			lotteryId = tenBefoerProbability(iter, tenBefoerMax, count);
			if (lotteryId < 0) {
				break;
			}
			equipIdList.add(lotteryId);
		}
		int tenTenMax = tenTenMax(iter, count);
		lotteryId = tenTenProbability(iter, tenTenMax, count);
		if (lotteryId >= 0) {
			equipIdList.add(lotteryId);
		}

	}

	/**
	 * This must sum the same column that tenBefoerProbability walks: TenOne at count 1, TenTwo at
	 * count 2, and Ten otherwise. Otherwise the random value could exceed the real total.
	 */
	private int tenBefoerMax(Collection<StaticLottery> iter, int count) {
		int sum = 0;
		for (StaticLottery staticLottery : iter) {
			switch (count) {
			case 1:
				sum += staticLottery.getTenOne();
				break;
			case 2:
				sum += staticLottery.getTenTwo();
				break;
			default:
				sum += staticLottery.getTen();
				break;
			}
		}
		return sum;
	}

	/**
	 * Weighted roulette pick: a random value between 1 and max is compared against a running sum
	 * of row weights, and the first row whose sum reaches it wins. With weights 5, 3, 2 and a
	 * random value of 7, the sums are 5 and then 8, so the second row is chosen.
	 */
	private int tenBefoerProbability(Collection<StaticLottery> iter, int max, int count) {
		int random = RequestUtil.random(1, max);
		int sum = 0;
		int lotteryId = -1;
		for (StaticLottery staticLottery : iter) {
			switch (count) {
			case 1:
				sum += staticLottery.getTenOne();
				break;
			case 2:
				sum += staticLottery.getTenTwo();
				break;
			default:
				sum += staticLottery.getTen();
				break;
			}
			if (sum >= random) {
				lotteryId = staticLottery.getLotteryId();
				break;
			}
		}
		return lotteryId;
	}

	/**
	 * Counts 10 and 20 sum the TenFive column; every other count sums TenTen.
	 */
	private int tenTenMax(Collection<StaticLottery> iter, int count) {
		int sum = 0;
		for (StaticLottery staticLottery : iter) {
			switch (count) {
			case 10:
			case 20:
				sum += staticLottery.getTenFive();
				break;
			default:
				sum += staticLottery.getTenTen();
				break;
			}
		}
		return sum;
	}

	/**
	 * Same roulette pick as for the first nine slots, over the tenth-slot column, returning -1 if
	 * no row is reached.
	 */
	private int tenTenProbability(Collection<StaticLottery> iter, int max, int count) {
		int random = RequestUtil.random(1, max);
		int sum = 0;
		int lotteryId = -1;
		for (StaticLottery staticLottery : iter) {
			switch (count) {
			case 10:
			case 20:
				sum += staticLottery.getTenFive();
				break;
			default:
				sum += staticLottery.getTenTen();
				break;
			}
			if (sum >= random) {
				lotteryId = staticLottery.getLotteryId();
				break;
			}
		}
		return lotteryId;
	}
}
