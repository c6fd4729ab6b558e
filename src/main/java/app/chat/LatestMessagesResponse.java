/*
 * Result type of LatestMessagesRequest; its typed data payload is a LatestMsgEntity and nothing
 * more.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.http.BaseResponseData;
import com.iqiyi.interact.wechat.http.LatestMsgEntity;

@StabilityInferred(
        parameters = 0
)
public final class LatestMessagesResponse extends BaseResponseData<LatestMsgEntity> {
}
