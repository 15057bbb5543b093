/*
 * Sends a ReceiveOrder command with the session id and an order id, then resolves the reply into
 * two string arrays and a message string, given to responseHandle in that order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 领取成长基金<br>
 */
public abstract class ReceiveOrderRequest extends ClientBaseRequest{

    private long sessionId;
    private long orderId;
    
    public ReceiveOrderRequest(long sessionId, long orderId){
        this.sessionId = sessionId;
        this.orderId = orderId;
    }
    
    @Override
    public void parseResponse(String response) throws Exception {
        // The three types listed here must stay in step with the three casts and indices below;
        // reordering one without the other gives a ClassCastException that the catch only prints.
        Object[] backData = StringUtil.resolver(response, String[].class, String[].class, String.class);
        try{
            responseHandle((String[])backData[0], (String[])backData[1], (String)backData[2]);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String toRequest() {
        return StringUtil.build(useAlias?getAlias():getName(), sessionId, orderId);
    }

    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public String getName() {
        return "ReceiveOrder";
    }
    
    /**
     * 领取成长基金 返回数据<br>
     * @param back 返回数据
     * @param orders 领取后的成长基金
     * @param msg 提示消息
     */
    public abstract void responseHandle(String[] back,  String[] orders, String msg);
}
