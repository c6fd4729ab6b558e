/*
 * Supplies pingback parameter values by overriding AbsParameterDelegate's getters. Some return
 * fixed or empty strings; others read the shared app context, shared preferences, or a module
 * fetched by name from ModuleManager, falling back to a fixed value when the module or its value
 * is missing. getContext caches the application context in AppContextHolder so later getters that
 * need a Context skip the lookup.
 */
package pingback.logging;

import android.content.Context;
import android.text.TextUtils;

import androidx.compose.runtime.internal.StabilityInferred;

import app.zaldaza.SharedPrefsHelper;

import com.velreren.baselib.utils.StringUtils;

import pingback.params2.AppContextHolder;
import pingback.params2.VipType;

import org.jetbrains.annotations.Nullable;
import org.velreren.android.pingback.context.AbsParameterDelegate;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.context.mode.ModeContext;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

@StabilityInferred(parameters = 0)
public final class PingbackParameters extends AbsParameterDelegate {

    /**
     * The Android ID is reported as an empty string.
     */
    @Nullable
    @Override
    public final String androidId() {
        Context context = getContext();
        return "";
    }

    @Nullable
    @Override
    public final String cfg1() {
        FontUtils.FontSizeType fontType = FontUtils.getFontType();
        // Sends the font type as its enum ordinal, so reordering FontUtils.FontSizeType changes the
        // value reported.
        return String.valueOf(fontType.ordinal());
    }

    @Nullable
    @Override
    public final String de() {
        Context context = getContext();
        return QyContext.getSid(context);
    }

    /**
     * Reads the cached value from the module registered as "fingerprint"; a missing module or a
     * null cached value gives an empty string.
     */
    @Nullable
    @Override
    public final String dfp() {
        Context context = getContext();
        IFingerPrintApi dfpApi = ModuleManager.getModule("fingerprint", IFingerPrintApi.class);
        if (dfpApi != null) {
            String cachedDfp = dfpApi.getCachedDfp();
            if (cachedDfp != null) {
                return cachedDfp;
            }
        }
        return "";
    }

    @Nullable
    @Override
    public final String fkey() {
        return "";
    }

    @Nullable
    @Override
    public final String foldStatus() {
        return "";
    }

    /**
     * The first call stores the app context's application context in AppContextHolder but returns
     * the app context itself; later calls return the stored one. If the app context is null, null
     * is stored and the lookup runs again next time.
     */
    @Nullable
    @Override
    public final Context getContext() {
        Context cachedContext = AppContextHolder.context;
        if (cachedContext != null) {
            return cachedContext;
        } else {
            Context appContext = QyContext.getAppContext();
            AppContextHolder.context = (appContext == null) ? null : appContext.getApplicationContext();
            return QyContext.getAppContext();
        }
    }

    @Nullable
    @Override
    public final String gps() {
        return "";
    }

    @Nullable
    @Override
    public final String grayv() {
        return QyContext.getHuiduVersion();
    }

    /**
     * Returns the passport module's getAllVipTypes string, or "-1" when the module is missing or
     * the string is empty; pu, by contrast, falls back to an empty string.
     */
    @Nullable
    @Override
    public final String hu() {
        IPassportApiV2 passport = ModuleManager.getModule("passport", IPassportApiV2.class);
        if (passport != null) {
            String allTypes = passport.getAllVipTypes();
            if (!TextUtils.isEmpty(allTypes)) {
                return allTypes;
            }
        }
        return "-1";
    }

    @Nullable
    @Override
    public final String huMirror() {
        return VipType.getVipType();
    }

    @Nullable
    @Override
    public final String hwt() {
        return "";
    }

    @Nullable
    @Override
    public final String imei() {
        return "";
    }

    /**
     * Reads SP_AREA_LOCAL_STRING from shared preferences with an empty default and decodes it as
     * UTF-8 through StringUtils.decode; a null read gives an empty string.
     */
    @Nullable
    @Override
    public final String lang() {
        Context context = getContext();
        String area = SharedPrefsHelper.getString(context, "SP_AREA_LOCAL_STRING", "");
        return area == null ? "" : StringUtils.decode(area, "UTF-8");
    }

    @Nullable
    @Override
    public final String macAddress() {
        return "";
    }

    @Nullable
    @Override
    public final String mkey() {
        return QyContext.getAppChannelKey();
    }

    @Nullable
    @Override
    public final String mod() {
        String mode = ModeContext.getPingbackMode();
        return mode == null ? "" : mode;
    }

    /**
     * Fixed identifiers returned as they stand, with no lookup.
     */
    @Nullable
    @Override
    public final String p1() {
        return "2_22_152";
    }

    @Nullable
    @Override
    public final String platformId() {
        return "10";
    }

    /**
     * The passport module's user ID, or an empty string when the module or the ID is missing.
     */
    @Nullable
    @Override
    public final String pu() {
        IPassportApiV2 passport = ModuleManager.getModule("passport", IPassportApiV2.class);
        if (passport != null) {
            String userId = passport.getUserId();
            if (userId != null) {
                return userId;
            }
        }
        return "";
    }

    @Nullable
    @Override
    public final String qyidv2() {
        return "";
    }

    @Nullable
    @Override
    public final String u() {
        Context context = getContext();
        return QyContext.getQiyiId(context);
    }

    @Nullable
    @Override
    public final String v() {
        Context context = getContext();
        return QyContext.getClientVersion(context);
    }

}
