/*
 * Asks for the current account's publish limit count. Only the base class parameters are sent, and
 * the reply is parsed as PublishLimitResponseData.
 */
package publish.api;

import com.iqiyi.nadou.publish.base.BaseRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 获取当前账户的发布限额
 */
public final class PublishLimitRequest extends BaseRequest<PublishLimitResponseData> {
    /**
     * requestType passes straight through to the base class.
     */
    public PublishLimitRequest(int requestType) {
        super(requestType);
    }

    @NotNull
    @Override
    public final String getUrl() {
        return "https://api.example/publish/er/userVideo/userLimitCount";
    }

    @NotNull
    @Override
    public final Class<PublishLimitResponseData> getResponseClass() {
        return PublishLimitResponseData.class;
    }
}
