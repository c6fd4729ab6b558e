/*
 * Handles the reply to a request for the player error-message table. A String body is parsed into
 * PlayErrorMessageMgr's shared map and, only if the parse succeeds, saved under plain or "_tw"
 * keys chosen by the traditional flag. The constructor's version then becomes the manager's
 * current version, and the language is set to match.
 */
package org.teldetix.video.data;

import app.zaldaza.SharedPrefsHelper;

import com.velreren.baselib.utils.StringUtils;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;

public final class ErrorMessageCallback implements IPlayerRequestCallBack {
    public final boolean traditional;
    public final long version;

    public ErrorMessageCallback(PlayErrorMessageMgr mgr, boolean traditional, long version) {
        super();
        this.traditional = traditional;
        this.version = version;
    }

    @Override
    public final void onFail(int requestCode, Object error) {
    }

    @Override
    public final void onSuccess(int requestCode, Object obj) {
        if (obj instanceof String) {
            String json = (String) obj;
            if (PlayErrorMessageMgr.parseMessageJson(json)) {
                String valueKey = traditional ? "error_msg_value_tw" : "error_msg_value";
                String versionKey = traditional ? "error_msg_version_tw" : "error_msg_version";

                // Clear the copy kept in the old preference store; the big-string store now holds it.
                String lastErrorCodeJson = SharedPrefsHelper.getString(QyContext.getAppContext(), valueKey, "");
                if (!StringUtils.isEmpty(lastErrorCodeJson)) {
                    SharedPrefsHelper.putString(QyContext.getAppContext(), valueKey, "", false);
                }
                SPBigStringFileFactory.getInstance(QyContext.getAppContext()).addKeyAsync(valueKey, json);
                // Stored as decimal text, so 12 becomes "12", which getStoredVersion parses back.
                SPBigStringFileFactory.getInstance(QyContext.getAppContext()).addKeyAsync(versionKey, version + "");
                // Overrides whatever version parseMessageJson read from the body's own "version"
                // field.
                PlayErrorMessageMgr.messageVersion = version;
                PlayErrorMessageMgr.language = traditional ? PlayErrorMessageMgr.LanguageMode.MODE_TW : PlayErrorMessageMgr.LanguageMode.MODE_CN;

            }
        }
    }
}
