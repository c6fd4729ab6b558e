package app.image4;

import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.zaldaza.ExceptionUtils2;

/**
 * Holds the Uri of an image source; a file Uri whose path does not exist is URL-decoded.
 */
public final class UriSource {

    public final Uri uri;

    public final boolean valid;

    public UriSource(Uri uri) {
        String uriString = uri.toString();
        if (uriString.startsWith("file:///")) {
            File uriFile = new File(uriString.substring(7));
            if (!uriFile.exists()) {
                try {
                    uri = Uri.parse(URLDecoder.decode(uriString, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        this.uri = uri;
        valid = true;
    }
}
