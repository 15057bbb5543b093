/*
 * Builds an OpenStoryRank command from the session id and a byte chapter, and splits the reply
 * into two strings handed to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
* : 获取关卡结算排名<br>
 */
public abstract class OpenStoryRankRequest extends ClientBaseRequest{

	private long sessionId;
	private byte chapter;
	
	public OpenStoryRankRequest(long sessionId, byte chapter){
		this.sessionId = sessionId;
		this.chapter = chapter;
	}
	
	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String.class, String.class);
		try{
		    // The first resolved string goes to the msg parameter and the second to data, in the
		    // order the resolver was given the types.
		    responseHandle((String)backData[0], (String)backData[1]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, chapter);
	}

	@Override
	public String getAlias() {
		return "k4";
	}

	@Override
	public String getName() {
		return "OpenStoryRank";
	}
	
	public abstract void responseHandle(String msg, String data);

}
