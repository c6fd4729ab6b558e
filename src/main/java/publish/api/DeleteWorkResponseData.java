package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;

/**
 * 删除作品的响应体
 */
public final class DeleteWorkResponseData extends BaseResponseData<Object> {
}
