/*
 * Serves the "BuyGold" command by parsing a customer id and a byte position for requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 购买金币
 */
public abstract class BuyGoldRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The position must arrive from resolver as a Byte for the cast to succeed.
		Object[] params = StringUtil.resolver(requestString, long.class, byte.class);
		return requestHandle((long)params[0], (byte)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, byte position);

	/**
	 * The reply payload is just the diamonds string supplied by the subclass.
	 */
	public HandleResult success(RequestEvent event, String diamonds) {
		String resultString = StringUtil.build(diamonds);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "i5";
	}

	@Override
	public String getName() {
		return "BuyGold";
	}

}
