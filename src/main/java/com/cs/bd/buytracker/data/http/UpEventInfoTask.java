package com.cs.bd.buytracker.data.http;

import com.cs.bd.buytracker.data.db.entities.EventInfo;
import com.cs.bd.buytracker.data.http.model.vrf.EventUpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import retry.RetryExecutor;

/**
 * Uploads stored events in one request; after each try the callback hears, per event, whether
 * the server took it.
 */
public final class UpEventInfoTask implements RetryExecutor.Task<EventUpResponse> {

    public interface Callback {
        void onEventResult(boolean success, EventInfo eventInfo);
    }

    private final List<EventInfo> eventInfos;
    private final TrackHttpRequest request;
    /**
     * Optional; it has to be set before call() for results to be reported.
     */
    private Callback callback;

    public UpEventInfoTask(List<EventInfo> eventInfos, TrackHttpRequest request) {
        this.eventInfos = eventInfos;
        this.request = request;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public EventUpResponse call() {
        EventUpResponse response;
        try {
            JSONArray events = new JSONArray();
            for (EventInfo info : eventInfos) {
                events.put(new JSONObject().put("type", info.getType()).put("value", info.getValue())
                        .put("time", info.getTime()).put("delayed", info.getIsDelayed()));
            }
            JSONObject answer = new JSONObject(request.post("/event/upload", new JSONObject().put("events", events).toString()));
            // An answer without "code" gets -1 and counts as a failure.
            response = new EventUpResponse(answer.optInt("code", -1), answer.optString("message"));
        } catch (Exception e) {
            // Any failure, whether building the JSON, the network, a non-2xx status or an
            // unreadable answer, becomes code -1. A null exception message is stored as the text
            // "null".
            response = new EventUpResponse(-1, String.valueOf(e.getMessage()));
        }
        // Every event in the batch gets the same result; an empty list posts an empty array and
        // reports nothing.
        if (callback != null) {
            for (EventInfo info : eventInfos) {
                callback.onEventResult(isSuccess(response), info);
            }
        }
        return response;
    }

    @Override
    public boolean isSuccess(EventUpResponse result) {
        // Only code 0 succeeds; -1 and any other server code fail.
        return result.getCode() == 0;
    }
}
