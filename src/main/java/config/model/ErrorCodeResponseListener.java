package config.model;

import app.chat.util.AdTokenBuilder;
import netcallback.ResponseListener;

import org.velreren.basecore.concurrentInfo.ErrorCodeInfoReturn;
import org.velreren.net.exception.HttpException;

/**
 * 保存错误码配置请求结果的回调
 */
public final class ErrorCodeResponseListener implements ResponseListener {
    /**
     * Errors are ignored and leave AdTokenBuilder.errorInfo unchanged.
     */
    @Override
    public void onErrorResponse(HttpException exception) {
    }

    @Override
    public void onResponse(Object data) {
        // data must be an ErrorCodeInfoReturn, or this cast throws.
        AdTokenBuilder.errorInfo = (ErrorCodeInfoReturn) data;
    }
}
