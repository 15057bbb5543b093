/*
 * Callback pair for an HTTP exchange: one method reports a failure, the other turns the response
 * into a UserInfo.
 */
package com.sg.renmeto;

public abstract interface HttpResponseListener {

	public abstract void failed(Throwable t);
	
	public abstract UserInfo handleHttpResponse(HttpClientResponse res);
	
}
