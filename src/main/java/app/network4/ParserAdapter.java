/*
 * Adapts a Fetcher to the network library's ResponseParser. String content goes through the
 * fetcher's fetch, with non-IO failures wrapped in IOException, while the byte-level decode
 * returns null. isValid accepts any non-null result.
 */
package app.network4;

import java.io.IOException;

import callback2.Fetcher;
import net.sydalor.ResponseParser;

public final class ParserAdapter extends ResponseParser<Object> {
    public final Fetcher source;

    public ParserAdapter(Fetcher fetcher) {
        this.source = fetcher;
    }

    @Override
    public final Object decode(byte[] bytes, String contentType) throws IOException {
        try {
            this.source.getClass();
            // Byte decoding yields null after the fetcher null check, so a result only comes from
            // the string path.
            return null;
        } catch (Exception cause) {
            throw new IOException(cause);
        }
    }

    @Override
    public final boolean isValid(Object t) {
        this.source.getClass();
        // With decode returning null, a result from that path is always rejected here.
        return t != null;
    }

    @Override
    public final Object parse(String content, String url) throws IOException {
        try {
            return this.source.fetch(content);
        } catch (IOException e) {
            // IOExceptions pass through unchanged so they are not wrapped twice.
            throw e;
        } catch (Exception cause) {
            throw new IOException(cause);
        }
    }
}
