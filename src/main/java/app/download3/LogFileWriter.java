/*
 * Writes one string to a size-capped log file: a file of 101376 bytes or more is deleted first,
 * then the string is written with writeUTF after the existing content. I/O errors, and security
 * errors raised by the delete, go to ExceptionUtils2.reportException instead of being thrown.
 */
package app.download3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.zaldaza.ExceptionUtils2;

public final class LogFileWriter {
    public static void writeTrimmedLog(String fileName, String data) {
        try {
            File file = new File(fileName);
            // If the delete is denied or fails, the length check below still catches the oversized
            // file and writes from offset 0.
            if (file.exists() && file.length() >= 101376) {
                file.delete();
            }
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            long fileLength;
            randomAccessFile = new RandomAccessFile(fileName, "rw");
            long length = randomAccessFile.length();
            // Start over from the beginning once the size limit is reached
            if (length >= 101376) {
                fileLength = 0;
            } else {
                fileLength = length;
            }
            // Seeking to 0 overwrites from the start without truncating, so bytes beyond the new
            // record remain.
            randomAccessFile.seek(fileLength);
            // writeUTF adds a two-byte length prefix and uses modified UTF-8, so the file holds
            // length-prefixed records. Data that encodes to more than 65535 bytes raises
            // UTFDataFormatException, an IOException that is reported below.
            randomAccessFile.writeUTF(data);
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e2) {
                    ExceptionUtils2.reportException(e2);
                }
            }
        } catch (IOException e3) {
            ExceptionUtils2.reportException(e3);
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException closeError) {
                    ExceptionUtils2.reportException(closeError);
                }
            }
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            throw th;
        }
    }
}
