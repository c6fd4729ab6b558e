/*
 * Compresses a crash report with GZIP and POSTs it on a shared background thread pool, then logs
 * the server's reply. uploadCrash builds the pool held in ExecutorUtil.executor the first time it
 * is needed. It then queues a task that gzips the text with gzip and sends it as an octet-stream
 * body, with the file name in a header. The response body is read only on HTTP 200. closeQuietly
 * releases the task's streams in its finally block, and exceptions in the task are logged rather
 * than thrown to the caller.
 */
package crash.upload;

import com.iqiyi.sns.photo.selector.util.ExecutorUtil;
import com.iqiyi.sns.photo.selector.util.NetworkThreadFactory;

import app.debug.EvvolioLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public final class CrashUploader {

    /**
     * Closes a stream, ignoring null and printing rather than rethrowing an IOException, so one
     * failed close does not stop the others in a finally block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the GZIP-compressed bytes, or null if any exception occurs while compressing.
     */
    public static byte[] gzip(byte[] body) {
        byte[] compressedData = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(body);
            // finish writes the GZIP trailer, and reading the buffer before it would give an
            // incomplete stream.
            gzip.finish();
            gzip.close();
            compressedData = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return compressedData;
    }

    /**
     * Returns at once; the upload runs on a pool thread and its outcome is only logged.
     */
    public static void uploadCrash(final String data, final String fileName) {
        // 延迟创建共享线程池
        if (ExecutorUtil.executor == null) {
            synchronized (ExecutorUtil.class) {
                // Checked again under the class lock so that two racing callers do not each build
                // a pool.
                if (ExecutorUtil.executor == null) {
                    NetworkThreadFactory threadFactory = new NetworkThreadFactory();
                    int coreSize = ExecutorUtil.CORE_COUNT;
                    // With a CORE_COUNT of 4, for example, four threads stay alive and up to eight
                    // run once the 20-slot queue is full. Extra idle threads end after one minute,
                    // and tasks beyond that limit go to the rejection handler.
                    ExecutorUtil.executor = new ThreadPoolExecutor(coreSize, coreSize * 2, 1L, TimeUnit.MINUTES,
                            new ArrayBlockingQueue<Runnable>(20), threadFactory, new ExecutorUtil.DiscardRejectedHandler());
                }
            }
        }
        ExecutorUtil.executor.execute(new Runnable() {
            @Override
            public final void run() {

                DataOutputStream dos = null;
                InputStream is = null;
                InputStreamReader isr = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL("https://crash-upload.example/crash_gzip");

                    HttpURLConnection conn =
                            (HttpURLConnection) url.openConnection();

                    // 设置HTTP
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-Encoding", "gzip");
                    conn.setRequestProperty("File-Name",
                            fileName);
                    conn.setRequestProperty("Content-Type",
                            "application/octet-stream");

                    // Compression happens before Content-Length is set because the header carries
                    // the compressed size, and HttpURLConnection needs every header set before
                    // getOutputStream opens the connection.
                    final byte[] compressedData =
                            CrashUploader.gzip(
                                    data.getBytes());

                    // 设置长度并获取DataOutputStream
                    conn.setRequestProperty(
                            "Content-Length", Integer.toString(compressedData.length));
                    dos = new DataOutputStream(conn.getOutputStream());

                    // 写入数据
                    dos.write(compressedData);

                    // 刷新
                    dos.flush();

                    // 检查HTTP状态码
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // 读取服务器的应答数据
                        is = conn.getInputStream();
                        isr = new InputStreamReader(is);
                        reader = new BufferedReader(isr);
                        // Lines are rejoined with a newline after each one, so the logged response
                        // ends with a newline.
                        StringBuffer responseBuffer = new StringBuffer();
                        String temp = null;
                        while ((temp = reader.readLine()) != null) {
                            responseBuffer.append(temp);
                            responseBuffer.append("\n");
                        }

                        EvvolioLog.errorVarargs(
                                "DataUploader", "response:", responseBuffer.toString());
                    } else {
                        EvvolioLog.errorVarargs(
                                "DataUploader",
                                "HTTP Request is not success, Response code is ",
                                conn.getResponseCode());
                    }
                } catch (Exception ex) {
                    EvvolioLog.errorWithTag("DataUploader",
                            ex.getMessage());
                } finally {
                    // Each stream is closed separately; streams that were never opened are still
                    // null, and closeQuietly skips them.
                    CrashUploader.closeQuietly(dos);
                    CrashUploader.closeQuietly(reader);
                    CrashUploader.closeQuietly(isr);
                    CrashUploader.closeQuietly(is);
                }
            }
        });
    }
}
