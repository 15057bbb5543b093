/*
 * Serves the "CancelOrder" command by parsing a customer id and a long order id, then passing them
 * to requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 取消上架
 */
public abstract class CancelOrderRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// Both values are typed long, so resolver must return Long in both places.
		Object[] params = StringUtil.resolver(requestString, long.class, long.class);
		return requestHandle((long)params[0], (long)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * orderId      : 订单id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, long orderId);

	/**
	 * A successful cancel replies with only the OK state and the optional event.
	 */
	public HandleResult success(RequestEvent event) {
		String resultString = StringUtil.build();
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "CancelOrder";
	}

}
