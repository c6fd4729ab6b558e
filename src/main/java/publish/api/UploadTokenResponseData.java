package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.interact.wechat.entity.UploadTokenResponseEntity;

/**
 * 上传视频时所需token接口响应体
 */
public final class UploadTokenResponseData extends BaseResponseData<UploadTokenResponseEntity> {
}
