/*
 * Fixes the payload type to Object so ApplyJoinRequest can name one concrete class for the reply.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(parameters = 0)
public final class ApplyJoinResponse extends BaseResponseData<Object> {
}
