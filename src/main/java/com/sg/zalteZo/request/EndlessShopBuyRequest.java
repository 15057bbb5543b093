/*
 * Serves the "EndlessShopBuy" command by parsing a customer id and an int exchange id. Per the
 * field notes, ids 1 to 6 are one group and 7 to 12 another.
 */
package com.sg.zalteZo.request;

/**
 * 商店购买
 */
public abstract class EndlessShopBuyRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The exchange id must come back from resolver as an Integer.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class);
		return requestHandle((long)params[0], (int)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * getId        : 1-6循环专用，7-12炎热专属 超能点兑换
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int getId);

	/**
	 * The payload is the activityData array followed by items.
	 */
	public HandleResult success(RequestEvent event, String[] activityData, String items) {
		String resultString = StringUtil.build(activityData, items);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "EndlessShopBuy";
	}

}
