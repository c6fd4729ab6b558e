/*
 * Serves four unrelated callback roles. Each role casts the stored target to the type it needs, so
 * an instance works only in the role that matches its target. accept sends a module-install
 * request over a binder. send posts a gzipped JSON batch over HTTP and maps the outcome to a
 * status, a redirect URL and a wait time. The route callbacks report open success or error to a
 * web callback. The result callbacks fill a phone verification page from an account response.
 */
package app.verify2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.zaf;
import com.google.android.gms.internal.base.zaa;
import com.google.firebase.encoders.EncodingException;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.velreren.video.router.callback.IRouteCallBack;

import app.check.AccountInfo2;
import app.moduleinstall.ModuleInstallResultCallback;
import app.moduleinstall.ModuleInstallServiceClient;
import app.passport.login.PassportUtils;
import app.webbridge.WebBridgeHelper;
import device.ResultCallback;
import json.JsonEncoderConfig;
import json.JsonEncoderContext;
import logging.Logger;
import logs.LogResponse;
import parcel.ParcelHelper;
import remote.ActionConsumer;
import tasks.CompletionSource;
import transport.CctTransportBackend;

public final class RequestHandler implements ResultCallback, ActionConsumer, IRouteCallBack
{

    public final Object target;

    public RequestHandler(Object target)
    {
        this.target = target;
    }

    /**
     * The first argument is ignored; only the second becomes the target.
     */
    public RequestHandler(Object obj, Object obj1)
    {
        target = obj1;
    }

    @Override
    public void accept(Object task, Object completeListener)
        throws RemoteException
    {
        com.google.android.gms.common.internal.a_2 client = (ModuleInstallServiceClient)task;
        CompletionSource source = (CompletionSource)completeListener;
        ModuleInstallResultCallback callback = new ModuleInstallResultCallback(source);
        zaa service = (zaf)client.r();
        // In this role the target must be an ApiFeatureRequest; any other type throws
        // ClassCastException.
        Parcelable request = (ApiFeatureRequest)target;
        // Parcel fields are read back in the order they were written. Reordering the token,
        // callback binder, presence flag 1, request and trailing null binder would corrupt the
        // call.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(service.b);
        ParcelHelper.writeBinder(parcel, callback);
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        ParcelHelper.writeBinder(parcel, null);
        service.m1(parcel, 2);
    }

    public CctTransportBackend.HttpResponse send(CctTransportBackend.HttpRequest request)
        throws IOException
    {
        CctTransportBackend backend = (CctTransportBackend)target;
        URL url = request.url;
        Logger.debug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        // Connect timeout is fixed at 30 seconds; read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed, so a 301, 302 or 307 reaches the code below with its
        // Location header.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[] {
            "2.3.3"
        }));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null)
        {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The gzipped JSON body is written and both streams are closed before the response is read
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream))
        {
            JsonEncoderConfig config = backend.dataEncoder.config;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders,
                config.fallbackEncoder, config.ignoreNullValues);
            context.add(request.requestBody);
            context.close();
            context.jsonWriter.flush();
        }
        catch (ConnectException | UnknownHostException e)
        {
            // Connection failures during the write return 500, and encoding or other I/O failures
            // return 400, so the caller gets a status instead of an exception. ConnectException
            // and UnknownHostException must be caught first because both are IOExceptions.
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        }
        catch (EncodingException | IOException e)
        {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }
        // Unlike the write step, an IOException here or while reading the body propagates to the
        // caller.
        int responseCode = connection.getResponseCode();
        String s = "Status Code: " + responseCode;
        Log.i("TransportRuntime.".concat("CctTransportBackend"), s);
        s = "Content-Type: " + connection.getHeaderField("Content-Type");
        Log.i("TransportRuntime.".concat("CctTransportBackend"), s);
        s = "Content-Encoding: " + connection.getHeaderField("Content-Encoding");
        Log.i("TransportRuntime.".concat("CctTransportBackend"), s);
        // Example: 200 parses the body for the next wait; 404 or 500 returns that code with no URL
        // and a wait of 0; 301, 302 or 307 return the Location URL with a wait of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307)
        {
            if (responseCode != 200)
            {
                return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
            }
            try (InputStream inputStream = connection.getInputStream();
                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream)
            {
                long nextRequestMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
                return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
            }
        }
        String location = connection.getHeaderField("Location");
        // If the Location header is missing, new URL throws MalformedURLException to the caller.
        return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
    }

    /**
     * Reports a result built with code 1 after a route opens; error reports code 0. Both pass true
     * unchanged.
     */
    @Override
    public void afterOpen(Context context, String s)
    {
        ((QYWebviewCoreCallback)target).invoke(WebBridgeHelper.buildResult(null, 1), true);
    }

    /**
     * beforeOpen and notFound send nothing, so a route that isn't found produces no result for the
     * web callback.
     */
    @Override
    public void beforeOpen(Context context, String s)
    {
    }

    @Override
    public void error(Context context, String s, Throwable throwable)
    {
        ((QYWebviewCoreCallback)target).invoke(WebBridgeHelper.buildResult(null, 0), true);
    }

    @Override
    public void notFound(Context context, String s)
    {
    }

    /**
     * Once the page is no longer added the failure is ignored, so no UI is touched after
     * detachment.
     */
    @Override
    public void onFailed(Object obj)
    {
        PhoneVerifyUpSmsUi phoneverifyupsmsui = (PhoneVerifyUpSmsUi)target;
        if (!phoneverifyupsmsui.isAdded())
        {
            return;
        } else
        {
            phoneverifyupsmsui.showError();
            phoneverifyupsmsui.activity.dismissLoading();
            return;
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        // token, email and avatar are stored as upToken, content and serviceNumber. PollTask later
        // sends upToken in each status check.
        obj = (AccountInfo2)obj;
        PhoneVerifyUpSmsUi phoneverifyupsmsui = (PhoneVerifyUpSmsUi)target;
        if (!phoneverifyupsmsui.isAdded())
        {
            return;
        }
        phoneverifyupsmsui.upToken = ((AccountInfo2) (obj)).token;
        phoneverifyupsmsui.content = ((AccountInfo2) (obj)).email;
        phoneverifyupsmsui.serviceNumber = ((AccountInfo2) (obj)).avatar;
        // If any of the three values is invalid, the page shows its error instead of the SMS info;
        // loading is dismissed on both paths.
        if (PassportUtils.isInvalidString(phoneverifyupsmsui.upToken) || PassportUtils.isInvalidString(phoneverifyupsmsui.content) || PassportUtils.isInvalidString(phoneverifyupsmsui.serviceNumber))
        {
            phoneverifyupsmsui.showError();
            phoneverifyupsmsui.activity.dismissLoading();
            return;
        } else
        {
            PhoneVerifyUpSmsUi.showSmsInfo(phoneverifyupsmsui);
            phoneverifyupsmsui.activity.dismissLoading();
            return;
        }
    }
}
