package com.sg.garrobex.request;

/**
 * useAlias is static, so changing it switches the request name for every subclass at once.
 */
public abstract class ClientBaseRequest {

	/** 是否使用别名 */
	public static boolean useAlias = false;

	/**
	 * 请求协议名称
	 * 
	 * @return {@link String}
	 */
	public abstract String getName();

	/**
	 * 请求协议别名
	 * 
	 * @return {@link String}
	 */
	public abstract String getAlias();

	/**
	 * 转换为请求字符串
	 * 
	 * @return {@link String}
	 */
	public abstract String toRequest();

	/**
	 * 解析协议
	 * 
	 * @param resultXml
	 * @throws Exception
	 */
	public abstract void parseResponse(String resultXml) throws Exception;

	/**
	 * With no handler, the failure is only printed to standard error, along with the request class
	 * and code.
	 */
	public final void failed(int errorType, HttpFailedHandle handler) {
		if (handler != null) {
			handler.handle(getClass(), errorType);
		} else {
			System.err.println(getClass() + " : faildCode : " + errorType);
		}
	}
}
