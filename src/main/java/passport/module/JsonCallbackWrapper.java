/*
 * Forwards the getCityList reply to the module Callback, casting success values to JSONObject. The
 * callback must be non-null, because neither method checks it.
 */
package passport.module;

import device.ResultCallback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class JsonCallbackWrapper implements ResultCallback {
     private final Callback callback;

     public JsonCallbackWrapper(Callback callback) {
         this.callback = callback;
     }

     @Override
     public void onFailed(Object failedMsg) {
         this.callback.onFail(failedMsg);
     }

     @Override
     public void onSuccess(Object result) {
         JSONObject jsonResult = (JSONObject) result;
         this.callback.onSuccess(jsonResult);
     }
 }
