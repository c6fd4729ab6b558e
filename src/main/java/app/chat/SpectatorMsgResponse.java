/*
 * Fixes the payload type to SpectatorMsgEntity so SpectatorOnceMessagesRequest can return a
 * concrete reply class.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.http.BaseResponseData;
import com.iqiyi.interact.wechat.http.SpectatorMsgEntity;

@StabilityInferred(parameters = 0)
public final class SpectatorMsgResponse extends BaseResponseData<SpectatorMsgEntity> {

}
