/*
 * Request callback whose success, error and failure handlers all have empty bodies, so a request
 * using it reports nothing back.
 */
package danmaku.request;

import com.iqiyi.danmaku.contract.network.BaseRequestCallback;

public final class DanmakuNoopCallback extends BaseRequestCallback<Object> {

    @Override
    public void onSuccess(String type, Object dataModel) {

    }

    @Override
    public void onError(String type, String errorMsg) {
    }

    @Override
    public void onFail(int code, Object failModel) {
    }
}
