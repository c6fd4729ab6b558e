/*
 * Builds a URL-encoded form body from a string map and wraps it as an OkHttp RequestBody with the
 * default form content type.
 */
package passport.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class FormRequestBody extends BaseRequestBody<byte[]> {
    public FormRequestBody(Map<String, String> params) {

        // A null or empty map leaves body null.
        if (params == null || params.size() <= 0) {
            body = null;
        } else {
            byte[] data;
            // charset is already UTF-8 here because superclass field initializers run before this
            // constructor body.
            String oe = charset;
            try {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null key or value are skipped; each kept pair is encoded and
                    // followed by an ampersand, e.g. key a with value x y gives a=x+y&.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        sb.append(URLEncoder.encode(entry.getKey(), oe))
                                .append('=')
                                .append(URLEncoder.encode(entry.getValue(), oe))
                                .append('&');
                    }
                }
                String returnVal = sb.toString();
                // Dropping the trailing ampersand turns a=x+y& into a=x+y.
                if (returnVal.endsWith("&")) returnVal = returnVal.substring(0, returnVal.length() - 1);
                data = returnVal.getBytes();
            } catch (UnsupportedEncodingException uee) {
                // The checked encoding exception is rethrown unchecked with the charset in its
                // message.
                throw new RuntimeException("Encoding not supported: " + oe, uee);
            }
            body = data;
        }
    }

    @Override
    public RequestBody create() {
        return RequestBody.create(MediaType.parse(getContentType()), body);
    }
}
