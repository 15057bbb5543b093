/*
 * Generic holder pairing a response state with a payload, built only through success (state OK) or
 * failed (the given state, no payload).
 */
package com.sg.zalteZo.request;

public class ExtraObject<T> {
    private ResponseState state;
    private T obj;
    private ExtraObject(ResponseState state, T obj){
        this.state = state;
        this.obj = obj;
    }
    public ResponseState getState() {
        return state;
    }
    public T getObj() {
        return obj;
    }
    
    public boolean isSuccess(){
        // Success follows the payload, not the state: success(null) reports false.
        return obj != null;
    }
    
    public static ExtraObject success(Object obj){
        return new ExtraObject(ResponseState.OK, obj);
    }
    
    public static ExtraObject failed(ResponseState state){
        return new ExtraObject(state, null);
    }
}
