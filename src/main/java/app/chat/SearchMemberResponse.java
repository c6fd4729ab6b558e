/*
 * Binds the response wrapper to a SearchMemberEntity payload as a concrete class that a request
 * can hand back for parsing.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.SearchMemberEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(parameters = 0)
public final class SearchMemberResponse extends BaseResponseData<SearchMemberEntity> {

}
