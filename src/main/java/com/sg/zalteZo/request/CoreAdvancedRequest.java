/*
 * Serves the "CoreAdvanced" command by parsing a customer id, a core id and an int array of item
 * ids for requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 核心高级
 */
public abstract class CoreAdvancedRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The third type is int[], so resolver must return an int array in that place for the cast
		// to succeed.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class, int[].class);
		return requestHandle((long)params[0], (int)params[1], (int[])params[2]);
	}
	/**
	 * customerId   : 请求用户id
	 * coreId       : 核心id
	 * itemId       : 道具id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int coreId, int[] itemId);

	/**
	 * The payload is items followed by consume.
	 */
	public HandleResult success(RequestEvent event, String items, String consume) {
		String resultString = StringUtil.build(items, consume);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "CoreAdvanced";
	}

}
