/*
 * Sends a RefurbishUserDepotResource command with just the session id, then gives the one string
 * array resolved from the reply to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 获取资源仓库材料资源<br>
 */
public abstract class RefurbishUserDepotResourceRequest extends ClientBaseRequest{

	private long sessionId;
	
	public RefurbishUserDepotResourceRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// This call is outside the try, so a reply it cannot resolve throws out of parseResponse
		// rather than being printed.
		Object[] backData = StringUtil.resolver(response, String[].class);
		try{
		    responseHandle((String[])backData[0]);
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
		return "RefurbishUserDepotResource";
	}

	/**
	 * 获取资源仓库材料资源<br>
	 * @param resources 返回数据：拥有的原料信息（团魔货币、魔晶、水晶）
	 */
	public abstract void responseHandle(String[] resources);
}
