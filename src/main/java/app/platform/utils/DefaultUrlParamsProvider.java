package app.platform.utils;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * 默认URL参数提供器
 * 实现UrlAppendCommonParamTool.ParamProvider接口
 */
public final class DefaultUrlParamsProvider implements UrlAppendCommonParamTool.ParamProvider {

    /**
     * Adds nothing to URLs: an empty string, an empty map, and fresh default CommonParams and
     * PlayerInfo objects on every call.
     */
    @Override
    public String getParamString() {
        return "";
    }

    @Override
    public UrlAppendCommonParamTool.CommonParams getCommonParams() {
        return new UrlAppendCommonParamTool.CommonParams();
    }

    @Override
    public Map getParamMap(Context context, String url) {
        // Collections.EMPTY_MAP is immutable, so callers cannot put entries into it.
        return Collections.EMPTY_MAP;
    }

    @Override
    public UrlAppendCommonParamTool.PlayerInfo getPlayerInfo() {
        return new UrlAppendCommonParamTool.PlayerInfo();
    }
}
