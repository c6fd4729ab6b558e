package app.network;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents a single upload request.
 */
public final class UploadRequest {

    public ArrayList<FileEntry> files;
    public HashMap<String, String> formFields;

    /**
     * Creates the map on first use. A repeated key replaces its earlier value.
     */
    public final void addFormField(String k, String v) {
        if (formFields == null) {
            formFields = new HashMap<>();
        }
        formFields.put(k, v);
    }

    /**
     * A file and the name it is uploaded under.
     */
    public static final class FileEntry {
        public File file;
        /**
         * MultipartWriter writes this between quotes in the part header, unchanged.
         */
        public String filename;

    }

}
