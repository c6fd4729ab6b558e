package topic.response;

import com.iqiyi.comment.topic.model.TopicInfo;

import java.util.ArrayList;

/**
 * A page of topics from the topic list or topic search request; code "A00000" means success,
 * message holds the server's text otherwise.
 */
public class TopicListResponse {
    public String code;
    public String message;
    public ArrayList<TopicInfo> topics;
}
