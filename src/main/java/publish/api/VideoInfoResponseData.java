package publish.api;

import com.iqiyi.nadou.publish.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.VideoInfoResponseEntity;

/**
 * 获取视频详情响应体
 */
public final class VideoInfoResponseData extends BaseResponseData<VideoInfoResponseEntity> {
}
