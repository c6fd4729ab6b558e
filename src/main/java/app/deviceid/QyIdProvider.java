/*
 * Resolves two device values. The app channel key falls back to a fixed placeholder unless
 * idProvider is set and the key is non-empty. The Qiyi id is taken from, in order: QyContext while
 * idProvider is set, the cached valid id, a reflective QyContext call, and QyidCache. Only a
 * result that passes IdValidator is cached.
 */
package app.deviceid;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import device.id.IdValidator;
import device.id.QyidCache;

import iqid.QyContextHolder;

import org.velreren.context.QyContext;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class QyIdProvider {
    public static QyContextHolder idProvider = null;

    public static String getAppChannel() {
        String appChannelKey;
        return (idProvider == null || TextUtils.isEmpty(appChannelKey = QyContext.getAppChannelKey())) ? "APP_CHANNEL_KEY_PLACEHOLDER" : appChannelKey;
    }

    public static String getQiyiId(Context context) {
        String qiyiId;
        if (idProvider != null && !TextUtils.isEmpty(qiyiId = QyContext.getQiyiId(context))) {
            return qiyiId;
        }
        if (IdValidator.isValid(IdValidator.cachedId)) {
            return IdValidator.cachedId;
        }
        String result = "";
        if (IdValidator.enabled) {
            try {
                Context appContext = QyContext.sAppContext;
                // This is a reflective call to the same QyContext method. A failure turns
                // IdValidator.enabled off for good, so later calls skip straight to QyidCache.
                result = (String) QyContext.class.getDeclaredMethod("getQiyiId", Context.class).invoke(null, context);
            } catch (Exception e) {
                IdValidator.enabled = false;
            }
        }
        if (!IdValidator.isValid(result)) {
            result = QyidCache.getBaseQyid(context);
        }
        if (IdValidator.isValid(result)) {
            IdValidator.cachedId = result;
        }
        // This can still return an invalid value, such as "", when every source fails.
        return result;
    }
}
