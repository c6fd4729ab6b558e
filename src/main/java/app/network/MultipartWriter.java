/*
 * Writes the parts of a multipart/form-data body into a buffered stream: writeFiles emits one part
 * per usable file and writeFormFields emits one part per non-empty text field. Every part has the
 * same frame: "--", the boundary and CRLF, then header lines, a blank line, the body and a closing
 * CRLF. Both methods write the same boundary bytes the caller passes in and flush after each part.
 * Neither writes the final "--boundary--" delimiter, so the caller must write it after both
 * methods have run.
 */
package app.network;

import app.log.util.SspLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Writes multipart/form-data payloads to a stream.
 * Files are streamed in 4KB chunks.
 */
public final class MultipartWriter {

    public static final byte[] PARAM_SEPARATOR = "; ".getBytes();
    public static final byte[] CRLF = "\r\n".getBytes();
    public static final byte[] DASHES = "--".getBytes();
    public static final byte[] QUOTE = "\"".getBytes();
    /**
     * The header ends on an open quote; the caller writes the field name and then QUOTE to close
     * it.
     */
    public static final byte[] CONTENT_DISPOSITION_HEADER = "Content-Disposition: form-data; name=\"".getBytes();
    public static final byte[] CONTENT_TYPE_OCTET = "Content-Type: application/octet-stream".getBytes();
    public static final byte[] FILENAME_PREFIX = "filename=".getBytes();

    public int counter;

    /**
     * Stream files as multipart body.
     * Each file is read in 4KB chunks and written directly to the stream.
     */
    public static void writeFiles(BufferedOutputStream out, byte[] boundary,
                    ArrayList<UploadRequest.FileEntry> files) throws Exception {
        // A null or empty list writes nothing at all, not even a boundary line.
        if (files == null || files.size() <= 0) return;

        for (UploadRequest.FileEntry entry : files) {
            File f = entry.file;
            // Missing or zero-length files are skipped whole, so no part is emitted with an empty
            // body.
            if (!f.exists() || f.length() <= 0) continue;

            out.write(DASHES);
            out.write(boundary);
            out.write(CRLF);

            out.write(CONTENT_DISPOSITION_HEADER);
            // Every file part uses the field name "files", so several files reach the server as
            // repeated values of one field, e.g. Content-Disposition: form-data; name="files";
            // filename="a.jpg".
            out.write("files".getBytes());
            out.write(QUOTE);
            out.write(PARAM_SEPARATOR);
            out.write(FILENAME_PREFIX);
            out.write(QUOTE);
            out.write(entry.filename.getBytes());
            out.write(QUOTE);
            out.write(CRLF);

            out.write(CONTENT_TYPE_OCTET);
            out.write(CRLF);
            out.write(CRLF);

            // A read failure is logged and not rethrown; the headers are already out, so the part
            // keeps whatever bytes were copied and is still closed by the CRLF below.
            try (FileInputStream fileInputStream = new FileInputStream(f)) {
                // Only len bytes are written because the last read can be short: a 10000-byte file
                // goes out as 4096, 4096 and 1808 bytes.
                byte[] buff = new byte[4096];
                int len;
                while ((len = fileInputStream.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_sdk", "ssp_multi_post", e);
            }
            // This CRLF ends the body, so the next "--boundary" starts on its own line.
            out.write(CRLF);
            out.flush();
        }
    }

    /**
     * Write form fields as multipart body.
     * Each non-empty value is written directly to the stream.
     */
    public static void writeFormFields(BufferedOutputStream out, byte[] boundary, HashMap<String, String> fields) throws Exception {
        if (fields == null || fields.size() <= 0) return;

        // HashMap iteration order is unspecified, so the order of field parts can differ between
        // runs.
        for (String key : (Set<String>) fields.keySet()) {
            String value = fields.get(key);
            // Null or empty values are skipped, so such keys never appear in the body.
            if (value == null || value.length() == 0) continue;

            out.write(DASHES);
            out.write(boundary);
            out.write(CRLF);

            out.write(CONTENT_DISPOSITION_HEADER);
            out.write(key.getBytes());
            out.write(QUOTE);
            // Of the two CRLFs, the first ends the header line and the second is the blank line
            // before the value.
            out.write(CRLF);
            out.write(CRLF);
            out.write(value.getBytes());
            out.write(CRLF);
            out.flush();
        }
    }
}
