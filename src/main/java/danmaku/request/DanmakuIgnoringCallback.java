/*
 * Request callback that discards every outcome: success, error and failure each return without
 * using their arguments.
 */
package danmaku.request;

import com.iqiyi.danmaku.contract.network.BaseRequestCallback;

public final class DanmakuIgnoringCallback extends BaseRequestCallback<Object> {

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
