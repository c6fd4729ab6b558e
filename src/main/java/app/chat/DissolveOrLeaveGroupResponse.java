/*
 * Fixes the payload type to Object so DissolveOrLeaveGroupRequest can name one concrete reply
 * class.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(parameters = 0)
public final class DissolveOrLeaveGroupResponse extends BaseResponseData<Object> {
}
