/*
 * Receives a typed result through callback; onFail does nothing unless overridden.
 */
package com.iqiyi.cable;

public abstract class ResultCallback2<ResultType> {
    public abstract void callback(ResultType result);

    public void onFail(Object obj) {
    }
}
