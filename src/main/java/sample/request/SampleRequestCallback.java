/*
 * Listener for the sample request. A response counts only when its entity is non-null, its code is
 * A00000 and it carries data; errors are only logged with their message.
 */
package sample.request;

import android.util.Log;

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity;

import org.velreren.net.exception.HttpException;

import network.ResponseListener;

public final class SampleRequestCallback implements ResponseListener {
    @Override
    public void onResponse(Object response) {
        ResponseEntity<SampleData> entity = (ResponseEntity<SampleData>) response;
        Log.d("SampleRequestFunction", "error:" + entity);
        if (entity != null && "A00000".equals(entity.getCode()) && entity.getData() != null) {
            SampleData data = entity.getData();

        }
    }

    @Override
    public void onErrorResponse(HttpException exception) {
        Log.d("SampleRequestFunction", "error:" + exception.getMessage());
    }
}
