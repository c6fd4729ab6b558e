package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.nadou.publish.http.entity.response.UploadTokenResponseEntity;

/**
 * 上传视频时所需token接口响应体
 */
public final class UploadTokenResponseData extends BaseResponseData<UploadTokenResponseEntity> {
}
