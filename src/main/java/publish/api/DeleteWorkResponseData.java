package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;

/**
 * 删除作品的响应体
 */
public final class DeleteWorkResponseData extends BaseResponseData<Object> {
}
