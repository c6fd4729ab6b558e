/*
 * Serves two unrelated callers through one class, with kind choosing how a JSON result is handled.
 * Kind 0 reports a bind outcome to a BindResultCallback. Any other kind drives a
 * PhoneNetErrorHandler's page: it either opens the youth-mode settings route or shows the error
 * message. The target must be of the type that kind expects, or the casts throw
 * ClassCastException.
 */
package passport;

import account.phone.BindResultCallback;
import app.auth.JsonUtil;
import app.check.MenuItem2;
import app.common.Logger2;
import app.youth.identity.PhoneNetErrorHandler;
import device.ResultCallback;
import account.dialog.ToastHelper;

import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class YouthModeResultCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    /**
     * 构造结果回调
     *
     * @param target callback
     * @param kind   0 BindResultCallback, 其他 PhoneNetErrorHandler
     */
    public YouthModeResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object data) {
        switch (this.kind) {
            case 0: {
                final JSONObject response = (JSONObject) data;

                BindResultCallback callback = (BindResultCallback) this.target;
                String code = response.optString("code");
                String msg = response.optString("msg");

                // "A00000" reports TRUE, and "P00703" reports FALSE after saving the returned
                // token.
                if ("A00000".equals(code)) {
                    callback.onSuccess(Boolean.TRUE);

                } else if ("P00703".equals(code)) {
                    // code = P00703 时保存返回的 token
                    JSONObject object = response.optJSONObject("data");

                    if (object != null) {
                        // The token is kept in a static field on MenuItem2, so it outlives this
                        // callback and a later P00703 response overwrites it.
                        MenuItem2.selectedToken = object.optString("token");
                    }
                    callback.onSuccess(Boolean.FALSE);

                } else if (!"A00000".equals(code) && !"P00703".equals(code)) {
                    callback.onFailed(msg);
                }

                break;

            } default: {
                final JSONObject response = (JSONObject) data;
                PhoneNetErrorHandler handler = (PhoneNetErrorHandler) this.target;

                // With "" as the fallback, a missing code can never match "A00000" and falls into
                // the dialog branch.
                String code = JsonUtil.optStringOr(response, "code", "");
                String msg = JsonUtil.optStringOr(response, "msg", "");

                Logger2.log("PsdkYouthApi----->", String.valueOf(response));
                if ("A00000".equals(code)) {
                    // Here data is read as a plain string and passed on as the youth token.
                    String youthToken = JsonUtil.optStringOr(response, "data", "");

                    // 打开青少年模式设置页并关闭当前页面
                    handler.page.activity.dismissLoading();
                    // The settings page is opened with type 4 and the token, and the current
                    // activity is finished only after start has been called.
                    QYIntent intent = new QYIntent("iqiyi://router/youth_model_set");
                    intent.withParams("type", 4);
                    intent.withParams("token", youthToken);
                    ActivityRouter.getInstance().start(handler.page.activity, intent);
                    handler.page.activity.finish();
                } else {
                    // Loading is dismissed on both branches, before either navigating away or
                    // showing the dialog.
                    handler.page.activity.dismissLoading();
                    ToastHelper.showDismissDialog(handler.page.activity, msg, null);
                }
                break;
            }
        }

    }

    @Override
    public final void onFailed(Object info) {

        switch (this.kind) {
            case 0: {
                BindResultCallback callback = (BindResultCallback) this.target;

                // The bind caller gets no message on a network failure, only null.
                callback.onFailed(null);
                break;
            }

            default: {
                PhoneNetErrorHandler handler = (PhoneNetErrorHandler) this.target;

                // The raw failure info is passed to the handler unchanged.
                handler.onNetError(info);
                break;
            }
        }
    }
}
