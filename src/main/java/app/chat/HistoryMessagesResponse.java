/*
 * Result type of FetchHistoryRequest; its typed data payload is a HistoryMsgEntity, and it adds
 * nothing else.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.http.BaseResponseData;
import com.iqiyi.interact.wechat.http.HistoryMsgEntity;

@StabilityInferred(
        parameters = 0
)
public final class HistoryMessagesResponse extends BaseResponseData<HistoryMsgEntity> {
}
