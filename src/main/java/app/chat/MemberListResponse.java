/*
 * Fixes the payload type to MemberListEntity so MemberListRequest can return a concrete class for
 * parsing.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.MemberListEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(parameters = 0)
public final class MemberListResponse extends BaseResponseData<MemberListEntity> {
}
