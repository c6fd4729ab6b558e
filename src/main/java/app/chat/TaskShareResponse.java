/*
 * Response whose typed data payload is a TaskShareEntity; it declares no members of its own.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.TaskShareEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(
        parameters = 0
)
public final class TaskShareResponse extends BaseResponseData<TaskShareEntity> {
}
