package net.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A multipart post body: the file parts and the plain text fields. Both stay null until the first
 * part or field is added.
 */
public class PostFileBody {
    public ArrayList<FilePart> parts;
    public HashMap<String, String> fields;

    /** One file of the body, sent under the form name with the given file name. */
    public static class FilePart {
        public String name;
        public String fileName;
        public File file;
    }
}
