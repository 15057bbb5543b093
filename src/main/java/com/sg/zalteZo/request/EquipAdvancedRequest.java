/*
 * Serves the "EquipAdvanced" command by parsing a customer id, an int type (0 core, 1 accessory
 * per the field notes) and an int array of advance materials.
 */
package com.sg.zalteZo.request;

/**
 * 装备进阶
 */
public abstract class EquipAdvancedRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The third value must be an int[] from resolver for the cast to succeed.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class, int[].class);
		return requestHandle((long)params[0], (int)params[1], (int[])params[2]);
	}
	/**
	 * customerId   : 请求用户id
	 * type         : 类型 (0核心,1配件）      
	 * itemIdList： 进阶材料
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int type, int[] itemIdList);

	/**
	 * The reply payload is items followed by res.
	 */
	public HandleResult success(RequestEvent event, String items, String res) {
		String resultString = StringUtil.build(items, res);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "j9";
	}

	@Override
	public String getName() {
		return "EquipAdvanced";
	}

}
