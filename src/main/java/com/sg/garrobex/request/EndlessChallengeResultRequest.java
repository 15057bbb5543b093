/*
 * Reports the end of an endless challenge. The request carries the session id, position, insurance
 * consumed, resurrect value, score and an int array of box types, in that order. The reply is
 * decoded into six values (a String array, an int, then four Strings), which are cast by index and
 * passed to responseHandle. The fields are used only by toRequest; subclasses see only the decoded
 * reply values.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 无尽挑战结束
 */
public abstract class EndlessChallengeResultRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	
	/**
	 * 当前的所在位置ID
	 */
	private int position;
	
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
	private int[] boxTypes;
			
    public EndlessChallengeResultRequest(long sessionId,int position, int consumeInsurance,int resurrectTime, int endLessRankScore, int[] boxTypes) {
		this.sessionId = sessionId;
		this.position = position;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.endLessRankScore = endLessRankScore;
		this.boxTypes = boxTypes;
	}	
	
	@Override
	public void parseResponse(String response) throws Exception {
		// The class list fixes both the count and the order of the reply values. Resolver's result
		// is indexed 0 to 5 below, so the list and the casts must change together.
		Object[] req = StringUtil.resolver(response, String[].class, int.class, String.class, String.class, String.class, String.class);
		
		try {
			String[] towerLevel = (String[]) req[0];
			// This unboxes an Integer. A null or a value of another type here throws, the
			// exception is printed, and responseHandle is skipped.
			int endLessRank = (Integer) req[1];
			String resurrectTool = (String) req[2];
			String boxNew = (String) req[3];
			String boxOld = (String) req[4];
			String residual_time = (String) req[5];
			this.responseHandle(towerLevel,endLessRank,resurrectTool,boxNew,boxOld,residual_time);
		} catch(Exception e){
			  e.printStackTrace();
		}
        
	}

	@Override
	public String toRequest() {
		
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId,position, consumeInsurance,resurrectTime, endLessRankScore, boxTypes );
		
	}
	
	@Override
	public String getAlias() {
		return "l1";
	}

	@Override
	public String getName() {
		return "EndlessChallengeResult";
	}
	
	/**
	 * 发起无尽挑战结束服务请求
	 */
	public abstract void responseHandle(String[] towerLevel,int endLessRank,String resurrectTool,String boxNew,String boxOld,String residual_time);
}
