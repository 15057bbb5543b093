/*
 * Callback for a failed HTTP request, given the request class and an int reason.
 */
package com.sg.garrobex.request;

/**
 * http请求失败处理接口
 */
public interface HttpFailedHandle {

	void handle(Class<? extends ClientBaseRequest> req, int reason);
}
