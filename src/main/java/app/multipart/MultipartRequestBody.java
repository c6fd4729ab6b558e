/*
 * Turns a RequestParams2, held in the inherited body, into an OkHttp multipart/form-data
 * RequestBody. File parts are added first, then the plain fields. The nested Builder only fills
 * the plain fields of a fresh RequestParams2; file entries have to be added to its files list
 * directly.
 */
package app.multipart;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import passport.request.BaseRequestBody;

public final class MultipartRequestBody extends BaseRequestBody<RequestParams2> {

    /**
     * Builds a multipart/form-data body from the file entries and the plain fields.
     */
    @Override
    public final RequestBody create() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data instead of the builder's default
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        ArrayList<RequestParams2.FileEntry> files = body.files;
        if (files != null && files.size() > 0) {
            for (RequestParams2.FileEntry entry : files) {
                File f = entry.file;
                byte[] fBytes = entry.bytes;
                String fName = entry.fileName;
                String name = entry.name;
                // A file takes precedence over bytes; an entry with neither is skipped silently.
                if (f != null) {
                    RequestBody rb =
                            RequestBody.create(MediaType.parse(getContentType()), entry.file);
                    builder.addFormDataPart(name, fName, rb);
                } else if (fBytes != null) {
                    RequestBody rb =
                            RequestBody.create(MediaType.parse(getContentType()), fBytes);
                    builder.addFormDataPart(name, fName, rb);
                }
            }
        }

        HashMap<String, String> fields = body.fields;
        if (fields != null && fields.size() > 0) {
            // HashMap order is unspecified, so the order of the fields in the body can vary
            // between runs.
            Set<String> names = fields.keySet();
            String mapKey;
            for (Iterator<String> iterator = names.iterator(); iterator.hasNext(); ) {
                mapKey = iterator.next();
                builder.addFormDataPart(mapKey, fields.get(mapKey));
            }
        }

        // OkHttp's build throws IllegalStateException when no part was added, for example when
        // both files and fields are empty.
        RequestBody requestBody = builder.build();
        return requestBody;
    }

    public static final class Builder {
        public final RequestParams2 params;

        public Builder() {
            this.params = new RequestParams2();
        }

        /**
         * Adds a plain form field; ignored when the key or the value is empty.
         */
        public final void add(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // The map is created lazily, so fields stays null until a non-empty pair is added,
                // and create then adds no field parts.
                if (params.fields == null) params.fields = new HashMap<>();
                params.fields.put(key, value);
            }
        }
    }
}
