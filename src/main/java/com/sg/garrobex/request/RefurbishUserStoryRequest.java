/*
 * Sends a RefurbishUserStory command with only the session id, and resolves the reply into a
 * string array and a string count for responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 请求刷新关卡<br>
 */
public abstract class RefurbishUserStoryRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public RefurbishUserStoryRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String[].class, String.class);
		try{
		    // The count stays a String; the subclass must parse it itself, since no int type was
		    // given to the resolver.
		    responseHandle((String[])backData[0], (String)backData[1]);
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
		return "RefurbishUserStory";
	}
	
	/**
	 * 刷新关卡<br>
	 * @param userStorys
	 * @param num 重置剩余次数
	 */
	public abstract void responseHandle(String[] userStorys, String num);
}
