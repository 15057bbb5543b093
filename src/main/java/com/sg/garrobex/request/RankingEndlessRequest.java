/*
 * Requests the RankingEndless list with only the session id and resolves the reply into a string
 * array and an int for the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 打开无尽排行榜<br>
 */
public abstract class RankingEndlessRequest extends ClientBaseRequest{
    
    private long sessionId;

    public RankingEndlessRequest(long sessionId){
        this.sessionId = sessionId;
    }
    
    @Override
    public void parseResponse(String response) throws Exception {
        Object[] backData = StringUtil.resolver(response, String[].class, int.class);
        try{
            // Unboxing the Integer throws on a null second value; the catch prints that and
            // parseResponse still returns normally.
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
        return "RankingEndless";
    }
    
    /**
     * 处理回复<br>
     * @param rankings
     * @param ranking
     */
    public abstract void responseHandle(String[] rankings, int ranking);
}
