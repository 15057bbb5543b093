/*
 * Serves the "DepotSoldRes" command by parsing a customer id, a byte resource type and an int
 * array of sale quantities. Per the field notes, the array lines up with items 1 to 7 in order,
 * with 0 in unused slots.
 */
package com.sg.zalteZo.request;

/**
 * 资源仓库出售资源
 */
public abstract class DepotSoldResRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The type is byte and the quantities are int[], in that order.
		Object[] params = StringUtil.resolver(requestString, long.class, byte.class, int[].class);
		return requestHandle((long)params[0], (byte)params[1], (int[])params[2]);
	}
	/**
	 * customerId   : 请求用户id
	 * type         : 请求类型 资源 (1金币,2超能点,3核心材料,4高级核心材料)
	 * itemIdList   : 出售数量(元素个数须与道具1-7与数量依次对应 不满填0)
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, byte type, int[] itemIdList);

	/**
	 * The reply payload is only the items string.
	 */
	public HandleResult success(RequestEvent event, String items) {
		String resultString = StringUtil.build(items);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "j5";
	}

	@Override
	public String getName() {
		return "DepotSoldRes";
	}

}
