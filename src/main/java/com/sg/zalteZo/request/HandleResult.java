/*
 * Carries the outcome of handling a request: a response state, a body string and the event it came
 * from, set once in the constructor with no setters.
 */
package com.sg.zalteZo.request;

public class HandleResult {

    private String response = "";

    private RequestEvent event;

    private ResponseState responseState;

    public HandleResult(ResponseState responseState, String response, RequestEvent event) {
        this.event = event;
        this.response = response;
        this.responseState = responseState;
    }

    public RequestEvent getEvent() {
        return event;
    }

    public ResponseState getResponseState() {
        return responseState;
    }

    public String getResponse() {
        // The event's appended text is added on each read, so results made by error, which have no
        // event, get nothing appended.
        return this.response + (event == null ? "" : event.getAppendResponseString());
    }

    public static HandleResult error(ResponseState responseState) {
        return new HandleResult(responseState, null, null);
    }

}
