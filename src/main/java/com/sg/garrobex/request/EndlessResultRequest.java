/*
 * Sends an endless-mode result with the session id, insurance consumed, resurrect value, score and
 * a box-type array; this is the same as EndlessChallengeResultRequest without the position. The
 * reply is read as a String array, an int and four Strings. These are passed to responseHandle as
 * score, top score and two gold/coins pairs. Decoding failures inside resolver leave parseResponse
 * by exception, while cast or handler failures are only printed.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 无尽挑战结束
 */
public abstract class EndlessResultRequest extends ClientBaseRequest{
	
	private long sessionId;
	
    /**
     * 消耗保险箱
     */
	private int consumeInsurance;
	
	/**
	 * 复活消耗钻石值
	 */
	private int resurrectTime;
	
	/**
	 * 当前的积分
	 */
	private int endLessRankScore;
	
	/**
	 * 布匹符号
	 */
	private int[] boxType;
			
    public EndlessResultRequest(long sessionId, int consumeInsurance,int resurrectTime, int endLessRankScore, int[] boxType) {
		this.sessionId = sessionId;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.endLessRankScore = endLessRankScore;
		this.boxType = boxType;
	}	
	
	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String[].class, int.class, String.class, String.class, String.class, String.class);
		
		try {
			String[] score = (String[]) req[0];
			// Index 1 is the only non-String value. It must be unboxed from an Integer, so
			// resolver has to return one for int.class.
			int topScore = (Integer) req[1];
			String gold = (String) req[2];
			String coins = (String) req[3];
			String gold1 = (String) req[4];
			String coins1 = (String) req[5];
			this.responseHandle(score,topScore,gold,coins,gold1,coins1);
		} catch(Exception e){
			  e.printStackTrace();
		}
        
	}

	@Override
	public String toRequest() {
		
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId,consumeInsurance,resurrectTime, endLessRankScore, boxType );
		
	}
	
	@Override
	public String getAlias() {
		return "l1";
	}

	@Override
	public String getName() {
		return "EndlessResult";
	}
	
	/**
	 * 发起无尽挑战结束服务请求
	 */
	public abstract void responseHandle(String[] score,int topScore,String gold,String coins,String gold1,String coins1);
}
