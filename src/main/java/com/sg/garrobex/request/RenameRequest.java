/*
 * Sends a Rename command with the session id and the new name string, and hands the single string
 * resolved from the reply to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 重命名<br>
 */
public abstract class RenameRequest extends ClientBaseRequest{
	
	private long sessionId;
	private String newName;
	
	public RenameRequest(long sessionId, String newName){
		this.sessionId = sessionId;
		this.newName = newName;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String.class);
		try{
		    responseHandle((String)backData[0]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		// The builder receives the name string after the session id; this class stores it
		// unchanged from the constructor.
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, newName);
	}

	@Override
	public String getAlias() {
		return "rename";
	}

	@Override
	public String getName() {
		return "Rename";
	}

	public abstract void responseHandle(String data);
}
