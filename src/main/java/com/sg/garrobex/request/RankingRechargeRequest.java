/*
 * Requests the RankingRecharge list with the session id alone, and passes the reply, resolved as a
 * string array and an int, to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 打开充值排行榜<br>
 */
public abstract class RankingRechargeRequest extends ClientBaseRequest{

    private long sessionId;

    public RankingRechargeRequest(long sessionId){
        this.sessionId = sessionId;
    }
    
    @Override
    public void parseResponse(String response) throws Exception {
        Object[] backData = StringUtil.resolver(response, String[].class, int.class);
        try{
            // The first element is the list and the second the int; if either cast fails or the
            // int is null, the error is caught and printed.
            responseHandle((String[])backData[0], (Integer)backData[1]);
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
        return "gf";
    }

    @Override
    public String getName() {
        return "RankingRecharge";
    }
    
    /**
     * 处理回复<br>
     * @param rankings
     * @param ranking
     */
    public abstract void responseHandle(String[] rankings, int ranking);
    
}
