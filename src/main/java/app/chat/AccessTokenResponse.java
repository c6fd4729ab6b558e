/*
 * Result type of AccessTokenRequest; its typed data payload is an UploadTokenResponseEntity, and
 * it adds nothing else.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.interact.wechat.entity.UploadTokenResponseEntity;
import com.iqiyi.interact.wechat.http.BaseResponseData;

@StabilityInferred(
        parameters = 0
)
public final class AccessTokenResponse extends BaseResponseData<UploadTokenResponseEntity> {
}
