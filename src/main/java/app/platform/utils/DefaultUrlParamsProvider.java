package app.platform.utils;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * 默认URL参数提供器
 * 实现UrlAppendCommonParamTool.ParamsProvider接口
 */
public final class DefaultUrlParamsProvider implements UrlAppendCommonParamTool.ParamsProvider {

    /**
     * Adds nothing to URLs: an empty string, an empty map, and fresh default UserParams and
     * PlayerInfo objects on every call.
     */
    @Override
    public String getCustomPrefix() {
        return "";
    }

    @Override
    public UrlAppendCommonParamTool.UserParams getUserParams() {
        return new UrlAppendCommonParamTool.UserParams();
    }

    @Override
    public Map buildCommonParams(Context context, String url) {
        // Collections.EMPTY_MAP is immutable, so callers cannot put entries into it.
        return Collections.EMPTY_MAP;
    }

    @Override
    public UrlAppendCommonParamTool.PlayerInfo getPlayerInfo() {
        return new UrlAppendCommonParamTool.PlayerInfo();
    }
}
