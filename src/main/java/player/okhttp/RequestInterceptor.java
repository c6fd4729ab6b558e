/*
 * Request sink that changes each request as it is enqueued. It adds the platform security headers
 * and a qyid header, and appends common URL parameters when the request's autoAddParams is set.
 * Requests for three fixed http hosts are then moved to https, with the retry policy marked.
 */
package player.okhttp;

import android.content.Context;

import app.net.executor.RequestSink;
import app.net.executor.RetryPolicy;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.NetLog;
import org.velreren.net.Request;

public final class RequestInterceptor implements RequestSink {
   public final Context context;

   public RequestInterceptor(Context context) {
      this.context = context;
   }

   @Override
   public final void enqueue(Request<?> request) {
      if(NetLog.enabled) {
         NetLog.log("http-->intercept execute.");
      }

      Context appContext = this.context;
      Map headers = PlatformUtil.getSecurityHeaderInfo(appContext);
      if(headers != null) {
         Iterator iterator = headers.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            request.addHeader((String)entry.getKey(), (String)entry.getValue());
         }
      }

      request.addHeader("qyid", QyContext.getQiyiId(appContext));
      if(request.autoAddParams) {
         // Parameters are appended before the host check, so an upgraded URL keeps them.
         request.setUrl(UrlAppendCommonParamTool.appendCommonParamsToUrlSafe(appContext, request.getUrl(), 0));
      }

      String url = request.getUrl();
      // Any other URL returns here with only its headers and parameters changed.
      if(!url.startsWith("http://iface.api.example") && !url.startsWith("http://iface2.api.example") && !url.startsWith("http://cards.api.example")) {
         return;
      }

      // upgrade the known hosts from http to https
      StringBuilder httpsUrl = new StringBuilder("https");
      httpsUrl.append(url.substring("http".length()));
      request.setUrl(httpsUrl.toString());
      if(NetLog.enabled) {
         StringBuilder message = new StringBuilder("switch url to https: ");
         message.append(request.getUrl());
         NetLog.log(message.toString());
      }

      request.addMarker("switch to https");
      RetryPolicy retryPolicy = request.retryPolicy;
      retryPolicy.upgradedToHttps = true;
      retryPolicy.httpsUpgradeFlag = true;
   }
}
