/*
 * Receives the OkHttp outcome of one piece upload and turns it into either a success signal or a
 * retry request on the piece worker. Each failure path logs through
 * LargeUploadTask.logPieceResponse and then calls retryPieceUpload with the piece's index, start
 * offset, range end and a numeric reason code, so the same byte range can be resent. A reply
 * counts as success only when its JSON carries code A00000 and echoes the file id, accepted byte
 * count and range MD5 that match this piece.
 */
package app.upload2;

import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import upload2.UploadReporter;

public final class ChunkCallback
    implements Callback
{

    public final LargeUploadTask uploader;
    public final String tag;
    public final PieceUploadWorker listener;
    public final long offset;
    public final long rangeEnd;
    public final int partIndex;
    public final String fileId;
    public final int chunkSize;
    /**
     * Read with toString when the response arrives, so the check uses the builder's contents at
     * that moment rather than at construction.
     */
    public final StringBuilder chunkMD5;

    public ChunkCallback(LargeUploadTask uploadTask, String str, PieceUploadWorker pieceUploadWorker, long start,
            long end, int index, String id, int size, StringBuilder md5)
    {
        uploader = uploadTask;
        tag = str;
        listener = pieceUploadWorker;
        offset = start;
        rangeEnd = end;
        partIndex = index;
        fileId = id;
        chunkSize = size;
        chunkMD5 = md5;
    }

    @Override
    public final void onFailure(Call call, IOException ioexception)
    {
        String msg = (new StringBuilder(" onFailure, exception is: ")).append(ioexception.toString()).toString();
        LargeUploadTask.logPieceResponse(uploader, tag, msg);
        // Compares the exact class, so only a plain SocketTimeoutException gets 209; a subclass of
        // it is reported with 208 like any other I/O failure.
        if(SocketTimeoutException.class.equals(ioexception.getClass()))
            listener.retryPieceUpload(partIndex, offset, 209, rangeEnd);
        else
            listener.retryPieceUpload(partIndex, offset, 208, rangeEnd);
    }

    @Override
    public final void onResponse(Call call, Response response)
    {
        // A missing response or body is retried with 202, the same code used when the body cannot
        // be read.
        if(response == null || response.body() == null)
        {
            LargeUploadTask.logPieceResponse(uploader, tag, " response or  body is null! ");
            listener.retryPieceUpload(partIndex, offset, 202, rangeEnd);
            return;
        }
        if(!response.isSuccessful())
        {
            String msg = (new StringBuilder(" meet http error ")).append(response.toString()).toString();
            LargeUploadTask.logPieceResponse(uploader, tag, msg);
            // HTTP 408 gets 209, matching a socket timeout in onFailure; every other non-2xx
            // status gets 208.
            if(response.code() == 408)
            {
                listener.retryPieceUpload(partIndex, offset, 209, rangeEnd);
                return;
            } else
            {
                listener.retryPieceUpload(partIndex, offset, 208, rangeEnd);
                return;
            }
        }
        String body;
        try
        {
            // string() consumes the body, so this value is what the parsing and every later log
            // message rely on.
            body = response.body().string();
        }
        catch(Exception exception)
        {
            String str = (new StringBuilder(" body().string() meet exception ")).append(exception.toString()).append(" response ").append(response.toString()).toString();
            LargeUploadTask.logPieceResponse(uploader, tag, str);
            listener.retryPieceUpload(partIndex, offset, 202, rangeEnd);
            return;
        }
        if(TextUtils.isEmpty(body))
        {
            String msg = (new StringBuilder("response.body() is empty  response ")).append(response.toString()).toString();
            LargeUploadTask.logPieceResponse(uploader, tag, msg);
            listener.retryPieceUpload(partIndex, offset, 203, rangeEnd);
            return;
        }
        try
        {
            JSONObject jsonobject = new JSONObject(body);
            // optString and optInt give an empty string or 0 for an absent field, so a missing
            // file_range_accepted fails the size check below unless chunkSize is 0.
            String code = jsonobject.optString("code");
            String responseFileId = jsonobject.optString("file_id");
            String range_md5 = jsonobject.optString("range_md5");
            int size = jsonobject.optInt("file_range_accepted");

            if(!"A00000".equals(code))
            {
                String msg = (new StringBuilder("result code:")).append(code).append(", body: ").append(body).append(", response ").append(response.toString()).toString();
                LargeUploadTask.logPieceResponse(uploader, tag, msg);
                // A00010 maps to 216 and A00020 to 217; any other non-A00000 code, including an
                // absent one, becomes 203.
                if("A00010".equals(code))
                    listener.retryPieceUpload(partIndex, offset, 216, rangeEnd);
                else
                if("A00020".equals(code))
                    listener.retryPieceUpload(partIndex, offset, 217, rangeEnd);
                else
                    listener.retryPieceUpload(partIndex, offset, 203, rangeEnd);
                return;
            }
            // All three echoes must match: for example, a 4194304-byte chunk answered with
            // file_range_accepted 4194000 is retried with 203 even though the code was A00000.
            if(!fileId.equals(responseFileId) || chunkSize != size || !TextUtils.equals(chunkMD5.toString(), range_md5))
            {
                String msg = (new StringBuilder(" fileId ")).append(fileId).append(" chunkSize ").append(chunkSize).append(" chunkMD5 ").append(chunkMD5).append(" response ").append(response.toString()).append(" body: ").append(body).toString();
                LargeUploadTask.logPieceResponse(uploader, tag, msg);
                listener.retryPieceUpload(partIndex, offset, 203, rangeEnd);
                return;
            }
            listener.onPieceSuccess();
            return;
        }
        catch(JSONException json)
        {
            // Malformed JSON is retried with 203, and the log carries the full stack trace plus
            // the raw body.
            json.printStackTrace();
            String msg = (new StringBuilder(" exception: \n")).append(UploadReporter.stackTraceToString(json)).append(" response ").append(response.toString()).append(" body: ").append(body).toString();
            LargeUploadTask.logPieceResponse(uploader, tag, msg);
            listener.retryPieceUpload(partIndex, offset, 203, rangeEnd);
            return;
        }
    }
}
