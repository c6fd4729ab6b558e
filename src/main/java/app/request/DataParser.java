package app.request;

import com.iqiyi.sns.publisher.api.utils.GsonParser;

import app.index.ResponseParser;
import app.request2.PostRequest;
import net.sydalor.ResponseDecoder;

/**
 * Decodes the bytes to text using the charset, then returns that text for a String target or
 * parses it as JSON into the owner request's response type. A null result is invalid.
 */
public final class DataParser<T> implements ResponseDecoder<T> {
    public final PostRequest<T> owner;

    public DataParser(PostRequest<T> owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T decode(byte[] data, String charset) {
        Class<T> target = owner.getResponseType();
        String raw = ResponseParser.decodeString(charset, data);
        if (target == String.class) {
            return (T) raw;
        }
        return GsonParser.parseJson(target, raw);
    }

    @Override
    public boolean isValid(T item) {
        return item != null;
    }
}
