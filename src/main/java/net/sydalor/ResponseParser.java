/*
 * Adds parsing of already-decoded text to the decoder contract.
 */
package net.sydalor;

import java.io.IOException;

public abstract class ResponseParser<T> extends BaseResponseParser<T> {
    public abstract T parse(String response, String charset) throws IOException;
}
