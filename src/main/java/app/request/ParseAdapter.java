package app.request;

import com.iqiyi.sns.publisher.api.utils.GsonParser;

import app.index.ResponseParser;
import app.request2.ApiRequest;
import net.sydalor.ResponseDecoder;

/**
 * Decodes the bytes to text using the content type, then returns that text for a String target or
 * parses it as JSON into the owner request's response type. A null result is invalid.
 */
public final class ParseAdapter<T> implements ResponseDecoder<T> {
    public final ApiRequest<T> owner;

    public ParseAdapter(ApiRequest<T> owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T decode(byte[] raw, String contentType) throws Exception {
        Class<T> responseClass = owner.getResponseType();
        String data1 = ResponseParser.decodeString(contentType, raw);
        if (responseClass == String.class) {
            return (T) data1;
        }
        return GsonParser.parseJson(responseClass, data1);
    }

    @Override
    public boolean isValid(T item) {
        return item != null;
    }
}
