/*
 * Turns a raw callback that receives a BaseResponse into a success/error pair, choosing by
 * comparing the response code with mSuccessCode. The constructor captures the type argument that
 * the concrete subclass supplies, so parsing code can read it through getActualGenericType.
 */
package com.iqiyi.danmaku.contract.network;

import com.iqiyi.danmaku.danmaku.model.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseRequestCallback<T> implements IRequestCallback<BaseResponse<T>> {

    private static final String DEF_SUCCESS_CODE = "A00000";

    private Type mActualGenericType;

    /**
     * Subclasses may assign a different code before a response arrives to change which code counts
     * as success.
     */
    protected String mSuccessCode = DEF_SUCCESS_CODE;


    public BaseRequestCallback() {
        // getClass() is the runtime subclass, so an anonymous new BaseRequestCallback<Foo>() {}
        // yields Foo.
        mActualGenericType = getSuperclassTypeParameter(getClass());
    }

    /**
     * Reads the first type argument of the runtime class's direct superclass. A class that extends
     * another, non-generic subclass sees a plain Class there and gets Object.class.
     */
    private Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return Object.class;
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getActualGenericType() {
        return mActualGenericType;
    }

    public abstract void onSuccess(String code, T result);

    public abstract void onError(String code, String errorMsg);


    @Override
    public void onSuccess(int statusCode, BaseResponse<T> response) {
        if (response != null && response.getCode() != null) {
            if (response.getCode().equals(mSuccessCode)) {
                onSuccess(response.getCode(), response.getData());
            } else {
                onError(response.getCode(), response.getMessage());
            }
        } else {
            onError("", "");
        }
    }
}
