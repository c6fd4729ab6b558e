/*
 * Result type of JoinTypeUpdateRequest; its payload is typed only as Object.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(
        parameters = 0
)
public final class JoinTypeUpdateResponse extends BaseResponseData<Object> {
}
