/*
 * Turns a call on an annotated interface proxy into an HttpRequest2 without sending it. Method
 * annotations supply the request method code, the URL and a security flag, and each argument with
 * a ParamName annotation becomes a name-value pair. With code 0 the pairs go into the URL query
 * and common GET params are appended. Any other code keeps the pairs in a map that
 * CommonParams.signParams processes with the URL, and that map becomes the request params. Every
 * returned request is marked cacheable.
 */
package app.account;

import android.text.TextUtils;

import app.annotation.MethodPriority;
import app.annotation.MethodTag;
import app.annotation.ParamName;
import app.annotation.SecurityFlag;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.login4.LoginManager;
import device.HttpRequest2;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public final class RequestInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        HashMap<String, String> map = null;
        StringBuilder sb = new StringBuilder();
        // Defaults to 1, so a method without MethodPriority takes the map branch; only 0 selects
        // the query-string form.
        int httpMethod = 1;
        int flag = 0;
        String url = null;
        Logger2.log("HttpRequestFactory--->", "createDefaultHttpRequest");
        Annotation[] annotations = method.getAnnotations();
        // If an annotation type appears more than once, its last value wins; url stays null when
        // MethodTag is absent.
        for (Annotation annotation : annotations) {
            if (annotation instanceof MethodPriority) {
                httpMethod = ((MethodPriority) annotation).value();
            } else if (annotation instanceof MethodTag) {
                url = ((MethodTag) annotation).value();
            } else if (annotation instanceof SecurityFlag) {
                flag = ((SecurityFlag) annotation).value();
            }
        }
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        int paramCount = paramAnnotations.length;
        boolean parameterMethod = false;
        Logger2.log("HttpRequestFactory--->", "params count is " + paramCount);
        for (int i = 0; i < paramCount; i++) {
            for (Annotation paramAnnotation : paramAnnotations[i]) {
                if (paramAnnotation instanceof ParamName) {
                    String paramValue = "";
                    // A null argument is sent as an empty value rather than skipped, so its name
                    // still appears.
                    if (args[i] != null) {
                        paramValue = args[i].toString();
                    }
                    if (httpMethod == 0) {
                        sb.append(((ParamName) paramAnnotation).value());
                        sb.append("=");
                        sb.append(paramValue);
                        sb.append("&");
                    } else {
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        // Two parameters with the same name overwrite each other here, while the
                        // query form keeps both.
                        map.put(((ParamName) paramAnnotation).value(), paramValue);
                    }
                    // Set only for ParamName-annotated parameters, so a method whose arguments all
                    // lack the annotation is handled like one with no parameters.
                    parameterMethod = true;
                }
            }
        }
        if (map != null) {
            Logger2.log("HttpRequestFactory--->", "passport treemap size is : " + map.size());
        } else {
            Logger2.log("HttpRequestFactory--->", "passport treemap is empty");
        }
        HttpRequest2 httpRequest = new HttpRequest2<>();
        httpRequest.method = httpMethod;
        httpRequest.cacheable = true;
        // With no named parameters, the GET form still gets common params, and the other form
        // signs a fresh empty map.
        if (!parameterMethod) {
            if (httpMethod == 0) {
                httpRequest.url = CommonParams.appendParamsForGet(url);
            } else {
                HashMap<String, String> m = new HashMap<>();
                CommonParams.signParams(url, m);
                httpRequest.url = url;
                httpRequest.params = m;
            }
        } else {
            if (httpMethod == 0) {
                String paramStr = sb.toString();
                if (!TextUtils.isEmpty(paramStr)) {
                    // Drops the trailing "&" before appending, so a=1 and b=2 build "a=1&b=2&",
                    // which becomes "a=1&b=2". An empty builder leaves the URL unchanged.
                    url = PassportUtils.appendQuery(url, paramStr.substring(0, paramStr.length() - 1));
                }
                httpRequest.url = CommonParams.appendParamsForGet(url);
            } else {
                // Flag 1 fetches network security params from the app context and copies the
                // entries with non-null keys before signing.
                if (flag == 1) {
                    LoginManager.getInstance().getClass();
                    Map<String, String> securityparam = UrlAppendCommonParamTool.getNetworkSecurityParams(QyContext.getAppContext());
                    if (securityparam != null) {
                        Map<String, String> params = map;
                        if (map == null) {
                            params = new HashMap<>();
                        }
                        for (Map.Entry<String, String> entry : securityparam.entrySet()) {
                            String key = entry.getKey();
                            if (key != null) {
                                params.put(key, entry.getValue());
                            }
                        }
                    }
                    CommonParams.signParams(url, map);
                } else {
                    CommonParams.signParams(url, map);
                }
                httpRequest.url = url;
                httpRequest.params = map;
            }
        }
        return httpRequest;
    }
}
