/*
 * Sends a ReplacePhoto command with the session id and an int photo id, and passes the single
 * string resolved from the reply to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 更换头像<br>
 */
public abstract class ReplacePhotoRequest extends ClientBaseRequest{
	
	private long sessionId;
	private int photoId;
	
	public ReplacePhotoRequest(long sessionId, int photoId){
		this.sessionId = sessionId;
		this.photoId = photoId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String.class);
		try{
		    // A failure in the cast or the handler is printed here, so parseResponse returns
		    // normally.
		    responseHandle((String)backData[0]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, photoId);
	}

	@Override
	public String getAlias() {
		return "replacePhoto";
	}

	@Override
	public String getName() {
		return "ReplacePhoto";
	}
	
	/**
	 * 处理回复<br>
	 * @param data
	 */
	public abstract void responseHandle(String data);

}
