/*
 * Request callback that ignores success, error and failure alike, used where the outcome is not
 * needed, such as the block request.
 */
package app.danmaku.sendpanel;

import com.iqiyi.danmaku.contract.network.BaseRequestCallback;

public final class EmptyRequestCallback extends BaseRequestCallback<Object> {
    @Override
    public final void onSuccess(String id, Object data) {

    }

    @Override
    public final void onError(String id, String reason) {

    }

    @Override
    public final void onFail(int code, Object data) {

    }
}
