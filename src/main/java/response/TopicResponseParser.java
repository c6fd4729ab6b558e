package response;

import com.google.gson.Gson;

import net.sydalor.ResponseDecoder;

import topic.response.TopicListResponse;

/**
 * Reads a topic list response from the JSON body (fields by name: code, message, topics).
 */
public final class TopicResponseParser implements ResponseDecoder<TopicListResponse> {
    private static final Gson GSON = new Gson();

    @Override
    public TopicListResponse decode(byte[] bytes, String charset) throws Exception {
        String body = new String(bytes, charset == null || charset.isEmpty() ? "UTF-8" : charset);
        return GSON.fromJson(body, TopicListResponse.class);
    }

    @Override
    public boolean isValid(TopicListResponse response) {
        return response != null;
    }
}
