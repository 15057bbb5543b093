/*
 * Sends a RefurbishUserData command with only the session id, and hands the single string in the
 * reply to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 刷新个人资料<br>
 */
public abstract class RefurbishUserDataRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public RefurbishUserDataRequest(long sessionId){
		this.sessionId = sessionId;

	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String.class);
		try{
		    // A handler exception is printed and swallowed, so callers of parseResponse see only
		    // resolver errors.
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
		return "RefurbishUserData";
	}
	
	/**
	 * 处理回复：刷新个人资料<br>
	 * @param userDatas
	 */
	public abstract void responseHandle(String userDatas);

}
