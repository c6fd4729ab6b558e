/*
 * Fetches the list of dialogue themes. getExtraParams is not overridden, so only the base class
 * parameters are sent. The reply is parsed as DialogueThemeListResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取对话主题列表
 */
public final class DialogueThemeListRequest extends BaseRequest<DialogueThemeListResponseData> {
    /**
     * requestType goes unchanged to the base class.
     */
    public DialogueThemeListRequest(int requestType) {
        super(requestType);
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/userVideo/themeList";
    }

    @NotNull
    @Override
    public final Class<DialogueThemeListResponseData> getResponseClass() {
        return DialogueThemeListResponseData.class;
    }
}
