/*
 * Result type of VideoSearchRequest; its typed data payload is a RelatedEpisodeSearchEntity and
 * nothing more.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.RelatedEpisodeSearchEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(
        parameters = 0
)
public final class RelatedEpisodeSearchResponse extends BaseResponseData<RelatedEpisodeSearchEntity> {
}
