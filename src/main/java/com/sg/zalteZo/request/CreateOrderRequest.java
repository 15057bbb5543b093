/*
 * Serves the "CreateOrder" command by parsing a customer id, an int resource type (1 to 4 per the
 * field notes) and a short quantity.
 */
package com.sg.zalteZo.request;

/**
 * 挂单
 */
public abstract class CreateOrderRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The quantity is typed short, so resolver must return a Short in the third place.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class, short.class);
		return requestHandle((long)params[0], (int)params[1], (short)params[2]);
	}
	/**
	 * customerId   : 请求用户id
	 * resType      : 卖出资源(1.金币 2.超能点 3.核心材料 4.高级核心材料)
	 * resNum       : 卖出数量
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int resType, short resNum);

	/**
	 * The reply payload is the post string followed by the long coolDown.
	 */
	public HandleResult success(RequestEvent event, String post, long coolDown) {
		String resultString = StringUtil.build(post, coolDown);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "CreateOrder";
	}

}
