/*
 * Passes text through: parse returns the response unchanged and ignores the charset, while decode
 * delegates to app.index.ResponseParser.decodeString.
 */
package net.sydalor;

import java.io.IOException;

public final class StringResponseParser extends ResponseParser<String> {

    @Override
    public final String parse(String response, String charset) throws IOException {
        return response;
    }

    @Override
    public final String decode(byte[] data, String charset) throws IOException {
        return app.index.ResponseParser.decodeString(charset, data);
    }
}
