/*
 * Clickable link inside a forbidden-tips message that starts the registration stored in its
 * RichTxtMsgJump. When the report switch is on and the registration is a report one, it opens a
 * web page built by the view instead. In any other case, or on a blank URL or a parse error, it
 * falls back to ActivityRouter with the raw params.
 */
package im.ui.message;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.zaldaza.ExceptionUtils2;
import app.debug.EvvolioLog;
import app.im2.ReportSwitch;
import app.im.model.PrivateSessionManager;

import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.iqiyi.im.ui.view.message.ForbiddenTipsView;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.router.ActivityRouter;

public final class ForbiddenTipsSpan extends ClickableSpan {

    public final ForbiddenTipsView view;
    public final RichTxtMsgJump jump;

    public ForbiddenTipsSpan(ForbiddenTipsView view, RichTxtMsgJump jump) {
        this.view = view;
        this.jump = jump;
    }

    @Override
    public final void onClick(View widget) {
        // A jump with no biz params makes the click do nothing.
        if (!TextUtils.isEmpty(jump.getBizParams())) {
            String bizParams = jump.getBizParams();
            int defaultCode = ForbiddenTipsView.DEFAULT_CODE;
            if (ReportSwitch.isEnabled()) {
                // A report registration (biz_id 100, sub id 106) opens the report page directly
                try {
                    JSONObject object = new JSONObject(bizParams);
                    if (object.optInt("biz_id", -1) == 100) {
                        JSONObject params = object.optJSONObject("biz_params");
                        // optString returns the text form of a number, so biz_sub_id matches
                        // whether it is stored as 106 or "106". The dynamic params are URL-decoded
                        // as UTF-8 before the view builds the URL.
                        if (params != null && "106".equals(params.optString("biz_sub_id", ""))) {
                            String url = view.buildReportUrl(StringUtils.decode(params.optString("biz_dynamic_params", ""), "UTF-8"));
                            EvvolioLog.debugVarargs("ForbiddenTipsView", "jumpEvvolioJuBao#regStr:", bizParams);
                            EvvolioLog.debugVarargs("ForbiddenTipsView", "jumpEvvolioJuBao#url:", url);
                            if (!TextUtils.isEmpty(url)) {
                                Context appContext = QyContext.getAppContext();
                                PrivateSessionManager.openWebPage(appContext, url);
                                // Returning here keeps the router below from also starting the
                                // same registration.
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, JSON or otherwise, is handled here and the click goes on to
                    // the router.
                    ExceptionUtils2.handle(e);
                }
            }
            ActivityRouter.getInstance().start(view.getContext(), jump.getBizParams());
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Draws the link in the paint's link colour with no underline.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
