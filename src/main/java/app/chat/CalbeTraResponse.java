package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.CalbeTraEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

/**
 * Response whose data payload is parsed as CalbeTraEntity.
 */
@StabilityInferred(
        parameters = 0
)
public final class CalbeTraResponse extends BaseResponseData<CalbeTraEntity> {
}
