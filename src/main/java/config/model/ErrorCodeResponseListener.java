/*
 * Stores the parsed error-code configuration response in the shared
 * ErrorCodeInfoCache.errorCodeInfoReturn field.
 */
package config.model;

import errorcode.ErrorCodeInfoCache;
import network.ResponseListener;

import org.velreren.basecore.concurrentInfo.ErrorCodeInfoReturn;
import org.velreren.net.exception.HttpException;

/**
 * 保存错误码配置请求结果的回调
 */
public final class ErrorCodeResponseListener implements ResponseListener {
    /**
     * Errors are ignored and leave ErrorCodeInfoCache.errorCodeInfoReturn unchanged.
     */
    @Override
    public void onErrorResponse(HttpException exception) {
    }

    @Override
    public void onResponse(Object data) {
        // Assumes the request was built for ErrorCodeInfoReturn; any other object type fails the
        // cast, and null data stores null.
        ErrorCodeInfoCache.errorCodeInfoReturn = (ErrorCodeInfoReturn) data;
    }
}
