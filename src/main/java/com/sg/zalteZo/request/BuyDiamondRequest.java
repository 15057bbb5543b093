/*
 * Serves the "BuyDiamond" command by parsing a customer id and an int gold amount, then passing
 * them to requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 购买钻石
 */
public abstract class BuyDiamondRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The second value is read as an int, so resolver must give an Integer there.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class);
		return requestHandle((long)params[0], (int)params[1]);
	}
	/**
	 * customerId   : 用户id
	 * goldNum      : 金币数量
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int goldNum);

	/**
	 * The reply payload holds only the total string that the subclass passes in.
	 */
	public HandleResult success(RequestEvent event, String total) {
		String resultString = StringUtil.build(total);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "i6";
	}

	@Override
	public String getName() {
		return "BuyDiamond";
	}

}
