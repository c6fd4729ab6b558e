package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.CalbeTraSearchEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

/**
 * Response whose data payload is parsed as CalbeTraSearchEntity.
 */
@StabilityInferred(
        parameters = 0
)
public final class CalbeTraSearchResponse extends BaseResponseData<CalbeTraSearchEntity> {
}
