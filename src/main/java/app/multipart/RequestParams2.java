package app.multipart;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class RequestParams2 {

    /**
     * A file part of the form; either {@link #file} or {@link #bytes} is used.
     */
    public static final class FileEntry {
        /**
         * Form field name of the part.
         */
        public String name;
        /**
         * Sent as the part's filename. It may be null.
         */
        public String fileName;
        public File file;

        /**
         * Used only when {@link #file} is null.
         *
         * @see #file
         */
        public byte[] bytes;
    }

    /**
     * Null until assigned. create() treats null and empty alike, and the Builder never fills this
     * list.
     */
    public ArrayList<FileEntry> files = null;

    /**
     * Plain (non-file) form fields.
     */
    public HashMap<String, String> fields = null;
}
