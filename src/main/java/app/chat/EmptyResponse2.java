package app.chat;

import com.iqiyi.interact.wechat.http.BaseResponseData;

/**
 * Response without a payload: only its code (success or failure) is read.
 */
public final class EmptyResponse2 extends BaseResponseData<Object> {
}
