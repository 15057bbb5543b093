/*
 * Requests the RankingCapacity list with only the session id, then resolves the reply into a
 * string array and an int and passes them to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 打开战斗力排行榜<br>
 */
public abstract class RankingCapacityRequest extends ClientBaseRequest{
    
    private long sessionId;

    public RankingCapacityRequest(long sessionId){
        this.sessionId = sessionId;
    }
    
    @Override
    public void parseResponse(String response) throws Exception {
        Object[] backData = StringUtil.resolver(response, String[].class, int.class);
        try{
            // The int comes back boxed; casting to Integer and unboxing throws if it is null or of
            // another type, and that error is caught and printed rather than rethrown.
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
        return "";
    }

    @Override
    public String getName() {
        return "RankingCapacity";
    }
    
    /**
     * 处理回复<br>
     * @param rankings
     * @param ranking
     */
    public abstract void responseHandle(String[] rankings, int ranking);
}
