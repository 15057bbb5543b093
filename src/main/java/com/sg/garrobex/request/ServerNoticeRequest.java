/*
 * Sends a ServerNotice command with only the session id and hands the single string resolved from
 * the reply to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 系统公告<br>
 */
public abstract class ServerNoticeRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public ServerNoticeRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String.class);
		try{
		    // Handler exceptions are printed and swallowed, so a failing notice handler does not
		    // throw out of parseResponse.
		    responseHandle((String)backData[0]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "ServerNotice";
	}
	
public abstract void responseHandle(String notice);
}
