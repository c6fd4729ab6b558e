/*
 * Serves two separate callback interfaces over one owner whose type depends on which one is
 * called. onCallback expects an EditInfoViewHolder owner and refreshes it to state 0 when the data
 * is exactly "success". onResponse expects a TrackingRequest owner and notifies all its listeners,
 * passing the data when status is 0 and calling onFailure otherwise.
 */
package com.iqiyi.pexui.editinfo;

import com.velreren.baselib.callback.Callback;

import app.http.HttpRequest2;
import app.http.HttpResponse2;
import tracking.TrackingRequest;

import java.util.HashSet;

public final class ResultCallbackDispatcher implements Callback, HttpRequest2.ResponseCallback {    
    public final Object owner;
    public ResultCallbackDispatcher(Object owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCallback(Object data) {
        EditInfoViewHolder viewHolder = (EditInfoViewHolder) this.owner;
        // Any other value, including null, is ignored. Data that is not a String throws
        // ClassCastException.
        if ("success".equals((String) data)) {
            viewHolder.refreshState(0);
        }
    }
    
    @Override
    public void onResponse(HttpResponse2 response) {
        TrackingRequest obj5 = (TrackingRequest) this.owner;
        HashSet<TrackingRequest.Listener> listeners = obj5.listeners;
        if (response.status == 0) {
            String data = response.data;
            // Listeners are held in a HashSet, so the order of notification is unspecified.
            for (TrackingRequest.Listener listener : listeners) {
                listener.onSuccess(data);
            }
            return;
        }
        for (TrackingRequest.Listener response2 : listeners) {
            response2.onFailure();
        }
    }
}
