package com.sg.zalteZo.request;

public abstract class BaseRequest{
	
	/**
	 * Lets subclasses build failures the same way ServerLogic builds its own error results.
	 */
	protected HandleResult error(ResponseState responseState) {
		return HandleResult.error(responseState);
	}
	
	/**
	 * 请求名称
	 * @return
	 */
	public abstract String getName();
	
	/**
	 * 请求执行
	 * @param requestString    	请求完整字符串
	 * @return              	请求结果
	 */
	public abstract HandleResult doRequest(String requestString) throws Exception ;

	/**
	 * 请求别名
	 * @return
	 */
	public abstract String getAlias();

}
