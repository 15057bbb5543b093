/*
 * Sends a ReadMail command with the session id and a mail increment id, and passes the single
 * string array in the reply to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 阅读邮件<br>
 */
public abstract class ReadMailRequest extends ClientBaseRequest{
	
	private long sessionId;
	private long mailIncrementId;
	
	public ReadMailRequest(long sessionId, long mailIncrementId){
		this.sessionId = sessionId;
		this.mailIncrementId = mailIncrementId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Only one type is requested, so only index 0 of the resolved array is read.
		Object[] backData = StringUtil.resolver(response, String[].class);
		try{
		    responseHandle((String[])backData[0]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, mailIncrementId);
	}

	@Override
	public String getAlias() {
		return "sf";
	}

	@Override
	public String getName() {
		return "ReadMail";
	}
	
	/**
	 * 处理回复<br>
	 * @param info
	 */
	public abstract void responseHandle(String[] info);
}
