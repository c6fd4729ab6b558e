package publish.api;

import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.evvolio.publish.http.entity.response.QueryGenDialogueResultEntity;

/**
 * 通过id查询对话生成任务响应体
 */
public final class QueryGenDialogueResponseData extends BaseResponseData<QueryGenDialogueResultEntity> {
}
