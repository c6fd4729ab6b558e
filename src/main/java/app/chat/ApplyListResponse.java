/*
 * Fixes the payload type to JoinApplicationListEntity, which gives ApplyListRequest a concrete
 * class to hand back for parsing.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.JoinApplicationListEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(parameters = 0)
public final class ApplyListResponse extends BaseResponseData<JoinApplicationListEntity> {
}
