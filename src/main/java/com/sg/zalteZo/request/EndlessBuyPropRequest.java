/*
 * Serves the "EndlessBuyProp" command by parsing a customer id and a short prop id, then replying
 * with items and diamonds.
 */
package com.sg.zalteZo.request;

/**
 * 无尽模式购买道具
 */
public abstract class EndlessBuyPropRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The prop id must come back from resolver as a Short for the cast to succeed.
		Object[] params = StringUtil.resolver(requestString, long.class, short.class);
		return requestHandle((long)params[0], (short)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * propId       : 道具id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, short propId);

	/**
	 * The payload is items first, then diamonds.
	 */
	public HandleResult success(RequestEvent event, String items, String diamonds) {
		String resultString = StringUtil.build(items, diamonds);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "k9";
	}

	@Override
	public String getName() {
		return "EndlessBuyProp";
	}

}
