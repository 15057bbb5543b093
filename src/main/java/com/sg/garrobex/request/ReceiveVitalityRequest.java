/*
 * Sends a ReceiveVitality command for one mail, given by the session id and mail increment id, and
 * passes the resolved two string arrays and int state to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 领取精力<br>
 */
public abstract class ReceiveVitalityRequest extends ClientBaseRequest{
	
	private long sessionId;
	private long mailIncrementId;
	
	public ReceiveVitalityRequest(long sessionId, long mailIncrementId){
		this.sessionId = sessionId;
		this.mailIncrementId = mailIncrementId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String[].class, String[].class, int.class);
		try{
		    // The casts follow the resolver's type order; a cast or unboxing failure is printed
		    // and the handler is not reached.
		    responseHandle((String[])backData[0], (String[])backData[1], (Integer)backData[2]);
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
		return "ReceiveVitality";
	}
	
	/**
	 * 处理回复<br>
	 * @param info 单条邮件信息
	 * @param data 剩余邮件
	 * @param state 结果 0正常 1邮件已读取 2邮件无精力
	 */
	public abstract void responseHandle(String[] info,String[] data, int state);

}
