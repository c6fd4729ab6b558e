package app.request;

import com.iqiyi.sns.publisher.api.utils.GsonParser;

import app.index.ResponseParser;
import net.sydalor.ResponseDecoder;

/**
 * Decodes the bytes to text using the content type, then returns that text for a String target or
 * parses it as JSON into the class from owner.outer. A null result is invalid.
 */
public final class ParseAdapter implements ResponseDecoder<Object> {
    public final RequestCallback owner;

    public ParseAdapter(RequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object decode(byte[] raw, String contentType) throws Exception {
        Class<?> responseClass = owner.outer.getResponseClass();
        String data1 = ResponseParser.decodeString(contentType, raw);
        if (responseClass == String.class) {
            return data1;
        }
        return GsonParser.parseJson(responseClass, data1);
    }

    @Override
    public boolean isValid(Object item) {
        return item != null;
    }
}
