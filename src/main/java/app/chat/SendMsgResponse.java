/*
 * Binds the response wrapper to a SendMsgEntity payload, which gives one concrete class to parse
 * replies into.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.SendMsgEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(parameters = 0)
public final class SendMsgResponse extends BaseResponseData<SendMsgEntity> {

}
