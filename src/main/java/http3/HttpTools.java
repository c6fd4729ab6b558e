/*
 * Builds one shared Apache HttpClient whose HTTPS scheme goes through TlsSocketFactory with a TLS
 * context and strict host name checks, and uses it to send a signed GET to a fixed broker address
 * endpoint. requestSigned uses the client field that getInstance fills in. It sorts the
 * parameters, hashes them with the secret into an MD5 hex sign, appends that sign to the query and
 * returns the response body as read by readStream.
 */
package http3;

import android.text.TextUtils;
import android.util.Log;

import app.chat.util.ChatUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class HttpTools {
    private static final String LOG_TAG = "HttpTools";
    /**
     * Filled by getInstance with either the configured client or, if setup throws, a
     * DefaultHttpClient with default settings.
     */
    public HttpClient client;
    public static HttpTools instance = null;
    private final static String halfUrl = "https://livechat.service.example/apis/msg/broker_addr.action";

    /**
     * Creates the instance lazily on the first call and returns that same instance on later calls.
     */
    public static HttpTools getInstance() {
        if (instance == null) {
            HttpTools tools = new HttpTools();
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore
                        .getDefaultType());
                // Loading with a null stream gives an empty key store, which is handed to the
                // socket factory's superclass constructor.
                trustStore.load(null, null);

                TlsSocketFactory sf = new TlsSocketFactory(trustStore);
                SSLContext sc = SSLContext.getInstance("TLS");
                // Null key managers, trust managers and random source make the context use the
                // platform defaults, so server certificates are checked against the system trust
                // store.
                sc.init(null, null, null);
                // Must be set before any connection, because TlsSocketFactory.createSocket reads
                // this field.
                sf.sslContext = sc;
                // Strict matching requires the host name to match a name in the certificate, with
                // a wildcard covering only one label.
                sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

                HttpParams params = new BasicHttpParams();

                // These 10000 ms values are replaced by later calls on the same params object
                // before the client is built.
                HttpConnectionParams.setConnectionTimeout(params, 10000);
                HttpConnectionParams.setSoTimeout(params, 10000);

                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, "UTF-8");

                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", PlainSocketFactory
                        .getSocketFactory(), 80));
                // HTTPS on port 443 goes through the custom factory, while plain HTTP on port 80
                // uses ordinary sockets.
                registry.register(new Scheme("https", sf, 443));

                ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                        params, registry);

                // Overwrites the earlier timeouts, so connecting may take up to 5000 ms and each
                // read may wait up to 15000 ms.
                HttpConnectionParams.setConnectionTimeout(params, 5000);// connection
                // time
                // out
                HttpConnectionParams.setSoTimeout(params, 15000);// so time out

                DefaultHttpClient httpClient = new DefaultHttpClient(ccm, params);
                tools.client = httpClient;
            } catch (Exception e) {
                // Any setup failure falls back to a client with default settings, so callers still
                // get an instance with a client.
                tools.client = new DefaultHttpClient();
                ChatUtils.logError(LOG_TAG, e.toString());
            }
            instance = tools;
        }

        return instance;
    }

    /**
     * Reads the stream as UTF-8 line by line and puts a newline before each line, so lines a and b
     * give "\na\nb". An empty stream gives an empty string, and on a read error the exception is
     * logged and whatever was read so far is returned.
     */
    public static String readStream(InputStream inStream) {
        StringBuffer buffer = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    inStream, HTTP.UTF_8));
            String temp = null;

            while ((temp = in.readLine()) != null) {
                buffer.append('\n');
                buffer.append(temp);
            }
        } catch (Exception e1) {
            Log.d(LOG_TAG, "exception:" + e1.toString());
        }
        return buffer.toString();
    }

    /**
     * Requests the broker address with the given parameters, signed with the secret.
     *
     * @param secret appended to the sorted parameters before signing
     * @param map    request parameters
     * @return the response body, or null on failure
     */
    public final String requestSigned(String secret, LinkedHashMap<String, String> map) {

        String tempUrl = halfUrl;

        // The question mark is added only when the map has parameters.
        if (!map.isEmpty()) {
            tempUrl += "?";
        }
        String key = "";
        String value = "";
        // Removes any sign supplied by the caller from the caller's own map, so the sign added at
        // the end is the only one in the query.
        map.remove("sign");

        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // Query parameters keep the map's insertion order; only the text that gets signed is
        // sorted.
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            key = iterator.next();
            value = map.get(key);
            paramList.add(new BasicNameValuePair(key, value));
        }

        // A TreeMap orders keys by natural String order, so the signed text does not depend on
        // insertion order.
        Map<String, String> paramsMap = new TreeMap<String, String>(map);
        paramsMap.remove("sign");
        StringBuilder buffer = new StringBuilder();
        Iterator iterator2 = paramsMap.keySet().iterator();

        // Each entry becomes key=value|, with an empty value for null or empty strings; for {b=2,
        // a=1} and secret s, the signed text is a=1|b=2|s.
        while (iterator2.hasNext()) {
            String key2 = (String) iterator2.next();
            String value2 = paramsMap.get(key2);
            buffer.append(key2).append("=");
            buffer.append(!TextUtils.isEmpty(value2) ? value2 : "");
            buffer.append("|");
        }

        buffer.append(secret);
        byte[] bins1 = null;
      
        String tempTxt = buffer.toString();
        MessageDigest md;
          if(tempTxt != null) {
                 // getBytes encodes the text with the platform default charset.
                 byte[] byteArray = tempTxt.getBytes();

                 try {
                   md = MessageDigest.getInstance("MD5");
                   md.update(byteArray);
                   bins1 = md.digest();
                 } catch (NoSuchAlgorithmException e) {
                   e.printStackTrace();
                   bins1 = null;
                 }
          }

        // If MD5 is unavailable, bins1 stays null and the sign is sent as an empty string.
        value = "";
          if(bins1 != null) {
                 StringBuilder builder = new StringBuilder();

                 // Each byte becomes two lowercase hex digits, with a leading zero for values
                 // below 16: 0x0A gives 0a, and -1 masks to 255 and gives ff, so the 16-byte
                 // digest yields 32 characters.
                 for(int i = 0; i < bins1.length; ++i) {
                   if((bins1[i] & 255) < 16) {
                         builder.append("0");
                       }
                       builder.append(Long.toString((long)(bins1[i] & 255), 16));
                 }
                 value = builder.toString();
          }

          // The sign goes last, after the parameters in insertion order; URLEncodedUtils joins the
          // pairs with & and encodes names and values as UTF-8.
          paramList.add(new BasicNameValuePair("sign", value));
        
        tempUrl = tempUrl + URLEncodedUtils.format(paramList, HTTP.UTF_8);

        HttpGet httpGet = null;
        HttpResponse response = null;
        String getRetBody = null;
        try {

            ChatUtils.logError(LOG_TAG, "HttpToolsGetMethod url =" + tempUrl);
            httpGet = new HttpGet(tempUrl);
            response = client.execute(httpGet);
            // Both branches read and return the body and differ only in the log text, so the
            // return value alone does not show the status code.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream inStream = response.getEntity().getContent();
                getRetBody = readStream(inStream);
                ChatUtils.logError(LOG_TAG, "getStatusCode() == 200 : " + getRetBody);
            } else {
                InputStream inStream = response.getEntity().getContent();
                getRetBody = readStream(inStream);
                ChatUtils.logError(LOG_TAG, "getStatusCode() != 200 : " + getRetBody);
            }
        } catch (Exception e) {
            // Any failure, including a timeout, makes the method return null.
            ChatUtils.logError(LOG_TAG, "e:" + e.toString() + "tempUrl:" + tempUrl);
            getRetBody = null;
        }
        return getRetBody == null ? null : getRetBody.toString();
    }
}
