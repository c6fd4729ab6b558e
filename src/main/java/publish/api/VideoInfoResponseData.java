package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.VideoInfoResponseEntity;

/**
 * 获取视频详情响应体
 */
public final class VideoInfoResponseData extends BaseResponseData<VideoInfoResponseEntity> {
}
