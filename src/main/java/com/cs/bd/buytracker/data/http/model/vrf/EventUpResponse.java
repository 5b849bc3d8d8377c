package com.cs.bd.buytracker.data.http.model.vrf;

/**
 * The tracker server's answer to an event upload; code 0 is success, -1 no answer.
 */
public final class EventUpResponse {
    private final int code;
    private final String message;

    /**
     * 0 means success and any other code means failure. -1 is also built locally when no answer
     * could be read.
     */
    public EventUpResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
