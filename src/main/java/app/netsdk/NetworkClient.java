/*
 * Base for HTTP clients that turn a Request into a NetworkResponse, plus a helper that drains a
 * response stream into a string.
 */
package app.netsdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.velreren.video.v2.net.Request;

public abstract class NetworkClient {

    /**
     * Returns null for a null stream. Otherwise reads 4096-char chunks with the platform default
     * charset until read returns -1, then joins them; the stream is not closed here.
     */
    public static String readStream(InputStream input) throws IOException {
        if (input == null) {
            return null;
        }
        Reader reader = new BufferedReader(new InputStreamReader(input));
        Writer writer = new StringWriter();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

    public abstract NetworkResponse execute(Request request);
}
