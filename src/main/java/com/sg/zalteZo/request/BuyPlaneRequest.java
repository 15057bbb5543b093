/*
 * Serves the "BuyPlane" command by parsing a customer id and a byte plane id for a subclass's
 * requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 购买飞机
 */
public abstract class BuyPlaneRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The plane id is typed as byte, so resolver must return a Byte in the second place.
		Object[] params = StringUtil.resolver(requestString, long.class, byte.class);
		return requestHandle((long)params[0], (byte)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * planeId      : 飞机id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, byte planeId);

	/**
	 * The payload is the resource string followed by the vip string.
	 */
	public HandleResult success(RequestEvent event, String resource, String vip) {
		String resultString = StringUtil.build(resource, vip);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "j7";
	}

	@Override
	public String getName() {
		return "BuyPlane";
	}

}
