/*
 * A BaseRequestCallback variant whose error path also hands over the response data, so a failed
 * code can still carry a payload. It declares its own success code and generic type under the same
 * names as the parent's, hiding them. Its onSuccess reads this class's mSuccessCode.
 */
package com.iqiyi.danmaku.contract.network;

import com.iqiyi.danmaku.danmaku.model.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class PublishRequestCallback<T> extends BaseRequestCallback<T> {

    private static final String DEF_SUCCESS_CODE = "A00000";

    private Type mActualGenericType;

    /**
     * Hides the parent field of the same name. A subclass of this class therefore changes the code
     * checked below by assigning this field; the parent's copy is not consulted here.
     */
    protected String mSuccessCode = DEF_SUCCESS_CODE;


    public PublishRequestCallback() {
        mActualGenericType = getSuperclassTypeParameter(getClass());
    }

    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return Object.class;
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    @Override
    public Type getActualGenericType() {
        return mActualGenericType;
    }

    @Override
    public abstract void onSuccess(String code, T result);

    /**
     * The two-argument form forwards with null data, so both forms end in the three-argument
     * onError.
     */
    @Override
    public void onError(String code, String errorMsg) {
        onError(code, errorMsg, null);
    }

    public abstract void onError(String code, String errorMsg, T errorData);

    /**
     * Same decision as the parent, except that a non-matching code also passes response.getData()
     * as errorData. A null response or null code gives empty strings and null data.
     */
    @Override
    public void onSuccess(int statusCode, BaseResponse<T> response) {
        if (response != null && response.getCode() != null) {
            if (response.getCode().equals(mSuccessCode)) {
                onSuccess(response.getCode(), response.getData());
            } else {
                onError(response.getCode(), response.getMessage(), response.getData());
            }
        } else {
            onError("", "", null);
        }
    }
}
