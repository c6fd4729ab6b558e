/*
 * Static pass-through methods with no state of their own: URL parameter and network security calls
 * go to UrlAppendCommonParamTool, the security header to PlatformUtil, display-mode checks to
 * ModeContext, and the debug flag to DebugLog.
 */
package org.velreren.context.utils;

import android.content.Context;

import debug.DebugLog;

import java.util.Map;

import org.velreren.context.mode.ModeContext;

public class ExtraContextApi {
    /**
     * Returns whatever builder the tool returns, with i passed on unchanged.
     */
    public static StringBuilder appendCommonParams(StringBuilder stringBuilder, Context context, int i) {
        return UrlAppendCommonParamTool.appendCommonParams(stringBuilder, context, i);
    }

    /**
     * Deprecated StringBuffer overload that delegates the same way.
     */
    @Deprecated
    public static StringBuffer appendCommonParams(StringBuffer stringBuffer, Context context, int i) {
        return UrlAppendCommonParamTool.appendCommonParams(stringBuffer, context, i);
    }

    public static Map<String, String> getNetworkSecurityParams(Context context) {
        return UrlAppendCommonParamTool.getNetworkSecurityParams(context);
    }

    public static Map<String, String> getSecHeader(Context context) {
        return PlatformUtil.getSecurityHeaderInfo(context);
    }

    public static boolean isDebug() {
        // Reads the static field on each call, so later changes show up.
        return DebugLog.enabled;
    }

    public static boolean isListMode(Context context) {
        return ModeContext.isListMode(context);
    }

    public static boolean isTaiwanMode() {
        return ModeContext.isTaiwanMode();
    }

    public static boolean isTraditional() {
        return ModeContext.isTraditional();
    }
}
