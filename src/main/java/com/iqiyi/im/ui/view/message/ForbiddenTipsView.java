/*
 * Text view for a forbidden-message tip that can turn a tip link into a user-report page URL.
 * buildReportUrl takes text starting with initParams= followed by JSON, with IMReport somewhere in
 * it, and reads the reported uid. It takes the logged-in user's id and name from the passport
 * module and the peer's nickname from the hosting chat activity. Any unmet condition returns null,
 * and malformed JSON throws.
 */
package com.iqiyi.im.ui.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

import app.debug.EvvolioLog;

public class ForbiddenTipsView extends AppCompatTextView {
    public static final int DEFAULT_CODE = 0;

    public ForbiddenTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final String buildReportUrl(String text) throws Exception {
        if (!TextUtils.isEmpty(text)) {
            // reportUid reportUserName是当前登录的uid和姓名
            String p = "initParams=";
            String im = "IMReport";
            int start = p.length();
            // The length check makes sure something follows the prefix. Example:
            // initParams={"uid":123,"from":"IMReport"} passes and parses to uid 123.
            if (text.startsWith(p) && text.contains(im) && text.length() > start) {
                String params = text.substring(start);
                JSONObject jsonObject = new JSONObject(params);
                // optLong gives -1 when uid is absent or not a number, and the uid > 0 check below
                // then rejects it.
                long uid = jsonObject.optLong("uid", -1);
                IPassportApiV2 passportAPI = ModuleManager.getModule("passport", IPassportApiV2.class);
                if (passportAPI != null) {
                    String selfId = passportAPI.getUserId();
                    if (uid > 0 && !StringUtils.isEmpty(selfId)) {
                        Context context = getContext();
                        EvvolioLog.infoVarargs("ForbiddenTipsView", "", context);
                        // Stays empty unless the view sits in the chat activity and the peer
                        // account has a nickname.
                        String nickname = "";
                        if (context instanceof IMFeiGeChatActivity) {
                            AccountEntity peerAccount = ((IMFeiGeChatActivity) context).peerAccount;
                            if (peerAccount != null && !TextUtils.isEmpty(peerAccount.getNickname())) {
                                nickname = peerAccount.getNickname();
                            }
                        }
                        String selfNickName = passportAPI.getUserName();
                        // Both user names are URL-encoded as UTF-8, while the two ids are appended
                        // as they are.
                        String reportUrlQuery = "reportedUid=" + uid + "&reportedUserName=" + StringUtils.encode(nickname, "UTF-8") + "&reportUid=" +
                                selfId + "&reportUserName=" + StringUtils.encode(selfNickName, "UTF-8");
                        String url = "http://m.video-site.example/m/security/commentReport?s2=inform_set&" + reportUrlQuery + "&type=user&isHideNav=1&qyc-hide-share=1";
                        return url;
                    }
                }
            }
        }
        return null;
    }
}
