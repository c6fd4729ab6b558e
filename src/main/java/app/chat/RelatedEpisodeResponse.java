/*
 * Result type of VideoEntranceRequest; its typed data payload is a RelatedEpisodeEntity, and it
 * adds nothing else.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(
        parameters = 0
)
public final class RelatedEpisodeResponse extends BaseResponseData<RelatedEpisodeEntity> {
}
