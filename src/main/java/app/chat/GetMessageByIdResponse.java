/*
 * Response whose typed data payload is a GetMsgByIdEntity; it declares no members of its own.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.GetMsgByIdEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(
        parameters = 0
)
public final class GetMessageByIdResponse extends BaseResponseData<GetMsgByIdEntity> {
}
