/*
 * Binds the response wrapper to a GroupSettingEntity payload, which gives a request a concrete
 * class it can return for parsing.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.GroupSettingEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(parameters = 0)
public final class GroupSettingResponse extends BaseResponseData<GroupSettingEntity> {

}
